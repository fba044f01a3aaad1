/*
 * Shows product search results in a list, or an empty-state layout when nothing matches. A caller
 * invokes queryProductList with a type and a search word. That method builds a request, sends it
 * through mainApi and passes the response to updateView, which fills the RecyclerView with an
 * adapter that is given the word. mainApi is assigned in onCreate, so queries must come after
 * that. The views are looked up through requireView, so updateView only works while the fragment's
 * view exists. Several lifecycle callbacks also forward to DSLXflowAutoTrackHelper.
 */
package com.galravel.insurance.module.main.ui.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galravel.insurance.R
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.module.main.api.MainApi
import com.galravel.insurance.module.main.bean.ProductListBean
import com.galravel.insurance.module.main.bean.QueryProductListRequest
import com.galravel.insurance.module.main.ui.adapter.SearchListAdapter
import com.galravel.insurance.module.main.ui.widget.RecycleViewDivider
import com.galravel.insurance.net.listener.HttpResponseListener
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper

class SearchTabProductFragment : Fragment() {

    /**
     * Looked up again on every access; requireView throws if the view is not created yet or has
     * been destroyed.
     */
    private val mSearchEmpty
        get() = requireView().findViewById<LinearLayout>(R.id.search_empty)
    private val mClvProduct
        get() = requireView().findViewById<RecyclerView>(R.id.clv_product)
    /**
     * Assigned in onCreate; calling queryProductList before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainApi: MainApi
    private var adapter: SearchListAdapter? = null
    private var searchWord: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainApi = BaoaApi.getInstance().mainApi
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main_search_product, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    fun queryProductList(type: Int) {}

    fun queryProductList(type: Int, searchWord: String) {
        // Type 1 sends a null first field, the word and a list holding "ONLINE"; every other type
        // sends "4", the word and a null list.
        val params: QueryProductListRequest = if (type == 1) {
            QueryProductListRequest(null, searchWord, listOf("ONLINE"))
        } else {
            QueryProductListRequest("4", searchWord, null)
        }

        mainApi.queryProductList2(params, object : HttpResponseListener<ProductListBean>() {
            override fun onResponse(t: ProductListBean?) {
                // The reply can arrive after the view is destroyed, and updateView would then
                // throw in requireView.
                if (view != null) updateView(t, searchWord)
            }

            override fun onFailure(errorCode: Int, msg: String?) {
                // Context is null once the fragment is detached, so no toast is shown then.
                if (context != null) Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            }
        })
    }

    fun setSearchWord(word: String) {
        searchWord = word
    }

    fun updateView(t: ProductListBean?, searchWord: String) {
        // A null body or an empty datas list only makes the empty layout visible.
        if (t == null || t.datas.isEmpty()) {
            mSearchEmpty.visibility = View.VISIBLE
        } else {
            mSearchEmpty.visibility = View.GONE
            // Each non-empty result gets a new adapter and layout manager built from the new data.
            adapter = SearchListAdapter(t.datas)
            adapter?.setKeyWord(searchWord)
            mClvProduct.layoutManager = LinearLayoutManager(mClvProduct.context)
            mClvProduct.adapter = adapter
            mClvProduct.addItemDecoration(Divider(mClvProduct.context))

        }

    }

    /**
     * This and the next three overrides keep the default behaviour and also report the event to
     * the analytics helper.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        DSLXflowAutoTrackHelper.trackOnHiddenChanged(this, hidden)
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
        DSLXflowAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }


    /**
     * Horizontal-orientation divider with the value 2 and a light grey colour; getItemOffsets only
     * defers to the parent class.
     */
    class Divider(context: Context) : RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,
        2, Color.rgb(245, 245, 245)) {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
