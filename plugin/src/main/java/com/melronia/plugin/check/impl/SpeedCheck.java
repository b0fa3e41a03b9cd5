/*
 * Flags movement events whose horizontal distance is larger than the allowed speed. Flying,
 * creative, spectator and riding players are skipped. Events less than 50 ms after the last
 * measured one are ignored. The limit comes from max-speed, raised by a multiplier when sprinting.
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
 * Detects speed hacking.
 */
public class SpeedCheck extends Check {
    
    public SpeedCheck(MelroNia plugin) {
        super(plugin, CheckType.SPEED);
    }
    
    public void checkMovement(Player player, Location from, Location to) {
        if (!shouldCheck(player)) {
            return;
        }
        
        // Skip if flying
        if (player.isFlying() || player.getAllowFlight()) {
            return;
        }
        
        // Skip if in creative or spectator
        if (player.getGameMode() == GameMode.CREATIVE || 
                player.getGameMode() == GameMode.SPECTATOR) {
            return;
        }
        
        // Skip if in vehicle
        if (player.getVehicle() != null) {
            return;
        }
        
        PlayerData data = plugin.getDataManager().getPlayerData(player);
        
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - data.getLastMoveTime();
        
        // lastMoveTime is only updated after this test passes, so skipped events do not push the
        // next measurement further back.
        if (timeDiff < 50) { // Skip if checked too recently
            return;
        }
        
        data.setLastMoveTime(currentTime);
        
        // Only this event's from-to step is measured; moves dropped by the time test are not added
        // to it.
        double distance = calculateHorizontalDistance(from, to);
        double maxSpeed = plugin.getConfigManager().getCheckDouble(checkType, "max-speed", 0.8);
        
        // Adjust max speed for sprinting and flying
        double speedMultiplier = 1.0;
        
        if (player.isSprinting()) {
            speedMultiplier = 1.3;
        }
        
        if (player.isFlying()) {
            speedMultiplier = 2.0;
        }
        
        // For example, with the default 0.8 a sprinting player may move 0.8 × 1.3 = 1.04 blocks
        // per event.
        maxSpeed *= speedMultiplier;
        
        if (distance > maxSpeed) {
            // The confidence reaches 1.0 at 1.5 times the limit; for example, 1.3 blocks against
            // 1.04 gives 1.3 / 1.56 = 0.83.
            double confidence = Math.min(1.0, distance / (maxSpeed * 1.5));
            flag(player, "Moving too fast: " + String.format("%.2f", distance), confidence);
        }
    }
    
    /**
     * Height is left out, so falling or climbing does not count toward speed.
     */
    private double calculateHorizontalDistance(Location from, Location to) {
        double dx = to.getX() - from.getX();
        double dz = to.getZ() - from.getZ();
        return Math.sqrt(dx * dx + dz * dz);
    }
}
