// Stand-in for the Bukkit API.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

    private final Plugin owner;
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner, String usage) {
        super(name);
        this.owner = owner;
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    /** Runs the executor; when it returns false, the sender gets the usage from plugin.yml. */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!owner.isEnabled()) {
            sender.sendMessage("Cannot execute command '" + label + "': " + owner.getName() + " is disabled");
            return false;
        }
        if (executor.onCommand(sender, this, label, args))
            return true;
        sender.sendMessage(usage.replace("<command>", label));
        return false;
    }
}
