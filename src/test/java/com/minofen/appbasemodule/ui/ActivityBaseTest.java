/*
 * Builds a minimal ActivityBase subclass. The test checks that setContentView places the screen's
 * view inside the base container and that a click on the second left-panel item reports index 1.
 * It also checks that restoring a panel backup brings back the title that was set before a newer
 * one.
 */
package com.minofen.appbasemodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minofen.appbasemodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A screen on ActivityBase: its content sits in the base container, panel clicks reach the listener, and a backed-up title comes back. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBaseTest {
    /**
     * Public and static, so Robolectric can create it through the no-argument constructor.
     */
    public static class Screen extends ActivityBase {
        TextView content;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme has to be set before super.onCreate so that it is in place before any view
            // the base creates.
            setTheme(com.galravel.insurance.R.style.AppTheme);
            super.onCreate(savedInstanceState);
            content = new TextView(this);
            setContentView(content);
        }
    }

    @Test
    public void contentTitlePanelAndRestore() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ViewGroup base = screen.findViewById(R.id.activity_base);
        // The screen's own view is the first child of the base container, not the activity's root.
        assertSame(screen.content, base.getChildAt(0));

        screen.setActionBarTitle("投保");
        final int[] clicked = {-1};
        ActionBarPanel.BasePanelAdapter left = new ActionBarPanel.BasePanelAdapter(screen, ActionBarPanel.PanelType.LEFT);
        // Two items are added, so a click on the second one must report index 1.
        left.addPanelItem(null, "返回");
        left.addPanelItem(null, "关闭");
        screen.setActionBarPanel(left, null, new ActionBarPanel.BasePanelAdapter.onItemClickListener() {
            @Override
            public void onItemClick(ActionBarPanel.PanelType t, ActionBarPanel.BasePanelAdapter adapter, View v, int index) {
                clicked[0] = index;
            }
        });
        ViewGroup leftPanel = screen.findViewById(R.id.actionbar_left_panel);
        // The click goes to the pannel_base view inside the second item's view, the view that
        // carries the click handling.
        leftPanel.getChildAt(1).findViewById(R.id.pannel_base).performClick();
        assertEquals(1, clicked[0]);

        // backUpActionBarPanel returns an int handle, and passing it to restoreActionBarPanel
        // undoes the later title change.
        int backup = screen.backUpActionBarPanel();
        screen.setActionBarTitle("选择地址");
        screen.restoreActionBarPanel(backup);
        assertEquals("投保", ((TextView) screen.findViewById(R.id.za_title_txt)).getText().toString());
    }
}
