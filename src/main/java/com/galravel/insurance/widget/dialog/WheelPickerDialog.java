/*
 * A bottom dialog for picking one string from a list on a wheel. create stores the title and the
 * items in the fragment arguments, and onCreate reads them back, so both survive the fragment
 * being recreated. The wheel writes each selection into select. Confirm reports select to the
 * listener, or the first item if the wheel was never moved. Any click closes the dialog.
 */
package com.galravel.insurance.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galravel.insurance.R;
import com.galravel.insurance.widget.WheelView;
import com.galravel.insurance.widget.dialog.base.BaseBottomDialog;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerDialog extends BaseBottomDialog implements View.OnClickListener {
    private List<String> datas;
    /**
     * Stays null until the wheel reports a selection. Confirm fills it from the list when it is
     * empty.
     */
    private String select;
    private String pickertitle = "";
    /**
     * Optional. When it is null, confirm only closes the dialog.
     */
    private OnSelectListener onSelectListener;

    public static WheelPickerDialog create(String pickertitle, List<String> datas) {
        WheelPickerDialog fragment = new WheelPickerDialog();

        Bundle bundle = new Bundle();
        bundle.putString("pickerTitle", pickertitle);
        // The list is cast to ArrayList, so passing another List implementation throws
        // ClassCastException here.
        bundle.putStringArrayList("datas", (ArrayList<String>) datas);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static WheelPickerDialog create(List<String> datas) {
        // The title is set to an empty string.
        return create("", datas);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come only from create. An instance built with the plain constructor has no
        // arguments, and these calls throw.
        pickertitle = getArguments().getString("pickerTitle");
        datas = getArguments().getStringArrayList("datas");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wheelpicker;
    }

    @Override
    protected void initView(View view) {
        TextView tvPickerCancel;
        TextView tvPickerConfirm;
        TextView tvPickerTitle;
        WheelView pickerView;


        tvPickerCancel = view.findViewById(com.huarunbao.baoa.R.id.picker_cancel);
        tvPickerTitle = view.findViewById(com.huarunbao.baoa.R.id.picker_title);
        tvPickerConfirm = view.findViewById(com.huarunbao.baoa.R.id.picker_confirm);
        pickerView = view.findViewById(R.id.wheelView);

        tvPickerTitle.setText(pickertitle);
        pickerView.setDatas(datas);
        tvPickerCancel.setOnClickListener(this);
        tvPickerConfirm.setOnClickListener(this);
        pickerView.setOnWheelViewListener(new WheelView.OnWheelViewListener<String>() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                select = item;

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.huarunbao.baoa.R.id.picker_confirm:
                if (onSelectListener != null) {
                    // If the wheel never reported a selection, the first item is used: for ["A",
                    // "B"] with an untouched wheel the listener gets "A". With a null or empty
                    // list, select is passed unchanged.
                    if (Utils.isEmpty(select)) {
                        if (!(datas == null || datas.isEmpty())) {
                            select = datas.get(0);
                        }

                    }

                    onSelectListener.onSelectClick(select);
                }
                break;

            default:
                break;
        }
        // Both cancel and confirm reach this line. On confirm, the listener has already run before
        // the dialog is dismissed.
        dismiss();

        DSLXflowAutoTrackHelper.trackViewOnClick(view);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelectClick(String t);
    }


}
