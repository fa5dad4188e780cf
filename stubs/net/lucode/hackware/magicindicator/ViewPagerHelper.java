package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/** Stand-in, part of the MagicIndicator one. */
public class ViewPagerHelper {
    public static void bind(MagicIndicator magicIndicator, ViewPager viewPager) {
        // Unlike the library, only scroll progress is forwarded.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset);
            }
        });
    }
}
