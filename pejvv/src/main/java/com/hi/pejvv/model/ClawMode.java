package com.hi.pejvv.model;

/**
 * How the claw grips in a game: weak or strong.
 */
public enum ClawMode {
    WEAK,
    STRONG;

    /**
     * "STRONG" gives STRONG; anything else, null included, gives WEAK.
     */
    public static ClawMode parse(String mode) {
        return STRONG.name().equals(mode) ? STRONG : WEAK;
    }
}
