/*
 * Inherits BaseActivity unchanged, showing the EXTRA_DATA string from its starting intent.
 */
package com.tornetec.event.ui2.event;

import com.tornetec.event.base.BaseActivity;

public class EventGameActivity extends BaseActivity {
}
