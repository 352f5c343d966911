package com.jf.arms.utils;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): playback speed steps, doubling up to 8x and halving back to normal (0). */
public final class FixUtils {
    private static final int MAX_SPEED = 8;

    private FixUtils() {
    }

    public static int calcuSpeed(int speed, Operator operator) {
        if (operator == Operator.ADD) {
            return speed == 0 ? 2 : Math.min(speed * 2, MAX_SPEED);
        }
        return speed <= 2 ? 0 : speed / 2;
    }
}
