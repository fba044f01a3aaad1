/*
 * Shows feedback picture paths in a grid of rows, where the empty-string entry is the add tile and
 * every other entry is a local image file with a delete button. Taps on the add tile go to the
 * click listener. The adapter edits the caller's list in place. A delete removes the path, appends
 * an add tile if none is left, refreshes the whole list, and then reports the removed position to
 * the delete listener.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galravel.insurance.R;

import java.io.File;
import java.util.List;

/**
 * 意见反馈的问题图片列表；空路径 "" 是“添加图片”的格子
 */
public class FeedBackPicRvAdapter extends RecyclerView.Adapter<FeedBackPicRvAdapter.PicViewHolder> {

    private final List<String> mPicturePaths;
    private OnItemClickListener mOnItemClickListener;
    private OnItemDeleteListener mOnItemDeleteListener;

    public FeedBackPicRvAdapter(List<String> picturePaths) {
        mPicturePaths = picturePaths;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        mOnItemDeleteListener = onItemDeleteListener;
    }

    @NonNull
    @Override
    public PicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PicViewHolder holder, int position) {
        String path = mPicturePaths.get(position);
        if ("".equals(path)) {
            holder.ivPic.setImageResource(R.drawable.icon_feedback_add);
            holder.ivDelete.setVisibility(View.GONE);
            // The position is read when the tap happens, not when the row is bound, so it is still
            // right after earlier rows have moved.
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        } else {
            Glide.with(holder.ivPic).load(new File(path)).into(holder.ivPic);
            holder.ivDelete.setVisibility(View.VISIBLE);
            // Clears any add-tile click listener that a recycled holder may still carry from an
            // earlier bind.
            holder.itemView.setOnClickListener(null);
            holder.ivDelete.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                // NO_POSITION comes back while the row is being removed or the adapter is
                // updating, and remove(-1) would throw.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                mPicturePaths.remove(pos);
                // A list [a, b, c] with no add tile becomes [a, c, ""] when b is deleted. The
                // contains check stops a second add tile from being appended.
                if (!mPicturePaths.contains("")) {
                    mPicturePaths.add("");
                }
                // The whole set is refreshed because removing one row and possibly appending
                // another shifts several positions.
                notifyDataSetChanged();
                if (mOnItemDeleteListener != null) {
                    // The listener gets the position the picture had before it was removed.
                    mOnItemDeleteListener.onItemDelete(v, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mPicturePaths.size();
    }

    static class PicViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        ImageView ivDelete;

        PicViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_feedback_pic);
            ivDelete = itemView.findViewById(R.id.iv_feedback_pic_delete);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View v, int position);
    }
}
