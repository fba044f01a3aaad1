/*
 * A bottom-sheet fragment that offers camera, album and cancel choices under an optional title.
 * The title is passed through the fragment arguments by create() and read in onCreate. Every tap
 * dismisses the sheet, then reports a camera or album choice to the listener, and finally passes
 * the view to the click tracker.
 */
package com.galravel.insurance.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galravel.insurance.R;
import com.galravel.insurance.widget.dialog.base.BaseBottomDialog;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;

/**
 * 底部弹出的选择图片方式：拍照 / 从相册选择
 */
public class ChoosePictureDialog extends BaseBottomDialog implements View.OnClickListener {

    public interface OnChooseListener {
        void onCameraClick();

        void onAlbumClick();
    }

    private String title;
    private OnChooseListener listener;

    /**
     * Putting the title in the arguments bundle lets it come back when the fragment is recreated.
     */
    public static ChoosePictureDialog create(String title) {
        ChoosePictureDialog fragment = new ChoosePictureDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the field holds the listener, so it is not kept in the arguments the way the title is.
     */
    public void setConfirmListener(OnChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are non-null only when the fragment is built through create().
        title = getArguments().getString("title");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_choose_picture;
    }

    @Override
    protected void initView(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_choose_title);
        tvTitle.setText(title);
        // An empty or null title hides the title row.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.cameraBt).setOnClickListener(this);
        view.findViewById(R.id.picBt).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            // The cancel button falls through both branches and only dismisses the sheet.
            if (v.getId() == R.id.cameraBt) {
                listener.onCameraClick();
            } else if (v.getId() == R.id.picBt) {
                listener.onAlbumClick();
            }
        }
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }
}
