/*
 * Turns violation levels into configured console commands and periodically lowers stored violation
 * counts. handleViolation looks up the command for the exact level, fills in the placeholders,
 * logs it through the log manager and dispatches it on the server thread. The constructor starts
 * the decay timer only if decay is enabled. The interval and amount are read once at that point,
 * so later config changes do not affect the running timer.
 */
package com.melronia.plugin.violation;

import com.melronia.plugin.MelroNia;
import com.melronia.plugin.check.CheckType;
import com.melronia.plugin.data.PlayerData;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Manages violation punishments and violation decay
 */
public class ViolationManager {

    private final MelroNia plugin;

    public ViolationManager(MelroNia plugin) {
        this.plugin = plugin;
        startDecayTask();
    }

    /**
     * Handle a violation and execute appropriate punishments
     */
    public void handleViolation(Player player, CheckType checkType, int violationLevel) {
        // The map is keyed by violation level. With {5: "kick {player}"}, the command runs when
        // the level reaches exactly 5, not at 6 or above.
        Map<Integer, String> punishments = plugin.getConfigManager().getPunishments(checkType);
        
        // Only a punishment configured for exactly this level applies
        String punishment = punishments.get(violationLevel);
        
        if (punishment != null) {
            executePunishment(player, checkType, punishment);
        }
    }

    /**
     * Execute a punishment
     */
    private void executePunishment(Player player, CheckType checkType, String punishment) {
        // Every occurrence of each placeholder is replaced. The log entry records the final
        // command, not the template.
        String command = punishment.replace("{player}", player.getName())
                                   .replace("{check}", checkType.getDisplayName());

        plugin.getLogManager().logPunishment(player, checkType, command);

        // Execute on the server thread
        Bukkit.getScheduler().runTask(plugin, () -> {
            // Commands are dispatched through the scheduler on the next server tick, so this also
            // works when handleViolation is called off the main thread.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
        });
    }

    /**
     * Start violation decay task
     */
    private void startDecayTask() {
        if (!plugin.getConfigManager().isViolationDecayEnabled()) {
            return;
        }

        // The interval is in seconds and a tick is 1/20 s, so 30 seconds becomes 600 ticks. That
        // value is both the initial delay and the period.
        int interval = plugin.getConfigManager().getDecayInterval() * 20; // convert to ticks
        int decayAmount = plugin.getConfigManager().getDecayAmount();

        // Runs off the main thread. Each tick it takes every player's data and calls decrement()
        // decayAmount times for each check type. With an amount of 2, that is two calls per check
        // per player.
        Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, () -> {
            for (PlayerData data : plugin.getDataManager().getAllPlayerData().values()) {
                for (CheckType type : CheckType.values()) {
                    for (int i = 0; i < decayAmount; i++) {
                        data.getViolation(type).decrement();
                    }
                }
            }
        }, interval, interval);
    }
}
