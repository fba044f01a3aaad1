/*
 * Checks the binding class for the item_identity_info row. Inflating through DataBindingUtil
 * yields ItemIdentityInfoBindingImpl, whose view fields are the same objects findViewById returns.
 * Values set on variables reach the views only after the main looper runs the pending rebind. Text
 * typed into editTextView flows back into the value variable through two-way binding.
 */
package com.galravel.insurance.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import com.galravel.insurance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The identity form row: DataBindingUtil maps item_identity_info to its binding and rebinds on a variable. */
@RunWith(RobolectricTestRunner.class)
public class ItemIdentityInfoBindingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void inflatedRowMapsViewsAndRebindsOnVariableChange() {
        // A null parent with attachToRoot false inflates a detached row.
        ItemIdentityInfoBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_identity_info, null, false);

        assertTrue(binding instanceof ItemIdentityInfoBindingImpl);
        assertSame(binding.getRoot().findViewById(R.id.editTextView), binding.editTextView);
        assertSame(binding.getRoot().findViewById(R.id.divider), binding.divider);
        assertSame(binding.getRoot().findViewById(R.id.submitCaptch), binding.submitCaptch);
        // bind on a root that already has a binding returns that instance rather than creating a
        // second one.
        assertSame(binding, DataBindingUtil.bind(binding.getRoot()));

        binding.setLabelText("姓名");
        binding.setValue("张三");
        // The setters only schedule a rebind on the main looper, and Robolectric's paused looper
        // holds it until idle() runs.
        assertEquals("", binding.labelTextView.getText().toString()); // not before the rebind runs
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("姓名", binding.labelTextView.getText().toString());
        assertEquals("张三", binding.editTextView.getText().toString());
        assertEquals(100, maxLength(binding)); // maxLength 0 means 100
    }

    @Test
    public void typedTextIsWrittenBackToValue() {
        ItemIdentityInfoBinding binding = DataBindingUtil.bind(View.inflate(context, R.layout.item_identity_info, null));
        // Runs the first binding pass now, which attaches the text listener for two-way binding
        // before any text is set.
        binding.executePendingBindings();

        binding.editTextView.setText("110101199001011234");

        // The write-back happens synchronously from the text change, with no looper idle needed.
        assertEquals("110101199001011234", binding.getValue());
    }

    private static int maxLength(ItemIdentityInfoBinding binding) {
        // Assumes the length filter is the first entry in the EditText's filter array.
        return ((android.text.InputFilter.LengthFilter) binding.editTextView.getFilters()[0]).getMax();
    }
}
