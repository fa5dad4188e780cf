package com.tornetec.event.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** A screen that shows the value that BaseFragment.openActivity handed it. */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(BaseFragment.EXTRA_DATA));
        setContentView(text);
    }
}
