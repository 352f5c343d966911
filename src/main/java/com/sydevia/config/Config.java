/*
 * Both arrays share indexes 0 to 5; only the picture labels have indexes 6 and 7, so a video index
 * must stay below 6.
 */
package com.sydevia.config;

/**
 * Labels of the record types that a file name carries after its first '[': index 0 for none or
 * an unknown letter, then A (alarm), M (motion), R (regular), H (manual), V/K (key) and, for
 * pictures, B (burst) and L (linkage).
 */
public class Config {
    public static final String[] videotype_id = {"General", "Alarm", "Motion", "Regular", "Manual", "Key"};
    public static final String[] picturetype_id = {"General", "Alarm", "Motion", "Regular", "Manual", "Key", "Burst", "Linkage"};
}
