// Stand-in for the Bukkit server API: tasks run on the server's main thread, ticks x 50 ms after they are scheduled.
package org.bukkit.scheduler;

import java.util.Comparator;
import java.util.PriorityQueue;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private record Task(long due, long order, Runnable runnable) {
    }

    private final PriorityQueue<Task> tasks = new PriorityQueue<>(Comparator.comparingLong(Task::due).thenComparingLong(Task::order));
    private long scheduled;

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delayTicks) {
        tasks.add(new Task(System.currentTimeMillis() + delayTicks * 50, scheduled++, task));
    }

    public boolean hasTasks() {
        return !tasks.isEmpty();
    }

    /** How long until the next task is due; Long.MAX_VALUE when none is scheduled. */
    public long millisToNext() {
        return tasks.isEmpty() ? Long.MAX_VALUE : Math.max(0, tasks.peek().due() - System.currentTimeMillis());
    }

    public void runDueTasks() {
        while (!tasks.isEmpty() && tasks.peek().due() <= System.currentTimeMillis()) {
            tasks.poll().runnable().run();
        }
    }
}
