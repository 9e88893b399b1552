/*
 * Pairs a number with its unit so callers can print them together or apart.
 */
package com.free.antivirus2017forandroid.model;

/**
 * A byte count in display form: a value and its unit suffix (B, KB, MB, GB).
 */
public class StorageSize {

    /**
     * The value is in the unit of suffix, not in bytes; both start unset until their setters run.
     */
    private float value;
    private String suffix;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
