/*
 * Carries the number of the guide step that just ended; MatchListFragment posts step 2.
 */
package com.tornetec.event.bus;

public class GuideStepEvent {
    private final int step;

    public GuideStepEvent(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }
}
