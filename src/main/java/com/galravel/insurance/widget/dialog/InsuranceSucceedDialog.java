/*
 * Shows a bottom sheet that lists policy details after a successful purchase, with sections that
 * expand and collapse, and lets the user share the product link to WeChat. The constructor
 * rewrites the share data's policy details in place, swapping in sections built from the coverage
 * plan before the list exists. onCreate wires the close and share views and feeds the detail list
 * to the outer adapter. onItemChildClick then toggles one section by moving its hidden items in or
 * out of that same list and refreshing that row.
 */
package com.galravel.insurance.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.ui.adapter.DialogInformCustomerOuterAdapter;
import com.galravel.insurance.util.WrapContentLinearLayoutManager;
import com.galravel.insurance.widget.dialog.base.BottomDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.utils.Utils;
import com.minofen.appbasemodule.webview.CoveragePlan;
import com.minofen.appbasemodule.webview.LocalShareData;
import com.minofen.appbasemodule.webview.PolicyInfo;

import java.util.ArrayList;
import java.util.List;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class InsuranceSucceedDialog extends BottomDialog implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {


    LocalShareData mLocalShareData;
    /**
     * Holds -999 until a share click sets the session scene.
     */
    int shareType = -999;
    RecyclerView mRecyclerView;

    /**
     * Marker stored as contentFlag on the sections built from the coverage plan.
     */
    public static String sReplace = "replace";

    public InsuranceSucceedDialog(@NonNull Context context, LocalShareData localShareData) {
        super(context);
        // Every detail whose first content item is titled coverageInfo is replaced with the
        // section built from the coverage plan. Each detail therefore needs at least one content
        // item.
        for (int i = 0; i < localShareData.policyInfo.getDetail().size(); i++) {

            if (localShareData.policyInfo.getDetail().get(i).getContent().get(0).getTitle().equals("coverageInfo")) {
                localShareData.policyInfo.getDetail().set(i, getPolicyInfoDetailFromCoveragePlan(localShareData.coveragePlan));
            }
        }
        // When there are no details at all, a single coverage section is added, but only if the
        // plan has coverage items.
        if (localShareData.policyInfo.getDetail().size() == 0 && localShareData.coveragePlan.getDetail().getCoverage().getContent().size() != 0) {
            localShareData.policyInfo.getDetail().add(getPolicyInfoDetailFromCoveragePlan(localShareData.coveragePlan));
        }
        mLocalShareData = localShareData;
    }

    /**
     * Builds one section titled with the coverage title and copies each coverage item's title and
     * message in order.
     */
    private PolicyInfo.DetailBean getPolicyInfoDetailFromCoveragePlan(CoveragePlan coveragePlan) {
        PolicyInfo.DetailBean detailBean = new PolicyInfo.DetailBean();
        detailBean.setContent(new ArrayList<>());
        detailBean.setTitle(coveragePlan.getDetail().getCoverage().getTitle());
        detailBean.setContentFlag(sReplace);
        for (int j = 0; j < coveragePlan.getDetail().getCoverage().getContent().size(); j++) {
            CoveragePlan.DetailBean.CoverageBean.ContentBean coverageContentBean = coveragePlan.getDetail().getCoverage().getContent().get(j);
            PolicyInfo.DetailBean.ContentBean policyInfoContentBean = new PolicyInfo.DetailBean.ContentBean();
            policyInfoContentBean.setMsg(coverageContentBean.getMsg());
            policyInfoContentBean.setTitle(coverageContentBean.getTitle());
            detailBean.getContent().add(policyInfoContentBean);
        }


        List<PolicyInfo.DetailBean.ContentBean> contentBeanArrayList = new ArrayList<>();
        List<PolicyInfo.DetailBean.ContentBean> NeedSpreadContent = new ArrayList<>();
        // Sections with more than four items are split: the first four stay visible and the rest
        // go to the expand list. For example, 6 items give visible items 0–3 and hidden items 4–5.
        // With four or fewer items the expand list is not set.
        if (detailBean.getContent().size() > 4) {
            for (int j = 0; j <= 3; j++) {
                contentBeanArrayList.add(detailBean.getContent().get(j));
            }
            for (int j = 4; j < detailBean.getContent().size(); j++) {
                NeedSpreadContent.add(detailBean.getContent().get(j));
            }
            detailBean.setNeedSpreadContent(NeedSpreadContent);
            detailBean.setContent(contentBeanArrayList);
        }
        return detailBean;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_InsuranceToWechat).setOnClickListener(this);
        findViewById(R.id.iv_InsuranceToWechat).setOnClickListener(this);
        findViewById(R.id.iv_insurance_dismiss).setOnClickListener(this);

        mRecyclerView = findViewById(R.id.rv_dialog_insurance_outer);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        // The adapter is handed the same detail list that onItemChildClick edits, so positions in
        // both match.
        mRecyclerView.setAdapter(new DialogInformCustomerOuterAdapter(mLocalShareData.policyInfo.getDetail()));

        // The list height is capped at 550dp; below that it wraps its content.
        if (mRecyclerView.getHeight() > Utils.dip2px(getContext(), 550f)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), 550f));
            mRecyclerView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mRecyclerView.setLayoutParams(params);
        }
        ((DialogInformCustomerOuterAdapter) mRecyclerView.getAdapter()).setOnItemChildClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_insurance_succeed;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onClick(View v) {
        // Only the close icon simply dismisses. The other two registered views both share with the
        // launcher icon as thumbnail and then dismiss.
        if (v.getId() == R.id.iv_insurance_dismiss) {
            this.dismiss();
        } else {
            shareType = SendMessageToWX.Req.WXSceneSession;
            Bitmap photo = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            this.wxShare.shareUrl(mLocalShareData.link, mLocalShareData.title, mLocalShareData.productId, photo, mLocalShareData.desc, shareType);
            this.dismiss();
        }
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Collapsing removes the hidden items from content, and expanding appends them after the
        // first four. notifyItemChanged then redraws only that section.
        if (mLocalShareData.policyInfo.getDetail().get(position).isSpreaded()) {
            mLocalShareData.policyInfo.getDetail().get(position).setIsSpreaded(false);
            mLocalShareData.policyInfo.getDetail().get(position).getContent().removeAll(mLocalShareData.policyInfo.getDetail().get(position).getNeedSpreadContent());
            mRecyclerView.getAdapter().notifyItemChanged(position);
        } else {
            mLocalShareData.policyInfo.getDetail().get(position).setIsSpreaded(true);
            mLocalShareData.policyInfo.getDetail().get(position).getContent().addAll(mLocalShareData.policyInfo.getDetail().get(position).getNeedSpreadContent());
            mRecyclerView.getAdapter().notifyItemChanged(position);
        }
    }
}
