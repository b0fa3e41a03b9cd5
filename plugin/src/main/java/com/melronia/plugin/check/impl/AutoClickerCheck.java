/*
 * Flags players whose click rate is too high or whose click timing is too regular. Each checkClick
 * call records a click in PlayerData, reads the resulting CPS and compares it to the configured
 * max-cps. If that test passes and at least ten timestamps are stored, calculateConsistency
 * measures how even the gaps between clicks are. A very even pattern at more than 15 CPS is
 * flagged as well.
 */
package com.melronia.plugin.check.impl;

import com.melronia.plugin.MelroNia;
import com.melronia.plugin.check.Check;
import com.melronia.plugin.check.CheckType;
import com.melronia.plugin.data.PlayerData;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Detects auto-clicker usage.
 */
public class AutoClickerCheck extends Check {
    
    public AutoClickerCheck(MelroNia plugin) {
        super(plugin, CheckType.AUTOCLICKER);
    }
    
    public void checkClick(Player player) {
        if (!shouldCheck(player)) {
            return;
        }
        
        PlayerData data = plugin.getDataManager().getPlayerData(player);
        // The click is recorded before the CPS is read, so the current click counts toward the
        // rate.
        data.addClick();
        
        double cps = data.getCPS();
        int maxCps = plugin.getConfigManager().getCheckInt(checkType, "max-cps", 20);
        
        if (cps > maxCps) {
            // The confidence reaches 1.0 at 1.5 times the limit; for example, with max-cps 20 and
            // 24 CPS it is 24 / 30 = 0.8.
            double confidence = Math.min(1.0, cps / (maxCps * 1.5));
            flag(player, "CPS too high: " + String.format("%.1f", cps), confidence);
            // Only one flag per click: the rate flag skips the consistency test.
            return;
        }
        
        // Check for suspicious consistency
        if (data.getClickTimestamps().size() >= 10) {
            double consistency = calculateConsistency(data.getClickTimestamps());
            double consistencyThreshold = plugin.getConfigManager().getCheckDouble(
                    checkType, "consistency-threshold", 0.9);
            
            // Even clicking is only flagged above 15 CPS, so slow regular clicking is not flagged.
            if (consistency > consistencyThreshold && cps > 15) {
                double confidence = Math.min(1.0, consistency);
                flag(player, "Click pattern too consistent: " + String.format("%.2f", consistency), confidence);
            }
        }
    }
    
    /**
     * Returns 1 minus the coefficient of variation (standard deviation divided by the mean) of the
     * gaps between consecutive timestamps, clamped to between 0 and 1. For example, gaps of 50, 50
     * and 50 ms give a standard deviation of 0 and a result of 1.0, while gaps of 40 and 60 ms
     * give 10 / 50 = 0.2 and a result of 0.8.
     */
    private double calculateConsistency(List<Long> timestamps) {
        // At least three timestamps are needed to get two gaps to compare.
        if (timestamps.size() < 3) {
            return 0;
        }
        
        List<Long> intervals = new ArrayList<>();
        for (int i = 1; i < timestamps.size(); i++) {
            intervals.add(timestamps.get(i) - timestamps.get(i - 1));
        }
        
        // Calculate standard deviation
        double mean = intervals.stream().mapToLong(Long::longValue).average().orElse(0);
        double variance = intervals.stream()
                .mapToDouble(interval -> Math.pow(interval - mean, 2))
                .average().orElse(0);
        double stdDev = Math.sqrt(variance);
        
        // Low standard deviation = high consistency
        if (mean == 0) {
            return 0;
        }
        
        double coefficient = stdDev / mean;
        return 1.0 - Math.min(1.0, coefficient);
    }
}
