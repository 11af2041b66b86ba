/*
 * Draws random floats and ints from one shared Random; the range ends may be given in either
 * order.
 */
package com.hi.pejvv.util;

import java.util.Random;

public class RandomGenerator {

    private final static Random RANDOM = new Random();

    public float getRandom(float min, float max) {
        float minValue = Math.min(min, max);
        return minValue + getRandom(Math.max(min, max) - minValue);
    }

    public float getRandom(float max) {
        return RANDOM.nextFloat() * max;
    }


    public int getRandom(int max) {
        // nextInt needs a positive bound, so equal min and max throws IllegalArgumentException.
        // getRandom(5, 2) returns 2, 3 or 4.
        return RANDOM.nextInt(max);
    }

    public int getRandom(int min, int max) {
        int minValue = Math.min(min, max);
        return minValue + getRandom(Math.max(min, max) - minValue);
    }

}
