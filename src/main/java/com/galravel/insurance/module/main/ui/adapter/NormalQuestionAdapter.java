/*
 * Shows a numbered list of common questions in a RecyclerView, each row giving a label, a title
 * and a content text. The list passed to the constructor is kept by reference and read on every
 * bind and count call, so changes to it must stay in step with notifications sent to the adapter.
 * The nested holder looks up the three text views once per inflated row.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.bean.CommonQuestion;

import java.util.List;

public class NormalQuestionAdapter extends RecyclerView.Adapter<NormalQuestionAdapter.QuestionViewHolder> {


    List<CommonQuestion> mCommonQuestions;

    public NormalQuestionAdapter(List<CommonQuestion> commonQuestions) {
        mCommonQuestions = commonQuestions;
    }


    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        QuestionViewHolder questionViewHolder = new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normalquestion, null));
        return questionViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
        holder.tvQuestionTitle.setText(mCommonQuestions.get(position).getTitle());
        // Labels follow list position rather than the data, so position 0 shows "Q1" and position
        // 4 shows "Q5".
        holder.tvQuestionNo.setText("Q" + (position + 1));
        holder.tvQuestionContent.setText(mCommonQuestions.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return mCommonQuestions.size();
    }

    /**
     * Caching the views here spares a findViewById lookup on every bind.
     */
    public static class QuestionViewHolder extends RecyclerView.ViewHolder {


        TextView tvQuestionNo;
        TextView tvQuestionTitle;
        TextView tvQuestionContent;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            tvQuestionContent = itemView.findViewById(R.id.tv_QustionContent);
            tvQuestionNo = itemView.findViewById(R.id.tv_QustionNumber);
            tvQuestionTitle = itemView.findViewById(R.id.tv_QustionTitle);
        }
    }
}
