/*
 * Holds the mutable per-player state that checks record between events: movement samples, combat
 * and click timing, mining history, and one ViolationData per check type. Click times and mined
 * blocks are kept as bounded rolling windows, trimmed as they are written.
 */
package com.melronia.plugin.data;

import com.melronia.plugin.check.CheckType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Location;

@Getter
@Setter
public class PlayerData {

    private final UUID uuid;
    private final Map<CheckType, ViolationData> violations;

    private Location lastLocation;
    private Location currentLocation;
    private long lastMoveTime;

    private long lastHitTime;
    private int hitStreak;
    /**
     * Millisecond timestamps. Both addClick and getCPS drop entries more than one second old.
     */
    private List<Long> clickTimestamps;

    private double fallDistance;
    private boolean onGround;
    private int airTicks;

    private int blocksMinedRecently;
    private int oresMinedRecently;
    private List<String> recentBlocks;

    private boolean alertsEnabled;

    public PlayerData(UUID uuid) {
        this.uuid = uuid;
        this.violations = new HashMap<>();
        this.clickTimestamps = new ArrayList<>();
        this.recentBlocks = new ArrayList<>();
        this.alertsEnabled = false;

        // Pre-filling every CheckType means getViolation returns non-null for any enum value.
        for (CheckType type : CheckType.values()) {
            violations.put(type, new ViolationData(type));
        }
    }

    /**
     * Get violation data for a check
     */
    public ViolationData getViolation(CheckType type) {
        return violations.get(type);
    }

    /**
     * Add a click timestamp
     */
    public void addClick() {
        long now = System.currentTimeMillis();
        clickTimestamps.add(now);

        // Pruning here keeps the list to about one second of clicks even if getCPS is never
        // called.
        clickTimestamps.removeIf(time -> now - time > 1000);
    }

    /**
     * Get CPS (clicks per second)
     */
    public double getCPS() {
        long now = System.currentTimeMillis();
        // The result is the number of clicks in the last 1000 ms. With clicks at 0, 400 and 1200
        // ms, a call at 1300 drops the first (1300 ms old) and keeps two, so it returns 2.0.
        clickTimestamps.removeIf(time -> now - time > 1000);
        return clickTimestamps.size();
    }

    /**
     * Add mined block to history
     */
    public void addMinedBlock(String blockType) {
        recentBlocks.add(blockType);

        // Caps the history at 50 entries by removing the oldest, at index 0, once a 51st is added.
        if (recentBlocks.size() > 50) {
            recentBlocks.remove(0);
        }
    }

    /**
     * Reset violations for a check
     */
    public void resetViolations(CheckType type) {
        ViolationData data = violations.get(type);
        if (data != null) {
            data.reset();
        }
    }

    /**
     * Reset all violations
     */
    public void resetAllViolations() {
        violations.values().forEach(ViolationData::reset);
    }
}
