/*
 * A screen whose whole behavior is inherited unchanged from BaseActivity.
 */
package com.tornetec.event.ui3;

import com.tornetec.event.base.BaseActivity;

public class EventDialogMoreActivity extends BaseActivity {
}
