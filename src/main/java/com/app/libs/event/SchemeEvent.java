/*
 * An immutable message holding one key string, for posting on the event bus.
 */
package com.app.libs.event;

public class SchemeEvent {
    private final String key;

    public SchemeEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
