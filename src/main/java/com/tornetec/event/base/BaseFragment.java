/*
 * Base for screens that inflate a layout and then set themselves up. onCreateView inflates into
 * rootView before initData runs, so initData can already find views through rootView. The
 * openActivity overloads start other screens and pass an optional string under EXTRA_DATA, which
 * BaseActivity displays.
 */
package com.tornetec.event.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** A fragment with @Subscribe methods is on the EventBus while its view exists. */
public abstract class BaseFragment extends Fragment {
    public static final String EXTRA_DATA = "data";
    protected View rootView;

    /**
     * The layout that onCreateView inflates, without attaching it to the container.
     */
    protected abstract int getLayoutResId();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        initData();
        // getMethods lists public methods, inherited ones included, so only public subscribers
        // count; registering a class with none would make EventBus throw.
        if (Arrays.stream(getClass().getMethods()).anyMatch(method -> method.isAnnotationPresent(Subscribe.class))) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check keeps a fragment that never registered from calling unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    protected void openActivity(Class<?> cls, String data) {
        startActivity(new Intent(getContext(), cls).putExtra(EXTRA_DATA, data));
    }

    /**
     * The result comes back to this fragment's onActivityResult under requestCode.
     */
    protected void openActivity(Class<?> cls, String data, int requestCode) {
        startActivityForResult(new Intent(getContext(), cls).putExtra(EXTRA_DATA, data), requestCode);
    }
}
