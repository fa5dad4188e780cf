/*
 * Shows one navigation category as a second tab level. initData reads "sport_fid" from its
 * arguments and asks CompetitionPresenter for that category's game list. onLsGameList puts a fixed
 * first entry before the returned games, makes one MatchListFragment per entry with "sport_id" and
 * "sport_fid" arguments, and then setupIndicator fills the pager and binds a MagicIndicator strip
 * to it. A type button opens EventGameActivity, and a filter button flips a shared boolean
 * preference and posts FilterToggleEvent 1 or 0. Guide step 1 is passed on to the first match list
 * page.
 */
package com.tornetec.event.ui2.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.app.libs.adapter.EventNextTabAdapter;
import com.app.libs.utils.NetworkUtils;
import com.chaoniu.event.R;
import com.hokas.myutils.AdaptUtils;
import com.hokas.myutils.LogUtils;
import com.hokaslibs.mvp.bean.GameTitleBean;
import com.hokaslibs.mvp.bean.IntroBean;
import com.hokaslibs.mvp.bean.LsEventListBean;
import com.hokaslibs.mvp.bean.LsEventListDataBean;
import com.hokaslibs.mvp.bean.RankBean;
import com.hokaslibs.mvp.bean.TimeBean;
import com.hokaslibs.mvp.bean.VideoBean;
import com.hokaslibs.mvp.contract.CompetitionContract;
import com.hokaslibs.mvp.presenter.CompetitionPresenter;
import com.hokaslibs.utils.SharedPreferencesHelper;
import com.tornetec.event.base.BaseFragment;
import com.tornetec.event.bus.FilterToggleEvent;
import com.tornetec.event.bus.GuideStepEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Of the competition view callbacks, only onLsGameList and onFailure do work here.
 */
public class EventHomeNextFragment extends BaseFragment implements CompetitionContract.View {
    private CompetitionPresenter presenter;

    /**
     * Entries behind the pages: index 0 is the fixed first entry with only its name set, followed
     * by the returned games in order.
     */
    private List<GameTitleBean> gameTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private EventNextTabAdapter pagerAdapter;
    private ImageView typeButton, filterButton;
    /**
     * Category key from the "sport_fid" argument. It must be set before addTab runs, which
     * initData ensures by reading it before the request is made.
     */
    private String sportFid;

    /**
     * Each page gets its own game id plus the shared category key.
     */
    private void addTab(Fragment fragment, String sportId) {
        Bundle bundle = new Bundle();
        bundle.putString("sport_id", sportId);
        bundle.putString("sport_fid", sportFid);
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    private void initViews(View view) {
        magicIndicator = view.findViewById(R.id.magicIndicator);
        viewPager = view.findViewById(R.id.viewPager);
        typeButton = view.findViewById(R.id.ivType);
        filterButton = view.findViewById(R.id.ivSaiXuan);
        typeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when the network is reported blocked; otherwise it starts
                // EventGameActivity with request code 1.
                if (NetworkUtils.checkBlocked(getContext())) return;
                startActivityForResult(new Intent(getContext(), EventGameActivity.class), 1);
            }
        });
        // The filter flag is reset to false whenever views are built, so the unpressed icon
        // matches it. The flag is a single shared preference, so every instance's button reads and
        // flips the same value.
        SharedPreferencesHelper.getInstance().putData(FilterToggleEvent.FILTER_KEY, false);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the flag is true, the icon returns to normal, FilterToggleEvent(0) is
                // posted and false is stored. Otherwise the pressed icon is shown, true is stored
                // and FilterToggleEvent(1) is posted.
                if (SharedPreferencesHelper.getInstance().getBoolean(FilterToggleEvent.FILTER_KEY)) {
                    filterButton.setImageResource(R.mipmap.ic_event_saixuan_n);
                    EventBus.getDefault().post(new FilterToggleEvent(0));
                    SharedPreferencesHelper.getInstance().putData(FilterToggleEvent.FILTER_KEY, false);
                } else {
                    filterButton.setImageResource(R.mipmap.ic_event_saixuan_p);
                    SharedPreferencesHelper.getInstance().putData(FilterToggleEvent.FILTER_KEY, true);
                    EventBus.getDefault().post(new FilterToggleEvent(1));
                }
            }
        });
    }

    /**
     * setupPager runs first so the adapter holds the new pages before the indicator is bound. The
     * indicator count is read from titles, which has one entry per page. Both skip once detached.
     */
    private void setupIndicator() {
        setupPager();
        if (getActivity() == null) return;
        // A new navigator is built on each call, so its count and titles match the rebuilt lists.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ffc765"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#AAB1B2"));
                titleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                titleView.setPadding(UIUtil.dip2px(context, 20), 0, UIUtil.dip2px(context, 20), 0);
                titleView.setText(titles.get(index));
                titleView.setTextSize(14);
                titleView.getPaint().setFakeBoldText(true);
                AdaptUtils.setTextSize(context, titleView, R.dimen.sp_14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects its page; index is the position captured when
                        // the title view was made.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding lets the pager's scrolling drive the indicator's selected title and line.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // All pages stay loaded; with N returned games that means N+1 pages.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_event_home_next;
    }

    @Override
    protected void initData() {
        presenter = new CompetitionPresenter(getContext(), this);
        initViews(rootView);
        // The adapter is created over the current empty lists; pages appear only after
        // onLsGameList calls setupIndicator.
        pagerAdapter = new EventNextTabAdapter(getChildFragmentManager(), fragments, titles);
        // Requires the arguments bundle set by EventHomeFragment's addTab.
        sportFid = getArguments().getString("sport_fid");
        presenter.getGameList(sportFid, "0");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEventGuideEvent(GuideStepEvent event) {
        LogUtils.debug("GuideEvent : " + event.getStep());
        if (event.getStep() == 1) {
            if (fragments != null && fragments.size() > 0) {
                MatchListFragment fragment = (MatchListFragment) fragments.get(0);
                LogUtils.debug("showGuide");
                fragment.showGuide();
            }
        }
    }

    @Override
    public void onFailure(int code) {
        // Code 2016 swaps the content for the no-data view; other codes change nothing.
        if (code == 2016) {
            rootView.findViewById(R.id.llContent).setVisibility(View.GONE);
            rootView.findViewById(R.id.llNoData).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onIntroBean(IntroBean list) {

    }

    @Override
    public void onLsBean(LsEventListBean list) {

    }

    @Override
    public void onLsGameList(List<GameTitleBean> list) {
        // A fresh list is assigned rather than cleared, so the previous list object is not emptied
        // in place; setupPager later hands the new list to the adapter.
        fragments = new ArrayList<>();
        gameTitles.clear();
        titles.clear();

        // A null or empty list still yields one page, the fixed entry, with the indicator strip
        // hidden. For example, three games give four pages titled with the fixed name and then the
        // three game names.
        if (list != null && list.size() > 0) {
            LogUtils.debug(list.toString());
            GameTitleBean gameTitle = new GameTitleBean();
            gameTitle.setName("全部");
            gameTitles.add(gameTitle);
            gameTitles.addAll(list);
        } else {
            GameTitleBean gameTitle = new GameTitleBean();
            gameTitle.setName("全部");
            gameTitles.add(gameTitle);
            magicIndicator.setVisibility(View.INVISIBLE);
        }

        if (gameTitles != null && gameTitles.size() > 0) {
            rootView.findViewById(R.id.llContent).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.llNoData).setVisibility(View.GONE);
            for (int a = 0; a < gameTitles.size(); a++) {
                // Pages and titles are added in the same loop, so titles.get(i) always names page
                // i.
                addTab(new MatchListFragment(), gameTitles.get(a).get_id());
                titles.add(gameTitles.get(a).getName());
            }
            setupIndicator();
        } else {
            rootView.findViewById(R.id.llContent).setVisibility(View.GONE);
            rootView.findViewById(R.id.llNoData).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onLsHomeList(LsEventListDataBean list) {

    }

    @Override
    public void onLsList(List<LsEventListBean> list) {


    }

    @Override
    public void onRankList(List<RankBean> list) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(int code) {

    }

    @Override
    public void onTimeList(List<TimeBean> list) {

    }

    @Override
    public void onVideoList(List<VideoBean> list) {

    }

    /**
     * Does nothing once the fragment is detached. Setting the adapter again makes the pager pick
     * up the new lists.
     */
    private void setupPager() {
        if (getActivity() == null) {
            return;
        }
        pagerAdapter.setData(fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Logs the selected page's title under "num_elctricmatch_topnav" on every page
                // selection.
                Map<String, Object> map = new HashMap<>();
                map.put("tab", titles.get(i));
                MobclickAgent.onEventObject(getContext(), "num_elctricmatch_topnav", map);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
