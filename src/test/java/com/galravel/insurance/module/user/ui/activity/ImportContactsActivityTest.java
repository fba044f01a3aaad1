package com.galravel.insurance.module.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.module.customer.bean.ContactsEntity2;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.start.AppDriver;
import com.galravel.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

/** The phone's contacts are read from the contacts provider, sent as customers, and returned to the caller. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ImportContactsActivityTest {

    /** The phone's contacts app: two numbers. */
    public static class PhoneContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets these rows, whatever the URI or selection; values fill the projection
         * by position, so the app must ask for name first, then number.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            // The dash and space are expected back stripped: 13800001111.
            c.addRow(new Object[]{"张三", "138-0000 1111"});
            c.addRow(new Object[]{"李四", "13900002222"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void contactsAreSentAsCustomers() {
        AppDriver app = new AppDriver().startBackend();
        ((AppBaseApplication) AppDriver.app()).init();
        UserProfile.clearUserProfile();
        app.signIn("13800000001", "abc12345");

        // Registered under ContactsContract.AUTHORITY so the app's contacts queries reach it.
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
        // Granted up front so the import reads the provider instead of asking for permission.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ImportContactsActivity activity = app.launch(ImportContactsActivity.class);
        AppDriver.click(activity, R.id.tv_import);

        // The looper is paused; waitFor idles it while the upload goes to the server, and the
        // activity finishes only after that.
        assertTrue(app.waitFor(activity::isFinishing, 10000));
        assertEquals("成功导入2位客户", AppDriver.latestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned list keeps the provider's row order.
        ArrayList<ContactsEntity2> list = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("list");
        assertEquals("13800001111", list.get(0).getPhone());
        assertEquals("李四", list.get(1).getName());
    }
}
