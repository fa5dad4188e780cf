package com.tornetec.event.bus;

/** The game filter was turned on (1) or off (0); its state is stored under FILTER_KEY. */
public class FilterToggleEvent {
    public static String FILTER_KEY = "event_filter_on";
    private final int state;

    public FilterToggleEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
