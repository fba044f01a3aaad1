/*
 * Robolectric tests that run the app's API clients over HTTP against a local stub backend. setUp
 * starts the stub, initialises the Application, clears the signed-in user and takes the BaoaApi
 * singleton; tearDown stops the stub. Callback APIs are observed through Capture, which records
 * data or an error and releases a latch. Suspend APIs run through sign on a separate thread under
 * runBlocking. In both paths the test thread keeps driving the main looper through
 * AppDriver.waitFor, because that is where the answers are delivered.
 */
package com.galravel.insurance.module;


import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.module.main.bean.DeleteMessageDetailRequestBody;
import com.galravel.insurance.module.main.bean.DeleteMessageRequestBody;
import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.bean.MessageOptRequestBody;
import com.galravel.insurance.module.main.bean.MessageRequestBody;
import com.galravel.insurance.module.sign.api.CoroutineException;
import com.galravel.insurance.module.sign.api.SignApi;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.start.AppDriver;
import com.galravel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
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
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The app's Api classes against the backend stand-in (stubs/ com.galravel.stubserver) on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class BaoaApiStubServerTest {

    /** Records what the app's listener hands on to its screen. */
    static class Capture<T> extends HttpResponseListener<T> {
        /**
         * Counts down once on either success or failure, so await returns after the first answer.
         */
        private final CountDownLatch latch = new CountDownLatch(1);
        T data;
        int code;
        String message;

        @Override
        public void onResponse(T data) {
            this.data = data;
            code = 10000;
            latch.countDown();
        }

        @Override
        public void onFailure(int errorCode, String error) {
            // Failures record the listener's own code and message. The tests below compare these
            // rather than data.
            code = errorCode;
            message = error;
            latch.countDown();
        }

        Capture<T> await() throws InterruptedException {
            // Retrofit hands the answer to the main looper, as on a device
            assertTrue("no answer", new AppDriver().waitFor(() -> latch.getCount() == 0, 10000));
            return this;
        }
    }

    /** Runs one of SignApi's suspend functions as the app's coroutines do. */
    @SuppressWarnings("unchecked")
    private static <T> T sign(Function1<Continuation<Object>, Object> call) throws Exception {
        // runBlocking runs on a fresh executor thread, not the test thread. The test thread must
        // stay free to drive the main looper that resumes the coroutine, and blocking it would
        // stall the call. The lambda passes runBlocking's continuation straight to the suspend
        // function.
        Future<Object> result = Executors.newSingleThreadExecutor().submit(() -> BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke((Continuation<Object>) continuation)));
        try {
            // Retrofit resumes the coroutine through the main looper, as on a device
            new AppDriver().waitFor(result::isDone, 10000);
            // After waitFor, get allows one more second; a coroutine still running then makes the
            // test fail with TimeoutException.
            return (T) result.get(1, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Unwraps the executor's ExecutionException so callers catch the coroutine's own
            // exception, such as CoroutineException.
            throw (Exception) e.getCause();
        }
    }

    private final AppDriver driver = new AppDriver();
    private BaoaApi api;

    @Before
    public void setUp() {
        driver.startBackend();
        ((AppBaseApplication) RuntimeEnvironment.getApplication()).init();
        // Starting signed out is what lets the first call in
        // expiredTokenAndServerErrorReachTheCaller run without a token.
        UserProfile.clearUserProfile();
        api = BaoaApi.getInstance();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private int unread() throws InterruptedException {
        Capture<Integer> c = new Capture<>();
        api.getMainApi().queryUnreadMsgCount(c);
        // Unboxes data; on failure data stays null, and this throws NullPointerException.
        return c.await().data;
    }

    @Test
    public void readingAndDeletingMessagesChangesTheUnreadCount() throws Exception {
        driver.signIn("13800000001", "abc12345");
        // Trace of the stub's counts: 4 unread, then 3 after marking one read. Deleting category 1
        // brings it to 1, so that category held two unread at that point.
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
        // Only the major categories are compared, in the order the server returns them.
        for (MessageEntry m : categories.await().data) left.add(m.getMajorCategory());
        assertEquals(Arrays.asList("2", "3"), left);
    }

    @Test
    public void expiredTokenAndServerErrorReachTheCaller() throws Exception {
        // the coroutine calls go through the listener without a context (StartJobsTest: with one, it opens login)
        try {
            // From Java a suspend function takes a Continuation, so the method reference fits
            // Function1<Continuation, Object>.
            sign(api.getSignApi()::querySignApplyProgress);
            fail("no token accepted");
        } catch (CoroutineException e) {
            // While signed out, the server's 403 reaches the caller as CoroutineException's error
            // code.
            assertEquals(403, e.getErrorCode());
        }

        driver.signIn("13800000001", "abc12345");
        Capture<String> broken = new Capture<>();
        // With null details the stub fails the request. The listener reports code -1 and puts the
        // HTTP status in its message.
        api.getMainApi().deleteMessageDetails(new DeleteMessageDetailRequestBody(null), broken);
        assertEquals(-1, broken.await().code);
        assertTrue(broken.message, broken.message.contains("500"));
    }
}
