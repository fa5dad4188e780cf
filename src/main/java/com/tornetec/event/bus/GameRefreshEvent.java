package com.tornetec.event.bus;

/** Type 1 asks the event screen to reload its categories. */
public class GameRefreshEvent {
    private final int type;

    public GameRefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
