/*
 * Shows the combined search results tab with two sections: online goods from groups whose
 * goodsType is "1" and plan goods from groups whose goodsType is "4", or an empty-state view when
 * there is no data. The host pushes results through updateView and can then highlight the query
 * through setKeyWord, which only reaches adapters that updateView has already built. Tapping a
 * section's arrow or "more" text posts a SwitchTabEvent on RxBus so the search activity can change
 * tabs. The lifecycle overrides pass their callbacks to the analytics helper.
 */
package com.galravel.insurance.module.main.ui.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravel.insurance.R
import com.galravel.insurance.module.main.bean.SearchAllProductBean
import com.galravel.insurance.module.main.ui.activity.MainSearchActivity
import com.galravel.insurance.module.main.ui.adapter.SearchListAdapter
import com.galravel.insurance.module.main.ui.widget.RecycleViewDivider
import com.galravel.insurance.util.RxBus
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper

/**
 * 搜索全部
 */
class SearchTabAllFragment : Fragment(), View.OnClickListener {

    private lateinit var contentView: View
    /**
     * Each view below is found through requireView() on first access, so touching one before
     * onCreateView has returned a view throws. After that first lookup the found view is kept.
     */
    val searchEmpty by lazy {
        requireView().findViewById<LinearLayout>(R.id.search_empty)
    }
    val tvSearchOnlineTitle by lazy {
        requireView().findViewById<TextView>(R.id.tv_search_online_title)
    }
    val searchOnlineArrow by lazy {
        requireView().findViewById<ImageView>(R.id.search_online_arrow)
    }
    val tvSearchOnlineMore by lazy {
        requireView().findViewById<TextView>(R.id.tv_search_online_more)
    }
    val rlvSearchOnline by lazy {
        requireView().findViewById<RecyclerView>(R.id.rlv_search_online)
    }
    val tvSearchPlanTitle by lazy {
        requireView().findViewById<TextView>(R.id.tv_search_plan_title)
    }
    val searchPlanArrow by lazy {
        requireView().findViewById<ImageView>(R.id.search_plan_arrow)
    }
    val tvSearchPlanMore by lazy {
        requireView().findViewById<TextView>(R.id.tv_search_plan_more)
    }

    /**
     * Null until updateView first fills the matching section, and replaced with a new adapter on
     * every later call that has goods for it.
     */
    private var onlineAdapter: SearchListAdapter? = null
    private var planAdapter: SearchListAdapter? = null

    val layoutOnline by lazy {
        requireView().findViewById<View>(R.id.layout_online)
    }
    val layoutPlan by lazy {
        requireView().findViewById<View>(R.id.layout_plan)
    }

    val rlvSearchPlan by lazy {
        requireView().findViewById<RecyclerView>(R.id.rlv_search_plan)
    }

    val TAG = "SearchTabAllFragment"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        contentView =
            inflater.inflate(R.layout.fragment_main_search_all, container, false)
        return contentView

    }


    /**
     * Registers this fragment as the click listener of every given view, so each click is routed
     * to onClick.
     */
    private fun setViewOnClickListeners(vararg views: View) {
        views.forEach { it.setOnClickListener(this) }


    }

    /**
     * Runs after the view exists, so the lazy lookups of the four "more" controls succeed here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setViewOnClickListeners(
            searchOnlineArrow,
            tvSearchOnlineMore,
            searchPlanArrow,
            tvSearchPlanMore
        )
        Log.d(TAG, "onActivityCreated: ")
    }


    /**
     * Has no effect on a section whose adapter has not been created yet. Because updateView builds
     * fresh adapters, the keyword has to be set again after each updateView call.
     */
    fun setKeyWord(key: String) {
        onlineAdapter?.setKeyWord(key)
        planAdapter?.setKeyWord(key)
    }


    fun updateView(
        data: MutableList<SearchAllProductBean>?

    ) {
        // Guards against results that arrive before the view is created or after it is destroyed,
        // since the lazy views would call requireView().
        if (view == null) return
        // Both null and an empty list show only the empty-state view.
        if (data == null || data.isEmpty()) {
            searchEmpty.visibility = View.VISIBLE
            layoutOnline.visibility = View.GONE
            layoutPlan.visibility = View.GONE
            return
        } else {
            searchEmpty.visibility = View.GONE
        }
        // Goods of every online-type group are merged; the last group decides "more" visibility
        var goodsVOList =
            data.filter { it.goodsType == "1" }.flatMap { it.goodsVOList }.toMutableList()
        data.filter { it.goodsType == "1" }.lastOrNull()?.apply {
            if (showMore) {
                searchOnlineArrow.visibility = View.VISIBLE
                tvSearchOnlineMore.visibility = View.VISIBLE
            } else {
                searchOnlineArrow.visibility = View.GONE
                tvSearchOnlineMore.visibility = View.GONE
            }
        }
        // Example: two type "4" groups with 3 and 2 goods give 5 plan rows, and the showMore flag
        // comes from the second group only. If there is no type "4" group, the arrow and text keep
        // their earlier visibility.
        var planVOList =
            data.filter { it.goodsType == "4" }.flatMap { it.goodsVOList }.toMutableList()
        data.filter { it.goodsType == "4" }.lastOrNull()?.apply {
            if (showMore) {
                searchPlanArrow.visibility = View.VISIBLE
                tvSearchPlanMore.visibility = View.VISIBLE
            } else {
                searchPlanArrow.visibility = View.GONE
                tvSearchPlanMore.visibility = View.GONE
            }
        }

        // A section stays hidden when its merged list is empty. This also covers groups that exist
        // but have no goods.
        if (goodsVOList.isNullOrEmpty()) {
            layoutOnline.visibility = View.GONE
        } else {
            layoutOnline.visibility = View.VISIBLE
            rlvSearchOnline.layoutManager = LinearLayoutManager(rlvSearchOnline.context)
            onlineAdapter = SearchListAdapter(goodsVOList)
            rlvSearchOnline.adapter = onlineAdapter
            // Layout manager and adapter are reset on each update. The count check keeps repeated
            // updates from stacking extra dividers.
            if (rlvSearchOnline.itemDecorationCount == 0) {
                rlvSearchOnline.addItemDecoration(Divider(rlvSearchOnline.context))
            }
        }
        if (planVOList.isNullOrEmpty()) {
            layoutPlan.visibility = View.GONE
        } else {
            layoutPlan.visibility = View.VISIBLE
            rlvSearchPlan.layoutManager = LinearLayoutManager(rlvSearchOnline.context)
            planAdapter = SearchListAdapter(planVOList)
            rlvSearchPlan.adapter = planAdapter
            if (rlvSearchPlan.itemDecorationCount == 0) {
                rlvSearchPlan.addItemDecoration(Divider(rlvSearchOnline.context))
            }
        }

    }

    /**
     * Online controls request tab 1 and plan controls request tab 2. Any other id, including a
     * null view, sends no event.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.search_online_arrow, R.id.tv_search_online_more -> {
                RxBus.getInstance().send(MainSearchActivity.SwitchTabEvent(1))
            }
            R.id.search_plan_arrow, R.id.tv_search_plan_more -> {
                RxBus.getInstance().send(MainSearchActivity.SwitchTabEvent(2))
            }
        }
        // Every click is reported to analytics, whether or not it matched an id.
        DSLXflowAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Horizontal-orientation RecycleViewDivider built with a size argument of 2 and an opaque
     * colour value. The override below only calls the parent, so the offsets are the parent's.
     */
    class Divider(context: Context) :
        RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 2, 0xFFF5F5F5.toInt()) {


        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)


        }
    }

    /**
     * This override and the ones below only forward visibility and lifecycle changes to the
     * analytics helper after the superclass runs.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        DSLXflowAutoTrackHelper.trackOnHiddenChanged(this,hidden)

    }



    override fun onResume() {
        super.onResume()
        DSLXflowAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DSLXflowAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        DSLXflowAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser)

    }

}
