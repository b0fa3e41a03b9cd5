/*
 * Tracks one check's violation level, the time of its last increment, and a confidence value for
 * one player. Only increment updates the timestamp.
 */
package com.melronia.plugin.data;

import com.melronia.plugin.check.CheckType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ViolationData {

    private CheckType checkType;
    private int violationLevel;
    private long lastViolation;
    private double confidence;

    public ViolationData(CheckType checkType) {
        this.checkType = checkType;
        this.violationLevel = 0;
        // Starting at creation time means a check that never fired reports its age since this
        // object was made.
        this.lastViolation = System.currentTimeMillis();
        this.confidence = 0.0;
    }

    /**
     * Increment violation level
     */
    public void increment() {
        this.violationLevel++;
        this.lastViolation = System.currentTimeMillis();
    }

    /**
     * Decrement violation level
     */
    public void decrement() {
        // Floors the level at zero and leaves lastViolation unchanged.
        if (violationLevel > 0) {
            this.violationLevel--;
        }
    }

    /**
     * Reset violations
     */
    public void reset() {
        this.violationLevel = 0;
        this.confidence = 0.0;
    }
}
