package com.galravel.insurance.module;

import android.app.Activity;
import android.content.Context;

import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.AppConstant;
import com.galravel.insurance.module.main.bean.AppMainEntry;
import com.galravel.insurance.module.main.bean.DeleteMessageDetailRequestBody;
import com.galravel.insurance.module.main.bean.DeleteMessageRequestBody;
import com.galravel.insurance.module.main.bean.GoodsEntry;
import com.galravel.insurance.module.main.bean.InsuranceCompany;
import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.bean.MessageOptRequestBody;
import com.galravel.insurance.module.main.bean.MessageRequestBody;
import com.galravel.insurance.module.main.bean.ProductListBeanResponse;
import com.galravel.insurance.module.main.bean.QueryProductListRequestBean;
import com.galravel.insurance.module.sign.api.CoroutineException;
import com.galravel.insurance.module.sign.api.SignApi;
import com.galravel.insurance.module.sign.entry.ExamInfo;
import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody;
import com.galravel.insurance.module.sign.entry.SignResult;
import com.galravel.insurance.module.sign.entry.SignStage;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.stubserver.StubServer;
import com.minofen.appbasemodule.appcore.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The app's Api classes against the backend stand-in (stubs/ com.galravel.stubserver) on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class BaoaApiStubServerTest {

    /** Records what the app's listener hands on to its screen. */
    static class Capture<T> extends HttpResponseListener<T> {
        private final CountDownLatch latch = new CountDownLatch(1);
        T data;
        int code;
        String message;

        Capture() {
        }

        Capture(Context context) {
            super(context, false);
        }

        @Override
        public void onResponse(T data) {
            this.data = data;
            code = 10000;
            latch.countDown();
        }

        @Override
        public void onFailure(int errorCode, String error) {
            code = errorCode;
            message = error;
            latch.countDown();
        }

        Capture<T> await() throws InterruptedException {
            // Retrofit hands the answer to the main looper, as on a device
            long end = System.currentTimeMillis() + 10000;
            while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                latch.await(20, TimeUnit.MILLISECONDS);
            }
            assertTrue("no answer", latch.getCount() == 0);
            return this;
        }
    }

    /** Runs one of SignApi's suspend functions as the app's coroutines do. */
    @SuppressWarnings("unchecked")
    private static <T> T sign(Function1<Continuation<Object>, Object> call) throws Exception {
        Future<Object> result = Executors.newSingleThreadExecutor().submit(() -> BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke((Continuation<Object>) continuation)));
        try {
            // Retrofit resumes the coroutine through the main looper, as on a device
            long end = System.currentTimeMillis() + 10000;
            while (!result.isDone() && System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return (T) result.get(1, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    private BaoaApi api;

    @Before
    public void setUp() {
        // the setting as a run makes it: stand-in URL in the system property, build type "local" stored
        System.setProperty(AppBuildConfig.PROPERTY_LOCAL_HOST, StubServer.start());
        AppConfig.instance.putString(AppConstant.KEY_DEFAULT_BUILD_TYPE, AppBuildConfig.BUILD_TYPE_LOCAL);
        ((AppBaseApplication) RuntimeEnvironment.getApplication()).init();
        UserProfile.clearUserProfile();
        api = BaoaApi.getInstance();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private Capture<UserProfile> login(String mobile, String password) throws InterruptedException {
        Capture<UserProfile> c = new Capture<>();
        api.getUserApi().userLogin("1", mobile, password, "", null, null, c);
        return c.await();
    }

    @Test
    public void loginChecksThePasswordAndKeepsTheToken() throws Exception {
        assertEquals(10003, login("13800000001", "wrong").code);
        assertTrue(UserProfile.getUserProfile().getToken().isEmpty());

        Capture<UserProfile> ok = login("13800000001", "abc12345");
        assertEquals(10000, ok.code);
        assertEquals("1001", UserProfile.getUserProfile().getUserId());
        assertEquals(ok.data.getToken(), UserProfile.getUserProfile().getToken());
        assertTrue(api.getUserApi().isUserLogined());
    }

    @Test
    public void homeDataAndProductsByInsurer() throws Exception {
        login("13800000001", "abc12345");
        Capture<AppMainEntry> home = new Capture<>();
        api.getMainApi().queryAppMainInfo(home);
        assertEquals(4, home.await().data.getMessageNums());
        assertTrue(!home.data.getGoodsList().isEmpty() && !home.data.getAppCategoryList().isEmpty());

        Capture<List<InsuranceCompany>> insurers = new Capture<>();
        api.getMainApi().queryCompanyList(insurers);
        List<String> codes = new ArrayList<>();
        for (InsuranceCompany c : insurers.await().data) codes.add(c.getInsurerCode());
        assertEquals(Arrays.asList("PICC", "PINGAN", "TAIPING"), codes);

        Capture<ProductListBeanResponse> products = new Capture<>();
        api.getMainApi().queryProductList(new QueryProductListRequestBean(null, null, true, true,
                Collections.singletonList("PINGAN"), "", null, 1, 100), products);
        assertEquals(2, products.await().data.getTotal());
        for (GoodsEntry g : products.data.getDatas()) assertEquals("PINGAN", g.getInsurerCode());
    }

    private int unread() throws InterruptedException {
        Capture<Integer> c = new Capture<>();
        api.getMainApi().queryUnreadMsgCount(c);
        return c.await().data;
    }

    @Test
    public void readingAndDeletingMessagesChangesTheUnreadCount() throws Exception {
        login("13800000001", "abc12345");
        assertEquals(4, unread());

        Capture<String> read = new Capture<>();
        api.getMainApi().setMsgReadStatus(new MessageOptRequestBody("3", "1"), read);
        read.await();
        assertEquals(3, unread());

        Capture<String> deleted = new Capture<>();
        api.getMainApi().deleteMessageCategory(new DeleteMessageRequestBody(1), deleted);
        deleted.await();
        assertEquals(1, unread());
        Capture<List<MessageEntry>> categories = new Capture<>();
        api.getMainApi().queryMessageList(new MessageRequestBody(null, null, 0, 0, null), categories);
        List<String> left = new ArrayList<>();
        for (MessageEntry m : categories.await().data) left.add(m.getMajorCategory());
        assertEquals(Arrays.asList("2", "3"), left);
    }

    @Test
    public void signUpMovesTheProgressOn() throws Exception {
        login("13800000002", "pass6789");
        SignApi signApi = api.getSignApi();
        assertNull(sign(signApi::querySignApplyProgress));

        SignApplyInfoRequestBody info = new SignApplyInfoRequestBody(null, null, null, null, null, null, null, null,
                "李新", "310101199511030022", null, null, null, null);
        ExamInfo exam = sign(c -> signApi.saveSignApplyInfo(info, c));
        assertTrue(exam.isExam());
        SignResult progress = sign(signApi::querySignApplyProgress);
        assertEquals(SignStage.IMGUPLOAD, progress.getApplyStage());

        try {
            sign(signApi::startExhibition);
            fail("started before signing finished");
        } catch (CoroutineException e) {
            assertEquals(800128, e.getErrorCode());
        }
    }

    @Test
    public void expiredTokenOpensLoginAndServerErrorIsReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Capture<Integer> expired = new Capture<>(activity);
        api.getMainApi().queryUnreadMsgCount(expired);
        assertEquals(403, expired.await().code);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the coroutine calls go through the listener without a context
        try {
            sign(api.getSignApi()::querySignApplyProgress);
            fail("no token accepted");
        } catch (CoroutineException e) {
            assertEquals(403, e.getErrorCode());
        }

        login("13800000001", "abc12345");
        Capture<String> broken = new Capture<>();
        api.getMainApi().deleteMessageDetails(new DeleteMessageDetailRequestBody(null), broken);
        assertEquals(-1, broken.await().code);
        assertTrue(broken.message, broken.message.contains("500"));
    }
}
