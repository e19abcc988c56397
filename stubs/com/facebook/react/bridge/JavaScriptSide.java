// Stand-in for React Native's JS side: it receives every device event that native code emits,
// in order, where the example and the tests read them.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JavaScriptSide {
    public static class Event {
        public final String name;
        public final Object data;

        Event(String name, Object data) {
            this.name = name;
            this.data = data;
        }

        @Override
        public String toString() {
            return name + " " + data;
        }
    }

    private final List<Event> events = new CopyOnWriteArrayList<>();

    void receive(String name, Object data) {
        events.add(new Event(name, data));
    }

    public List<Event> events() {
        return events;
    }

    /** The data of each event received under that name, in order. */
    public List<Object> dataOf(String name) {
        List<Object> found = new ArrayList<>();
        for (Event event : events) {
            if (event.name.equals(name)) {
                found.add(event.data);
            }
        }
        return found;
    }
}
