// Stand-in for JAnalytics' Event: an event's name and its key-value extras.
package cn.jiguang.analytics.android.api;

import java.util.HashMap;
import java.util.Map;

public abstract class Event {
    final String name;
    final Map<String, String> extra = new HashMap<>();

    Event(String name) {
        this.name = name;
    }

    public Event addKeyValue(String key, String value) {
        extra.put(key, value);
        return this;
    }

    public Event addExtMap(Map<String, String> map) {
        extra.putAll(map);
        return this;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + name + ", " + extra + "}";
    }
}
