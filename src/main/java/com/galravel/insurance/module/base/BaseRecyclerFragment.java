/*
 * Base fragment for a pull-to-refresh RecyclerView list backed by a BaseQuickAdapter, with
 * subclasses supplying the adapter and the click handling. Once the view is created it wires up
 * the list and posts a first refresh. Refresh and load more are delegated to the presenter, which
 * reports back through the BaseListView callbacks. mIsRefreshing blocks list touches from the
 * start of a refresh until its success or failure callback. A refresh is refused while a page load
 * is running, and a page load while a refresh is showing.
 */
package com.galravel.insurance.module.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.util.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.minofen.appbasemodule.ui.FragmentBase;

import java.util.List;

public abstract class BaseRecyclerFragment<Presenter extends BaseListPresenter, Model> extends FragmentBase
        implements BaseListView<Presenter, Model>,
        PullToRefreshBase.OnRefreshListener<RecyclerView>,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    protected          Presenter                        mPresenter;

    protected         BaseQuickAdapter<Model, BaseViewHolder> mAdapter;
    protected        PullToRefreshRecyclerView         mPullToRefreshRecyclerView;
    protected        RecyclerView                      mRecyclerView;
    protected        LinearLayoutManager               layoutManager;
    private boolean mIsRefreshing = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baoa build uses its own layout; either layout needs ptr_RecyclerView, which initView
        // looks up.
        if (AppBuildConfig.isBaoaApp()){
            setLayout(R.layout.fragment_base_recycler_baoa);
        } else {
            setLayout(R.layout.fragment_base_recycler);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initView must run first, because initData posts a refresh that uses the views and
        // adapter built there.
        initData();
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // A running page load cancels the pull at once, so a refresh and a load more never run
        // together; with no presenter yet, the spinner is also stopped.
        if (mAdapter.isLoading()) {
            mPullToRefreshRecyclerView.onRefreshComplete();
            return;
        }
        if (mPresenter == null) {
            mPullToRefreshRecyclerView.onRefreshComplete();
            return;
        }
        // Set before calling the presenter so touches are swallowed while it works; the success or
        // failure callbacks clear it.
        mIsRefreshing = true;
        mPresenter.onRefreshing();
    }

    protected void initView(View mRoot) {
        mPullToRefreshRecyclerView = mRoot.findViewById(R.id.ptr_RecyclerView);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);

        String mLoadingColor = MainActivity.mLoadingColor;

        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(layoutManager = getLayoutManager());
        mRecyclerView.setHasFixedSize(true);
        mAdapter = getAdapter();

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // The adapter calls onLoadMoreRequested when its load-more footer comes into view.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // swallow touches while a refresh is running
                if (mIsRefreshing) {
                    // Returning true consumes the event, so the list cannot be scrolled or tapped
                    // during a refresh.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    protected void initData() {
        // Posted so that the first refresh runs after the view is attached and laid out, rather
        // than inside onViewCreated.
        mPullToRefreshRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                onRefresh(mPullToRefreshRecyclerView);
            }
        });
    }

    @Override
    public void onRefreshSuccess(final List<Model> datas) {
        // Replaces all items, so a refresh restarts the list with the first page's data.
        mAdapter.setNewData(datas);
        mPullToRefreshRecyclerView.onRefreshComplete();
        mIsRefreshing = false;
    }

    @Override
    public void onLoadMoreSuccess(List<Model> datas) {
        // Appends the page and marks the load done, so the next scroll to the end can request
        // another page.
        mAdapter.addData(datas);
        mAdapter.loadMoreComplete();
        mIsRefreshing = false;
    }

    @Override
    public void showMoreMore() {
        // Ends paging, so the adapter makes no further load-more requests, and because
        // isLoadEndGone is true no end footer is shown.
        mAdapter.loadMoreEnd();
    }

    @Override
    public void onRefreshFailure() {
        mPullToRefreshRecyclerView.onRefreshComplete();
        mIsRefreshing = false;
    }

    @Override
    public void onLoadMoreFailure() {
        // Shows the footer's fail view instead of its loading view.
        mAdapter.loadMoreFail();
    }

    @Override
    public void setPresenter(Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Subclasses may override this to use another layout manager; initView stores the result in
     * layoutManager.
     */
    protected LinearLayoutManager getLayoutManager() {
        return new WrapContentLinearLayoutManager(getContext());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up by position and passed on only when it is non-null, so subclasses
        // get a typed item.
        Model item = mAdapter.getItem(position);
        if (item != null) {
            onItemChildClick(view, item, position);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Model item = mAdapter.getItem(position);
        if (item != null) {
            onItemClick(view, item, position);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // No page load while a pull refresh is showing, the counterpart of the isLoading check in
        // onRefresh.
        if (mPullToRefreshRecyclerView.isRefreshing()) {
            return;
        }
        if (mPresenter == null) {
            return;
        }
        mPresenter.onLoadMore();
    }



    protected abstract BaseQuickAdapter<Model, BaseViewHolder> getAdapter();

    protected abstract void onItemChildClick(View view, Model item, int position);

    protected abstract void onItemClick(View view, Model item, int position);

    /**
     * Load-more footer that uses the app's own layouts; an end view id of 0 together with
     * isLoadEndGone means no end state is displayed.
     */
    public class CustomLoadMoreView extends LoadMoreView {

        @Override
        public int getLayoutId() {
            if (AppBuildConfig.isBaoaApp()){
                return R.layout.view_load_more_baoa;
            } else {
                return R.layout.view_load_more;
            }
        }

        @Override
        public boolean isLoadEndGone() {
            return true;
        }

        @Override
        protected int getLoadingViewId() {
            return R.id.load_more_loading_view;
        }

        @Override
        protected int getLoadFailViewId() {
            return R.id.load_more_load_fail_view;
        }

        @Override
        protected int getLoadEndViewId() {
            return 0;
        }
    }
}
