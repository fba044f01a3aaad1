/*
 * Drives the home tab: it loads the main-page info (menu icons, banner images, categories, message
 * count, announcements, version flag) through MainApi, then loads a product list filtered by the
 * insurance type and company picked from two drop-down menus. Data flows requestData →
 * queryMainInfoListener.onResponse → queryProduct → the data-bound goodList, while
 * queryCompanyList fills the company menu on its own. The isLoadding flag allows only one
 * main-info request at a time, and selectInsuranceType, selectInsuranceCompany and
 * selectComponyCodeList are shared state read each time a product query is built. Views exist only
 * after onCreateView, so onActivityCreated runs initView, initStatue and queryCompanyList in that
 * order, and the first response clears the Broccoli placeholders that initStatue shows. An RxBus
 * subscription made in onCreate reloads data on menu updates and is released in onDestroy.
 */
package com.galravel.insurance.module.main.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.R
import com.galravel.insurance.appbase.AppBaseApplication
import com.galravel.insurance.appbase.AppBuildConfig
import com.galravel.insurance.databinding.FragmentHomepageBinding
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.module.main.api.MainApi
import com.galravel.insurance.module.main.bean.AppMainEntry
import com.galravel.insurance.module.main.bean.Category
import com.galravel.insurance.module.main.bean.InsuranceCompany
import com.galravel.insurance.module.main.bean.MenuEntry
import com.galravel.insurance.module.main.bean.ProductListBeanResponse
import com.galravel.insurance.module.main.bean.QueryProductListRequestBean
import com.galravel.insurance.module.main.ui.AllFeatureActivity
import com.galravel.insurance.module.main.ui.AllFeaturesPresenterImpl
import com.galravel.insurance.module.main.ui.InsuranceCompanyMenu
import com.galravel.insurance.module.main.ui.InsuranceTypeMenu
import com.galravel.insurance.module.main.ui.activity.MainActivity
import com.galravel.insurance.module.main.ui.activity.MainSearchActivity
import com.galravel.insurance.module.main.ui.activity.MessageListActivity
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.galravel.insurance.module.main.ui.adapter.GoodsListAdapter
import com.galravel.insurance.module.main.ui.widget.MainNotification
import com.galravel.insurance.module.sign.service.SignService
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.util.BannerImageLoader
import com.galravel.insurance.util.MenuContrall
import com.galravel.insurance.util.RxBus
import com.galravel.insurance.util.TrackUtil
import com.galravel.insurance.widget.dialog.SignAlertDialog
import com.lzy.imagepicker.util.Utils
import com.minofen.appbasemodule.ui.FragmentBase
import com.minofen.appbasemodule.utils.ZALog

import java.io.Serializable
import java.util.Timer

import kotlinx.android.synthetic.main.fragment_homepage.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter

import rx.Subscription

class HomeFragment : FragmentBase() {
    val TAG = "NewHomeFragment"
    lateinit var homeBinding: FragmentHomepageBinding
    /**
     * Support codes of the chosen company. An empty list means no company filter, and queryProduct
     * also sends null when the first element is null.
     */
    var selectComponyCodeList: MutableList<String> = ArrayList<String>()
    /**
     * Labels for the type menu. They are rebuilt on every type-menu click, from insuranceTypes or,
     * when that is empty, from a fixed list.
     */
    var insuranceTypeList: MutableList<String> = ArrayList<String>()
    /**
     * Categories from the main-info response. They are filled only in the isXinshanApp build, and
     * when the list is non-empty it decides both the menu labels and getCategoryCode.
     */
    var insuranceTypes: MutableList<Category> = ArrayList<Category>()
    var insuranceCompanyList: MutableList<InsuranceCompany> = ArrayList<InsuranceCompany>()
    /**
     * Index into the type menu, with -1 meaning nothing is selected. Picking the same index again
     * is ignored, so no duplicate query runs.
     */
    var selectInsuranceType = -1
    /**
     * Index into insuranceCompanyList, or a negative value for none. A negative value makes the
     * labels fall back to the default title and clears the code filter.
     */
    var selectInsuranceCompany = -1
    /**
     * Shared by the four "more" controls, both the in-list and the pinned copies. It casts the
     * host to MainActivity and switches it to page 1.
     */
    var moreProductClickList = View.OnClickListener {
        (activity as MainActivity).setSelectPage(1)
    }
    var mainApi: MainApi? = null
    /**
     * Set in requestData and cleared in both callbacks of queryMainInfoListener. This stops
     * overlapping triggers (onHiddenChanged, RxBus, message deletion, startExhibition) from
     * stacking requests.
     */
    private var isLoadding = false
    private var timer: Timer? = null
    private var currentMessage = 0
    /**
     * Created in showPlaceHolder and cleared when main info arrives.
     */
    private var broccoli: Broccoli? = null

    //滚动距离小于此处
    var isThick = false

    /**
     * Records which search-box background is set, so the drawable is swapped only when the state
     * changes and not on every scroll event.
     */
    var isWhite = true
    /**
     * lateinit, so onDestroy depends on onCreate having assigned it.
     */
    lateinit var subscription: Subscription

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainApi = BaoaApi.getInstance().mainApi
        // Any MenuUpdateEvent on the bus reloads main info, so menu edits made on another screen
        // appear here. Other event types are ignored.
        subscription = RxBus.getInstance().toObservable().subscribe {
            if (it is AllFeaturesPresenterImpl.MenuUpdateEvent) {
                requestData()
            }
        }
    }

    /**
     * Reads ll_hot's on-screen Y once and converts 162dp to pixels as the banner height, then
     * installs the scroll listener. Because the Y is captured at call time, the threshold reflects
     * the layout at the moment of the delayed first-load setup.
     */
    private fun setScrollEvent() {
        var heightLoc = IntArray(2)
        ll_hot.getLocationOnScreen(heightLoc)
        var bannerHeight = com.minofen.appbasemodule.utils.Utils.dip2px(activityBase, 162f)
        scroll(bannerHeight, heightLoc[1])
    }

    /**
     * bannerHeight controls the search-bar fade. hotHeight is the scroll offset at which the hot
     * and selector rows switch to their pinned copies.
     */
    private fun scroll(bannerHeight: Int, hotHeight: Int) {
        //滑动颜色改变
        lay_nsv.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->

            if (scrollY < bannerHeight) {
                isThick = false
                // Alpha grows linearly with scrollY. With bannerHeight 162 and scrollY 81:
                // 81/162*100 = 50, and 255*50/100 = 127.5, which truncates to 127. So the bar is
                // half opaque halfway down the banner.
                var mayAlpha = 255 * (scrollY.toFloat() / bannerHeight * 100) / 100
                ll_top_search.setBackgroundColor(
                    Color.argb(
                        mayAlpha.toInt(), 255, 255,
                        255
                    )
                )
                if (!isWhite) {
                    edt_home_top_search.background =
                        resources.getDrawable(R.drawable.white_solid_25_corner)
                    isWhite = true
                }
            } else {
                // Past the banner the bar is set fully white only once. isThick blocks repeats
                // until scrolling back above the banner resets it.
                if (!isThick) {
                    ll_top_search.setBackgroundColor(Color.WHITE)
                    isThick = true
                    if (isWhite) {
                        edt_home_top_search.background =
                            resources.getDrawable(R.drawable.grey_solid_25_corner)
                        isWhite = false
                    }
                }
            }
            // Once scrollY reaches ll_hot's captured Y minus the search-bar height, the pinned
            // rows are shown and the in-list rows are hidden. INVISIBLE keeps their space, so the
            // content below does not shift.
            if (scrollY >= (hotHeight - ll_top_search.height).toFloat()) {
                ll_top_hot.visibility = View.VISIBLE
                ll_top_selector.visibility = View.VISIBLE
                ll_hot.visibility = View.INVISIBLE
                ll_selector.visibility = View.INVISIBLE

            } else {
                // Swaps back only while the pinned copy is showing, which avoids visibility writes
                // on every scroll event above the threshold.
                if (ll_top_hot.visibility == View.VISIBLE) {
                    ll_top_selector.visibility = View.INVISIBLE
                    ll_top_hot.visibility = View.INVISIBLE
                    ll_hot.visibility = View.VISIBLE
                    ll_selector.visibility = View.VISIBLE

                }
            }
        }

    }

    /**
     * Set inside the delayed block once scrolling is enabled. queryMainInfoListener checks it
     * before scheduling that block.
     */
    var isInit = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View = inflater.inflate(R.layout.fragment_homepage, container, false)
        // The root is bound as a data-binding layout. initView and showPlaceHolder then set
        // goodsAdapter and goodList on homeBinding to drive the product list.
        homeBinding = DataBindingUtil.bind<ViewDataBinding>(rootView)!! as FragmentHomepageBinding

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The order matters. initView wires the adapter and listeners before initStatue sets
        // placeholder data and starts the load.
        initView()
        initStatue()
        queryCompanyList()
    }

    private fun initView() {
        rv_product.setLayoutManager(LinearLayoutManager(activityBase))
        val goodsAdapter = GoodsListAdapter()
        homeBinding.goodsAdapter = goodsAdapter
        more_product.setOnClickListener(moreProductClickList)
        more_top_product.setOnClickListener(moreProductClickList)
        iv_more_product.setOnClickListener(moreProductClickList)
        iv_top_more_product.setOnClickListener(moreProductClickList)
        // Non-focusable, so a tap only opens MainSearchActivity and never gives the box input
        // focus.
        edt_home_top_search.setFocusable(false)
        edt_home_top_search.setFocusableInTouchMode(false)
        edt_home_top_search.setOnClickListener {
            startActivity(Intent(activity, MainSearchActivity::class.java))
        }
        iv_top_Message.setOnClickListener {
            val intent = Intent(context, MessageListActivity::class.java)
            // Started for a result so that onActivityResult can reload after messages are deleted.
            startActivityForResult(intent, MessageListActivity.REQ_CODE)
        }
        menuViewPager.setOnIconClickListener { entry ->
            if (entry.urlType.equals("6")) {
                Toast.makeText(activityBase, "筹备中，敬请期待", Toast.LENGTH_SHORT).show()

                return@setOnIconClickListener
            }
            if (entry.menuBtnName.equals("全部")) {
                openAllMenu()
            } else {
                MenuContrall.openModule(context!!, entry)
                TrackUtil.trackToolSelect(
                    UserProfile.getUserProfile().getAgent_cert_no(),
                    UserProfile.getUserProfile().userName, "首页-常用工具", "", entry.menuBtnName
                )
            }

        }
        addItemDecoration()
        //为图片设置加载器
        banner.setImageLoader(BannerImageLoader())
        banner.setBannerStyle(0)
        // Auto-play with a 15000 ms delay between pages.
        banner.isAutoPlay(true).setDelayTime(15000)
        // The in-list and pinned company and type controls each share one listener, so the
        // selection state is the same whichever copy is tapped.
        name_company.setOnClickListener(onInsuranceCompanyClickListener)
        iv_name_company.setOnClickListener(onInsuranceCompanyClickListener)
        iv_name_top_company.setOnClickListener(onInsuranceCompanyClickListener)
        name_top_company.setOnClickListener(onInsuranceCompanyClickListener)
        type_insurance.setOnClickListener(onInsuranceTypeClickListener)
        iv_insurance_type.setOnClickListener(onInsuranceTypeClickListener)
        iv_insurance_type_top.setOnClickListener(onInsuranceTypeClickListener)
        type_top_insurance.setOnClickListener(onInsuranceTypeClickListener)

        //初始化消息通知
        MainNotification.initNotification(notification)
        // Scrolling stays off until the first main-info response plus a 3000 ms delay, when
        // setScrollEvent installs the scroll listener.
        lay_nsv.isCanScroll = false

    }

    fun addItemDecoration() {
        if (rv_product != null) {
            rv_product.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }
    }

    /**
     * Rebuilds the labels, tints the tapped control and opens InsuranceTypeMenu at the current
     * selection. The select callback then writes the labels and selectInsuranceType and runs
     * queryProduct. Inside the nested callbacks, `it` is still the clicked view.
     */
    var onInsuranceTypeClickListener = View.OnClickListener {
        insuranceTypeList.clear()
        // With no server categories, a fixed list of 11 labels is used. getCategoryCode and
        // getMore then read indices against this fixed order.
        if (insuranceTypes.size == 0) {
            insuranceTypeList.add("全部险种")
            insuranceTypeList.add("特色")
            insuranceTypeList.add("意外险")
            insuranceTypeList.add("重疾险")
            insuranceTypeList.add("医疗险")
            insuranceTypeList.add("年金险")
            insuranceTypeList.add("定期寿")
            insuranceTypeList.add("定额寿")
            insuranceTypeList.add("增额寿")
            insuranceTypeList.add("万能险")
            insuranceTypeList.add("两全险")
        } else {
            for (catagory in insuranceTypes) {
                insuranceTypeList.add(catagory.name)
            }
        }

        val loc = IntArray(2)
        it.getLocationOnScreen(loc)
        // Distance from the tapped view's top edge to the bottom of the screen, passed to
        // InsuranceTypeMenu as cursorHeight.
        val cursorHeight = Utils.getScreenPix(activity).heightPixels - loc[1]
        // A tapped label is tinted directly. A tapped arrow tints the label beside it:
        // iv_insurance_type tints type_insurance, and any other arrow tints type_top_insurance.
        if (it is TextView) {
            it.setTextColor(activityBase.resources.getColor(R.color.colorAccent))
        } else if (it == iv_insurance_type) {
            type_insurance.setTextColor(activityBase.resources.getColor(R.color.colorAccent))
        } else {
            type_top_insurance.setTextColor(activityBase.resources.getColor(R.color.colorAccent))
        }

        if (com.huarunbao.baoa.R.id.type_insurance == it.id) {
            iv_insurance_type.setImageResource(R.mipmap.icon_up_indicator)
        }
        if (com.huarunbao.baoa.R.id.type_top_insurance == it.id) {
            iv_insurance_type_top.setImageResource(R.mipmap.icon_up_indicator)
        }
        val insuranceTypeMenu = InsuranceTypeMenu(
            activityBase,
            lay_nsv,
            insuranceTypeList,
            cursorHeight,
            selectInsuranceType
        )
        insuranceTypeMenu.show()
        insuranceTypeMenu.onTypeSelectLisener = object : InsuranceTypeMenu.OnTypeSelectLisener {
            override fun select(position: Int, typeName: String) {
                // Re-selecting the current index returns early, leaving labels and products
                // unchanged.
                if (position == selectInsuranceType) {
                    return
                }
                if (it is TextView) {
                    it.text = typeName
                } else if (it == iv_insurance_type) {
                    requireView().findViewById<TextView>(R.id.type_insurance)?.text = typeName
                    requireView().findViewById<TextView>(R.id.type_top_insurance)?.text = typeName
                } else {
                    requireView().findViewById<TextView>(R.id.type_insurance)?.text = typeName
                    requireView().findViewById<TextView>(R.id.type_top_insurance)?.text = typeName
                }
                // Stored before queryProduct so that getCategoryCode and getMore read the new
                // index.
                selectInsuranceType = position
                queryProduct()
            }
        }
        // On dismiss the matching arrow goes back to the down indicator. It switches to the
        // selected variant when the label no longer reads the default 险种： text. Tapping a pinned
        // view also refreshes the in-list arrow.
        insuranceTypeMenu.setOnDismissListener {
            if (R.id.type_insurance == it.id) {
                iv_insurance_type.setImageResource(R.mipmap.icon_down_indicator)
                if (view?.findViewById<TextView>(R.id.type_insurance)?.text != "险种：") {
                    iv_insurance_type.setImageResource(R.mipmap.icon_down_select)
                }
            } else if (R.id.type_top_insurance == it.id) {
                iv_insurance_type_top.setImageResource(R.mipmap.icon_down_indicator)
                if (view?.findViewById<TextView>(R.id.type_top_insurance)?.text != "险种：") {
                    iv_insurance_type_top.setImageResource(R.mipmap.icon_down_select)
                }
                if (view?.findViewById<TextView>(R.id.type_insurance)?.text != "险种：") {
                    iv_insurance_type.setImageResource(R.mipmap.icon_down_select)
                }
            } else {
                iv_insurance_type_top.setImageResource(R.mipmap.icon_down_indicator)
                if (view?.findViewById<TextView>(R.id.type_top_insurance)?.text != "险种：") {
                    iv_insurance_type_top.setImageResource(R.mipmap.icon_down_select)
                }
                if (view?.findViewById<TextView>(R.id.type_insurance)?.text != "险种：") {
                    iv_insurance_type.setImageResource(R.mipmap.icon_down_select)
                }
            }
        }
    }

    /**
     * With server categories, -1 gives null and any other index gives that category's code parsed
     * as an Int, or null if it is not numeric. Without them, -1, 0 and 1 give null and larger
     * indices shift down by one, so index 4 gives 3.
     */
    fun getCategoryCode(position: Int): Int? {
        if (insuranceTypes.size != 0) {
            if (position == -1) return null
            return insuranceTypes.get(position).code.toIntOrNull()
        }
        when (position) {
            -1, 0, 1 -> return null
            else -> return position - 1
        }
    }

    /**
     * Index 1 adds the "CHARACTERISTIC" flag to the query. Every other index sends null. This
     * holds whether the labels come from the server or from the fixed list.
     */
    fun getMore(): MutableList<String>? {
        if (selectInsuranceType == 1) {

            return ArrayList<String>().also { t ->
                t.add("CHARACTERISTIC")
            }
        }
        return null
    }

    /**
     * Builds the name list from insuranceCompanyList and opens InsuranceCompanyMenu anchored on
     * name_company. A new selection updates both company labels and the code filter, then calls
     * queryProduct.
     */
    var onInsuranceCompanyClickListener = View.OnClickListener {
        // Companies come from queryCompanyList. Until that succeeds, tapping only shows a toast.
        if (insuranceCompanyList.size == 0) {
            Toast.makeText(activityBase, "数据错误!", Toast.LENGTH_SHORT).show()
            return@OnClickListener
        }
        val companyNameList = ArrayList<String>()
        for (company in insuranceCompanyList) {
            companyNameList.add(company.insurerName)
        }
        val insuranceCompanyMenu =
            InsuranceCompanyMenu(
                activityBase,
                name_company,
                companyNameList,
                selectInsuranceCompany
            )
        insuranceCompanyMenu.show()
        insuranceCompanyMenu.setOncompanySelectLisener(object :
            InsuranceCompanyMenu.OnCompanySelectLisener {
            override fun select(position: Int, companyName: String) {
                if (position == selectInsuranceCompany) {
                    return
                }
                selectInsuranceCompany = position
                // A negative position restores the default title. The isHuarunApp build uses the
                // name passed back by the menu, and other builds read the name from
                // insuranceCompanyList at that index.
                requireView().findViewById<TextView>(R.id.name_company).text =
                    if (position < 0) "保险公司" else if (AppBuildConfig.isHuarunApp()) companyName else
                        insuranceCompanyList.get(position).insurerName
                requireView().findViewById<TextView>(R.id.name_top_company).text =
                    if (position < 0) "保险公司" else if (AppBuildConfig.isHuarunApp()) companyName else
                        insuranceCompanyList.get(position).insurerName
                // The chosen company's supportCode list becomes the product filter, and a negative
                // position clears it.
                selectComponyCodeList = if (position < 0) ArrayList() else insuranceCompanyList.get(position).supportCode

                queryProduct()
            }
        })
        insuranceCompanyMenu.setOnDismissListener { }
    }

    /**
     * Builds one request from the shared selection state and shows a progress indicator until
     * either callback fires. The result is written straight into the data-bound goodList.
     */
    fun queryProduct() {
        showProgress(true, "查询中")
        mainApi?.queryProductList(
            QueryProductListRequestBean(
                getCategoryCode(selectInsuranceType),
                null, true, true,
                 (if (selectComponyCodeList.size != 0 && selectComponyCodeList.get(0) != null) selectComponyCodeList else null),
                "",
                getMore(),
                1, 100
            ), object : HttpResponseListener<ProductListBeanResponse>() {
                override fun onResponse(queryMainResponse: ProductListBeanResponse?) {
                    showProgress(false)
                    // A null response or null datas makes this false, so the empty view stays
                    // hidden and goodList becomes null.
                    val empty = queryMainResponse?.datas?.size == 0
                    if (empty) {
                        empty_goods.visibility = View.VISIBLE
                    } else {
                        empty_goods.visibility = View.GONE
                    }
                    homeBinding.goodList = queryMainResponse?.datas
                }

                override fun onFailure(errorCode: Int, msg: String?) {
                    showProgress(false)
                }
            })
    }

    /**
     * Handles main info: it schedules the one-time scroll setup, fills the menu, categories,
     * banner, message badge and announcements, starts the product query and ends the loading
     * state. Its failure path also resets the loading state.
     */
    var queryMainInfoListener = object : HttpResponseListener<AppMainEntry>() {
        override fun onResponse(appMainInfo: AppMainEntry?) {

            // The scroll setup is delayed 3000 ms after the response, and scrolling is enabled at
            // the same moment.
            if (!isInit){
                fl_Banner_Pager.postDelayed({
                    lay_nsv.isCanScroll = true
                    setScrollEvent()
                    isInit = true
                },3000)

            }
            // Placeholders are removed before real data is bound.
            broccoli?.clearAllPlaceholders()
            menuViewPager.iconEntryList =
                appMainInfo?.iconResultVOs?.map { it.getEntry() }
            if (AppBuildConfig.isXinshanApp()) {
                // Only this build replaces insuranceTypes with the server list, which switches the
                // type menu and getCategoryCode over to server categories.
                insuranceTypes = appMainInfo?.appCategoryList as MutableList<Category>
            }
            menuViewPager.setShowIndicator(false)
            // Runs after categories are updated, so the query uses the current index-to-code
            // mapping.
            queryProduct()
            val urlList = ArrayList<String>()
            // topBannerList is asserted non-null, and the banner is filled and started only when
            // the list has entries.
            if (appMainInfo?.topBannerList!!.size > 0){
                for ( bannerInfo in appMainInfo.topBannerList){
                    urlList.add(bannerInfo.imgUrl!!)
                    }
                banner.setImages(urlList).start()
                banner.setOnBannerListener{
                   ZALog.d(TAG,"setOnBannerListener: "+it)
                    // A banner with a non-empty link opens WebViewHasTitleActivity. Links starting
                    // with "http" are passed as they are, and any other link is appended to
                    // AppBuildConfig.getHostUrlH5().
                    if (!TextUtils.isEmpty(appMainInfo.topBannerList[it].link)) {
                        val intent = Intent(activityBase, WebViewHasTitleActivity::class.java)
                        if (appMainInfo.topBannerList[it].link.startsWith("http")){

                        intent.putExtra("web_url", appMainInfo.topBannerList[it].link)}
                        else{
                            intent.putExtra("web_url", AppBuildConfig.getHostUrlH5()+ appMainInfo.topBannerList[it].link)

                        }
                        startActivity(intent)
                    }

                }
            }
            // The isHuarunApp build shows the count in a badge. Other builds only switch the
            // message icon between the yes and no images.
            if (AppBuildConfig.isHuarunApp()) {
                if (appMainInfo.messageNums > 0) {
                    tv_message_num.setVisibility(View.VISIBLE)
                    tv_message_num.setText( appMainInfo.messageNums.toString())
                } else {
                    tv_message_num.setVisibility(View.GONE)
                }
            } else if (appMainInfo.messageNums > 0) {
                iv_top_Message.setImageResource(R.mipmap.icon_message_yes)
            } else {
                iv_top_Message.setImageResource(R.mipmap.icon_message_no)
            }
            activityBase.showProgressDialog(false)
            // Cleared after the dialog is hidden so the next requestData call can go ahead.
            isLoadding = false
            //更新判断
            if (appMainInfo.isSupportVersion == false) {
                // A false isSupportVersion shows an upgrade dialog. Its button opens
                // latestVersionLink with ACTION_VIEW, and a null link is replaced by an empty
                // string before parsing.
                val builder = context?.let { AlertDialog.Builder(it) }
                if (builder != null) {
                    builder.setTitle("升级提示")
                }
                if (builder != null) {
                    builder.setMessage("发现新版本，请及时更新")
                }
                //显示执行按钮，并设置点击事件
                builder?.setPositiveButton("立即升级") { dialog, which ->
                    val url: String = appMainInfo.latestVersionLink ?: ""
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                }

                builder?.show()

            }
            (activity?.application as? AppBaseApplication)?.latestVersion =
                appMainInfo.latestVersion
            (activity?.application as? AppBaseApplication)?.latestVersionUrl =
                appMainInfo.latestVersionLink

            // Hands the announcements to the notification view. onResume and onPause start and
            // stop it.
            MainNotification.startNotification(notification,
                appMainInfo.announcementInfoVOS)
        }

        // Ends the loading state like the success path does, so later triggers can retry. It
        // toasts the server message, or the error code when there is no message.
        override fun onFailure(errorCode: Int, msg: String?) {
            activityBase.showProgressDialog(false)
            isLoadding = false
            Log.i(TAG, "onFailure\terrorCode = $errorCode\tmsg = $msg")
            Toast.makeText(
                context, if (msg == null) "网络请求失败 errorCode: $errorCode" else msg,
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Fetched once from onActivityCreated. On success the list is replaced completely, and a
     * failure leaves the previous contents.
     */
    fun queryCompanyList() {
        mainApi?.queryCompanyList(object : HttpResponseListener<List<InsuranceCompany>>() {
            override fun onResponse(t: List<InsuranceCompany>?) {
                insuranceCompanyList.clear()
                for (insuranceCompany in t!!) {
                    insuranceCompanyList.add(insuranceCompany)
                }
            }

            override fun onFailure(errorCode: Int, msg: String?) {

            }
        })
    }

    fun openAllMenu() {
        val intent = Intent(activityBase, AllFeatureActivity::class.java)
        // Passes the current icon list to AllFeatureActivity, cast to Serializable for the intent
        // extra.
        intent.putExtra("menus", menuViewPager.iconEntryList as Serializable)
        activityBase.startActivity(intent)
    }

    /**
     * A non-zero "sign" argument shows the sign-result dialog instead of loading data. Those
     * dialog actions reach requestData later through startExhibition.
     */
    private fun initStatue() {
        showPlaceHolder()
        val isSign = arguments?.getInt("sign", 0) ?: 0
        val remark = arguments?.getString("remark")
        if (isSign != 0) {
            showSignResultDialog(isSign, remark)
        } else {
            requestData()
        }
    }

    /**
     * The banner placeholder is skipped in the isXinshanApp build. The menu and product list get
     * dummy rows so that Broccoli has views to cover.
     */
    private fun showPlaceHolder() {
        broccoli = Broccoli()
        if (!AppBuildConfig.isXinshanApp())
            broccoli?.addPlaceholder(
                PlaceholderParameter.Builder()
                    .setView(viewPager)
                    .setDrawableRes(R.mipmap.placeholder_banner)
                    .build()
            )
        // Seven empty entries and two null goods give the menu and list rows to draw while
        // loading.
        menuViewPager.setIconEntryList(
            listOf(
                MenuEntry(), MenuEntry(), MenuEntry(),
                MenuEntry(), MenuEntry(), MenuEntry(), MenuEntry()
            )
        )
        homeBinding.goodList = listOf(null, null)
        broccoli?.show()
    }

    /**
     * Any delete_message array, empty or not, triggers requestData, because let runs on the
     * non-null Boolean either way.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == MessageListActivity.REQ_CODE) {
            if (data != null) {
                val ids = data.getIntArrayExtra("delete_message")
                ids?.isNotEmpty()?.let {
                    requestData()
                }
            }
        }
    }

    /**
     * Returns at once while a load is running. Otherwise it sets the guard, shows the dialog and
     * starts the main-info request, whose listener clears the guard.
     */
    private fun requestData() {
        if (isLoadding) {
            return
        }
        ZALog.i(TAG, this.toString() + "\t" + activity)
        isLoadding = true
        // Shown through MainScope so the dialog runs on the main thread, even when requestData is
        // called from the GlobalScope coroutine in startExhibition.
        MainScope().launch {
            activityBase.showProgressDialog(true, resources.getColor(R.color.colorAccent))
        }
        mainApi?.queryAppMainInfo(queryMainInfoListener)
    }

    /**
     * Reloads each time the tab becomes visible, unless a sign status argument is set.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        val isSign = arguments?.getInt("sign", 0) ?: 0
        ZALog.i(TAG, "onHiddenChanged\thidden = $hidden\tsign = $isSign")
        if (!hidden && isSign == 0) {
            requestData()
        }
    }

    /**
     * Status codes 2, 3, 10 and 11 count as in progress. showSignResultDialog treats 1 as success
     * and any other value as failure.
     */
    private fun isSigning(signStatus: Int): Boolean {
        return (2 == signStatus || 3 == signStatus
                || 10 == signStatus || 11 == signStatus)
    }

    private fun showSignResultDialog(signStatus: Int, remark: String?) {
        val title: String = if (signStatus == 1) {
            "签约成功"
        } else if (isSigning(signStatus)) {
            "签约中"
        } else {
            "签约失败"
        }

        val button: String = if (signStatus == 1) {
            "开始展业"
        } else if (isSigning(signStatus)) {
            "继续签约"
        } else {
            "重新认证"
        }

        // For status 1, the left action calls reSign and the right one dismisses the dialog and
        // calls startExhibition. For any other status, the left action switches account and the
        // right one calls reSign. In-progress statuses replace remark with a fixed prompt.
        SignAlertDialog.show(
            fragmentManager!!
            , title
            , if (isSigning(signStatus)) "您上次的签约  认证还未完成，是否继续" else remark
            , if (signStatus == 1) "签约详情" else "切换账号"
            , { if (signStatus == 1) reSign() else switchAccount() }
            , button
            , { if (signStatus == 1) { it.dismiss(); startExhibition() } else reSign() })
    }

    /**
     * Both outcomes go to /main/index with the task cleared. Only failure clears the local
     * profile, and only success finishes this activity.
     */
    fun switchAccount() {
        BaoaApi.getInstance().userApi.userLogout(object : HttpResponseListener<String>() {
            override fun onFailure(errorCode: Int, msg: String) {
                UserProfile.clearUserProfile()
                ARouter.getInstance().build("/main/index")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(context)
            }

            override fun onResponse(o: String?) {
                ARouter.getInstance().build("/main/index")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(context)
                activity?.finish()
            }
        })
    }

    fun reSign() {
        // Gets SignService through ARouter on the calling thread, then runs reSignCoroutine in
        // GlobalScope with this fragment.
        var signService = ARouter.getInstance().build("/sign/service").navigation() as SignService
        GlobalScope.launch {
            reSignCoroutine(signService, this@HomeFragment)
        }
    }

    /**
     * On success the returned value becomes the saved profile token and main info is reloaded.
     * Failures are only printed.
     */
    fun startExhibition() {
        GlobalScope.launch {
            runCatching {
                BaoaApi.getInstance().signApi.startExhibition()
            }.onSuccess {
                val userProfile = UserProfile.getUserProfile()
                userProfile.token = it
                UserProfile.saveUserProfile(userProfile)
                requestData()
            }.onFailure {
                it.printStackTrace()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Restarts the notification each time the fragment resumes, paired with the stop in
        // onPause.
        MainNotification.startNotification(notification)
    }

    override fun onPause() {
        super.onPause()
        MainNotification.stopNotification()
    }

    override fun onDestroy() {
        // Unsubscribes before super, so RxBus events stop reaching this fragment once it is
        // destroyed.
        subscription.unsubscribe()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        // The new extras replace the arguments and initStatue runs again. A sign status then shows
        // its dialog; without one, data reloads.
        arguments = intent?.extras
        initStatue()
    }
}
