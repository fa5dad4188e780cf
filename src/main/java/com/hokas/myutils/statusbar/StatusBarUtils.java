/*
 * Sets an activity's window to draw behind the status bar, optionally with dark status icons and a
 * transparent bar colour.
 */
package com.hokas.myutils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class StatusBarUtils {
    /** Lays the content out under the status bar. */
    public static void setStatusBar(Activity activity, boolean darkText, boolean transparent) {
        Window window = activity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // setSystemUiVisibility replaces the whole flag set, so leaving out the light-status-bar
        // flag also clears it if it was set earlier.
        window.getDecorView().setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
        if (transparent) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
