/*
 * Carries one tab index, fixed at construction, for posting on the event bus.
 */
package com.tornetec.event.bus;

public class MainTabEvent {
    private final int index;

    public MainTabEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
