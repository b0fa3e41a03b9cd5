/*
 * Writes timestamped anti-cheat messages for violations, punishments and debug output to a daily
 * file in the plugin's data folder and to the server logger. Each message is allowed or blocked by
 * configuration flags that are read on every call. The file is chosen once, in the constructor,
 * and only if file logging is on at that moment. writeToFile then appends each message by opening
 * and closing the file.
 */
package com.melronia.plugin.log;

import com.melronia.plugin.MelroNia;
import com.melronia.plugin.check.CheckType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.entity.Player;

/**
 * Manages logging for the anti-cheat system
 */
public class LogManager {

    private final MelroNia plugin;
    /**
     * Stays null when file logging was off at construction. Turning the setting on later never
     * creates it, so no file output happens in that case.
     */
    private File logFile;
    private final SimpleDateFormat dateFormat;

    public LogManager(MelroNia plugin) {
        this.plugin = plugin;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
        if (plugin.getConfigManager().isLogToFile()) {
            setupLogFile();
        }
    }

    /**
     * Setup the log file
     */
    private void setupLogFile() {
        File dataFolder = plugin.getDataFolder();
        if (!dataFolder.exists()) {
            dataFolder.mkdirs();
        }

        SimpleDateFormat fileFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The name uses the day on which this object was set up. A server running past midnight
        // keeps appending to that same file.
        String fileName = "aegis-" + fileFormat.format(new Date()) + ".log";
        logFile = new File(dataFolder, fileName);

        try {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
        } catch (IOException e) {
            // logFile remains assigned after this failure, so every later write still tries to
            // append to it. Each failed write is warned about separately.
            plugin.getLogger().warning("Failed to create log file: " + e.getMessage());
        }
    }

    /**
     * Log a violation
     */
    public void logViolation(Player player, CheckType checkType, int violationLevel, double confidence) {
        // Two settings must both be on: the master logging flag and the per-kind flag for
        // violations.
        if (!plugin.getConfigManager().isLoggingEnabled()) {
            return;
        }

        if (!plugin.getConfigManager().isLogViolations()) {
            return;
        }

        // Confidence is rounded to two decimals, so 0.876 is printed as 0.88.
        String message = String.format("[VIOLATION] %s | Player: %s | Check: %s | VL: %d | Confidence: %.2f",
            dateFormat.format(new Date()),
            player.getName(),
            checkType.getDisplayName(),
            violationLevel,
            confidence
        );

        writeToFile(message);
        
        // Violations are echoed to the console only in debug mode, while punishments are always
        // echoed.
        if (plugin.getConfigManager().isDebug()) {
            plugin.getLogger().info(message);
        }
    }

    /**
     * Log a punishment
     */
    public void logPunishment(Player player, CheckType checkType, String punishment) {
        if (!plugin.getConfigManager().isLoggingEnabled()) {
            return;
        }

        if (!plugin.getConfigManager().isLogPunishments()) {
            return;
        }

        String message = String.format("[PUNISHMENT] %s | Player: %s | Check: %s | Action: %s",
            dateFormat.format(new Date()),
            player.getName(),
            checkType.getDisplayName(),
            punishment
        );

        writeToFile(message);
        plugin.getLogger().info(message);
    }

    /**
     * Log debug information
     */
    public void logDebug(String message) {
        // Debug output depends only on the debug flag and ignores the master logging switch.
        if (!plugin.getConfigManager().isDebug()) {
            return;
        }

        String logMessage = String.format("[DEBUG] %s | %s", 
            dateFormat.format(new Date()), 
            message
        );

        writeToFile(logMessage);
        plugin.getLogger().info(logMessage);
    }

    /**
     * Write to log file
     */
    private void writeToFile(String message) {
        // The config flag is checked again here, so turning file logging off at runtime stops
        // writes even though logFile is set.
        if (logFile == null || !plugin.getConfigManager().isLogToFile()) {
            return;
        }

        // The file is opened in append mode and closed after every line, so no handle stays open
        // between calls.
        try (FileWriter fw = new FileWriter(logFile, true);
             PrintWriter pw = new PrintWriter(fw)) {
            pw.println(message);
        } catch (IOException e) {
            plugin.getLogger().warning("Failed to write to log file: " + e.getMessage());
        }
    }
}
