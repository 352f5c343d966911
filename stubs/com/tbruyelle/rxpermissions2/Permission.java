/*
 * Answers with the same fields are not equal here, since no equals or hashCode is defined, unlike
 * RxPermissions, whose Permission compares all three fields.
 */
package com.tbruyelle.rxpermissions2;

/** Stand-in for RxPermissions (not served by Maven Central): the answer to one permission request. */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted) {
        this(name, granted, false);
    }

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
