// Stand-in server: a scoreboard whose objectives keep a score for each entry.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class StandInScoreboard implements Scoreboard {

    private final List<StandInObjective> objectives = new ArrayList<>();

    @Override
    public Objective registerNewObjective(String name, String criteria, String displayName) {
        // Name and criteria are ignored, so a duplicate name is accepted here, unlike Bukkit,
        // which throws IllegalArgumentException.
        StandInObjective objective = new StandInObjective(displayName);
        objectives.add(objective);
        return objective;
    }

    @Override
    public Objective getObjective(DisplaySlot slot) {
        for (StandInObjective objective : objectives)
            if (objective.slot == slot)
                return objective;
        return null;
    }

    @Override
    public Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<>();
        for (StandInObjective objective : objectives)
            entries.addAll(objective.scores.keySet());
        return entries;
    }

    @Override
    public void resetScores(String entry) {
        for (StandInObjective objective : objectives)
            objective.scores.remove(entry);
    }

    static class StandInObjective implements Objective {

        private final String displayName;
        private final Map<String, Integer> scores = new HashMap<>();
        private DisplaySlot slot;

        StandInObjective(String displayName) { this.displayName = displayName; }

        @Override
        public String getDisplayName() { return displayName; }

        /**
         * Other objectives keep the same slot here, and getObjective returns the earliest
         * registered, unlike Bukkit, which moves the slot to this objective.
         */
        @Override
        public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }

        @Override
        public Score getScore(String entry) {
            return new Score() {
                @Override
                public int getScore() { return scores.getOrDefault(entry, 0); }

                @Override
                public void setScore(int score) { scores.put(entry, score); }
            };
        }
    }
}
