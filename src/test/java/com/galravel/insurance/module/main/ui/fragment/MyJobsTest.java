/*
 * Robolectric tests for the My tab and the screens it leads to: figures and unread counts, About,
 * personal info (logout, avatar, contracts, qualification), messages, contact and FAQ, feedback
 * and the URL input page, all against StubServer with the looper paused. Unlike the Home tests,
 * setUp only starts the backend, and each test reaches its own screen through toMyTab,
 * toPersonInfo, app.toMain or openAction. openAction starts a native tool's action intent the way
 * a tool icon does, and pickFromAlbum answers the image picker with a generated JPEG. tearDown
 * resets ARouter, the stored profile and the server, so each test starts from nothing.
 */
package com.galravel.insurance.module.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.ui.activity.AboutActivity;
import com.galravel.insurance.module.main.ui.activity.FeedBackActivity;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.PDFActivity;
import com.galravel.insurance.module.main.ui.activity.MessageDetailAdapter;
import com.galravel.insurance.module.main.ui.activity.MessageDetailActivity;
import com.galravel.insurance.module.main.ui.activity.MessageListActivity;
import com.galravel.insurance.module.main.ui.activity.NormalProblemActivity;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.module.setting.ui.activity.PersonInfoActivity;
import com.galravel.insurance.module.test.UrlInputActivity;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.start.AppDriver;
import com.galravel.stubserver.StubServer;
import com.github.barteksc.pdfviewer.PDFView;
import com.lzy.imagepicker.bean.ImageItem;
import com.minofen.appbasemodule.securety.PackageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.galravel.insurance.start.AppDriver.click;
import static com.galravel.insurance.start.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab and the screens it opens, logged in as the signed demo agent. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyJobsTest {

    /**
     * A fresh driver per test instance; it records the screens started and hands them out through
     * next().
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        // Nothing is launched here; each test opens the screens it needs itself.
        app.startBackend();
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
        UserProfile.clearUserProfile();
        StubServer.stop();
    }

    /** The My tab shows the agent's name, this month's figures and the unread message count. */
    @Test
    public void myTabShowsFiguresAndUnreadCount() {
        MainActivity main = toMyTab();
        TextView unread = main.findViewById(R.id.tv_message_num_my);
        // The unread count is awaited first; the figures come in a separate answer and are awaited
        // next.
        assertTrue(app.waitFor(() -> "4".contentEquals(unread.getText()), 5000));
        // the figures come in their own answer (getUserBaseInfo), maybe after the unread count
        assertTrue(AppDriver.visibleText(main), app.waitFor(() -> AppDriver.visibleText(main).contains("王晓明")
                && AppDriver.visibleText(main).contains("52000.00") && AppDriver.visibleText(main).contains("1820.00")
                && AppDriver.visibleText(main).contains("13430.25"), 5000));
    }

    /** About shows the version and, with a newer one on the server, offers the upgrade. */
    @Test
    public void aboutShowsVersionAndUpgrade() {
        toMyTab();
        // The latest version must be known on the application before About opens, so that About
        // can offer the upgrade.
        assertTrue(app.waitFor(() -> ((AppBaseApplication) AppDriver.app()).latestVersion != null, 5000));
        Activity about = openAction("goAboutBaoa");
        assertTrue(String.valueOf(about), about instanceof AboutActivity);
        String text = AppDriver.visibleText(about);
        // The version shown must match PackageUtil's app version, prefixed with the "版本号" label.
        assertTrue(text, text.contains("版本号" + PackageUtil.getAppVersion()));
        assertTrue(text, text.contains(about.getString(R.string.newVersion)));
    }

    /** Logging out from personal info (opened by the settings icon) ends the session; /main/index is then stopped by
     *  the login interceptor. */
    @Test
    public void personInfoLogoutGoesToLogin() {
        // The settings icon is the opener here, so toPersonInfo is passed that id instead of the
        // avatar.
        PersonInfoActivity info = toPersonInfo(R.id.sv_Myself_setting);
        click(info, R.id.tv_PersonalInfo_Logout);
        // Logout asks for confirmation in a dialog, and only confirming ends the session.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Activity next = app.next(5000);
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
        assertTrue(info.isFinishing());
        // app.screens holds every activity the driver tracked; each MainActivity among them must
        // be finishing.
        for (Activity screen : app.screens) {
            if (screen instanceof MainActivity) {
                assertTrue(screen.isFinishing()); // finished by the appLogout broadcast
            }
        }
        // A null or empty token are both accepted as a session that has ended.
        assertTrue(UserProfile.getUserProfile().getToken() == null || UserProfile.getUserProfile().getToken().isEmpty());
    }

    /** A picture chosen from the album is uploaded and becomes the agent's head image. */
    @Test
    public void personInfoAvatarFromAlbum() throws Exception {
        PersonInfoActivity info = toPersonInfo(R.id.sv_Myself_Avatar);
        click(info, R.id.ll_PersonalInfo_Avatar);
        // picBt chooses the album, which starts the picker for a result that pickFromAlbum then
        // answers.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.picBt));
        pickFromAlbum(info);
        // One-element array, so both the lambda and the listener can write the latest head image.
        String[] head = new String[1];
        assertTrue(app.waitFor(() -> {
            // Each poll, while the head image is not yet an uploaded file, asks the server again
            // and sleeps 200 ms for the asynchronous answer; failures are ignored and the next
            // poll retries until 8000 ms run out.
            if (head[0] == null || !head[0].contains("/files/upload/")) {
                BaoaApi.getInstance().getMainApi().getUserBaseInfo(new HttpResponseListener<UserBaseInfo>() {
                    @Override
                    public void onResponse(UserBaseInfo u) {
                        head[0] = u.getHeadImage();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
                AppDriver.sleepMs(200);
            }
            return head[0] != null && head[0].contains("/files/upload/");
        }, 8000));
    }

    /** Personal info lists the agent's contracts and opens the qualification. */
    @Test
    public void personInfoShowsContractsAndQualification() {
        PersonInfoActivity info = toPersonInfo(R.id.sv_Myself_Avatar);
        click(info, R.id.ll_myContract);
        // The contract dialog is found by its fragment tag; the latest toast is the failure
        // message, in case a toast appeared instead.
        androidx.fragment.app.Fragment dialog = info.getSupportFragmentManager().findFragmentByTag("MyContractDialog");
        assertTrue(AppDriver.latestToast(), dialog != null);
        RecyclerView contracts = dialog.requireView().findViewById(R.id.rv_contract);
        assertTrue(app.waitFor(() -> AppDriver.rowWithText(contracts, "经纪服务合同") != null, 3000));
        click(info, R.id.identified);
        // The qualification intent is checked before it is opened with app.open, so its target and
        // title can be asserted first.
        Intent qualification = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertTrue(AppDriver.latestToast(), qualification != null);
        assertEquals(PDFActivity.class.getName(), qualification.getComponent().getClassName());
        assertEquals("资质认证", qualification.getStringExtra("ppt_title"));
        PDFView pdf = app.open(qualification, PDFActivity.class).findViewById(R.id.pdfViewer);
        // The PDF loads asynchronously; a page count of 1 shows that the document was rendered.
        assertTrue(app.waitFor(() -> pdf.getPageCount() == 1, 5000));
    }

    /** The message categories come from the server; a message opened in the detail is marked read, then deleted. */
    @Test
    public void messagesReadAndDelete() {
        MainActivity main = toMyTab();
        click(main, R.id.sv_Myself_Message);
        Activity list = app.next(3000);
        assertTrue(String.valueOf(list), list instanceof MessageListActivity);
        RecyclerView categories = list.findViewById(R.id.recyclerView);
        // Three categories are expected from the server, and the first has 2 unread.
        assertTrue(app.waitFor(() -> categories.getChildCount() == 3, 5000));
        assertEquals("2", unreadOfFirst(categories));
        click(categories.getChildAt(0));
        Activity detail = app.next(3000);
        assertTrue(String.valueOf(detail), detail instanceof MessageDetailActivity);
        RecyclerView rows = detail.findViewById(R.id.rv_message);
        assertTrue(app.waitFor(() -> rows.getChildCount() == 3, 5000)); // two messages and the footer
        MessageDetailAdapter adapter = (MessageDetailAdapter) rows.getAdapter();
        // The same MessageEntry object is checked later: its read state is expected to change to
        // "Y" in place, and then it must leave the adapter's list.
        MessageEntry first = adapter.getMessageLists().get(0);
        click(rows.getChildAt(0));
        assertTrue(app.waitFor(() -> "Y".equals(first.getReadState()), 5000));
        // A long click opens the delete popup, read back as the latest popup window.
        rows.getChildAt(0).performLongClick();
        click(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete));
        assertTrue(app.waitFor(() -> !adapter.getMessageLists().contains(first), 5000));
        assertEquals("删除消息成功", ShadowToast.getTextOfLatestToast());
    }

    /** A category read down to 0 shows no count; with every message read or deleted Home's bell and My's count show none. */
    @Test
    public void readAndDeletedMessagesLeaveNoBadge() {
        MainActivity main = toMyTab();
        TextView count = main.findViewById(R.id.tv_message_num_my);
        // The count must be both shown and equal to 4, so a hidden badge with stale text does not
        // pass.
        assertTrue(app.waitFor(() -> count.isShown() && "4".contentEquals(count.getText()), 5000));
        main.setSelectPage(MainActivity.PAGE_HOME);
        TextView bell = main.findViewById(R.id.tv_message_num);
        assertTrue(app.waitFor(() -> bell.isShown() && "4".contentEquals(bell.getText()), 5000));
        click(main, R.id.iv_top_Message);
        // Peeking reads the intent without taking it, so app.next can still return the list
        // screen, and the intent is kept to deliver the list's result later.
        Intent toList = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity list = app.next(3000);
        RecyclerView categories = list.findViewById(R.id.recyclerView);
        assertTrue(app.waitFor(() -> categories.getChildCount() == 3, 5000));
        click(categories.getChildAt(0));
        RecyclerView rows = app.next(3000).findViewById(R.id.rv_message);
        assertTrue(app.waitFor(() -> rows.getChildCount() == 3, 5000));
        click(rows.getChildAt(0));
        click(rows.getChildAt(1));
        // A view of the first two messages, the ones just tapped, whose read state is awaited
        // together.
        List<MessageEntry> read = ((MessageDetailAdapter) rows.getAdapter()).getMessageLists().subList(0, 2);
        assertTrue(app.waitFor(() -> read.stream().allMatch(m -> "Y".equals(m.getReadState())), 5000));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list); // back from the detail
        // After the resume, the first category's unread count must drop to "0" and its badge must
        // hide.
        assertTrue(app.waitFor(() -> "0".equals(unreadOfFirst(categories)), 5000));
        assertFalse(categories.getChildAt(0).findViewById(R.id.tv_message_num_message).isShown());
        // From three categories, deleting the second row twice leaves 2 and then 1, so only the
        // fully read first category remains; rowsLeft is copied because the lambda needs an
        // effectively final value.
        for (int left = 2; left > 0; left--) {
            categories.getChildAt(1).performLongClick();
            click(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete));
            int rowsLeft = left;
            assertTrue(app.waitFor(() -> categories.getChildCount() == rowsLeft, 5000));
        }
        // The list's result code and intent are handed to main for the captured request, after
        // which Home's bell and then the My count must hide.
        list.finish();
        shadowOf(main).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(app.waitFor(() -> !bell.isShown(), 5000));
        main.setSelectPage(MainActivity.PAGE_PRESONAL);
        assertTrue(app.waitFor(() -> !count.isShown(), 5000));
    }

    /** Contact us and the FAQ show the server's phone and questions (tool actions, as UIHelper names them). */
    @Test
    public void contactUsAndFaq() {
        // Only the main screen is needed; the tools are opened by action, not through the My tab.
        app.toMain();
        Activity contact = openAction("goContactUs");
        assertTrue(app.waitFor(() -> AppDriver.visibleText(contact).contains("400-800-1234"), 5000));
        Activity faq = openAction("goCommonQuestion");
        assertTrue(String.valueOf(faq), faq instanceof NormalProblemActivity);
        assertTrue(app.waitFor(() -> AppDriver.visibleText(faq).contains("佣金什么时候发放？"), 5000));
    }

    /** Feedback refuses an empty description, then sends one with a picture to the server and closes. */
    @Test
    public void feedbackEmptyThenSent() throws Exception {
        app.toMain();
        Activity feedback = openAction("feedback");
        assertTrue(String.valueOf(feedback), feedback instanceof FeedBackActivity);
        click(feedback, R.id.tv_feedback_conmmit);
        // Submitting with an empty description only shows a toast.
        assertEquals("请描述您的问题或建议！", AppDriver.latestToast());
        type(feedback, R.id.edt_feedback, "首页加载慢");
        // The first cell of the picture grid opens the picture-source dialog.
        click(((RecyclerView) feedback.findViewById(R.id.rv_feedBack)).getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.picBt));
        pickFromAlbum(feedback);
        click(feedback, R.id.tv_feedback_conmmit);
        // Success is shown by the toast, after which the screen finishes itself.
        assertTrue(app.waitFor(() -> "反馈成功,感谢您的支持!".equals(AppDriver.latestToast()), 5000));
        assertTrue(app.waitFor(feedback::isFinishing, 3000));
    }

    /** The test build's 「webview测试页」 opens the typed address in the titled WebView. */
    @Test
    public void webviewTestPageOpensTypedUrl() {
        MainActivity main = toMyTab();
        RecyclerView menu = main.findViewById(R.id.rv_Myself);
        View[] item = new View[1];
        // The assignment inside the condition keeps the row found on the successful poll.
        assertTrue(app.waitFor(() -> (item[0] = AppDriver.rowWithText(menu, "webview测试页")) != null, 5000));
        click(item[0]);
        Activity input = app.next(3000);
        assertTrue(String.valueOf(input), input instanceof UrlInputActivity);
        type(input, R.id.et_url, "127.0.0.1:1/index/qa");
        click(input, R.id.btn_openUrl);
        Intent web = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(WebViewHasTitleActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/index/qa", web.getStringExtra("web_url"));
    }

    /** Opens personal info from the My tab by the avatar or the settings icon. */
    private PersonInfoActivity toPersonInfo(int opener) {
        MainActivity main = toMyTab();
        // Waiting for the agent's name makes sure the profile has loaded before the opener is
        // tapped.
        assertTrue(app.waitFor(() -> AppDriver.visibleText(main).contains("王晓明"), 5000));
        click(main, opener);
        Activity info = app.next(3000);
        assertTrue(String.valueOf(info), info instanceof PersonInfoActivity);
        return (PersonInfoActivity) info;
    }

    /** Answers the album the screen opened with one small picture. */
    private static void pickFromAlbum(Activity screen) throws Exception {
        // Takes the picker intent that the screen started for a result, so the answer goes back
        // for that request.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File file = new File(screen.getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 bitmap written as a JPEG at quality 80 keeps the uploaded file small.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The list of picked items travels under "extra_result_items" with RESULT_OK.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_result_items", items));
    }

    /**
     * Returns null while the list has no first row yet, so conditions that compare the result with
     * a string stay false until rows appear.
     */
    private static String unreadOfFirst(RecyclerView categories) {
        View item = categories.getChildAt(0);
        return item == null ? null : ((TextView) item.findViewById(R.id.tv_message_num_message)).getText().toString();
    }

    /** A native tool icon's action, as MenuContrall starts it. */
    private Activity openAction(String action) {
        // The action is the package name plus "." plus the given name, limited to this package;
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context,
        // not an activity.
        Intent intent = new Intent(AppDriver.app().getPackageName() + "." + action)
                .setPackage(AppDriver.app().getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The action is resolved to its activity and set as an explicit class before the intent is
        // started.
        intent.setClassName(AppDriver.app(),
                AppDriver.app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        AppDriver.app().startActivity(intent);
        return app.next(3000);
    }

    /**
     * Opens the main screen, switches to the personal page and idles the looper so the tab's views
     * and first requests are in place before returning.
     */
    private MainActivity toMyTab() {
        MainActivity main = app.toMain();
        main.setSelectPage(MainActivity.PAGE_PRESONAL);
        AppDriver.idle();
        return main;
    }
}
