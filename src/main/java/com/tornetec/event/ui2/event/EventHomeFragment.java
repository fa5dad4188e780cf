/*
 * Builds the top-level event screen. It asks SystemPresenter for the navigation list under key
 * "awt.nav.event.assort", and onNavigationList turns each entry into an EventHomeNextFragment page
 * of a ViewPager bound to an XTabLayout. The visible entry's key is kept in shared preferences as
 * "game_assort2", and a pending "game_assort" value picks the starting page once. It also shows an
 * unread-message banner fed by MessagePresenter, sends header clicks to the result, filter and
 * game-choice screens, and shows the guide overlays for its own steps, handing step 1 to the first
 * child page and posting step 3 when step 2 is dismissed. The navigation request is repeated on
 * retry, on return with request code 1, on a type 1 refresh event and when a stored flag is set.
 */
package com.tornetec.event.ui2.event;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.app.libs.adapter.EventTabAdapter;
import com.app.libs.event.SchemeEvent;
import com.app.libs.utils.DisplayUtils;
import com.app.libs.utils.NetworkUtils;
import com.bumptech.glide.Glide;
import com.chaoniu.event.R;
import com.hokas.myutils.LogUtils;
import com.hokas.myutils.statusbar.StatusBarUtils;
import com.hokaslibs.base.XApplication;
import com.hokaslibs.mvp.bean.AdvertBean;
import com.hokaslibs.mvp.bean.MessageBean;
import com.hokaslibs.mvp.bean.MessageListBean;
import com.hokaslibs.mvp.bean.NavigationBean;
import com.hokaslibs.mvp.bean.NavigationListBean;
import com.hokaslibs.mvp.bean.UserBean;
import com.hokaslibs.mvp.contract.MessageContract;
import com.hokaslibs.mvp.contract.SystemContract;
import com.hokaslibs.mvp.presenter.MessagePresenter;
import com.hokaslibs.mvp.presenter.SystemPresenter;
import com.hokaslibs.utils.SharedPreferencesHelper;
import com.hokaslibs.utils.UserManager;
import com.tornetec.event.base.BaseFragment;
import com.tornetec.event.bus.GameRefreshEvent;
import com.tornetec.event.bus.GuideStepEvent;
import com.tornetec.event.bus.MainTabEvent;
import com.tornetec.event.ui.message.MsgDetailActivity;
import com.tornetec.event.ui3.EventDialogMoreActivity;
import com.tornetec.event.utils.dialog.GameFilterDialog;
import com.tornetec.event.utils.guide.GuideOverlay;
import com.tornetec.event.utils.guide.listener.GuideListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both presenter views, so their callbacks land on this fragment; of them only
 * onNavigationList, onMsgList and onFailure do any work.
 */
public class EventHomeFragment extends BaseFragment implements SystemContract.View, View.OnClickListener, MessageContract.View {
    private SystemPresenter systemPresenter;
    private MessagePresenter messagePresenter;
    private EventTabAdapter pagerAdapter;

    private ViewPager viewPager;
    private XTabLayout tabLayout;
    private TextView resultTab;
    private ImageView filterButton;
    private ImageView gameButton;
    private ImageView headImage;
    private LinearLayout adLayout, adMsgLayout, noGameLayout;
    private TextView adText, adMsgText, adResultText;
    /**
     * Id of the first unread row from onMsgList; a banner click opens it and stores it as
     * "msg_last_id", so the banner stays hidden for that same message later.
     */
    private String lastMsgId;

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Copy of the rows from the last non-empty assort response; page i of the ViewPager maps to
     * entry i here. It stays null until that first response arrives.
     */
    private List<NavigationBean> navigationList;
    GuideOverlay guideOverlay;
    /**
     * Title of the selected page, handed to the result and game-choice screens and to the filter
     * dialog; keeps its fixed default until a page is selected.
     */
    private String currentTitle = "电竞";

    /**
     * Switches between the content area and the no-network view, touching each only when its
     * visibility differs. The retry listener is attached whenever the no-network view changes
     * visibility, and it re-requests the assort navigation.
     */
    private void setLayoutVisibility(int contentVisibility, int networkNullVisibility) {
        if (rootView.findViewById(R.id.llContent).getVisibility() != contentVisibility) {
            rootView.findViewById(R.id.llContent).setVisibility(contentVisibility);
        }
        if (rootView.findViewById(R.id.viewNetworkNull).getVisibility() != networkNullVisibility) {
            rootView.findViewById(R.id.viewNetworkNull).setVisibility(networkNullVisibility);
            rootView.findViewById(R.id.viewNetworkNull).setOnClickListener(v -> {
                systemPresenter.getNavigation("awt.nav.event.assort");
            });
        }
    }

    /**
     * Passes the navigation key as the "sport_fid" argument, which EventHomeNextFragment reads in
     * initData to load its game list. Titles are added by the caller, so both lists must grow
     * together.
     */
    private void addTab(Fragment fragment, String sportFid) {
        Bundle bundle = new Bundle();
        bundle.putString("sport_fid", sportFid);
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    private void initViews(View view) {
        tabLayout = view.findViewById(R.id.xTabLayout);
        resultTab = view.findViewById(R.id.tvSaiGuo);
        filterButton = view.findViewById(R.id.ivFilter);
        gameButton = view.findViewById(R.id.ivGame);
        viewPager = view.findViewById(R.id.viewPager);
        adLayout = view.findViewById(R.id.llGG);
        adMsgLayout = view.findViewById(R.id.llGGMsg);
        adText = view.findViewById(R.id.tvGG);
        adMsgText = view.findViewById(R.id.tvGGMsg);
        adResultText = view.findViewById(R.id.tvGGSAIGUO);
        noGameLayout = view.findViewById(R.id.llNoGF);
        headImage = view.findViewById(R.id.ivHead);
        headImage.setOnClickListener(this);
        resultTab.setOnClickListener(this);
        adResultText.setOnClickListener(this);
        gameButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        adMsgLayout.setOnClickListener(this);
        // Keeps currentTitle and the stored "game_assort2" key in step with the visible page. It
        // indexes navigationList, so the pages must come from setupTabs.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                LogUtils.debug("i:" + i);
                currentTitle = navigationList.get(i).getTitle();
                SharedPreferencesHelper.getInstance().putData("game_assort2", navigationList.get(i).getKey());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Rebuilds both lists from navigationList and pushes them to the adapter. Inside the loop
     * "game_assort2" is set to the first entry's key on every pass, so it holds that key unless
     * the pending choice below replaces it.
     */
    private void setupTabs() {
        fragments.clear();
        titles.clear();
        for (int a = 0; a < navigationList.size(); a++) {
            SharedPreferencesHelper.getInstance().putData("game_assort2", navigationList.get(0).getKey());
            NavigationBean navigationBean = navigationList.get(a);
            titles.add(navigationBean.getTitle());
            addTab(new EventHomeNextFragment(), navigationBean.getKey());
        }
        pagerAdapter.setData(fragments, titles);
        // A pending "game_assort" value selects the first page whose key contains it. For example,
        // with keys "A" and "AB" and a stored "B", page 1 is chosen. The value is cleared only on
        // a match, so it applies once; with no match it stays stored for the next call.
        String game = SharedPreferencesHelper.getInstance().getString("game_assort", "");
        if (!TextUtils.isEmpty(game)) {
            for (int a = 0; a < navigationList.size(); a++) {
                String key = navigationList.get(a).getKey();
                if (key.contains(game)) {
                    viewPager.setCurrentItem(a);
                    SharedPreferencesHelper.getInstance().putData("game_assort", "");
                    SharedPreferencesHelper.getInstance().putData("game_assort2", key);
                    break;
                }
            }
        }
        // Keeps all pages in memory, so switching tabs does not rebuild the child fragments or
        // repeat their loading.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_event_home;
    }

    @Override
    protected void initData() {
        // The presenters are made before initViews, because its listeners and the retry path call
        // them.
        systemPresenter = new SystemPresenter(getContext(), this);
        messagePresenter = new MessagePresenter(getContext(), this);
        initViews(rootView);
        // From API 23 the top bar is padded by the status bar height and the status bar is styled,
        // so the bar's content sits clear of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int h = DisplayUtils.getStatusBarHeight(getActivity());
            rootView.findViewById(R.id.llTop).setPadding(0, h, 0, 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBar(getActivity(), false, true);
        }
        // The adapter starts over the empty lists; setupTabs fills them after the navigation
        // response.
        pagerAdapter = new EventTabAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Starts the first load; tabs appear only once onNavigationList receives a non-empty list.
        systemPresenter.getNavigation("awt.nav.event.assort");
    }

    /**
     * Shows the first guide step only while the "guide_1" preference is 0 and no overlay exists
     * yet, so repeated calls do nothing.
     */
    public void showGuide() {
        if (getContext() != null && SharedPreferencesHelper.getInstance().getInteger("guide_1") == 0 && guideOverlay == null) {
            guideOverlay = new GuideOverlay.GuideBuilder(getActivity())
                    .setTarget(rootView.findViewById(R.id.llSG),2)
                    .addImage(R.mipmap.ic_guide_1, GuideOverlay.dp(getContext(), -15.0F), GuideOverlay.dp(getContext(), 75.0F))
                    .addImage(R.mipmap.ic_guide_xyb_1, GuideOverlay.dp(getContext(), 122.0F), GuideOverlay.dp(getContext(), 450.0F))
                    .setCancelable(false)
                    .build();
            guideOverlay.show();
            guideOverlay.setListener(new GuideListener() {
                @Override
                public void onShow() {
                }

                @Override
                public void onDismiss() {
                    // Dismissal sends step 1 straight to the first page's handler rather than over
                    // the bus; that page is an EventHomeNextFragment, since setupTabs makes only
                    // those.
                    if (fragments != null && fragments.size() > 0) {
                        EventHomeNextFragment fragment = (EventHomeNextFragment) fragments.get(0);
                        fragment.onEventGuideEvent(new GuideStepEvent(1));
                    }
                }

                @Override
                public void onTargetClick(View view) {

                }
            });
        }
    }

    /**
     * Runs on resume and when the fragment is unhidden. When logged in, it asks for the latest
     * message unless XApplication.APP_CHECK_CACHE is set (the answer arrives in onMsgList) and
     * loads the avatar. When logged out, it resets to the default image.
     */
    public void refreshUserAvatar() {
        if (UserManager.getInstance().getLoginStatus()) {
            if (!XApplication.APP_CHECK_CACHE) {
                messagePresenter.getLatestList(-1,1);
            }
            UserBean userInfo = UserManager.getInstance().getLastUserInfo();
            if (null != userInfo && !TextUtils.isEmpty(userInfo.getAvatar())) {
                Glide.with(getActivity()).load(userInfo.getAvatar()).placeholder(R.drawable.user_head).into(headImage);
            }
        } else {
            headImage.setImageResource(R.drawable.user_head);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reloads the assort navigation, which rebuilds the tabs through
        // onNavigationList.
        if (requestCode == 1) {
            //需要进行网络请求
            systemPresenter.getNavigation("awt.nav.event.assort");
        }
    }

    @Override
    public void onAdvertList(List<AdvertBean> list) {

    }

    /**
     * Time of the last handled click, shared by every button; -1 means none yet, so the first
     * click always passes.
     */
    private long lastClickTime = -1;

    @Override
    public void onClick(View view) {
        // ignore clicks within two seconds of the last handled one
        if (lastClickTime > 0 && (lastClickTime + 2000) >= System.currentTimeMillis()) {
            return;
        }
        // Example: a click at t=5000 is handled, one at 6500 is dropped because 5000+2000 >= 6500,
        // and one at 7001 goes through.
        lastClickTime = System.currentTimeMillis();
        Map<String, Object> map = null;
        switch (view.getId()) {
            // Both result links log the same analytics event and open the result screen with the
            // current title.
            case R.id.tvGGSAIGUO:
            case R.id.tvSaiGuo:
                map = new HashMap<>();
                map.put("tab", "进入赛果");
                MobclickAgent.onEventObject(getContext(), "num_elctricmatch_result", map);
                openActivity(EventResultActivity.class, currentTitle);
                break;
            case R.id.ivGame:
                openActivity(EventDialogMoreActivity.class, currentTitle, 1);
                break;
            case R.id.ivFilter:
                openActivity(EventFilterActivity.class);
                map = new HashMap<>();
                map.put("tab", "进入筛选");
                MobclickAgent.onEventObject(getContext(), "num_elctricmatch_search", map);
                break;
            // The banner opens the message unless the network is reported blocked. Its id is then
            // stored so that onMsgList keeps the banner hidden for the same message, and the
            // no-game layout takes its place.
            case R.id.llGGMsg:
                if (!NetworkUtils.isBlocked(getContext())) {
                    openActivity(MsgDetailActivity.class, lastMsgId);
                    SharedPreferencesHelper.getInstance().putData("msg_last_id", lastMsgId);
                    adLayout.setVisibility(View.GONE);
                    noGameLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivHead:
                // The avatar click opens nothing here; it only posts MainTabEvent(4) on the
                // default bus.
                EventBus.getDefault().post(new MainTabEvent(4));
                break;
        }
    }

    @Subscribe
    public void onEventGameEvent(GameRefreshEvent gameEvent) {
        // Type 1 reloads the navigation; other types are ignored.
        if (gameEvent.getType() == 1) {
            systemPresenter.getNavigation("awt.nav.event.assort");
        }
    }

    @Subscribe
    public void onEventGuideEvent(GuideStepEvent event) {
        // Step 2 highlights the game view and replaces any existing overlay, unlike showGuide.
        // Dismissing it records "guide_1" as 1, which stops showGuide from running again, and then
        // posts step 3.
        if (event.getStep() == 2) {
            guideOverlay = new GuideOverlay.GuideBuilder(getActivity())
                    .setTarget(rootView.findViewById(R.id.llGame),2)
                    .addImage(R.mipmap.ic_guide_3, GuideOverlay.dp(getContext(), -15.0F), GuideOverlay.dp(getContext(), 65.0F))
                    .addImage(R.mipmap.ic_guide_zdl, GuideOverlay.dp(getContext(), 122.0F), GuideOverlay.dp(getContext(), 450.0F))
                    .setCancelable(false)
                    .build();
            guideOverlay.show();
            guideOverlay.setListener(new GuideListener() {
                @Override
                public void onShow() {
                }

                @Override
                public void onDismiss() {
                    SharedPreferencesHelper.getInstance().putData("guide_1", 1);
                    EventBus.getDefault().post(new GuideStepEvent(3));
                }

                @Override
                public void onTargetClick(View view) {

                }
            });
        }
    }

    @Override
    public void onFailure(int code) {
        // Only code 500 switches to the no-network view, whose click retries; other codes leave
        // the screen as it is.
        if (code == 500) {
            setLayoutVisibility(View.GONE, View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //会掉分组列表或者刷新用户头像
            refreshUserAvatar();
            LogUtils.debug("回到：eventHomeFragment");
            // A true "Agent_ID_Flag_3" forces one reload when the fragment comes back into view,
            // and is reset so that it fires only once.
            if (SharedPreferencesHelper.getInstance().getBoolean("Agent_ID_Flag_3")) {
                systemPresenter.getNavigation("awt.nav.event.assort");
                SharedPreferencesHelper.getInstance().putData("Agent_ID_Flag_3", false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtils.setStatusBar(getActivity(), false, true);
            }
        }
    }

    @Override
    public void onMessageList(List<MessageBean> list) {

    }

    @Override
    public void onMsgBean(MessageBean msgBean) {

    }

    @Override
    public void onMsgList(MessageListBean list) {
        // Acts only when the unread count is above zero, taking row 0. The banner shows unless
        // that row's id equals the stored "msg_last_id". With no unread messages the banner state
        // is left unchanged.
        if (list.getUnread() > 0) {
            lastMsgId = list.getRows().get(0).get_id();
            adMsgText.setText(list.getRows().get(0).getTitle());
            String last = SharedPreferencesHelper.getInstance().getString("msg_last_id", "");
            if (!TextUtils.isEmpty(last) && lastMsgId.equals(last)) {
                adLayout.setVisibility(View.GONE);
                noGameLayout.setVisibility(View.VISIBLE);
            } else {
                adLayout.setVisibility(View.VISIBLE);
                noGameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNavigationList(NavigationListBean navigationList) {
        // Serves two requests. The "awt.nav.event.advanced" key opens a GameFilterDialog with its
        // rows and the current title, while any other key is treated as the tab list. An empty tab
        // list leaves the existing tabs and visibility untouched.
        if (navigationList == null) {
            return;
        }
        if (navigationList.getKey().equals("awt.nav.event.advanced")) {
            Map<String, Object> map = new HashMap<>();
            map.put("tab", "进入游戏筛选");
            MobclickAgent.onEventObject(getContext(), "num_gamescreen_game", map);
            GameFilterDialog gameFilterDialog = new GameFilterDialog(getActivity());
            gameFilterDialog.showAt(rootView.findViewById(R.id.ll));
            gameFilterDialog.setData(navigationList.getRows(), currentTitle);
        } else {
            if (navigationList.getRows().size() > 0) {
                setLayoutVisibility(View.VISIBLE, View.GONE);
                this.navigationList = new ArrayList<>();
                this.navigationList.addAll(navigationList.getRows());
                // The whole response is cached as JSON under the request key.
                SharedPreferencesHelper.getInstance().putData("awt.nav.event.assort",
                        JsonUtils.toJson(navigationList));
                setupTabs();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserAvatar();
    }

    @Subscribe
    public void onSchemeEvent(SchemeEvent e) {
        // Selects the page whose navigation key equals the event's key. With duplicate keys the
        // last match wins, and no match leaves the page unchanged.
        for (int a = 0; a < navigationList.size(); a++) {
            if (navigationList.get(a).getKey().equals(e.getKey())) {
                viewPager.setCurrentItem(a);
            }
        }
    }

    @Override
    public void onSuccess(int code) {

    }
}
