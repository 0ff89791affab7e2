// Stand-in server: a sender that prints each message it gets, with its name, and keeps it.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public abstract class Recipient implements CommandSender {

    public final List<String> messages = new ArrayList<>();
    private final String name;
    boolean op;

    Recipient(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public String getName() { return name; }

    /** Ops, and the console, have every permission; others have none. */
    @Override
    public boolean hasPermission(String permission) { return op; }
}
