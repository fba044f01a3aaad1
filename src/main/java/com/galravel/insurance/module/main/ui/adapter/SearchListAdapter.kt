/*
 * Binds goods from search results into list rows and opens a product in WebViewHasTitleActivity
 * when a row is tapped. Each row's display data comes from the goods' showConfig JSON, which is
 * parsed again on every bind. The product name has each occurrence of the current keyword
 * coloured, and a nested horizontal TagAdapter lists the specialty strings. The web address is
 * chosen on each tap: a link fetched from the share-link API when isHuarunApp is true, otherwise
 * the stored shareLink or a redirect URL built from the goods codes and the user token.
 */
package com.galravel.insurance.module.main.ui.adapter

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravel.insurance.R
import com.galravel.insurance.appbase.AppBuildConfig
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.module.main.bean.GoodsVO
import com.galravel.insurance.module.main.bean.ProductUrlRequestBean
import com.galravel.insurance.module.main.bean.ProductUrlResponseBean
import com.galravel.insurance.module.main.bean.ShowConfig
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.net.listener.HttpResponseListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper

class SearchListAdapter(val data: List<GoodsVO>) :
    RecyclerView.Adapter<SearchListAdapter.ViewHolder>() {
    /**
     * Keyword to highlight. setKeyWord does not refresh any rows, so a new value only shows on
     * rows bound after it is set.
     */
    private var keyWord: String? = null

    fun setKeyWord(key: String) {
        keyWord = key
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): ViewHolder {
        return ViewHolder.newInstance(p0)
    }

    override fun onBindViewHolder(p0: ViewHolder, p1: Int) {
        val bean = data[p1]
        // If the JSON parses to null, binding stops here and none of the views below are set.
        val showConfig = Gson().fromJson(bean.showConfig, ShowConfig::class.java) ?: return
        p0.tvCompany.text = bean.insurerName
        Glide.with(p0.ivCompany.context).load(showConfig.image).into(p0.ivCompany)
        p0.tvProductName.text =
            getHighLightText(p0.tvProductName.context, showConfig.title!!, keyWord)
        p0.tvProductDesc.text = showConfig.desc
        p0.tvProductPrice.text = showConfig.price
        // A new layout manager and a new TagAdapter are set on every bind, because the holder may
        // be recycled from another goods item. A null specialty list shows no tags.
        p0.rlvProductTag.layoutManager =
            LinearLayoutManager(p0.rlvProductTag.context, LinearLayoutManager.HORIZONTAL, false)
        p0.rlvProductTag.adapter = TagAdapter(showConfig.specialty ?: emptyList())

        p0.itemView.setOnClickListener {
            // goodsType "1" is not offered for online purchase, so the tap only shows a toast
            // naming the app.
            if ("1" == bean.goodsType) {
                Toast.makeText(
                    p0.itemView.context,
                    p0.itemView.context.resources.getString(R.string.app_name) + "暂不支持该产品在线投保",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // In this branch the link is fetched asynchronously, so the web page opens only
                // after the response arrives. On failure the server message is shown as a toast.
                if (AppBuildConfig.isHuarunApp()) {
                    BaoaApi.getInstance().mainApi.getShareLink(
                        ProductUrlRequestBean(
                            bean.goodsCode,
                            bean.goodsType,
                            bean.insurerCode,
                            UserProfile.getUserProfile().token
                        ),
                        object : HttpResponseListener<ProductUrlResponseBean>() {
                            override fun onResponse(t: ProductUrlResponseBean?) {
                                val intent = Intent(
                                    p0.itemView.context,
                                    WebViewHasTitleActivity::class.java
                                )
                                // The token is appended as the first query parameter. The fetched
                                // link is also written into showConfig.shareLink, so the opened
                                // page receives it inside the showConfig extra.
                                intent.putExtra("web_url", t!!.link + "?token=" + UserProfile.getUserProfile().token)
                                showConfig.shareLink = t.link
                                intent.putExtra(
                                    "showConfig",
                                    showConfig
                                )
                                intent.putExtra(
                                    "goodsCode",
                                    showConfig.goodsCode
                                )
                                p0.itemView.context.startActivity(intent)
                            }

                            override fun onFailure(errorCode: Int, msg: String?) {
                                Toast.makeText(p0.itemView.context, msg, Toast.LENGTH_SHORT)
                                    .show()
                            }

                        })

                } else {
                    // Without the fetch, a non-empty stored shareLink is opened as it is and no
                    // token is added.
                    if (!TextUtils.isEmpty(showConfig.shareLink)) {
                        val intent = Intent(p0.itemView.context, WebViewHasTitleActivity::class.java)
                        intent.putExtra("web_url", showConfig.shareLink)
                        intent.putExtra(
                            "showConfig",
                            showConfig
                        )
                        p0.itemView.context.startActivity(intent)
                    } else {
                        // For example, goodsCode A1, goodsType 2 and insurerCode C3 give host +
                        // toApply/v1/redirectInsurePageLink?goodsCode=A1&goodsType=2&insurerCode=C3&token=
                        // followed by the user token.
                        val url = AppBuildConfig.getHostUrl() + "toApply/v1/redirectInsurePageLink"+
                                "?goodsCode=" + bean.goodsCode +
                                "&goodsType=" + bean.goodsType +
                                "&insurerCode=" + bean.insurerCode + "&token=" + UserProfile.getUserProfile().token

                        val intentX = Intent(p0.itemView.context, WebViewHasTitleActivity::class.java)
                        intentX.putExtra("web_url", url)
                        intentX.putExtra(
                            "showConfig",
                            showConfig
                        )

                        p0.itemView.context?.startActivity(intentX)

                    }
                }


            }
            // The tap is reported to the analytics helper in every branch, including the toast
            // case.
            DSLXflowAutoTrackHelper.trackViewOnClick(it)
        }
        // Visibility is set in both cases because a recycled holder may still show the previous
        // item's label.
        if (!TextUtils.isEmpty(showConfig.label)) {
            p0.hotTagTextView.visibility = View.VISIBLE
            p0.hotTagTextView.text = showConfig.label
        } else {
            p0.hotTagTextView.visibility = View.GONE
        }
    }


    /**
     * Shows each specialty string in one row. The root view of item_main_search_tag must be a
     * TextView, since binding casts itemView to it.
     */
    internal class TagAdapter(val data: List<String>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): RecyclerView.ViewHolder {
            return object :
                RecyclerView.ViewHolder(
                    LayoutInflater.from(p0.context)
                        .inflate(R.layout.item_main_search_tag, p0, false)
                ) {}
        }

        override fun onBindViewHolder(p0: RecyclerView.ViewHolder, p1: Int) {
            (p0.itemView as TextView).text = data[p1]
        }

        override fun getItemCount(): Int {
            return data.size
        }

    }


    /**
     * Returns source as a span builder in which every non-overlapping occurrence of text is
     * coloured with colorAccent. When text is null or empty, the builder has no spans.
     */
    private fun getHighLightText(
        mContext: Context,
        source: String,
        text: String?
    ): CharSequence {
        var source = source
        var index = 0
        var begin = 0
        val builder = SpannableStringBuilder(source)
        if (text != null && text.isNotEmpty()) {
            // Each pass searches the remaining tail of the string, and begin keeps the tail's
            // offset in the full string. Example: source ABCAB and text AB first give a span at
            // 0..2, and begin becomes 2. The tail CAB then matches at 1, giving a span at 3..5.
            // Begin becomes 5, the tail is empty and the loop ends.
            do {
                index = source.indexOf(text)
                if (index >= 0) {
                    val foreSpan =
                        ForegroundColorSpan(
                            mContext.let {
                                ContextCompat.getColor(
                                    it,
                                    R.color.colorAccent
                                )
                            }
                        )
                    val end = index + text.length
                    builder.setSpan(foreSpan, begin + index, begin + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    begin += end
                    source = source.substring(end)
                }
            } while (index >= 0 && source.isNotEmpty())
        }

        return builder
    }

    //实例化布局
    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCompany: ImageView = itemView.findViewById(R.id.iv_company)
        val tvCompany: TextView = itemView.findViewById(R.id.tv_company)
        val tvProductName: TextView = itemView.findViewById(R.id.tv_product_name)
        val tvProductDesc: TextView = itemView.findViewById(R.id.tv_product_desc)
        val rlvProductTag: RecyclerView = itemView.findViewById(R.id.rlv_product_tag)
        val tvProductPrice: TextView = itemView.findViewById(R.id.tv_product_price)
        val hotTagTextView: TextView = itemView.findViewById(com.huarunbao.baoa.R.id.hotTagTextView)

        companion object {
            // This is the only way to build a holder, because the constructor is private. It
            // inflates item_main_search without attaching it, so the RecyclerView adds the view
            // itself.
            fun newInstance(parent: ViewGroup): ViewHolder {
                val inflate = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_main_search, parent, false)

                return ViewHolder(
                    inflate
                )
            }
        }
    }

}
