/*
 * Runs a search screen with a text field, a search history, hot-product labels and a paged result
 * area. In onCreate, history keywords are loaded from AppDataCache into `map`, shown as labels,
 * and then the pager, input listeners and hot-product request are set up. A search starts from the
 * keyboard's search key or a history label. It goes through searchAllProduct, which records the
 * keyword, fetches results, swaps home_index for the pager and fills page 0. Pages 1 and 2 query
 * their own fragments when selected. History is written back in onPause, and the RxBus
 * subscription made in onCreate is released in onDestroy.
 */
package com.galravel.insurance.module.main.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.galravel.insurance.R
import com.galravel.insurance.appbase.AppBuildConfig
import com.galravel.insurance.appbase.AppDataCache
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.module.main.api.MainApi
import com.galravel.insurance.module.main.bean.ProductUrlRequestBean
import com.galravel.insurance.module.main.bean.ProductUrlResponseBean
import com.galravel.insurance.module.main.bean.SearchAllProductBean
import com.galravel.insurance.module.main.bean.SearchAllProductRequest
import com.galravel.insurance.module.main.bean.SearchHotProduct
import com.galravel.insurance.module.main.bean.ShowConfig
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.galravel.insurance.module.main.ui.adapter.SearchAdapter
import com.galravel.insurance.module.main.ui.fragment.SearchTabAllFragment
import com.galravel.insurance.module.main.ui.fragment.SearchTabProductFragment
import com.galravel.insurance.module.main.ui.widget.LabelsView
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.util.RxBus
import com.galravel.insurance.widget.dialog.base.CommomDialog
import com.google.android.material.tabs.TabItem
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper
import com.minofen.appbasemodule.ui.ActivityBase
import rx.Subscription

class MainSearchActivity : ActivityBase(), View.OnClickListener {

    private val edt_home_search by lazy { findViewById<EditText>(R.id.edt_home_search) }

    private val mIvSearchClear by lazy { findViewById<ImageView>(R.id.iv_search_clear) }
    private val tv_search_cancel by lazy { findViewById<TextView>(R.id.tv_search_cancel) }

    private val search_pager by lazy { findViewById<ViewPager>(R.id.search_pager) }
    private val home_index by lazy { findViewById<View>(R.id.home_index) }
    private val search_tab by lazy { findViewById<TabLayout>(R.id.search_tab) }
    private val tab_all by lazy { findViewById<TabItem>(R.id.tab_all) }
    private val tab_online by lazy { findViewById<TabItem>(R.id.tab_online) }
    private val tab_plan by lazy { findViewById<TabItem>(R.id.tab_plan) }


    private val history by lazy { findViewById<ConstraintLayout>(R.id.history) }
    private val tv_history_title by lazy { findViewById<TextView>(R.id.tv_history_title) }
    private val ll_history_clear by lazy { findViewById<LinearLayout>(R.id.ll_history_clear) }
    private val labels_history by lazy { findViewById<LabelsView>(R.id.labels_history) }

    private val hot by lazy { findViewById<ConstraintLayout>(R.id.hot) }
    private val tv_hot_title by lazy { findViewById<TextView>(R.id.tv_hot_title) }
    private val labels_hot by lazy { findViewById<LabelsView>(R.id.labels_hot) }
    private val inputHandler = Handler()
    private val searchAdapter: SearchAdapter = SearchAdapter(supportFragmentManager)

    private lateinit var mainApi: MainApi

    /**
     * Holds the search history in its keys; the values are always null when written here. A
     * LinkedHashMap keeps insertion order, and putting a key that already exists does not move it.
     * So searching "a", "b", "a" leaves the keys as [a, b], and getHistory_2 shows them as [b, a].
     */
    val map: java.util.LinkedHashMap<String, String?> = object : java.util.LinkedHashMap<String, String?>() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_search)
        showActionBar(false)
        mainApi = BaoaApi.getInstance().mainApi
        initRxBus()
        // The cached keywords must be loaded into `map` before initHistory runs, or the first
        // render would show no history.
        getHistoryCache()
        initHistory()

        initViewPager()
        initInput()

        searchHotProduct()
        setViewOnClickListeners(mIvSearchClear, ll_history_clear, tv_search_cancel)
    }

    private fun initViewPager() {

        search_pager.setAdapter(searchAdapter)
        // A limit of 2 keeps up to two pages on each side of the current page attached, so the
        // fragments returned by getFragment for positions 1 and 2 stay alive between tab switches.
        search_pager.offscreenPageLimit = 2
        search_tab.setupWithViewPager(search_pager)

        search_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Selecting page 1 or 2 re-runs that fragment's query with the current trimmed text,
            // passing 1 or 4 as the first argument. Page 0 is filled only by updateData. The `as?`
            // and `it?` make the call do nothing if the fragment is missing or of another type.
            override fun onPageSelected(position: Int) {
                when (position) {
                    1 -> (searchAdapter.getFragment(1) as? SearchTabProductFragment)
                        .also {
                            it?.setSearchWord(edt_home_search.text.toString().trim())
                            it?.queryProductList(
                                1,
                                edt_home_search.text.toString().trim()
                            )
                        }
                    2 -> (searchAdapter.getFragment(2) as? SearchTabProductFragment)
                        .also {
                            it?.setSearchWord(edt_home_search.text.toString().trim())
                            it?.queryProductList(
                                4,
                                edt_home_search.text.toString().trim()
                            )
                        }

                    else -> {

                    }
                }
            }

        })
    }

    /**
     * Rebuilds the history labels from `map` on every call and hides the whole section when there
     * are no keywords. It is called again after each save and after a clear.
     */
    private fun initHistory() {

        // 历史记录
        val historyBean: List<String> = getHistory_2()
        if (historyBean.isEmpty()) {
            history.visibility = View.GONE
        } else {
            history.visibility = View.VISIBLE
            labels_history.setLabels(historyBean)

            // Tapping a label copies its text into the field and searches it. The repeated
            // saveHistory does not change the label order because the key already exists.
            labels_history.setOnLabelClickListener({ label, data, index ->

                edt_home_search.setText(data as? String)
                clearInputFocus()
                this@MainSearchActivity.searchAllProduct(data as? String)
            })
        }
    }

    /**
     * Any RxBus sender can post this event; `tab` is used directly as the pager index.
     */
    class SwitchTabEvent(val tab: Int) : RxBus.Event

    private lateinit var subscription: Subscription;
    /**
     * Receives every bus event and acts only on SwitchTabEvent. View.post queues the page change
     * on the main thread, so an event sent from another thread still changes the page there.
     */
    private fun initRxBus() {
        subscription = RxBus.getInstance()
            .toObservable()
            .subscribe { event ->
                if (event is SwitchTabEvent) {
                    search_pager.post {
                        search_pager.currentItem = event.tab
                    }
                }
            }
    }

    private fun switchTab(tab: Int) {
        search_pager.post {
            search_pager.currentItem = tab
        }
    }

    private fun initInput() {
        // 检索框输入变更
        edt_home_search.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // 输入框文本改变前执行
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // 输入文本改变时执行
            }

            // The text is trimmed, so input made only of spaces counts as empty. Empty text hides
            // the pager and brings back home_index; non-empty text only shows the clear icon.
            override fun afterTextChanged(edt: Editable) {
                // 输入框文本改变后执行
                val s = edt.toString().trim()
                if (s.isNullOrEmpty()) {
                    setSearchVisible(false)
                } else {
                    mIvSearchClear.visibility = View.VISIBLE
                }
            }
        })

        edt_home_search.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // hideInput reads its window token from currentFocus, so it runs while the field
                // still holds focus, before clearInputFocus.
                hideInput()
                clearInputFocus()
                val searchWord = edt_home_search.text.toString().trim();
                searchAllProduct(searchWord)
                return@OnEditorActionListener false
            }
            return@OnEditorActionListener false
        })


    }

    /**
     * Returns without doing anything when no view has focus or the focused view has no window
     * token, for example when it is not attached.
     */
    private fun hideInput() {
        val v: View? = this.currentFocus
        if (v?.windowToken === null) {
            return
        }
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * A null list leaves the hot labels untouched. Each label's text is the `title` parsed from
     * the product's showConfig JSON string, and Gson returns null for a null string, which gives a
     * null title.
     */
    private fun initHotProductView(t: List<SearchHotProduct>?) {
        if (t == null) {
            return
        }
        labels_hot.setLabels(t, object : LabelsView.LabelTextProvider<SearchHotProduct> {
            override fun getLabelText(label: TextView?, position: Int, data: SearchHotProduct?): CharSequence? {
                val webUrlWithMain = data?.showConfig
                val detail = Gson().fromJson<ShowConfig>(webUrlWithMain, ShowConfig::class.java)
                return detail?.title
            }
        })

        labels_hot.setOnLabelClickListener { view, data, position ->
            data as SearchHotProduct
            // Products whose goodsType is "1" only show a toast and open nothing.
            if ("1" == data.goodsType) {
                Toast.makeText(
                    labels_hot.context,
                    labels_hot.context.resources.getString(R.string.app_name) + "暂不支持该产品在线投保"
                    , Toast.LENGTH_SHORT
                ).show()
                return@setOnLabelClickListener
            }
            val webUrlWithMain = data.showConfig
            val detail = Gson().fromJson<ShowConfig>(webUrlWithMain, ShowConfig::class.java)
            // There are two ways to open the product page. In the isHuarunApp build, the link is
            // fetched from the server and the user token is appended to it. Otherwise the link
            // comes from the parsed shareLink, or a redirect URL is built from the host.
            if (AppBuildConfig.isHuarunApp()) {

                BaoaApi.getInstance().mainApi.getShareLink(
                    ProductUrlRequestBean(
                        data.goodsCode!!,
                        data.goodsType!!,
                        data.insurerCode,
                        UserProfile.getUserProfile().token
                    ),
                    object : HttpResponseListener<ProductUrlResponseBean>() {
                        override fun onResponse(t: ProductUrlResponseBean?) {

                            val intent = Intent(
                                view.context,
                                WebViewHasTitleActivity::class.java
                            )
                            val webUrl = t!!.link + "?token=" + UserProfile.getUserProfile().token
                            intent.putExtra("web_url", webUrl)
                            intent.putExtra("goodsCode", data.goodsCode)
                            detail?.shareLink = t.link
                            intent.putExtra("showConfig", detail)
                            view.context.startActivity(intent)
                        }

                        override fun onFailure(errorCode: Int, msg: String?) {
                            Toast.makeText(view.context, msg, Toast.LENGTH_SHORT).show()
                        }

                    })
            } else {
                var url = ""
                // TextUtils.isEmpty is also true when detail is null. In that case the redirect
                // URL is built from the raw fields, for example host +
                // "toApply/v1/redirectInsurePageLink?goodsCode=G&goodsType=T&insurerCode=I&token=K".
                // In this branch goodsCode comes from detail, while the Huarun branch takes it
                // from data.
                if (TextUtils.isEmpty(detail?.shareLink)) {
                    url = AppBuildConfig.getHostUrl() + "toApply/v1/redirectInsurePageLink" +
                            "?goodsCode=" + data.goodsCode + "&goodsType=" + data.goodsType + "&insurerCode=" + data.insurerCode +
                            "&token=" + UserProfile.getUserProfile().token
                    val intent = Intent(this, WebViewHasTitleActivity::class.java)
                    intent.putExtra("web_url", url);
                    intent.putExtra("showConfig", detail);
                    intent.putExtra("goodsCode", detail?.goodsCode)
                    startActivity(intent)
                } else {
                    //有连接的时候去详情页
                    val intent = Intent(this, WebViewHasTitleActivity::class.java)
                    intent.putExtra("web_url", detail.shareLink);
                    intent.putExtra("showConfig", detail);
                    intent.putExtra("goodsCode", detail.goodsCode)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * An empty or null keyword is ignored. The keyword is saved to history before the request, so
     * it stays in the history even if the search fails. On success the progress dialog is hidden,
     * the pager is shown and page 0 is updated; on failure only the dialog is hidden and the
     * message is shown in a toast.
     */
    private fun searchAllProduct(searchWord: String?) {
        if (TextUtils.isEmpty(searchWord)) {
            return
        }
        saveHistory(searchWord!!)
        showProgressDialog(true, resources.getColor(R.color.colorAccent))
        mainApi.searchAllProduct(
            SearchAllProductRequest(true, searchWord),
            object : HttpResponseListener<List<SearchAllProductBean>>() {
                override fun onResponse(t: List<SearchAllProductBean>?) {
                    showProgressDialog(false)
                    setSearchVisible(true)
                    updateData(t, searchWord)

                }

                override fun onFailure(errorCode: Int, msg: String?) {
                    showProgressDialog(false)
                    Toast.makeText(this@MainSearchActivity, msg, Toast.LENGTH_LONG).show()
                }

            })
    }

    /**
     * The stored object is read per login name under "main_search_history" and cast to a
     * LinkedHashMap. putAll copies it in the stored iteration order, so the cached order is kept.
     */
    private fun getHistoryCache() {
        AppDataCache.instance
            .getCacheData(UserProfile.getUserProfile().loginName, "main_search_history")
            ?.let {
                map.putAll(it as LinkedHashMap<String, String?>)
            }
    }

    /**
     * Writes the whole current `map`, including an empty one after a clear, under the same login
     * name and key that getHistoryCache reads.
     */
    private fun saveHistoryCache() {
        AppDataCache.instance
            .saveCacheData(UserProfile.getUserProfile().loginName, "main_search_history", map)
    }


    /**
     * 保存搜索记录
     */
    private fun saveHistory(keyword: String) {
        // Only the key matters here; after the put, initHistory redraws the labels at once.
        map.put(keyword, null)
        initHistory()
    }

    /**
     * 获取搜索记录
     */
    private fun getHistory_2(): List<String> {

        val set = map.keys
        // The keys are reversed so the first-inserted keyword comes last, which puts the newest
        // new keyword first.
        return set.toList().reversed()
    }

    /**
     * 清空搜索记录
     */
    private fun clearHistory() {
        // Empties only the in-memory map; the cache is overwritten with the empty map at the next
        // onPause.
        map.clear()
    }

    override fun onPause() {
        super.onPause()
        // Saving on every pause keeps the cache in step with `map` whenever the screen leaves the
        // foreground.
        saveHistoryCache()
    }

    private fun setSearchVisible(visible: Boolean) {
        // The pager and home_index are always shown one at a time: the pager becomes INVISIBLE
        // (still laid out) while home_index becomes GONE or VISIBLE.
        search_pager.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        home_index.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun updateData(t: List<SearchAllProductBean>?, searchWord: String?) {

        // Jumps back to page 0 before handing over results, so each new search shows the "all"
        // page. The fragment gets a mutable copy of the list, or null when the response has none,
        // and the keyword falls back to "" when it is null.
        search_pager.currentItem = 0
        Log.d(
            "SearchTabAllFragment",
            "updateData: searchAdapter.getItem(0) " + searchAdapter.getFragment(0)
        )
        (searchAdapter.getFragment(0) as? SearchTabAllFragment).also {
            it?.updateView(t?.toMutableList())
        }
        (searchAdapter.getFragment(0) as? SearchTabAllFragment).also {
            it?.setKeyWord(searchWord ?: "")
        }
    }

    /**
     * The hot list is requested with the same request type as a search, but with an empty keyword.
     */
    private fun searchHotProduct() {
        //检索热门栏位内容
        mainApi.queryHotSearch(
            SearchAllProductRequest(true, ""),
            object : HttpResponseListener<List<SearchHotProduct>>() {
                override fun onResponse(t: List<SearchHotProduct>?) {
                    initHotProductView(t)
                }

                override fun onFailure(errorCode: Int, msg: String?) {
                    Toast.makeText(this@MainSearchActivity, msg, Toast.LENGTH_LONG).show()
                }
            })
    }


    override fun onDestroy() {
        super.onDestroy()
        // `subscription` is lateinit and is assigned in onCreate through initRxBus, so it is
        // always set by the time onDestroy runs.
        subscription.unsubscribe()
    }


    /**
     * Registers this activity as the click handler of each view passed in; onClick then tells them
     * apart by identity.
     */
    private fun setViewOnClickListeners(vararg views: View) {
        for (view in views) {
            view.setOnClickListener(this)
        }
    }

    /**
     * Matches on reference identity with the lazily found views. The tracking call runs after
     * every click, including views that match no branch.
     */
    override fun onClick(v: View?) {
        when {
            v === mIvSearchClear -> {
                // Clearing the text also fires afterTextChanged, which hides the pager on its own;
                // the direct setSearchVisible(false) call does the same.
                edt_home_search.setText("")
                setSearchVisible(false)
            }
            v === tv_search_cancel -> {
                finish()
            }
            v === ll_history_clear -> {
                showClearDialog()
            }
        }

        DSLXflowAutoTrackHelper.trackViewOnClick(v)
    }

    private fun clearInputFocus() {
        // Focusable-in-touch-mode is turned off around clearFocus and turned back on afterwards,
        // so the field can still be focused again with a tap.
        edt_home_search.setFocusableInTouchMode(false)
        edt_home_search.clearFocus()
        edt_home_search.setFocusableInTouchMode(true)
    }

    /**
     * A confirmed clear empties `map` and then re-runs initHistory, which finds no keywords and
     * hides the history section. Cancelling only closes the dialog.
     */
    private fun showClearDialog() {
        val dialog = CommomDialog(this)
        dialog.setContent("确定清空搜索历史")
        dialog.setNegativeButton {
            dialog.dismiss()
        }

        dialog.setPositiveButton("清空") {
            dialog.dismiss()
            clearHistory()
            initHistory()
        }
        dialog.show()
    }
}
