package com.melronia.plugin.check;

import com.melronia.plugin.MelroNia;
import com.melronia.plugin.data.PlayerData;
import com.melronia.plugin.data.ViolationData;
import com.melronia.plugin.util.PermissionUtil;

import org.bukkit.entity.Player;

/**
 * Base class for all anti-cheat checks.
 */
public abstract class Check {
    
    protected final MelroNia plugin;
    protected final CheckType checkType;
    
    public Check(MelroNia plugin, CheckType checkType) {
        this.plugin = plugin;
        this.checkType = checkType;
    }
    
    /**
     * Flag a player for suspicious activity.
     */
    protected void flag(Player player, String details, double confidence) {
        // Disabled checks record nothing here, even for callers that skip shouldCheck. Bypass
        // permission is not rechecked.
        if (!plugin.getConfigManager().isCheckEnabled(checkType)) {
            return;
        }
        
        PlayerData data = plugin.getDataManager().getPlayerData(player);
        ViolationData violation = data.getViolation(checkType);
        
        // Runs before logging, alerting and violation handling, so all three see the level
        // including this flag. Confidence is replaced by the latest value, not accumulated.
        violation.increment();
        violation.setConfidence(confidence);
        
        // Log the violation
        plugin.getLogManager().logViolation(player, checkType, violation.getViolationLevel(), confidence);
        
        // Send alert to staff
        plugin.getAlertManager().sendAlert(player, checkType, violation.getViolationLevel(), confidence);
        
        // Handle violation actions
        plugin.getViolationManager().handleViolation(player, checkType, violation.getViolationLevel());
        
        // Debug logging if enabled
        if (plugin.getConfigManager().isDebug()) {
            plugin.getLogger().info(String.format(
                    "Player %s flagged for %s (VL: %d, Confidence: %.2f) - %s",
                    player.getName(), checkType.getDisplayName(), 
                    violation.getViolationLevel(), confidence, details
            ));
        }
    }
    
    /**
     * Check if the player should be checked (check enabled and no bypass).
     */
    protected boolean shouldCheck(Player player) {
        if (!plugin.getConfigManager().isCheckEnabled(checkType)) {
            return false;
        }
        
        // Players holding the bypass permission are never checked.
        return !PermissionUtil.canBypass(player);
    }
    
    /**
     * Get the check type.
     */
    public CheckType getCheckType() {
        return checkType;
    }
}
