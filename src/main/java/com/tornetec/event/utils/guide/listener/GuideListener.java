/*
 * Callbacks GuideOverlay makes when it is attached, when it is removed, and when its hole is
 * tapped.
 */
package com.tornetec.event.utils.guide.listener;

import android.view.View;

public interface GuideListener {
    void onShow();

    void onDismiss();

    void onTargetClick(View view);
}
