/*
 * Drives the agent signing flow end to end under Robolectric, working the app's screens through
 * AppDriver against a StubServer backend that each test starts first. Every test signs in, fetches
 * the SignService through ARouter and resets it; continueSigning then calls sign() so the service
 * opens whichever screen the current progress calls for. nextIntent takes the next activity the
 * app started, and open launches it. H5 steps are finished over plain HTTP by following the page's
 * "done" link, which moves the server-side progress on. Order matters: each started intent must be
 * taken before the next continueSigning, or a later check reads an older screen.
 */
package com.galravel.insurance.module.sign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.PDFActivity;
import com.galravel.insurance.module.main.ui.activity.image.ImageSelectActivity;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.module.sign.service.SignService;
import com.galravel.insurance.module.sign.service.impl.SignServiceImpl;
import com.galravel.insurance.module.sign.ui.activity.AbsItemView;
import com.galravel.insurance.module.sign.ui.activity.IdentityInformationSubmitActivity;
import com.galravel.insurance.module.sign.ui.activity.ItemConfigLayout;
import com.galravel.insurance.module.sign.ui.activity.QualificationCertificationActivity;
import com.galravel.insurance.module.sign.ui.activity.SignResultActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.start.AppDriver;
import com.galravel.stubserver.StubServer;

import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.galravel.insurance.widget.dialog.SignAlertDialog;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signing flow as SignServiceImpl drives it, for the unsigned demo agent, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignFlowTest {

    /**
     * JUnit 4 makes a fresh instance per test, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Read anew in every setUp, because tearDown destroys ARouter and an old reference would
     * outlive it.
     */
    private SignService signService;

    @Before
    public void setUp() throws Exception {
        // Started before init and sign-in so the sign-in below has a server to reach.
        driver.startBackend();
        ((AppBaseApplication) AppDriver.app()).init();
        // Drops any stored profile so sign-in starts without a token; tests that sign in again
        // replace this default account.
        UserProfile.clearUserProfile();
        driver.signIn("13800000002", "pass6789");
        // Looked up only after the Application's init, which the tearDown comment says is where
        // ARouter is started.
        signService = (SignService) ARouter.getInstance().build("/sign/service").navigation();
        // Clears status left in the service by an earlier test.
        signService.clear();
        signService.setNoNeedSignDialog();
    }

    @After
    public void tearDown() {
        // ARouter keeps the Application it started with; the next test's Application starts it again
        ARouter.getInstance().destroy();
        // Static stop, so no server from this test answers requests made by the next one.
        StubServer.stop();
    }

    @Test
    public void unsignedAgentSignsUpAndStartsSelling() throws Exception {
        continueSigning();
        // nothing applied yet: the form of the certification page
        QualificationCertificationActivity form = open(QualificationCertificationActivity.class);
        ItemConfigLayout items = form.findViewById(R.id.itemConfigLayout);
        // The form is built from server config after the page opens; waits up to 5 s for the five
        // items that the values array fills by index.
        assertTrue(driver.waitFor(() -> items.getChildCount() == 5, 5000));
        // Index 3 is null because that item is a picker, filled by tapping it below instead of
        // through data binding.
        String[] values = {"李新", "310101199511030022", "13800000002", null, "本科"};
        for (int i = 0; i < values.length; i++) ((AbsItemView) items.getChildAt(i)).getDataBinding().setValue(values[i]);
        // 所属机构: chosen from the agencies the server lists (the picker's first one)
        AppDriver.click(items.getChildAt(3).findViewById(R.id.editTextView));
        FragmentManager fm = form.getSupportFragmentManager();
        // The latest toast is the failure message, so a server error shows up if the picker never
        // opens.
        assertTrue(AppDriver.latestToast(), driver.waitFor(() -> fm.findFragmentByTag("WheelPickerDialog") != null, 5000));
        AppDriver.click(fm.findFragmentByTag("WheelPickerDialog").requireView().findViewById(R.id.picker_confirm));
        // Nothing is scrolled, so confirming keeps the picker's first entry.
        assertEquals("北京分公司", ((AbsItemView) items.getChildAt(3)).getDataBinding().getValue());
        // Submitting opens the ID card H5 page that finishH5 takes next.
        AppDriver.click(form, R.id.button);

        // ID card pictures on the H5 page, then back to the flow
        finishH5("/index/imgUpload");
        continueSigning();

        // identity: the face check runs on Tencent's page, which goes back to the app's callback with the serial number
        IdentityInformationSubmitActivity identity = open(IdentityInformationSubmitActivity.class);
        AppDriver.click(identity, R.id.button);
        // On the face page, the "done" link is the app's own callback URL rather than a server
        // path.
        String callback = doneLink(nextIntent(WebViewHasTitleActivity.class).getStringExtra("web_url"));
        assertTrue(callback, callback.startsWith(IdentityInformationSubmitActivity.FACE_CALLBACK + "?serialNo="));
        Bundle data = new Bundle();
        // Takes what follows the first '=': "...?serialNo=abc" gives "abc".
        data.putString("serialNo", callback.substring(callback.indexOf('=') + 1));
        // Reopening the page with the callback URL and the serial number in a Bundle is how the
        // face page's return reaches the app.
        driver.open(new Intent(AppDriver.app(), IdentityInformationSubmitActivity.class).putExtra("url", callback)
                .putExtra("data", data), IdentityInformationSubmitActivity.class);

        // after the success dialog: e-signature and exam on H5 pages
        finishH5("/index/agreements");
        continueSigning();
        finishH5("/index/train");
        continueSigning();

        // certification on the result page: no practice registration found, confirmed without it
        SignResultActivity result = open(SignResultActivity.class);
        Button button = result.findViewById(R.id.button);
        // With no practice registration found, the button offers to confirm without it.
        assertEquals("确认执业信息", button.getText().toString());
        AppDriver.click(button);
        Intent home = nextIntent(null);
        // Default 0 makes a missing "sign" extra fail as well as a wrong value.
        assertEquals(1, home.getIntExtra("sign", 0));

        // "start selling" on the result page: the app goes on with the new token
        String oldToken = UserProfile.getUserProfile().getToken();
        // A fresh launch, so the page loads the now-certified status instead of reusing the
        // earlier one.
        result = driver.launch(SignResultActivity.class);
        Button start = result.findViewById(R.id.button);
        // getText returns a CharSequence, hence contentEquals and not equals.
        assertTrue(driver.waitFor(() -> "开始展业".contentEquals(start.getText()), 5000));
        AppDriver.click(start);
        assertTrue(driver.waitFor(() -> !oldToken.equals(UserProfile.getUserProfile().getToken()), 5000));
        assertNotNull(nextIntent(null));
    }

    @Test
    public void idPictureIsReadBackOnTheIdentityPage() throws Exception {
        // Switches to the account that the failed-agent test also uses.
        driver.signIn("13800000003", "fail2468");
        IdentityInformationSubmitActivity identity = driver.open(
                new Intent(AppDriver.app(), IdentityInformationSubmitActivity.class), IdentityInformationSubmitActivity.class);
        AppDriver.click(identity, R.id.identify_image_front);
        // Keeps the picker's request so the result below answers that exact request.
        Intent pick = shadowOf(identity).getNextStartedActivityForResult().intent;
        File picture = new File(identity.getCacheDir(), "front.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 JPEG is enough to upload; the picture's content is not checked here, only the
            // fields shown afterwards.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Returns the file path under the key the image picker uses.
        shadowOf(identity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(ImageSelectActivity.RETURN_DATA_FILE, picture.getPath()));
        assertTrue(AppDriver.latestToast(), driver.waitFor(
                () -> AppDriver.visibleText(identity).contains("310101199207210048"), 5000));
        assertTrue(AppDriver.visibleText(identity), AppDriver.visibleText(identity).contains("赵敏"));
    }

    @Test
    public void rejectedFaceCheckStaysOnTheIdentityPage() throws Exception {
        Bundle data = new Bundle();
        data.putString("serialNo", "unknown");
        driver.open(new Intent(AppDriver.app(), IdentityInformationSubmitActivity.class).putExtra("data", data),
                IdentityInformationSubmitActivity.class);
        assertTrue(driver.waitFor(() -> "未找到认证记录".equals(AppDriver.latestToast()), 5000));
        // Sleeping and idling lets any delayed navigation run, so the null check proves the page
        // stayed put.
        AppDriver.sleepMs(300);
        AppDriver.idle();
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    @Test
    public void idNumberSignedUnderAnotherAccountAsksToLogInWithIt() throws Exception {
        // Only the name and ID number are filled; the other fields are null.
        SignApplyInfoRequestBody info = new SignApplyInfoRequestBody(null, null, null, null, null, null, null, null,
                "李新", "110101198805120011", null, null, null, null);
        // The suspending API runs through runBlocking on its own thread, so the test thread only
        // polls isDone.
        Future<Object> saved = Executors.newSingleThreadExecutor().submit(() -> BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, c) -> BaoaApi.getInstance().getSignApi().saveSignApplyInfo(info, c)));
        // Its result is not read; only the progress it leaves on the server matters to
        // continueSigning.
        assertTrue(driver.waitFor(saved::isDone, 10000));
        continueSigning();
        assertEquals(LoginActivity.class.getName(), nextIntent(null).getComponent().getClassName());
        assertEquals("请换账号登录", AppDriver.latestToast());
    }

    @Test
    public void failedAgentReSignsFromTheFirstStep() throws Exception {
        driver.signIn("13800000003", "fail2468");
        continueSigning();
        // Home shows the failure with "re-certify", once again after a rotation; the agent confirms
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, nextIntent(MainActivity.class)).setup();
        assertTrue(driver.waitFor(() -> home.get().getSupportFragmentManager().findFragmentByTag("签约失败") != null, 5000));
        home.recreate();
        FragmentManager fm = home.get().getSupportFragmentManager();
        assertTrue(driver.waitFor(() -> fm.findFragmentByTag("签约失败") != null
                && fm.findFragmentByTag("签约失败").getView() != null, 5000));
        // Exactly one SignAlertDialog after recreate: the restored dialog is not added a second
        // time.
        assertEquals(1, fm.getFragments().stream().filter(f -> f instanceof SignAlertDialog).count());
        View dialog = fm.findFragmentByTag("签约失败").getView();
        assertEquals("资格考试未通过", ((TextView) dialog.findViewById(R.id.messageTextView)).getText().toString());
        TextView reSign = dialog.findViewById(R.id.positiveButton);
        assertEquals("重新认证", reSign.getText().toString());
        AppDriver.click(reSign);
        // reSignApply put the application back at the first step, which the app opens
        finishH5("/index/informationFill");
    }

    /** The result page as the web page's jumpSignResult opens it: 查看电子合约 opens the agent's contract PDF. */
    @Test
    public void resultPageOpensTheContract() throws Exception {
        driver.signIn("13800000001", "abc12345");
        // isSigned false is the extra the web page passes.
        SignResultActivity result = driver.open(new Intent(AppDriver.app(), SignResultActivity.class).putExtra("isSigned", false),
                SignResultActivity.class);
        View contract = result.findViewById(R.id.tv_contract);
        // The contract link only shows once the page has loaded its data.
        assertTrue(driver.waitFor(contract::isShown, 5000));
        AppDriver.click(contract);
        // The PDF path comes from the backend's base URL, so the contract is served by the same
        // server.
        assertEquals(driver.backendUrl + "/h5/contract/1001.pdf", nextIntent(PDFActivity.class).getStringExtra("ppt_content_str"));
    }

    @Test
    public void startSellingClosesHomesSignedDialog() throws Exception {
        driver.signIn("13800000001", "abc12345");
        // signed, not selling yet: the sign service hands over to Home, which shows 签约成功 with "start selling"
        signService.updateSignStatus(SignServiceImpl.SignStatus.SUCCESS);
        signService.sign(null, null);
        MainActivity main = driver.open(nextIntent(MainActivity.class), MainActivity.class);
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(driver.waitFor(() -> fm.findFragmentByTag("签约成功") != null
                && fm.findFragmentByTag("签约成功").getView() != null, 5000));
        String oldToken = UserProfile.getUserProfile().getToken();
        AppDriver.click(fm.findFragmentByTag("签约成功").getView().findViewById(R.id.positiveButton));
        assertTrue(driver.waitFor(() -> !oldToken.equals(UserProfile.getUserProfile().getToken()), 5000));
        // The dialog must be gone within 2 s after the token changes.
        assertTrue(driver.waitFor(() -> fm.findFragmentByTag("签约成功") == null, 2000));
    }

    /** What Home's "continue signing" does once the agent is back: the progress decides the next page. */
    private void continueSigning() {
        // Reset each time so a status left by an earlier step, such as SUCCESS, does not pick the
        // next page.
        signService.updateSignStatus(SignServiceImpl.SignStatus.UNKNOWN);
        signService.sign(null, null);
    }

    /** The H5 step opened in the web host: the page's "done" link, as the agent taps it. */
    private void finishH5(String path) throws Exception {
        String url = nextIntent(WebViewHasTitleActivity.class).getStringExtra("web_url");
        assertTrue(url, url.contains(path));
        // The token is added so the page is served for the signed-in agent: ".../index/train"
        // becomes ".../index/train?token=T".
        String done = doneLink(url + "?token=" + UserProfile.getUserProfile().getToken());
        // The href comes HTML-escaped, so "&amp;" goes back to "&" before the server-relative link
        // is prefixed with the backend URL; the reply must contain "已完成".
        assertTrue(get(driver.backendUrl + done.replace("&amp;", "&")).contains("已完成"));
    }

    private static String doneLink(String url) throws Exception {
        // Matches only when id="done" comes directly before href; the capture stops at the next
        // double quote.
        Matcher m = Pattern.compile("id=\"done\" href=\"([^\"]+)\"").matcher(get(url));
        assertTrue(url, m.find());
        return m.group(1);
    }

    private static String get(String url) throws Exception {
        // Reads the whole body and decodes it as UTF-8 whatever the response headers say.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The next activity the app starts (of the given class, when not null). */
    private Intent nextIntent(Class<? extends Activity> cls) {
        // A one-element array lets the lambda hand the found intent out.
        Intent[] found = new Intent[1];
        assertTrue("no screen opened", driver.waitFor(() -> {
            // Robolectric's getNextStartedActivity removes the intent it returns, so each call
            // takes one screen and the next call sees the one after.
            found[0] = shadowOf(AppDriver.app()).getNextStartedActivity();
            return found[0] != null;
        }, 8000));
        // Only checked when a class is given; null accepts any screen.
        if (cls != null) assertEquals(cls.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    private <T extends Activity> T open(Class<T> cls) {
        // Fails the test if the next started screen is not of this class, then launches it.
        return driver.open(nextIntent(cls), cls);
    }
}
