/*
 * Flags players who rise or hover while off the ground for too long. Players who may fly, are in
 * creative or spectator mode, or are riding something are skipped. Each movement event updates the
 * ground flag and the count of consecutive airborne moves in PlayerData. After more than 10 such
 * moves, a rise above vertical-threshold or almost no vertical change is flagged.
 */
package com.melronia.plugin.check.impl;

import com.melronia.plugin.MelroNia;
import com.melronia.plugin.check.Check;
import com.melronia.plugin.check.CheckType;
import com.melronia.plugin.data.PlayerData;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Detects flight cheating.
 */
public class FlyCheck extends Check {
    
    public FlyCheck(MelroNia plugin) {
        super(plugin, CheckType.FLY);
    }
    
    public void checkMovement(Player player, Location from, Location to) {
        if (!shouldCheck(player)) {
            return;
        }
        
        // Skip if player is flying or in creative
        if (player.isFlying() || player.getAllowFlight() || 
                player.getGameMode() == GameMode.CREATIVE || 
                player.getGameMode() == GameMode.SPECTATOR) {
            return;
        }
        
        // Skip if player is in vehicle
        if (player.getVehicle() != null) {
            return;
        }
        
        PlayerData data = plugin.getDataManager().getPlayerData(player);
        
        // Check if player is on ground
        boolean wasOnGround = data.isOnGround();
        boolean isOnGround = player.isOnGround();
        data.setOnGround(isOnGround);
        
        if (!isOnGround) {
            // airTicks counts consecutive movement events off the ground, not server ticks, and
            // drops to 0 on any grounded move.
            data.setAirTicks(data.getAirTicks() + 1);
        } else {
            data.setAirTicks(0);
        }
        
        // Check for impossible upward movement
        if (!isOnGround && !wasOnGround && data.getAirTicks() > 10) {
            double verticalDiff = to.getY() - from.getY();
            double verticalThreshold = plugin.getConfigManager().getCheckDouble(checkType, "vertical-threshold", 0.5);
            
            if (verticalDiff > verticalThreshold) {
                // The confidence reaches 1.0 at a rise of 2 blocks in one move; for example, a
                // rise of 0.8 gives 0.4.
                double confidence = Math.min(1.0, verticalDiff / 2.0);
                flag(player, "Suspicious vertical movement: " + String.format("%.2f", verticalDiff), confidence);
            }
            
            // Check for hovering
            if (Math.abs(verticalDiff) < 0.01 && data.getAirTicks() > 20) {
                double confidence = Math.min(1.0, data.getAirTicks() / 40.0);
                flag(player, "Hovering in air: " + data.getAirTicks() + " ticks", confidence);
            }
        }
    }
}
