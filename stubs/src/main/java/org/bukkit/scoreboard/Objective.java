// Stand-in for the Bukkit API.
package org.bukkit.scoreboard;

public interface Objective {

    String getDisplayName();

    void setDisplaySlot(DisplaySlot slot);

    Score getScore(String entry);
}
