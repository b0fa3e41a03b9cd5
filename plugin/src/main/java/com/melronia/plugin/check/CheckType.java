package com.melronia.plugin.check;

import lombok.Getter;

/**
 * One constant per check, in the order CheckManager registers them and the views show them.
 */
@Getter
public enum CheckType {
    KILLAURA("KillAura", "Combat"),
    AUTOCLICKER("AutoClicker", "Combat"),
    FLY("Fly", "Movement"),
    SPEED("Speed", "Movement"),
    REACH("Reach", "Combat"),
    NOFALL("NoFall", "Movement"),
    XRAY("XRay", "World");

    private final String displayName;
    private final String category;

    CheckType(String displayName, String category) {
        this.displayName = displayName;
        this.category = category;
    }

    /**
     * Get the config section of this check, e.g. "checks.killaura"
     */
    public String getConfigPath() {
        return "checks." + name().toLowerCase();
    }
}
