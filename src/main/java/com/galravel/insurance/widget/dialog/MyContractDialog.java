/*
 * Shows a bottom sheet that lists the user's electronic contracts by name; tapping one opens its
 * PDF in a preview screen. The dialog is built through create and filled through setList. initView
 * creates the adapter over the current list, and setList later pushes a new list into that adapter
 * after a short delay. Each row's click reads the adapter's list at tap time, sends PDF links to
 * the preview route and shows a toast for anything else.
 */
package com.galravel.insurance.widget.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.R;
import com.galravel.insurance.module.setting.javabean.Contract;
import com.galravel.insurance.widget.dialog.base.BaseBottomDialog;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MyContractDialog extends BaseBottomDialog implements View.OnClickListener {
    private ImageView ivClose;
    private RecyclerView rvMyContract;
    ContractAdapter contractAdapter;
    List<Contract> list = new ArrayList<>();

    /**
     * Factory that stores confirmTitle in the fragment's arguments bundle.
     */
    public static MyContractDialog create(String confirmTitle) {
        MyContractDialog fragment = new MyContractDialog();
        Bundle bundle = new Bundle();
        bundle.putString("confirmTitle", confirmTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The field is replaced at once, so initView picks up a list set before it runs. The adapter,
     * which only initView creates, gets the list 200 ms later on the calling thread's looper. A
     * null list is stored but never posted.
     */
    public void setList(List<Contract> list) {
        this.list = list;
        if (list != null) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    contractAdapter.setList(list);
                    contractAdapter.notifyDataSetChanged();
                }
            }, 200);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mycontract;
    }

    @Override
    protected void initView(View view) {
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        rvMyContract = view.findViewById(R.id.rv_contract);

        ivClose.setOnClickListener(this);
        // The adapter keeps a reference to this list, so it shows whatever setList stored before
        // this point.
        contractAdapter = new ContractAdapter(list);
        rvMyContract.setAdapter(contractAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivClose:
                this.dismiss();
                break;
            default:

                break;
        }
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }

    public static class ContractViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ContractViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Keeps a reference to the given list; setList swaps it and redraws every row.
     */
    public static class ContractAdapter extends RecyclerView.Adapter<ContractViewHolder> {

        List<Contract> list = new ArrayList<>();

        public ContractAdapter(List<Contract> list) {
            this.list = list;
        }


        public void setList(List<Contract> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ContractViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            final ContractViewHolder contractViewHolder = new ContractViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter_mycontact, null));
            // getAdapterPosition is read at tap time, so the row's current position is used rather
            // than the one it had when created.
            contractViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only URLs ending in pdf are opened. The URL and the contract name go as
                    // extras to the preview route, and greenChannel skips ARouter interceptors.
                    if (list.get(contractViewHolder.getAdapterPosition()).getElecContractUrl().endsWith("pdf")) {
                        ARouter.getInstance().build("/main/previewPDF").greenChannel().withString("ppt_content_str",
                                list.get(contractViewHolder.getAdapterPosition()).getElecContractUrl())
                                .withString("ppt_title", list.get(contractViewHolder.getAdapterPosition()).getElecContractName()).navigation();
                    } else {
                        // Any other URL shows a short toast instead of navigating.
                        Toast.makeText(parent.getContext(), "链接不正确", Toast.LENGTH_SHORT).show();
                    }
                    DSLXflowAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return contractViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ContractViewHolder holder, int position) {
            holder.name.setText(list.get(position).getElecContractName());
        }

        @Override
        public int getItemCount() {
            // The list must be non-null here; the count follows whichever list setList last
            // stored.
            return list.size();
        }
    }


}
