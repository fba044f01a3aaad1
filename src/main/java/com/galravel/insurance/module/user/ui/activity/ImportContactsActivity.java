/*
 * Lets the user pick phone contacts and import them as customers. Once READ_CONTACTS is granted,
 * loadContacts fills the contacts list and the list-view rows in the same order, with every row
 * checked. importSelected maps checked positions back to that list by index and sends the picks to
 * the import call. On success it returns them under list with RESULT_OK. Without the permission
 * the screen closes.
 */
package com.galravel.insurance.module.user.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galravel.insurance.R;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.customer.bean.ContactsEntity2;
import com.galravel.insurance.net.listener.HttpResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入通讯录客户：读取手机通讯录，勾选后提交为客户，成功后把导入的联系人（extra "list"）返回给 H5
 */
public class ImportContactsActivity extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult so that other permission results are ignored.
     */
    private static final int REQUEST_READ_CONTACTS = 1001;

    /**
     * Kept in step with the adapter rows: position i in the list view is contacts.get(i).
     */
    private final List<ContactsEntity2> contacts = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_contacts);
        listView = findViewById(R.id.lv_contacts);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_import).setOnClickListener(v -> importSelected());
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_READ_CONTACTS) {
            return;
        }
        // An empty result array, as happens when the request is interrupted, counts as a denial
        // and closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            Toast.makeText(this, "没有读取通讯录的权限！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void loadContacts() {
        // Cleared so that loading again does not append duplicates.
        contacts.clear();
        List<String> rows = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Rows come sorted by display name, one per phone number, so a contact with two numbers
        // appears twice. Try-with-resources closes the cursor.
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
            // A null cursor leaves both lists empty.
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                // Whitespace and hyphens are removed, so 123 4567-890 becomes 1234567890. A null
                // number becomes an empty string.
                String phone = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[\\s-]", "");
                contacts.add(new ContactsEntity2(name, phone));
                rows.add(name + "  " + phone);
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        // Every row starts checked, so importing without any changes sends all contacts.
        for (int i = 0; i < rows.size(); i++) {
            listView.setItemChecked(i, true);
        }
    }

    private void importSelected() {
        final ArrayList<ContactsEntity2> selected = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < contacts.size(); i++) {
            // Only positions whose value is true count, because unchecked rows can remain in the
            // array with false. A null array selects nothing.
            if (checked != null && checked.get(i)) {
                selected.add(contacts.get(i));
            }
        }
        if (selected.isEmpty()) {
            Toast.makeText(this, "请选择要导入的联系人", Toast.LENGTH_SHORT).show();
            return;
        }
        // The callback returns exactly the list that was sent.
        BaoaApi.getInstance().getUserApi().importCustomer2(selected, new HttpResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                // The server's reply text is shown as a toast before the result is set and the
                // screen finishes.
                runOnUiThread(() -> {
                    Toast.makeText(ImportContactsActivity.this, data, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // Sent as a parcelable list, so ContactsEntity2 has to be Parcelable.
                    intent.putParcelableArrayListExtra("list", selected);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                });
            }

            @Override
            public void onFailure(int errorCode, String error) {
                // On failure the screen stays open with the selection unchanged, so the import can
                // be tried again.
                runOnUiThread(() -> Toast.makeText(ImportContactsActivity.this, error, Toast.LENGTH_SHORT).show());
            }
        });
    }
}
