/*
 * Backs a fragment pager with page and title lists that the caller can swap at runtime. setData
 * replaces both lists and calls notifyDataSetChanged. The pager then asks getItemPosition about
 * each live fragment, and a fragment no longer in the list gets POSITION_NONE. getItemId and
 * destroyItem make sure a swapped-in fragment is created fresh and a dropped one leaves the
 * manager.
 */
package com.app.libs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/** Pages and titles; after setData the pager shows the new pages and removes the old ones. */
public class EventTabAdapter extends FragmentPagerAdapter {
    private final FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private List<String> titles;

    public EventTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    public void setData(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, or a page with no title throws here.
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the fragment itself, so a new fragment at an old index gets a new tag, and
        // the manager asks getItem instead of reattaching the cached page.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (fragments.contains(object)) {
            super.destroyItem(container, position, object);
        } else {
            // Super would only detach a dropped page, so it is removed outright, and committed at
            // once so that no later lookup finds it.
            fragmentManager.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
        }
    }
}
