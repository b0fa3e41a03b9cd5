/*
 * Flags attacks aimed well away from the attacker's view and fast runs of hits. checkAttack first
 * measures the angle between where the attacker looks and where the target stands, and flags and
 * stops if it is wider than angle-threshold. Otherwise, hits less than 50 ms apart build a streak
 * stored in PlayerData together with the last hit time. A streak longer than 3 is turned into an
 * accuracy score that can raise a second kind of flag.
 */
package com.melronia.plugin.check.impl;

import com.melronia.plugin.MelroNia;
import com.melronia.plugin.check.Check;
import com.melronia.plugin.check.CheckType;
import com.melronia.plugin.data.PlayerData;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Detects kill aura usage.
 */
public class KillAuraCheck extends Check {
    
    public KillAuraCheck(MelroNia plugin) {
        super(plugin, CheckType.KILLAURA);
    }
    
    public void checkAttack(Player attacker, Entity target) {
        if (!shouldCheck(attacker)) {
            return;
        }
        
        PlayerData data = plugin.getDataManager().getPlayerData(attacker);
        
        // Check attack angle
        double angle = calculateAngle(attacker, target);
        double angleThreshold = plugin.getConfigManager().getCheckDouble(checkType, "angle-threshold", 120.0);
        
        if (angle > angleThreshold) {
            // The confidence is the angle as a fraction of 180 degrees; for example, 150 degrees
            // gives 0.83.
            double confidence = Math.min(1.0, angle / 180.0);
            flag(attacker, "Invalid attack angle: " + String.format("%.2f", angle), confidence);
            // Returning here leaves lastHitTime and hitStreak unchanged, so an out-of-angle hit
            // does not take part in streak timing.
            return;
        }
        
        // Check hit streak
        long currentTime = System.currentTimeMillis();
        long timeSinceLastHit = currentTime - data.getLastHitTime();
        
        // Any gap of 50 ms or more resets the streak to 0, so only an unbroken run of fast hits
        // keeps growing it.
        if (timeSinceLastHit < 50) {
            data.setHitStreak(data.getHitStreak() + 1);
        } else {
            data.setHitStreak(0);
        }
        
        data.setLastHitTime(currentTime);
        
        // With the default 0.85 threshold, streaks of 4 and 5 score 0.8 and 0.83 and pass, and a
        // streak of 6 scores 0.857 and is flagged.
        if (data.getHitStreak() > 3) {
            double accuracyThreshold = plugin.getConfigManager().getCheckDouble(checkType, "accuracy-threshold", 0.85);
            double accuracy = calculateAccuracy(data);
            
            if (accuracy > accuracyThreshold) {
                double confidence = Math.min(1.0, accuracy);
                flag(attacker, "Suspicious accuracy: " + String.format("%.2f", accuracy), confidence);
            }
        }
    }
    
    /**
     * Both vectors are unit length, so their dot product is the cosine of the angle between view
     * and target: 0 degrees means looking straight at the target and 180 means facing away.
     */
    private double calculateAngle(Player player, Entity target) {
        Vector playerDirection = player.getLocation().getDirection().normalize();
        Vector toTarget = target.getLocation().toVector()
                .subtract(player.getLocation().toVector())
                .normalize();
        
        double dot = playerDirection.dot(toTarget);
        return Math.toDegrees(Math.acos(dot));
    }
    
    private double calculateAccuracy(PlayerData data) {
        // Simplified accuracy calculation
        if (data.getHitStreak() == 0) {
            return 0.0;
        }
        // The score is streak / (streak + 1), so it depends only on the streak length and gets
        // closer to 1 as the streak grows.
        return (double) data.getHitStreak() / (data.getHitStreak() + 1);
    }
}
