package com.jf.arms.constant;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): scene states. */
public final class SceneConstant {
    private SceneConstant() {
    }

    /** Why a scene cannot run. */
    public enum SceneUnavailableType {
        NORMAL(0), CONDITION_UNAVAILABLE(1), ACTION_UNAVAILABLE(2);

        private final int type;

        SceneUnavailableType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
