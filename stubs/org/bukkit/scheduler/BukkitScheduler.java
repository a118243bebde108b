// Stand-in for the Bukkit API: a plain replacement, not the real server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private record Task(Runnable runnable, long delay, long period) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        tasks.add(new Task(runnable, delay, period));
        return tasks.size();
    }

    // Host: runs the tasks due on this tick.
    public void tick() {
        for (Task task : tasks) {
            if (currentTick >= task.delay() && (currentTick - task.delay()) % task.period() == 0) {
                task.runnable().run();
            }
        }
        currentTick++;
    }
}
