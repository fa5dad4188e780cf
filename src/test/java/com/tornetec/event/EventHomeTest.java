/*
 * Robolectric tests that run MainActivity and its event home fragment against a local Python HTTP
 * server reading a copy of a JSON fixture. Before each test, setUp restores the fixture, points
 * BasePresenter at the server, marks guide_1 as seen and subscribes the test to EventBus to
 * capture every posted event. Helpers find views by id, read pager adapters, poll the main looper
 * until a condition holds, and check started intents and logged lines.
 */
package com.tornetec.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.libs.adapter.EventTabAdapter;
import com.app.libs.event.SchemeEvent;
import com.chaoniu.event.R;
import com.hokaslibs.mvp.presenter.BasePresenter;
import com.hokaslibs.mvp.presenter.SystemPresenter;
import com.hokaslibs.utils.SharedPreferencesHelper;
import com.tornetec.event.bus.FilterToggleEvent;
import com.tornetec.event.bus.GameRefreshEvent;
import com.tornetec.event.bus.GuideStepEvent;
import com.tornetec.event.bus.MainTabEvent;
import com.tornetec.event.ui2.event.EventHomeFragment;
import com.tornetec.event.ui2.event.EventHomeNextFragment;
import com.tornetec.event.utils.guide.GuideOverlay;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventHomeTest {
    /**
     * The working copy the server reads; tests rewrite it to change later responses, and setUp
     * restores it from the fixture.
     */
    static final Path DATA = Paths.get("target/data.json");
    static Process server;
    static String url;
    ActivityController<MainActivity> controller;
    EventHomeFragment home;
    final List<Object> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick a free port. Its stderr is discarded, and its first stdout
        // line announces where it listens.
        server = new ProcessBuilder("python3", "stubs/server.py", "0", DATA.toString()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Blocks until that first line arrives, then strips the prefix and keeps the rest as the
        // base URL; presenters append paths to it directly.
        url = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().replace("serving on ", "");
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after all tests, ending the shared server process.
        server.destroy();
    }

    @Before
    public void setUp() throws Exception {
        Files.copy(Paths.get("stubs/data.json"), DATA, StandardCopyOption.REPLACE_EXISTING);
        BasePresenter.SERVER_URL = url;
        // Marks the first guide as seen so tests start without the overlay; the guide test sets it
        // back to 0.
        prefs().putData("guide_1", 1);
        // Subscribing to Object receives every posted event, because EventBus also delivers to
        // handlers of supertypes by default.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Every test must have built controller, directly or through launch, before this runs.
        controller.pause().stop().destroy();
    }

    @Subscribe
    public void onEvent(Object event) {
        // Events arrive on the posting thread, so the list fills in post order.
        events.add(event);
    }

    Object lastEvent() {
        // Throws if nothing has been posted yet.
        return events.get(events.size() - 1);
    }

    void launch() throws Exception {
        // setup drives the activity through create, start, resume and visible, so the home
        // fragment has its view.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = (EventHomeFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        // Waits until the home has its categories and the first category page's own game pager has
        // an adapter.
        idleUntil(() -> pager(home).getAdapter().getCount() > 0 && pager(page(0)).getAdapter() != null);
    }

    static void idleUntil(BooleanSupplier condition) throws Exception {
        // Polls up to 250 times, 20 ms apart, about five seconds in all, and runs queued
        // main-looper tasks after each sleep so that posted presenter results get delivered.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last poll.
        assertTrue(condition.getAsBoolean());
    }

    static SharedPreferencesHelper prefs() {
        return SharedPreferencesHelper.getInstance();
    }

    /**
     * The result type is inferred at the call site, so a wrong expected type throws
     * ClassCastException there.
     */
    static <T extends View> T view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    static ViewPager pager(Fragment fragment) {
        return view(fragment, R.id.viewPager);
    }

    EventHomeNextFragment page(int index) {
        // Reads the page from the adapter's current list, so after a reload it returns the new
        // fragment.
        return (EventHomeNextFragment) ((EventTabAdapter) pager(home).getAdapter()).getItem(index);
    }

    static ViewGroup gameTitles(Fragment page) {
        // Walks the indicator's fixed nesting of navigator, first child and first grandchild to
        // reach the group that holds one TextView per game title.
        ViewGroup navigator = (ViewGroup) ((ViewGroup) view(page, R.id.magicIndicator)).getChildAt(0);
        return (ViewGroup) ((ViewGroup) navigator.getChildAt(0)).getChildAt(0);
    }

    static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        // Assumes every child is a TextView.
        for (int i = 0; i < group.getChildCount(); i++) texts.add(((TextView) group.getChildAt(i)).getText().toString());
        return texts;
    }

    IntentForResult nextStarted() {
        // Takes the next started activity off the queue and returns null when there is none, so
        // consecutive calls see successive starts.
        return shadowOf(controller.get()).getNextStartedActivityForResult();
    }

    Intent assertOpened(String screen, String value) {
        Intent intent = nextStarted().intent;
        // Only the class name suffix is matched, so the package is not checked; the extra key is
        // BaseFragment.EXTRA_DATA's value.
        assertTrue(intent.getComponent().getClassName().endsWith("." + screen));
        assertEquals(value, intent.getStringExtra("data"));
        return intent;
    }

    static boolean reported(String event) {
        // Looks for an exact message logged under the tag named here.
        return ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(item -> item.msg.equals(event));
    }

    void network(State state) {
        ConnectivityManager manager = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Changes the shadow's connection state, which NetworkUtils.isBlocked reads through
        // getActiveNetworkInfo.
        shadowOf(manager.getActiveNetworkInfo()).setConnectionStatus(state);
    }

    static int resId(ImageView image) {
        // Returns the resource id that the drawable was created from, so images can be compared by
        // resource.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    View top() {
        ViewGroup decor = (ViewGroup) controller.get().getWindow().getDecorView();
        // The decor view's last child, which is a shown GuideOverlay, since show adds the overlay
        // there last.
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    @Test
    public void startShowsCategoriesAndTheirGames() throws Exception {
        launch();
        // Checks the three category titles in server order, the key stored for the selected
        // category, and that the stored category list contains the basketball key.
        assertEquals(Arrays.asList("电竞", "足球", "篮球"), texts(view(home, R.id.xTabLayout)));
        assertEquals("awt.event.esports", prefs().getString("game_assort2", null));
        assertTrue(prefs().getString("awt.nav.event.assort", "").contains("awt.event.basketball"));
        // The first category's game titles start with the all-games entry, and the matching page
        // has no sport_id.
        assertEquals(Arrays.asList("全部", "英雄联盟", "DOTA2", "王者荣耀"), texts(gameTitles(page(0))));
        EventTabAdapter games = (EventTabAdapter) pager(page(0)).getAdapter();
        assertNull(games.getItem(0).getArguments().getString("sport_id"));
        // Page 2 carries the game id and its category key as arguments.
        assertEquals("g2", games.getItem(2).getArguments().getString("sport_id"));
        assertEquals("awt.event.esports", games.getItem(2).getArguments().getString("sport_fid"));
        // Waits for the third game page to show its empty view.
        idleUntil(() -> view(page(2), R.id.llNoData).getVisibility() == View.VISIBLE);
        // A null game list leaves only the first page and hides the indicator with INVISIBLE,
        // which keeps its space.
        page(1).onLsGameList(null);
        assertEquals(1, pager(page(1)).getAdapter().getCount());
        assertEquals(View.INVISIBLE, view(page(1), R.id.magicIndicator).getVisibility());
    }

    @Test
    public void failureShowsNetworkErrorUntilRetryLoads() throws Exception {
        // A path prefix that the server does not serve makes the first load fail, so the network
        // error view shows.
        BasePresenter.SERVER_URL = url + "none/";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = (EventHomeFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        View error = view(home, R.id.viewNetworkNull);
        idleUntil(() -> error.getVisibility() == View.VISIBLE);
        BasePresenter.SERVER_URL = url;
        // After the URL is restored, a tap on the error view retries; the error must hide and the
        // content show with three categories.
        error.performClick();
        idleUntil(() -> error.getVisibility() == View.GONE && view(home, R.id.llContent).getVisibility() == View.VISIBLE);
        assertEquals(3, pager(home).getAdapter().getCount());
    }

    @Test
    public void reloadsBuildNewPagesAndPreselect() throws Exception {
        launch();
        Fragment first = page(0);
        // Renames every esports occurrence in the fixture so that the reload gets new category
        // keys.
        Files.write(DATA, new String(Files.readAllBytes(DATA), "UTF-8").replace("esports", "moba").getBytes("UTF-8"));
        // A pending game_assort preselects football; the reload consumes it, leaving an empty
        // string, and records the chosen key in game_assort2.
        prefs().putData("game_assort", "football");
        EventBus.getDefault().post(new GameRefreshEvent(1));
        // Compares identity, because a reload must build new fragments rather than reuse the old
        // ones.
        idleUntil(() -> page(0) != first);
        assertFalse(first.isAdded());
        ((EventHomeNextFragment) first).onLsGameList(null);
        assertEquals("awt.event.moba", page(0).getArguments().getString("sport_fid"));
        // Football is index 1 of the categories, so the preselect moved the pager.
        assertEquals(1, pager(home).getCurrentItem());
        assertEquals("", prefs().getString("game_assort", null));
        assertEquals("awt.event.football", prefs().getString("game_assort2", null));
        Fragment second = page(0);
        // With this flag set, hiding and showing the home makes it reload and clear the flag.
        prefs().putData("Agent_ID_Flag_3", true);
        home.getFragmentManager().beginTransaction().hide(home).commitNow();
        home.getFragmentManager().beginTransaction().show(home).commitNow();
        idleUntil(() -> page(0) != second);
        assertFalse(prefs().getBoolean("Agent_ID_Flag_3"));
    }

    @Test
    public void tabsSelectTheirPages() throws Exception {
        launch();
        ((ViewGroup) view(home, R.id.xTabLayout)).getChildAt(1).performClick();
        assertEquals(1, pager(home).getCurrentItem());
        assertEquals("awt.event.football", prefs().getString("game_assort2", null));
        view(home, R.id.tvSaiGuo).performClick();
        // The results button opens its screen with the current category title and logs the report.
        assertOpened("EventResultActivity", "足球");
        assertTrue(reported("num_elctricmatch_result {tab=进入赛果}"));
        // Clicking game title 2 moves the inner pager to the same index and logs that title.
        gameTitles(page(0)).getChildAt(2).performClick();
        assertEquals(2, pager(page(0)).getCurrentItem());
        assertTrue(reported("num_elctricmatch_topnav {tab=DOTA2}"));
    }

    @Test
    public void buttonsOpenTheirScreensOnceInTwoSeconds() throws Exception {
        launch();
        // The first button opens at once; a second button clicked within two seconds is ignored.
        view(home, R.id.tvGGSAIGUO).performClick();
        assertOpened("EventResultActivity", "电竞");
        view(home, R.id.ivFilter).performClick();
        assertNull(nextStarted());
        // Sleeps just over two seconds, which lets the next click through.
        Thread.sleep(2001);
        view(home, R.id.ivFilter).performClick();
        assertOpened("EventFilterActivity", null);
        assertTrue(reported("num_elctricmatch_search {tab=进入筛选}"));
        Thread.sleep(2001);
        view(home, R.id.ivGame).performClick();
        Intent more = assertOpened("EventDialogMoreActivity", "电竞");
        Fragment first = page(0);
        // Coming back from the more screen, even cancelled, makes the home rebuild its pages.
        shadowOf(controller.get()).receiveResult(more, Activity.RESULT_CANCELED, null);
        idleUntil(() -> page(0) != first);
    }

    @Test
    public void bannerShowsTheLatestUnreadMessageUntilItIsOpened() throws Exception {
        // Logged in with an empty user object, so the home loads the latest message into the
        // banner.
        prefs().putData("login_status", true);
        prefs().putData("last_user", "{}");
        launch();
        View banner = view(home, R.id.llGG);
        idleUntil(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("今晚决赛开打", ((TextView) view(home, R.id.tvGGMsg)).getText().toString());
        // While offline, tapping the message opens nothing.
        network(State.DISCONNECTED);
        view(home, R.id.llGGMsg).performClick();
        assertNull(nextStarted());
        network(State.CONNECTED);
        Thread.sleep(2001);
        view(home, R.id.llGGMsg).performClick();
        // Once online, and after the two-second wait, the tap opens the message by its id, hides
        // the banner and shows the other view.
        assertOpened("MsgDetailActivity", "m2");
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.VISIBLE, view(home, R.id.llNoGF).getVisibility());
        controller.pause().stop().destroy();
        // After a relaunch the message text still loads but the banner stays hidden, so the opened
        // message is remembered across launches.
        launch();
        idleUntil(() -> ((TextView) view(home, R.id.tvGGMsg)).getText().length() > 0);
        assertEquals(View.GONE, view(home, R.id.llGG).getVisibility());
    }

    @Test
    public void avatarDeepLinkAndAdvancedNavigation() throws Exception {
        launch();
        // With no stored user, the avatar shows the default head drawable.
        assertEquals(R.drawable.user_head, resId(view(home, R.id.ivHead)));
        view(home, R.id.ivHead).performClick();
        // Tapping the avatar posts a tab switch to index 4.
        assertEquals(4, ((MainTabEvent) lastEvent()).getIndex());
        // Calls the presenter directly with the home as its view; the popup must list the rows
        // with the current category selected.
        new SystemPresenter(controller.get(), home).getNavigation("awt.nav.event.advanced");
        idleUntil(() -> shadowOf(controller.get().getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(controller.get().getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) popup.getContentView();
        assertEquals(Arrays.asList("电竞", "英雄联盟"), texts(rows));
        assertTrue(popup.isShowing() && rows.getChildAt(0).isSelected() && !rows.getChildAt(1).isSelected());
        assertTrue(reported("num_gamescreen_game {tab=进入游戏筛选}"));
        // A scheme event carrying a category key selects that category's tab, basketball being
        // index 2.
        EventBus.getDefault().post(new SchemeEvent("awt.event.basketball"));
        assertEquals(2, pager(home).getCurrentItem());
    }

    @Test
    public void gameTypeAndFilterToggle() throws Exception {
        launch();
        // While offline, the game type button opens nothing; once online it opens the game screen
        // with no extra.
        network(State.DISCONNECTED);
        view(page(0), R.id.ivType).performClick();
        assertNull(nextStarted());
        network(State.CONNECTED);
        view(page(0), R.id.ivType).performClick();
        assertOpened("EventGameActivity", null);
        ImageView toggle = view(page(0), R.id.ivSaiXuan);
        // Each click flips the filter, first on (1) and then off (0), and updates the stored flag,
        // the icon and the posted state.
        for (int on : new int[]{1, 0}) {
            toggle.performClick();
            assertEquals(on == 1, prefs().getBoolean(FilterToggleEvent.FILTER_KEY));
            assertEquals(on == 1 ? R.mipmap.ic_event_saixuan_p : R.mipmap.ic_event_saixuan_n, resId(toggle));
            assertEquals(on, ((FilterToggleEvent) lastEvent()).getState());
        }
    }

    @Test
    public void guideShowsItsThreeStepsOnce() throws Exception {
        // Clears the seen flag so that the guide runs on this launch.
        prefs().putData("guide_1", 0);
        launch();
        // Each step's overlay is the decor view's last child with its image first; clicking that
        // image ends the step.
        for (int image : new int[]{R.mipmap.ic_guide_1, R.mipmap.ic_guide_2, R.mipmap.ic_guide_3}) {
            ImageView view = (ImageView) ((ViewGroup) top()).getChildAt(0);
            assertEquals(image, resId(view));
            view.performClick();
        }
        assertFalse(top() instanceof GuideOverlay);
        // After the third step the overlay is gone, the guide is stored as seen, and step 3 was
        // the last posted event.
        assertEquals(1, prefs().getInteger("guide_1"));
        assertEquals(3, ((GuideStepEvent) lastEvent()).getStep());
        controller.pause().stop().destroy();
        // A second launch must not show the guide again.
        launch();
        assertFalse(top() instanceof GuideOverlay);
    }
}
