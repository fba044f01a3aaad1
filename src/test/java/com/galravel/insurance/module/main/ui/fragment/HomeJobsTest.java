/*
 * Robolectric tests that drive MainActivity's Home tab, signed in, against the StubServer backend
 * with the looper paused, so every asynchronous result is awaited through app.waitFor. setUp
 * starts the backend, initialises the application, signs in and launches MainActivity, and
 * tearDown undoes the process-wide state. Tests read the screen through text(), which gathers the
 * text of every TextView under a view, and find tappable views with tool(). They then assert on
 * the product list and its two filter popups, on search results and history, and on the intents
 * that product and tool taps start. toolTypesOpenTheirTargets bypasses the Home menu and calls
 * MenuContrall directly with entries built by entry().
 */
package com.galravel.insurance.module.main.ui.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppDataCache;
import com.galravel.insurance.module.main.bean.MenuInfo;
import com.galravel.insurance.module.main.bean.ShowConfig;
import com.galravel.insurance.module.main.ui.AllFeatureActivity;
import com.galravel.insurance.module.main.ui.activity.MainSearchActivity;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.util.MenuContrall;
import com.galravel.insurance.widget.HomeMenuView;
import com.galravel.insurance.widget.MenuViewWapper;
import com.google.gson.Gson;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.test.platform.app.InstrumentationRegistry;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.start.AppDriver;
import com.galravel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab as MainActivity hosts it, signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeJobsTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();
    /**
     * Set in setUp and shared by every test method of the instance.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // The backend is started first, so the application's init, the sign-in and the launched
        // activity all find it running.
        app.startBackend();
        ((AppBaseApplication) AppDriver.app()).init();
        app.signIn("13800000001", "abc12345");
        // Launched after sign-in, so MainActivity starts with a session already in place.
        main = app.launch(MainActivity.class);
    }

    @After
    public void tearDown() {
        // ARouter and UserProfile are process-wide and would otherwise carry this test's router
        // and session into the next test in the same JVM.
        ARouter.getInstance().destroy();
        UserProfile.clearUserProfile();
        // searchAnsweredAfterLeaving has already stopped the server on its second pass, so this
        // call also runs after an earlier stop.
        StubServer.stop();
    }

    /**
     * Walks the tree depth-first, adding a TextView's text and then its children's, each followed
     * by a space; other views add only their children's text, and visibility is not checked. A
     * layout holding TextViews "A" and "B" yields "A B ".
     */
    private static String text(android.view.View root) {
        StringBuilder sb = new StringBuilder();
        if (root instanceof TextView) sb.append(((TextView) root).getText()).append(' ');
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) sb.append(text(((ViewGroup) root).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Banners, tools and products come from the server; choosing an insurer keeps only its products, a reset all. */
    @Test
    public void homeShowsServerDataAndFiltersByInsurer() {
        RecyclerView list = main.findViewById(R.id.rv_product);
        // Products arrive asynchronously from the server; the first load gets the longest wait,
        // 8000 ms.
        assertTrue(app.waitFor(() -> text(list).contains("人保综合意外险"), 8000));
        // The visible text is the failure message, so a failed run shows what the screen held.
        assertTrue(AppDriver.visibleText(main), AppDriver.visibleText(main).contains("计划书"));
        Banner banner = main.findViewById(R.id.banner);
        // The test expects the Banner's first child to be its ViewPager, whose adapter reports 2
        // pages for the served banners.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        View popup = insurerMenu();
        TagFlowLayout insurers = popup.findViewById(R.id.tag_company);
        // Index 1 selects the second insurer tag; nothing is applied until confirm is clicked.
        AppDriver.click(insurers.getChildAt(1));
        AppDriver.click(popup.findViewById(R.id.confirm));
        // Waiting for the other insurer's product to disappear shows that the filtered answer has
        // replaced the full list; only then are the remaining rows counted.
        assertTrue(app.waitFor(() -> !text(list).contains("人保综合意外险"), 5000));
        assertTrue(text(list), text(list).contains("平安百万医疗险") && text(list).contains("平安少儿意外险"));
        assertEquals(2, list.getAdapter().getItemCount());
        // The company label switches from its initial text to the chosen insurer's name.
        assertEquals("平安保险", ((TextView) main.findViewById(R.id.name_company)).getText().toString());

        // 重置 then 确定: every insurer's products again under the menu's initial label
        popup = insurerMenu();
        // Reset clears the tag selection; confirm then reloads with no insurer filter.
        AppDriver.click(popup.findViewById(R.id.reset));
        AppDriver.click(popup.findViewById(R.id.confirm));
        assertTrue(app.waitFor(() -> text(list).contains("人保综合意外险"), 5000));
        assertEquals("保险公司", ((TextView) main.findViewById(R.id.name_company)).getText().toString());
    }

    /**
     * Returns whichever popup was shown last, so each call must follow its own click; the second
     * call re-reads the popup instead of reusing the first view.
     */
    private View insurerMenu() {
        AppDriver.click(main, R.id.name_company);
        return shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
    }

    /** Choosing an insurance type keeps only the products of that type. */
    @Test
    public void typeFilterListsThatType() {
        RecyclerView list = main.findViewById(R.id.rv_product);
        assertTrue(app.waitFor(() -> text(list).contains("人保综合意外险"), 8000));
        AppDriver.click(main, R.id.type_insurance);
        // The type popup's root holds the TagFlowLayout as its first child, and tag index 3 is the
        // type being picked.
        View popup = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        AppDriver.click(((TagFlowLayout) ((ViewGroup) popup).getChildAt(0)).getChildAt(3)); // 重疾险
        assertTrue(app.waitFor(() -> !text(list).contains("人保综合意外险"), 5000));
        // Exactly one row must remain after the type filter; the list's text is the failure
        // message.
        assertEquals(text(list), 1, list.getAdapter().getItemCount());
        assertTrue(text(list), text(list).contains("太平重大疾病保险"));
    }

    /** A search without result shows 没有找到相关产品 and none of the earlier results can be tapped. */
    @Test
    public void searchWithoutResultHidesEarlierResults() {
        AppDriver.click(main, R.id.edt_home_top_search);
        // app.next returns the activity started by the tap, here the search screen.
        MainSearchActivity search = (MainSearchActivity) app.next(3000);
        EditText box = search.findViewById(R.id.edt_home_search);
        box.setText("太平");
        // Sends the keyboard's search action, which is what starts the search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView plans = search.findViewById(R.id.rlv_search_plan);
        // The first search must fill the plan list so that a row exists whose position can be
        // tapped after the empty search.
        assertTrue(app.waitFor(() -> plans.getChildCount() > 0, 5000));
        box.setText("没有这种产品");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(app.waitFor(() -> search.findViewById(R.id.search_empty).isShown(), 5000));
        assertFalse(plans.isShown());
        // The window position of the first row, which is now hidden, gives a point for the tap
        // that follows.
        int[] at = new int[2];
        plans.getChildAt(0).getLocationInWindow(at);
        // DOWN then UP 5 px inside that row's top-left corner is a tap on the spot where the
        // earlier result stood, sent through the decor view the way a real touch arrives.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            search.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
        }
        // A null result means no screen was started within 2000 ms, so the hidden result did not
        // react.
        assertEquals(null, app.next(2000));
    }

    /** A search and a tab's search answered, or failed, after the user left the search screen: nothing is shown and the
     *  app goes on. */
    @Test
    public void searchAnsweredAfterLeaving() {
        // The first pass leaves the backend up so the answers arrive as successes; the second
        // stops it so they arrive as failures, both after the screen is gone.
        for (boolean backendUp : new boolean[]{true, false}) {
            if (!backendUp) StubServer.stop();
            // Built directly rather than through app.launch; setup() takes the activity through
            // create, start and resume.
            ActivityController<MainSearchActivity> search = Robolectric.buildActivity(MainSearchActivity.class).setup();
            AppDriver.type(search.get(), R.id.edt_home_search, "平");
            ((EditText) search.get().findViewById(R.id.edt_home_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ((ViewPager) search.get().findViewById(R.id.search_pager)).setCurrentItem(1);
            // Destroyed at once, so both answers reach a destroyed activity.
            search.pause().stop().destroy();
            // A condition that is never true just runs the looper for the full 2000 ms and lets
            // the late answers be delivered; the test passes as long as handling them throws
            // nothing.
            app.waitFor(() -> false, 2000);
        }
    }

    /** The view (of the given class) showing a tool whose entry has this name. */
    private static <T extends View> T tool(View root, Class<T> cls, String name) {
        // text(root) includes the whole subtree, so the outermost view of the class whose subtree
        // holds the name wins, searched depth-first in child order; null means no view matched.
        if (cls.isInstance(root) && text(root).contains(name)) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = tool(((ViewGroup) root).getChildAt(i), cls, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Home's search box opens search; hot words show; a search lists the matching products and is kept as history,
     *  whose word then replaces what the box holds; a 计划书 result opens its page with its goodsCode. */
    @Test
    public void searchFindsProductsAndKeepsHistory() {
        AppDriver.click(main, R.id.edt_home_top_search);
        MainSearchActivity search = (MainSearchActivity) app.next(3000);
        // Hot words come from the server, so their appearance is awaited.
        assertTrue(app.waitFor(() -> text(search.findViewById(R.id.labels_hot)).contains("众安尊享e生医疗险"), 5000));
        AppDriver.type(search, R.id.edt_home_search, "平");
        ((EditText) search.findViewById(R.id.edt_home_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View online = search.findViewById(R.id.rlv_search_online);
        assertTrue(app.waitFor(() -> text(online).contains("平安百万医疗险"), 5000));
        // The results for the keyword must include both of the insurer's products and none from
        // another insurer.
        assertTrue(text(online), text(online).contains("平安少儿意外险") && !text(online).contains("人保"));
        // The history is read from AppDataCache only after a pause is driven, which is the point
        // at which the test expects the screen to have written it; the cache is keyed by the
        // signed-in account, and its map keys are the search words.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(search);
        Map<?, ?> history = (Map<?, ?>) AppDataCache.instance.getCacheData("13800000001", "main_search_history");
        assertTrue(String.valueOf(history), history.containsKey("平"));
        // The first plan row must open the titled WebView carrying that product's goodsCode.
        AppDriver.click(((RecyclerView) search.findViewById(R.id.rlv_search_plan)).getChildAt(0));
        assertEquals("G1003", ((WebViewHasTitleActivity) app.next(3000)).getIntent().getStringExtra("goodsCode"));
        AppDriver.click(main, R.id.edt_home_top_search);
        // MainActivity is still underneath, so the search box opens a fresh search screen.
        MainSearchActivity again = (MainSearchActivity) app.next(3000);
        // A different word is typed first, so replacement by the history word can be seen.
        AppDriver.type(again, R.id.edt_home_search, "医");
        AppDriver.click(tool(again.findViewById(R.id.labels_history), TextView.class, "平"));
        assertEquals("平", ((EditText) again.findViewById(R.id.edt_home_search)).getText().toString());
    }

    /** A Home product opens WebViewHasTitleActivity at the link getShareLink answers (huarun) plus the token. */
    @Test
    public void homeProductOpensItsShareLink() {
        RecyclerView list = main.findViewById(R.id.rv_product);
        assertTrue(app.waitFor(() -> text(list).contains("太平重大疾病保险"), 8000));
        // The product row is found as the outermost LinearLayout containing the product name.
        AppDriver.click(tool(list, android.widget.LinearLayout.class, "太平重大疾病保险"));
        Intent web = ((WebViewHasTitleActivity) app.next(3000)).getIntent();
        Uri page = Uri.parse(web.getStringExtra("web_url"));
        // The session token is appended to the page link as the token query parameter.
        assertEquals(UserProfile.getUserProfile().getToken(), page.getQueryParameter("token"));
        assertTrue(page.getPath(), page.getPath().startsWith("/h5/product/G1003"));
        assertEquals("G1003", web.getStringExtra("goodsCode"));
        ShowConfig card = (ShowConfig) web.getSerializableExtra("showConfig");
        assertEquals("太平重大疾病保险", card.getTitle());
        // The share link is the backend URL plus the page path, with no token query, so the token
        // does not travel with a shared link.
        assertEquals(app.backendUrl + page.getPath(), card.getShareLink());
    }

    /** Home's 全部 opens all tools; adding a tool and saving stores it on the server and Home shows it. */
    @Test
    public void allToolsSaveRefreshesHome() {
        // The menu pager is filled asynchronously, so the wait is for its "全部" entry; the training
        // tool must be absent before the change.
        assertTrue(app.waitFor(() -> tool(main.findViewById(R.id.menuViewPager), HomeMenuView.class, "全部") != null, 8000));
        assertFalse(text(main.findViewById(R.id.menuViewPager)).contains("培训"));
        AppDriver.click(tool(main.findViewById(R.id.menuViewPager), HomeMenuView.class, "全部"));
        AllFeatureActivity tools = (AllFeatureActivity) app.next(3000);
        // This recyclerView id comes from a different R class than the other ids in this file.
        View all = tools.findViewById(com.huarunbao.baoa.R.id.recyclerView);
        assertTrue(app.waitFor(() -> text(all).contains("培训"), 5000));
        // Edit mode must be switched on before the add button on the training tool's
        // MenuViewWapper can be tapped.
        AppDriver.click(tools, R.id.common_tools_edit);
        AppDriver.click(tool(all, MenuViewWapper.class, "培训").findViewById(R.id.menu_add));
        AppDriver.click(tools, R.id.tv_menu_save);
        // After saving, Home's menu pager must pick up the added tool without a restart.
        assertTrue(app.waitFor(() -> text(main.findViewById(R.id.menuViewPager)).contains("培训"), 5000));
    }

    /** A web tool on Home opens its H5 page. */
    @Test
    public void homeToolOpensItsPage() throws Exception {
        assertTrue(app.waitFor(() -> tool(main.findViewById(R.id.menuViewPager), HomeMenuView.class, "计划书") != null, 8000));
        AppDriver.click(tool(main.findViewById(R.id.menuViewPager), HomeMenuView.class, "计划书"));
        String url = ((WebViewHasTitleActivity) app.next(3000)).getIntent().getStringExtra("web_url");
        // AppDriver.page fetches the URL's content, and that content must come from the proposal
        // H5 page.
        assertTrue(url, AppDriver.page(url).contains("H5 page /index/proposal"));
    }

    /** Each tool type opens its target; a native action no screen is registered under is refused. */
    @Test
    public void toolTypesOpenTheirTargets() {
        // Each row gives an urlType and url, a substring expected in the opened web_url, and the
        // expected noShowToolbar flag. Type 5 expects a token query appended, and type 8 with an
        // empty url expects the training page with the agent's id.
        String[][] tools = { // urlType, url, the page opened, whether it hides the toolbar
                {"0", "/index/proposal", "/index/proposal", "true"}, {"1", "/index/claim", "/index/claim", "false"},
                {"2", "/index/claim", "/index/claim", "true"}, {"5", "/index/invite", "/index/invite?token=", "false"},
                {"8", "", "/index/train?agentId=1001", "false"},
        };
        for (String[] t : tools) {
            // openModule is called directly with the entry, without going through the Home menu.
            MenuContrall.INSTANCE.openModule(main, entry(t[0], t[1]));
            Intent web = ((WebViewHasTitleActivity) app.next(3000)).getIntent();
            assertTrue(t[0], web.getStringExtra("web_url").contains(t[2]));
            // noShowToolbar is read with a default of false, so an intent that omits the extra
            // counts as showing the toolbar.
            assertEquals(t[0], Boolean.parseBoolean(t[3]), web.getBooleanExtra("noShowToolbar", false));
        }
        // Type 3 takes url as a native action name; the started intent is resolved through the
        // package manager to see which screen it reaches.
        MenuContrall.INSTANCE.openModule(main, entry("3", "feedback"));
        Intent nativeTool = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals("com.galravel.insurance.module.main.ui.activity.FeedBackActivity",
                main.getPackageManager().resolveActivity(nativeTool, 0).activityInfo.name);
        // An action with no registered screen starts nothing and shows a toast instead.
        MenuContrall.INSTANCE.openModule(main, entry("3", "nosuchscreen"));
        assertEquals("无法打开页面", AppDriver.latestToast());
    }

    /**
     * Builds a MenuInfo from JSON with a fixed id, name and iconCode and the given urlType and
     * url, then returns its entry; the values are pasted in unescaped, so they must not contain
     * quotes or backslashes.
     */
    private static com.galravel.insurance.module.main.bean.MenuEntry entry(String urlType, String url) {
        return new Gson().fromJson("{\"id\":9,\"name\":\"t\",\"iconCode\":\"XY\",\"urlType\":\"" + urlType
                + "\",\"url\":\"" + url + "\"}", MenuInfo.class).getEntry();
    }
}
