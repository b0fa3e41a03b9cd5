/*
 * Stand-in for Bukkit's BukkitScheduler. A tick is 50 ms.
 */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    /** Runs the task on the main thread at its next tick. */
    BukkitTask runTask(Plugin plugin, Runnable task);

    /** Runs the task off the main thread after delay ticks, then every period ticks. */
    BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period);
}
