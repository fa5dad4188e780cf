package com.tornetec.event;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tornetec.event.ui2.event.EventHomeFragment;

/** The launcher: the event screen, with its guide once the screen is up. */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventHomeFragment fragment = new EventHomeFragment();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        getWindow().getDecorView().post(fragment::showGuide);
    }
}
