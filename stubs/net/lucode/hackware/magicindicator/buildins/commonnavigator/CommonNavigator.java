package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** Stand-in, part of the MagicIndicator one. */
public class CommonNavigator extends HorizontalScrollView {
    private final FrameLayout row;
    private final LinearLayout titles;
    private IPagerIndicator indicator;

    public CommonNavigator(Context context) {
        super(context);
        setFillViewport(true);
        row = new FrameLayout(context);
        titles = new LinearLayout(context);
        titles.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(titles);
        addView(row);
    }

    /**
     * Titles and indicator are built at once and appended without clearing earlier ones, and a
     * null indicator is not skipped as in the library.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.addView((View) adapter.getTitleView(getContext(), i));
        }
        indicator = adapter.getIndicator(getContext());
        row.addView((View) indicator);
    }

    public void onPageScrolled(int position, float positionOffset) {
        for (int i = 0; i < titles.getChildCount(); i++) {
            float enter = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            ((IPagerTitleView) titles.getChildAt(i)).onEnter(enter);
        }
        indicator.onPageScrolled(titles, position, positionOffset);
    }
}
