/*
 * Fills each list row with an option's name and optional tip; the quick-adapter base inflates the
 * layout id passed in and calls convert once per bound row.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.module.main.bean.MySelfJavaBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MySelfItemAdapter extends BaseQuickAdapter<MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean, BaseViewHolder> {

    public MySelfItemAdapter(List<MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean> data, int layoutId) {
        super(layoutId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean item) {
        helper.setText(R.id.tv_Myself_Name, item.getName());

        // Rows are recycled, so the tip view is set in both branches; an empty or null tip is
        // written as an empty string to clear text left by an earlier row.
        if (!TextUtils.isEmpty(item.getIlog())) {
         helper.setText(R.id.tv_Myself_Tips,item.getIlog());
            // The red tip colour is applied only when this build check returns true.
            if (AppBuildConfig.isLeiGenApp()){
                helper.setTextColor(R.id.tv_Myself_Tips,Color.RED);
            }
        }else {
            helper.setText(R.id.tv_Myself_Tips,"");
        }
    }
}
