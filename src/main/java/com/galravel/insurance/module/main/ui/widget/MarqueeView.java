/*
 * Shows notice messages as a single swipeable row holding a ViewFlipper that cycles through them.
 * setMsgMarqueeDatas stores the list and builds the layout manager, a one-row adapter and an
 * ItemTouchHelper for horizontal swipes. Binding that row saves its ViewFlipper in a field and
 * fills it with one view per notice. When a swipe starts, flipping stops. A completed swipe
 * removes the notice currently shown and reports it, then refreshes the row or hides the whole
 * view when no notices remain. clearView then advances the flipper and restarts it.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.bean.HomeInfo;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends RecyclerView implements OnItemSwipeListener {

    /**
     * Source for the flipper's children. After setMsgMarqueeDatas it is the caller's own list, so
     * removals on swipe change that list.
     */
    private List<HomeInfo.NoticeBean.NoticeData> mDatas = new ArrayList<>();
    private ItemSwipeAdapter itemSwipeAdapter;
    /**
     * Assigned only when the adapter binds its row; the swipe callbacks rely on that having
     * happened.
     */
    private ViewFlipper viewFlipper;
    private OnMarqueeViewListener onMarqueeViewListener;

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs on every non-null call to setMsgMarqueeDatas and builds a new adapter and touch helper
     * each time.
     */
    private void initView() {

        setLayoutManager(new LinearLayoutManager(getContext()));
        setHasFixedSize(true);
        // The adapter gets the same list as mDatas.
        itemSwipeAdapter = new ItemSwipeAdapter(mDatas);

        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(itemSwipeAdapter) {
            @Override
            public void onChildDraw(Canvas canvas, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Only the layout_content child is translated, not the whole row, so the hint
                // views under it stay in place. left_hint shows when dragging right (dX > 0), and
                // right_hint shows otherwise.
                getDefaultUIUtil().onDraw(canvas, recyclerView, ((BaseViewHolder) viewHolder).getView(R.id.layout_content), dX, dY, actionState, isCurrentlyActive);
                boolean right = dX > 0;
                ((BaseViewHolder) viewHolder).setVisible(R.id.left_hint, right)
                        .setVisible(R.id.right_hint, !right);
            }

            @Override
            public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder
                    viewHolder, float dX, float dY,
                                        int actionState, boolean isCurrentlyActive) {
                // Draws the over-layer for the content child only, matching onChildDraw.
                getDefaultUIUtil().onDrawOver(c, recyclerView,
                        ((BaseViewHolder) viewHolder).getView(R.id.layout_content), dX, dY, actionState,
                        isCurrentlyActive);
            }
        };

        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(this);

        // A row must be dragged a third of its width before it counts as swiped.
        mItemDragAndSwipeCallback.setSwipeThreshold(0.33f);
        // START and END together allow swipes in both horizontal directions.
        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        itemSwipeAdapter.setOnItemSwipeListener(this);
        itemSwipeAdapter.enableSwipeItem();

        setAdapter(itemSwipeAdapter);
    }


    /**
     * Null is ignored and leaves the current state as it was; an empty list still makes the view
     * visible.
     */
    public void setMsgMarqueeDatas(List<HomeInfo.NoticeBean.NoticeData> mDatas) {
        if (mDatas != null) {
            this.mDatas = mDatas;
            setVisibility(View.VISIBLE);
            initView();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOMarqueeViewListener(OnMarqueeViewListener onMsgMarqueeViewClickListener) {
        this.onMarqueeViewListener = onMsgMarqueeViewClickListener;
    }


    @Override
    public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
        // Stops the flipper, so the message being swiped stays the one on screen during the drag.
        viewFlipper.stopFlipping();

    }

    @Override
    public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

    }

    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
        // Resets the content child's translation and hides both hints when the swipe ends or is
        // cancelled.
        ItemTouchHelper.Callback.getDefaultUIUtil().clearView(((BaseViewHolder) viewHolder).getView(R.id.layout_content));
        ((BaseViewHolder) viewHolder).setVisible(R.id.left_hint, false)
                .setVisible(R.id.right_hint, false);

        viewFlipper.showNext();
        viewFlipper.startFlipping();

    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
        //从数据中移除当前显示的消息
        for (int i = 0; i < viewFlipper.getChildCount(); i++) {
            View currentView = viewFlipper.getChildAt(i);
            //判断是否当前View
            if (viewFlipper.getCurrentView() == currentView) {
                // Flipper children are added one per notice in list order, so the child index maps
                // to a list index; the modulo keeps it within the list's size. Example: with 3
                // notices and child 2 showing, posInDatas is 2. The listener is called before
                // removal, so it receives the entry and its old index.
                int posInDatas = i % mDatas.size();
                if (onMarqueeViewListener != null) {
                    onMarqueeViewListener.onRemoveMessage(mDatas.get(posInDatas), posInDatas);
                }
                mDatas.remove(posInDatas);

                if (mDatas.size() > 0) {
                    // Resets the adapter's data. The adapter's count is fixed at one, so its
                    // single row is bound again and the flipper is rebuilt from the shortened
                    // mDatas.
                    itemSwipeAdapter.setNewData(new ArrayList<>(1));
                } else {
                    // When the last notice has been removed, the marquee is hidden and the
                    // listener is told.
                    clearAnimation();
                    setVisibility(View.GONE);
                    if (onMarqueeViewListener != null) {
                        onMarqueeViewListener.onHideMarqueeView();
                    }
                }
                break;
            }
        }
    }


    /**
     * Rebuilds all children on each bind, so every counter label matches the current size of the
     * list.
     */
    private void initViewFlipper(ViewFlipper viewFlipper) {
        viewFlipper.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            HomeInfo.NoticeBean.NoticeData data = mDatas.get(i);
            viewFlipper.addView(getView(data,i));
        }

        // With one notice or none there is nothing to cycle, so the flipper stays stopped.
        if(mDatas.size()>1){
            viewFlipper.startFlipping();
        }else {
            viewFlipper.stopFlipping();
        }
    }


    private View getView(HomeInfo.NoticeBean.NoticeData data,int position){
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_marquee_view,null);
        TextView tvContent = convertView.findViewById(R.id.tv_content);
        TextView tvnum = convertView.findViewById(R.id.tv_num);
        tvContent.setText(data.getTitle());
        // The counter shows only when there is more than one notice. Example: position 0 of 3
        // reads "1/3".
        tvnum.setVisibility(mDatas.size() >1 ? VISIBLE:GONE);
        tvnum.setText(position+1+"/"+mDatas.size());

        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onMarqueeViewListener != null){
                    onMarqueeViewListener.onMarqueeItemClick(view,data,position);
                }
                DSLXflowAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return convertView;

    }


    /**
     * Shows exactly one row whatever its data holds; convert fills that row's flipper from the
     * outer mDatas, not from the item it is given.
     */
    public class ItemSwipeAdapter extends BaseItemDraggableAdapter<HomeInfo.NoticeBean.NoticeData,
            BaseViewHolder> {

        public ItemSwipeAdapter(List<HomeInfo.NoticeBean.NoticeData> data) {
            super(R.layout.item_msg_view, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HomeInfo.NoticeBean.NoticeData item) {
            // Saves the bound flipper in the outer field for the swipe callbacks to use.
            viewFlipper = helper.getView(R.id.vf_marquee);
            initViewFlipper(viewFlipper);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            // The count is fixed at one, whatever the data list holds.
            return 1;
        }
    }

    /**
     * Reports marquee events: the view being hidden after the last notice is swiped away, a notice
     * being removed with its former index, and a tap on a message.
     */
    public interface OnMarqueeViewListener {
        void onHideMarqueeView();

        void onRemoveMessage(HomeInfo.NoticeBean.NoticeData remindMessage, int pos);

        void onMarqueeItemClick(View view, HomeInfo.NoticeBean.NoticeData data,int position);

    }
}
