package com.jf.arms.base;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): what Dagger's generated injectors call to fill a lazy fragment. */
public final class BaseLazyLoadFragment_MembersInjector {
    private BaseLazyLoadFragment_MembersInjector() {
    }

    public static void injectMUnused(BaseLazyLoadFragment<?, ?> instance, Unused mUnused) {
        instance.mUnused = mUnused;
    }
}
