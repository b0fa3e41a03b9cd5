package com.melronia.plugin.violation;

/**
 * Represents different types of punishments/violations
 */
public enum ViolationType {
    /**
     * Declaration order fixes ordinal values and the order of values().
     */
    KICK,
    BAN,
    ALERT
}
