/*
 * Flags an attack when the attacker's location is farther than max-reach from the target's
 * location.
 */
package com.melronia.plugin.check.impl;

import com.melronia.plugin.MelroNia;
import com.melronia.plugin.check.Check;
import com.melronia.plugin.check.CheckType;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Detects increased reach usage.
 */
public class ReachCheck extends Check {
    
    public ReachCheck(MelroNia plugin) {
        super(plugin, CheckType.REACH);
    }
    
    public void checkReach(Player attacker, Entity target) {
        if (!shouldCheck(attacker)) {
            return;
        }
        
        // This is the straight-line distance between the two entity locations, including height.
        double distance = attacker.getLocation().distance(target.getLocation());
        double maxReach = plugin.getConfigManager().getCheckDouble(checkType, "max-reach", 3.5);
        
        if (distance > maxReach) {
            // The confidence grows with the excess as a fraction of the limit; for example, 4.2
            // blocks against 3.5 gives 0.7 / 3.5 = 0.2.
            double confidence = Math.min(1.0, (distance - maxReach) / maxReach);
            flag(attacker, "Reach too far: " + String.format("%.2f", distance) + " blocks", confidence);
        }
    }
}
