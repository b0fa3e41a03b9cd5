/*
 * Flags players who land after a long fall while the server reports almost no fall distance. While
 * the player is airborne and the fall distance is above min-fall-distance, that distance is stored
 * in PlayerData. On the first grounded call with a stored value above the minimum, a current fall
 * distance under 0.5 is flagged. The stored value is then cleared.
 */
package com.melronia.plugin.check.impl;

import com.melronia.plugin.MelroNia;
import com.melronia.plugin.check.Check;
import com.melronia.plugin.check.CheckType;
import com.melronia.plugin.data.PlayerData;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

/**
 * Detects no-fall cheating.
 */
public class NoFallCheck extends Check {
    
    public NoFallCheck(MelroNia plugin) {
        super(plugin, CheckType.NOFALL);
    }
    
    public void checkFall(Player player) {
        if (!shouldCheck(player)) {
            return;
        }
        
        // Skip if in creative or allows flight
        if (player.getGameMode() == GameMode.CREATIVE || 
                player.getGameMode() == GameMode.SPECTATOR || 
                player.getAllowFlight()) {
            return;
        }
        
        PlayerData data = plugin.getDataManager().getPlayerData(player);
        
        double fallDistance = player.getFallDistance();
        double minFallDistance = plugin.getConfigManager().getCheckDouble(checkType, "min-fall-distance", 3.0);
        
        // The stored value is overwritten on each airborne call, so it keeps the latest fall
        // distance above the minimum.
        if (!player.isOnGround() && fallDistance > minFallDistance) {
            data.setFallDistance(fallDistance);
        }
        
        // If player landed after significant fall with no damage
        if (player.isOnGround() && data.getFallDistance() > minFallDistance) {
            // Current fall distance is used as a simplified stand-in for fall damage
            if (fallDistance < 0.5) {
                // The confidence reaches 1.0 at a 10-block fall; for example, a stored 6 blocks
                // gives 0.6.
                double confidence = Math.min(1.0, data.getFallDistance() / 10.0);
                flag(player, "No fall damage taken: fell " + String.format("%.2f", data.getFallDistance()) + " blocks", confidence);
            }
            
            // The stored distance is cleared on landing whether or not a flag was raised, so one
            // fall is judged only once.
            data.setFallDistance(0);
        }
    }
}
