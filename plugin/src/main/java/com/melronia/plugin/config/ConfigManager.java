/*
 * Reads the plugin configuration into typed fields and per-check maps, and answers lookups for the
 * menus and checks. The constructor creates the three maps and then calls loadConfig. loadConfig
 * rewrites every cached value from the file on disk, so code that changes the config must save it
 * before calling loadConfig again. Global settings and per-check enabled flags, limits and
 * punishments are cached once per load. getCheckDouble, getCheckInt and getCheckStringList read
 * the live configuration on every call instead.
 */
package com.melronia.plugin.config;

import com.melronia.plugin.MelroNia;
import com.melronia.plugin.check.CheckType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

@Getter
public class ConfigManager {

    private final MelroNia plugin;
    /**
     * Replaced on every loadConfig by the instance the plugin has just reloaded, and the per-check
     * getters read from it directly.
     */
    private FileConfiguration config;

    private String prefix;
    private boolean debug;

    private boolean alertEnabled;
    private String alertFormat;
    private String alertSound;
    private boolean verboseAlerts;

    private boolean loggingEnabled;
    private boolean logToFile;
    private boolean logPunishments;
    private boolean logViolations;

    private boolean violationDecayEnabled;
    private int decayInterval;
    private int decayAmount;

    /**
     * Filled for every CheckType by loadChecks. On reload the entries are overwritten rather than
     * cleared, which still replaces each value because every type is visited.
     */
    private final Map<CheckType, Boolean> checkEnabled;
    private final Map<CheckType, Integer> maxViolations;
    private final Map<CheckType, Map<Integer, String>> punishments;

    public ConfigManager(MelroNia plugin) {
        this.plugin = plugin;
        this.checkEnabled = new HashMap<>();
        this.maxViolations = new HashMap<>();
        this.punishments = new HashMap<>();

        loadConfig();
    }

    /**
     * Load configuration from file
     */
    public void loadConfig() {
        // saveDefaultConfig writes the bundled default file only when none exists, and
        // reloadConfig then re-reads the file from disk, dropping any in-memory change that was
        // not saved. Each read below falls back to its second argument when the key is absent.
        plugin.saveDefaultConfig();
        plugin.reloadConfig();
        config = plugin.getConfig();

        prefix = config.getString("prefix", "&8[&bAegis&3AC&8]&r");
        debug = config.getBoolean("debug", false);

        alertEnabled = config.getBoolean("alert.enabled", true);
        alertFormat = config.getString("alert.format",
                "&c&lALERT &7» &e{player} &7failed &c{check} &7(&fx{vl}&7)");
        alertSound = config.getString("alert.sound", "BLOCK_NOTE_BLOCK_PLING");
        verboseAlerts = config.getBoolean("alert.verbose", false);

        loggingEnabled = config.getBoolean("logging.enabled", true);
        logToFile = config.getBoolean("logging.log-to-file", true);
        logPunishments = config.getBoolean("logging.log-punishments", true);
        logViolations = config.getBoolean("logging.log-violations", false);

        violationDecayEnabled = config.getBoolean("violation-decay.enabled", true);
        // Interval and amount are read as plain ints with no range check, so zero or negative
        // values pass through unchanged.
        decayInterval = config.getInt("violation-decay.decay-interval", 300);
        decayAmount = config.getInt("violation-decay.decay-amount", 1);

        loadChecks();
    }

    /**
     * Load check-specific settings
     */
    private void loadChecks() {
        for (CheckType type : CheckType.values()) {
            String path = type.getConfigPath();

            boolean enabled = config.getBoolean(path + ".enabled", true);
            checkEnabled.put(type, enabled);

            // A missing key yields 10, the same fallback that getMaxViolations uses.
            int maxVl = config.getInt(path + ".max-violations", 10);
            maxViolations.put(type, maxVl);

            ConfigurationSection punishSection = config.getConfigurationSection(path + ".punishments");
            Map<Integer, String> checkPunishments = new HashMap<>();

            if (punishSection != null) {
                // Only direct children are read, and each key must be an integer string naming a
                // violation level; for example, key "5" maps level 5 to its command string. A
                // non-numeric key makes Integer.parseInt throw, which aborts the load for the
                // remaining check types.
                for (String key : punishSection.getKeys(false)) {
                    int vlLevel = Integer.parseInt(key);
                    String command = punishSection.getString(key);
                    checkPunishments.put(vlLevel, command);
                }
            }

            // Stored even when empty, so a check with no punishments section gets an empty map
            // rather than no entry.
            punishments.put(type, checkPunishments);
        }
    }

    /**
     * Check if a check is enabled
     */
    public boolean isCheckEnabled(CheckType type) {
        return checkEnabled.getOrDefault(type, true);
    }

    /**
     * Get max violations for a check
     */
    public int getMaxViolations(CheckType type) {
        return maxViolations.getOrDefault(type, 10);
    }

    /**
     * Get punishments for a check
     */
    public Map<Integer, String> getPunishments(CheckType type) {
        // Returns the stored map itself, so changes made by a caller affect the cached punishments
        // until the next load. Only a type with no entry gets a fresh empty map.
        return punishments.getOrDefault(type, new HashMap<>());
    }

    /**
     * Get check-specific double setting
     */
    public double getCheckDouble(CheckType type, String key, double defaultValue) {
        // The key is the check's config path, a dot, and the given key, read from the live config
        // on each call with the default used when absent.
        return config.getDouble(type.getConfigPath() + "." + key, defaultValue);
    }

    /**
     * Get check-specific int setting
     */
    public int getCheckInt(CheckType type, String key, int defaultValue) {
        return config.getInt(type.getConfigPath() + "." + key, defaultValue);
    }

    /**
     * Get check-specific string list setting
     */
    public List<String> getCheckStringList(CheckType type, String key) {
        // Bukkit returns an empty list when the path is absent, so callers get no null here.
        return config.getStringList(type.getConfigPath() + "." + key);
    }
}
