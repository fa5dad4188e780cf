/*
 * Shows the string passed under BaseFragment.EXTRA_DATA, with all behavior inherited from
 * BaseActivity.
 */
package com.tornetec.event.ui.message;

import com.tornetec.event.base.BaseActivity;

public class MsgDetailActivity extends BaseActivity {
}
