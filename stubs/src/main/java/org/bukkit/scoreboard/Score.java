// Stand-in for the Bukkit API.
package org.bukkit.scoreboard;

public interface Score {

    int getScore();

    void setScore(int score);
}
