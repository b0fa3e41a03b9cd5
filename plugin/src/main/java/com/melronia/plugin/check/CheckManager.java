/*
 * Holds one instance of each anti-cheat check, keyed by its CheckType. The constructor fills the
 * map with seven checks at once, and callers fetch a check by type, for example from the
 * listeners.
 */
package com.melronia.plugin.check;

import com.melronia.plugin.MelroNia;
import com.melronia.plugin.check.impl.AutoClickerCheck;
import com.melronia.plugin.check.impl.FlyCheck;
import com.melronia.plugin.check.impl.KillAuraCheck;
import com.melronia.plugin.check.impl.NoFallCheck;
import com.melronia.plugin.check.impl.ReachCheck;
import com.melronia.plugin.check.impl.SpeedCheck;
import com.melronia.plugin.check.impl.XRayCheck;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages all anti-cheat checks.
 */
public class CheckManager {
    
    private final MelroNia plugin;
    /**
     * Holds one shared Check per type, so any state a check keeps is shared by every caller that
     * fetches it.
     */
    private final Map<CheckType, Check> checks;
    
    public CheckManager(MelroNia plugin) {
        this.plugin = plugin;
        this.checks = new HashMap<>();
        registerChecks();
    }
    
    private void registerChecks() {
        // Register all check implementations
        checks.put(CheckType.KILLAURA, new KillAuraCheck(plugin));
        checks.put(CheckType.AUTOCLICKER, new AutoClickerCheck(plugin));
        checks.put(CheckType.FLY, new FlyCheck(plugin));
        checks.put(CheckType.SPEED, new SpeedCheck(plugin));
        checks.put(CheckType.REACH, new ReachCheck(plugin));
        checks.put(CheckType.NOFALL, new NoFallCheck(plugin));
        checks.put(CheckType.XRAY, new XRayCheck(plugin));
    }
    
    /**
     * Returns null for a type that registerChecks did not put in the map.
     */
    public Check getCheck(CheckType checkType) {
        return checks.get(checkType);
    }
    
    public Map<CheckType, Check> getAllChecks() {
        // Returns a new map, so callers cannot add or remove checks, but the Check objects inside
        // are the same shared instances.
        return new HashMap<>(checks);
    }
}
