/*
 * Shows one ModuleEntry as a title above a grid of its menu buttons, backed by a GridViewAdapter
 * that is created empty at construction. setEntry stores the entry and pushes its menuDesc and
 * menuBtnList into the views. setEditabel switches the divider lines, the adapter's edit mode and
 * the grid's background together. Both methods refresh the grid through notifyDataSetChanged.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.bean.ModuleEntry;
import com.galravel.insurance.module.main.ui.widget.GridViewAdapter;
import com.galravel.insurance.module.main.ui.widget.LinebgGridView;

import java.util.ArrayList;

public class NewFeatureItemView extends LinearLayout {

    private ModuleEntry entry;
    TextView titleTextView;
    LinebgGridView gridView;
    GridViewAdapter gridViewAdapter;

    public NewFeatureItemView(Context context) {
        super(context);
        init(context);
    }

    public NewFeatureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewFeatureItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NewFeatureItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void initview() {
        titleTextView = findViewById(R.id.title);
        gridView = findViewById(R.id.gridView);
    }

    /**
     * The adapter starts with an empty list, so the grid already has an adapter before any entry
     * arrives. Orientation is set after inflate, and the children are stacked vertically.
     */
    private void init(Context context) {
        inflate(context, R.layout.item_new_all_features_view, this);
        initview();
        setOrientation(VERTICAL);
        gridViewAdapter = new GridViewAdapter(getContext(), new ArrayList<>());
        gridView.setAdapter(gridViewAdapter);
    }


    public void setEntry(ModuleEntry entry) {
        this.entry = entry;
        update();
    }

    /**
     * A null entry clears the title. A null entry or a null menuBtnList returns before the adapter
     * is touched, so the grid keeps whatever list it showed before.
     */
    private void update() {
        titleTextView.setText(entry == null ? "" : entry.menuDesc);
        if (entry == null || entry.menuBtnList == null) {
            return;
        }
        gridViewAdapter.setStrList(entry.menuBtnList);
        gridViewAdapter.notifyDataSetChanged();
    }

    /**
     * When not editable, the two dividers become INVISIBLE rather than GONE, so they keep their
     * space and the layout does not shift when editing is toggled.
     */
    public void setEditabel(boolean editabel) {
        findViewById(R.id.divider_line1).setVisibility(editabel ? VISIBLE : INVISIBLE);
        findViewById(R.id.divider_line2).setVisibility(editabel ? VISIBLE : INVISIBLE);
        gridViewAdapter.setShowEditable(editabel);
        gridView.setShowBGg(editabel);
        gridViewAdapter.notifyDataSetChanged();
    }
}
