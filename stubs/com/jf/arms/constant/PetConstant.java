package com.jf.arms.constant;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): pet feeder states. */
public final class PetConstant {
    private PetConstant() {
    }

    public enum FeedStatusEnum {
        ONLINE(0), FEEDING(1), FEEDING_COMPLETE(2);

        private final int type;

        FeedStatusEnum(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
