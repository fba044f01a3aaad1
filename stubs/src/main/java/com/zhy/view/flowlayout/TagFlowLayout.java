// Stand-in for hongyangAndroid FlowLayout (com.zhy:flowlayout-lib), which no registry here serves.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout of tags made by a TagAdapter. A click selects a tag (unselecting the oldest one
 * when the maximum is reached; with a maximum of 1 the click moves the selection), a click on a
 * selected tag unselects it; the OnSelectListener gets the selected positions.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelected = new LinkedHashSet<>();
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.attach(this);
        onDataChanged();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /** -1: no limit. */
    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public int getMaxSelectCount() {
        return mSelectedMax;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(mSelected);
    }

    @SuppressWarnings("unchecked")
    void onDataChanged() {
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            addView(tag);
        }
    }

    private void toggle(int position) {
        if (mSelected.contains(position)) {
            setChecked(position, false);
        } else {
            if (mSelectedMax == 0) {
                return;
            }
            // With a maximum above 1 this drops the oldest selection, unlike flowlayout-lib, which
            // then ignores the click.
            if (mSelectedMax > 0 && mSelected.size() >= mSelectedMax) {
                setChecked(mSelected.iterator().next(), false);
            }
            setChecked(position, true);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new LinkedHashSet<>(mSelected));
        }
    }

    private void setChecked(int position, boolean checked) {
        View tag = getChildAt(position);
        tag.setSelected(checked);
        if (checked) {
            mSelected.add(position);
            mTagAdapter.onSelected(position, tag);
        } else {
            mSelected.remove(position);
            mTagAdapter.unSelected(position, tag);
        }
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
