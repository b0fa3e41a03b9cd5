/*
 * Starts the anti-cheat plugin and holds its shared services. onEnable builds the config, data,
 * log, alert, violation, check and GUI managers and stores each in a field with a Lombok getter.
 * It then registers the event listeners and the aegis command. Other components get this plugin
 * instance and reach each other only through those getters, so a manager can be used only after
 * onEnable has assigned it. onDisable only writes a log line.
 */
package com.melronia.plugin;

import com.melronia.plugin.alert.AlertManager;
import com.melronia.plugin.check.CheckManager;
import com.melronia.plugin.command.AegisCommand;
import com.melronia.plugin.config.ConfigManager;
import com.melronia.plugin.data.DataManager;
import com.melronia.plugin.inventory.gui.GUIListener;
import com.melronia.plugin.inventory.gui.GUIManager;
import com.melronia.plugin.listener.BlockListener;
import com.melronia.plugin.listener.CombatListener;
import com.melronia.plugin.listener.MovementListener;
import com.melronia.plugin.log.LogManager;
import com.melronia.plugin.violation.ViolationManager;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class for MelroNia anti-cheat plugin.
 */
public class MelroNia extends JavaPlugin {

    @Getter
    private ConfigManager configManager;
    
    @Getter
    private DataManager dataManager;
    
    @Getter
    private CheckManager checkManager;
    
    @Getter
    private ViolationManager violationManager;
    
    @Getter
    private AlertManager alertManager;
    
    @Getter
    private LogManager logManager;
    
    @Getter
    private GUIManager inventoryManager;
    
    @Override
    public void onEnable() {
        // Initialize managers
        this.configManager = new ConfigManager(this);
        // Each manager gets this plugin instance and can look up its peers through the getters, so
        // config is assigned first for anything that reads settings.
        this.dataManager = new DataManager(this);
        this.logManager = new LogManager(this);
        this.alertManager = new AlertManager(this);
        this.violationManager = new ViolationManager(this);
        this.checkManager = new CheckManager(this);
        // This must be assigned before registerListeners runs, because GUIListener receives the
        // manager object itself rather than looking it up later.
        this.inventoryManager = new GUIManager();
        
        // Register listeners
        registerListeners();
        
        // Register commands
        registerCommands();
        
        // Listeners and the command are registered before these messages, after every manager
        // field is set, so the first event or command already finds all managers.
        getLogger().info("MelroNia has been enabled successfully!");
        getLogger().info("Advanced anti-cheat system initialized.");
    }
    
    @Override
    public void onDisable() {
        getLogger().info("MelroNia has been disabled.");
    }
    
    /**
     * All listeners are registered with this plugin as owner, so Bukkit unregisters them when the
     * plugin is disabled.
     */
    private void registerListeners() {
        // Movement listener
        Bukkit.getPluginManager().registerEvents(new MovementListener(this), this);
        
        // Combat listener
        Bukkit.getPluginManager().registerEvents(new CombatListener(this), this);
        
        // Block listener
        Bukkit.getPluginManager().registerEvents(new BlockListener(this), this);
        
        // Inventory listener (for GUI)
        Bukkit.getPluginManager().registerEvents(new GUIListener(inventoryManager), this);
    }
    
    /**
     * One AegisCommand instance handles both running and tab-completing the command declared as
     * "aegis" in the plugin descriptor.
     */
    private void registerCommands() {
        AegisCommand aegisCommand = new AegisCommand(this);
        getCommand("aegis").setExecutor(aegisCommand);
        getCommand("aegis").setTabCompleter(aegisCommand);
    }
}
