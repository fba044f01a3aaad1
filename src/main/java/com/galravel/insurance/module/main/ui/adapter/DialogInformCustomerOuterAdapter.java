package com.galravel.insurance.module.main.ui.adapter;

import android.text.TextUtils;

import com.galravel.insurance.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minofen.appbasemodule.webview.PolicyInfo;

import java.util.List;

/**
 * The policy details shown to the customer in InsuranceSucceedDialog: one item per section, its title and
 * its "title: msg" lines; a section with more lines than shown has a spread / fold button (a child click,
 * which the dialog handles by adding or removing the extra lines).
 */
public class DialogInformCustomerOuterAdapter extends BaseQuickAdapter<PolicyInfo.DetailBean, BaseViewHolder> {

    public DialogInformCustomerOuterAdapter(List<PolicyInfo.DetailBean> data) {
        super(R.layout.item_dialog_inform_customer_outer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PolicyInfo.DetailBean item) {
        // Lines are joined with '\n' and have no trailing newline. An empty title leaves just the
        // msg, and a null msg adds nothing. Example: [(a, 1), ("", 2)] gives "a：1\n2".
        StringBuilder lines = new StringBuilder();
        for (PolicyInfo.DetailBean.ContentBean content : item.getContent()) {
            if (lines.length() > 0) {
                lines.append('\n');
            }
            if (!TextUtils.isEmpty(content.getTitle())) {
                lines.append(content.getTitle()).append('：');
            }
            lines.append(content.getMsg() == null ? "" : content.getMsg());
        }
        // The button is visible only when there are extra lines to add. Its label follows
        // isSpreaded, and its click goes to the adapter's child click listener.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, lines)
                .setText(R.id.tv_inform_spread, item.isSpreaded() ? "收起" : "展开")
                .setVisible(R.id.tv_inform_spread, !item.getNeedSpreadContent().isEmpty())
                .addOnClickListener(R.id.tv_inform_spread);
    }
}
