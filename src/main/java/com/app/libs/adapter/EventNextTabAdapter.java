/*
 * A pager adapter that behaves exactly as EventTabAdapter; its constructor only passes the
 * manager, pages and titles on.
 */
package com.app.libs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class EventNextTabAdapter extends EventTabAdapter {
    public EventNextTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
