package com.jf.arms.mvp;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): IView's default bodies as static methods, the form desugared callers use. */
public final class IViewDefaults {
    public static void requesting(IView view) {
    }
}
