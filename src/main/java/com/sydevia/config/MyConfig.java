/*
 * Holds eight names, indexes 0 to 7; an index outside that range throws.
 */
package com.sydevia.config;

/** Names of the fish-eye display modes ("Secene" of "Camera.FishEye"), by mode index. */
public class MyConfig {
    public static final String[] Fish_Mode = {"Original", "Ball", "Rectangle", "Hat", "Bowl", "Cylinder", "4R", "2R"};
}
