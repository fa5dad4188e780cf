/*
 * A page fragment with a fixed layout and an empty initData. showGuide builds the second guide
 * step over the fragment's whole root view. When that overlay closes, the fragment posts
 * GuideStepEvent(2) so the next step can follow.
 */
package com.tornetec.event.ui2.event;

import android.view.View;

import com.chaoniu.event.R;
import com.tornetec.event.base.BaseFragment;
import com.tornetec.event.bus.GuideStepEvent;
import com.tornetec.event.utils.guide.GuideOverlay;
import com.tornetec.event.utils.guide.listener.GuideListener;

import org.greenrobot.eventbus.EventBus;

/** The games of one game type (sport_id) in a category (sport_fid). */
public class MatchListFragment extends BaseFragment {
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_match_list;
    }

    @Override
    protected void initData() {
    }

    public void showGuide() {
        // The padding of 2 is in dp, and the image sits 15 dp right of and below the view's top
        // left corner. The overlay is not cancelable, so only a tap on the view or on the image
        // ends it.
        GuideOverlay guideOverlay = new GuideOverlay.GuideBuilder(getActivity())
                .setTarget(rootView, 2)
                .addImage(R.mipmap.ic_guide_2, GuideOverlay.dp(getContext(), 15.0F), GuideOverlay.dp(getContext(), 15.0F))
                .setCancelable(false)
                .build();
        guideOverlay.show();
        // The listener is set after show, so onShow is never called for this overlay, while
        // onDismiss still fires.
        guideOverlay.setListener(new GuideListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                EventBus.getDefault().post(new GuideStepEvent(2));
            }

            @Override
            public void onTargetClick(View view) {
            }
        });
    }
}
