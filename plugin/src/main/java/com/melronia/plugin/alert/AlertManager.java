/*
 * Sends check alerts to staff and switches each staff member's alert setting on or off. sendAlert
 * fills the configured template once and then walks the online players. Only players who hold the
 * alerts permission and have alerts switched on in their PlayerData get the message and the
 * configured sound. toggleAlerts flips that same PlayerData flag, so it controls which staff the
 * next sendAlert reaches.
 */
package com.melronia.plugin.alert;

import com.melronia.plugin.MelroNia;
import com.melronia.plugin.check.CheckType;
import com.melronia.plugin.data.PlayerData;
import com.melronia.plugin.libs.com.cryptomorin.xseries.XSound;
import com.melronia.plugin.util.MessageUtil;
import com.melronia.plugin.util.PermissionUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Manages alerts to staff members.
 */
public class AlertManager {
    
    private final MelroNia plugin;
    
    public AlertManager(MelroNia plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Send an alert to all staff members with the alerts permission.
     */
    public void sendAlert(Player player, CheckType checkType, int vl, double confidence) {
        // The global switch is checked before any formatting, so nothing is built when alerts are
        // off.
        if (!plugin.getConfigManager().isAlertEnabled()) {
            return;
        }
        
        String alertFormat = plugin.getConfigManager().getAlertFormat();
        // The message is built once outside the loop, so every recipient gets the same text; for
        // example, confidence 0.873 becomes "87%" through the %.0f rounding.
        String formattedAlert = alertFormat
                .replace("{player}", player.getName())
                .replace("{check}", checkType.getDisplayName())
                .replace("{vl}", String.valueOf(vl))
                .replace("{confidence}", String.format("%.0f%%", confidence * 100));
        
        String verboseInfo = "";
        if (plugin.getConfigManager().isVerboseAlerts()) {
            // Verbose mode shows the raw fraction with two decimals, so the same 0.873 appears as
            // "0.87" next to the percent form.
            verboseInfo = String.format(" &7[Category: %s, Confidence: %.2f]", 
                    checkType.getCategory(), confidence);
        }
        
        // Send to all online staff
        for (Player staff : Bukkit.getOnlinePlayers()) {
            // The permission is checked before the PlayerData lookup, so players without staff
            // rights never need stored alert state.
            if (!PermissionUtil.hasPermission(staff, PermissionUtil.ALERTS)) {
                continue;
            }
            
            // Check if player has alerts enabled
            PlayerData data = plugin.getDataManager().getPlayerData(staff);
            // This per-player flag is the one toggleAlerts flips, so muting affects only that
            // staff member.
            if (!data.isAlertsEnabled()) {
                continue;
            }
            
            // Send alert
            MessageUtil.send(staff, formattedAlert + verboseInfo);
            
            // Play sound
            XSound.matchXSound(plugin.getConfigManager().getAlertSound())
                    .ifPresent(sound -> sound.play(staff, 1.0f, 1.0f));
        }
    }
    
    /**
     * Toggle alerts for a player.
     */
    public void toggleAlerts(Player player) {
        PlayerData data = plugin.getDataManager().getPlayerData(player);
        data.setAlertsEnabled(!data.isAlertsEnabled());
        
        // The status is read after the flip, so the message reports the new state.
        String status = data.isAlertsEnabled() ? "&aenabled" : "&cdisabled";
        MessageUtil.sendWithPrefix(player, plugin.getConfigManager().getPrefix(),
                "&7Alerts " + status + "&7.");
    }
}
