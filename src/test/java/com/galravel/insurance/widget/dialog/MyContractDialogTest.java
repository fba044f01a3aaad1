/*
 * Shows MyContractDialog in a bare AppCompatActivity and gives it one contract whose link ends in
 * .doc. The test lays out the list by hand, then checks that the row shows the contract's name and
 * that clicking it only raises the 链接不正确 toast.
 */
package com.galravel.insurance.widget.dialog;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.R;
import com.galravel.insurance.module.setting.javabean.Contract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 我的合同 as PersonInfoActivity opens it: a contract whose link is not a PDF is refused. */
@RunWith(RobolectricTestRunner.class)
public class MyContractDialogTest {

    @Test
    public void contractThatIsNotAPdfIsRefused() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        MyContractDialog dialog = MyContractDialog.create("");
        dialog.show(activity.getSupportFragmentManager());
        // Runs the show transaction now, so the dialog's view exists before setList fills its
        // list.
        activity.getSupportFragmentManager().executePendingTransactions();
        dialog.setList(Arrays.asList(new Contract("代理合同", "http://127.0.0.1/contract.doc")));
        // Runs the main-looper tasks due within the next 300 ms, so a list update that was posted
        // or delayed has been applied before the rows are read.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);

        RecyclerView rv = dialog.getView().findViewById(R.id.rv_contract);
        // Robolectric does not lay views out by itself. Without this measure and layout the
        // RecyclerView creates no rows and getChildAt(0) would be null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        TextView row = rv.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("代理合同", row.getText().toString());
        rv.getChildAt(0).performClick();
        assertEquals("链接不正确", ShadowToast.getTextOfLatestToast());
    }
}
