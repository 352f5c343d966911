package com.jf.arms.base;

import javax.inject.Inject;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the placeholder object that lazy fragments are injected with. */
public final class Unused {
    @Inject
    public Unused() {
    }
}
