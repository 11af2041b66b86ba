// Stand-in for PLDroidPlayer's AVOptions: the player's integer options by name.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String name, int value) {
        integers.put(name, value);
    }

    public int getInteger(String name, int defaultValue) {
        Integer value = integers.get(name);
        return value == null ? defaultValue : value;
    }
}
