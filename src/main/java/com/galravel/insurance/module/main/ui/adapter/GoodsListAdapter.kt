/*
 * Shows a list of GoodsEntry items as product cards in a RecyclerView and opens a web page for the
 * product a user taps. Each entry's showConfig JSON string is parsed with Gson on every bind and
 * again on every click, so the cover image, description, price, title, label and specialty tags
 * all come from that JSON. onCreateViewHolder attaches one click listener per holder, and that
 * listener reads the entry currently held by the holder's data binding. onBindViewHolder fills the
 * views and stores both that entry and the row position in the item tag, which the listener relies
 * on. Lists arrive through goodsList or setDatas, and either one redraws every row.
 */
package com.galravel.insurance.module.main.ui.adapter

import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.galravel.insurance.R
import com.galravel.insurance.appbase.AppBuildConfig
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.module.main.bean.GoodsEntry
import com.galravel.insurance.module.main.bean.ProductUrlRequestBean
import com.galravel.insurance.module.main.bean.ProductUrlResponseBean
import com.galravel.insurance.module.main.bean.ShowConfig
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.util.CommonUtil
import com.galravel.insurance.util.ResourceUtils
import com.galravel.insurance.util.TrackUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.google.gson.Gson
import com.minofen.appbasemodule.utils.Utils
import com.minofen.appbasemodule.utils.ZALog

class GoodsListAdapter : RecyclerView.Adapter<GoodsViewHolder>(), DataBindingAdapter<GoodsEntry> {

    /**
     * getItemCount treats null as an empty list, and assigning any value, even the same list,
     * redraws all rows.
     */
    var goodsList: List<GoodsEntry>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var hidePrice = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): GoodsViewHolder {
        // Inflating without a parent drops the XML root's layout params, so the explicit
        // MATCH_PARENT width below is what makes each card fill the list width.
        val itemView: View = View.inflate(container.context, R.layout.item_goods_layout, null)
        val priceTextView = itemView.findViewById<TextView>(R.id.priceTextView)
        priceTextView.transformationMethod
        itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val holder = GoodsViewHolder(itemView)
        // The listener is set once per holder and reads the bound entry at click time, so a
        // recycled holder opens the product it currently shows.
        itemView.setOnClickListener {
            // The tag holds the position stored by onBindViewHolder, or 0 before the first bind,
            // and the click goes on only when CommonUtil.isNotFastClick returns true for it.
            if (CommonUtil.isNotFastClick((itemView.tag as? Int) ?: 0)) {
                holder.dataBinding?.let {
                    it.goodsEntry?.let {
                        // Tracking runs before the goodsType check, so taps on unsupported
                        // products are recorded too.
                        TrackUtil.trackProChosen("首页热销产品", it.goodsCode, it.goodsName)

                        // For goodsType "1" only a toast with the app name is shown, and no page
                        // opens.
                        if ("1" == it.goodsType) {
                            Toast.makeText(
                                container.context,
                                container.context.resources.getString(R.string.app_name) + "暂不支持该产品在线投保",
                                Toast.LENGTH_SHORT
                            ).show()
                            return@setOnClickListener
                        }
                        // A null showConfig string gives a null config, and every later use of it
                        // goes through safe calls.
                        val showConfig: ShowConfig? =
                            Gson().fromJson(it.showConfig, ShowConfig::class.java)
                        // The page is reached by one of three paths, tried in order: a link
                        // fetched from the server when the AppBuildConfig check on this line is
                        // true, then a non-empty shareLink from showConfig, then a redirect URL
                        // built from the host URL.
                        if (AppBuildConfig.isHuarunApp()) {
                            BaoaApi.getInstance().mainApi.getShareLink(
                                ProductUrlRequestBean(
                                    it.goodsCode!!,
                                    it.goodsType!!,
                                    it.insurerCode,
                                    UserProfile.getUserProfile().token
                                ),
                                object : HttpResponseListener<ProductUrlResponseBean>() {
                                    // The page URL is the fetched link with the user token added
                                    // as a query. The same link replaces shareLink in the parsed
                                    // showConfig before it is attached, so the page receives the
                                    // server link rather than the one in the JSON.
                                    override fun onResponse(t: ProductUrlResponseBean?) {
                                        container.context.startActivity(Intent(container.context,WebViewHasTitleActivity::class.java).apply {
                                            putExtra(
                                                "web_url",
                                                t!!.link + "?token=" + UserProfile.getUserProfile().token );
                                            putExtra("goodsCode",it.goodsCode)
                                            showConfig?.shareLink = t.link
                                            putExtra("showConfig",showConfig)
                                        })
                                    }

                                    // On failure the server message is shown as a toast, and no
                                    // page opens.
                                    override fun onFailure(errorCode: Int, msg: String?) {
                                        Toast.makeText(
                                            holder.itemView.context,
                                            msg,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                })
                        } else if (!TextUtils.isEmpty(showConfig?.shareLink)) {
                            // Unlike the fetched-link path, this path adds no goodsCode extra.
                            container.context.startActivity(
                                Intent(
                                    container.context,
                                    WebViewHasTitleActivity::class.java
                                ).apply {
                                    putExtra(
                                        "web_url",
                                       showConfig?.shareLink
                                    );
                                    putExtra("showConfig",showConfig)
                                });
                        } else {
                            // Example: goodsCode A1, goodsType 2 and insurerCode C3 give
                            // <host>toApply/v1/redirectInsurePageLink?goodsCode=A1&goodsType=2&insurerCode=C3&token=<token>.
                            // The values are inserted as they are, with no URL encoding, and a
                            // null field appears as the text null.
                            val url =
                                "${AppBuildConfig.getHostUrl()}toApply/v1/redirectInsurePageLink?goodsCode=${it.goodsCode}" +
                                        "&goodsType=${it.goodsType}&insurerCode=${it.insurerCode}&token=${UserProfile.getUserProfile().token}"
                            ZALog.i("URL", url)
                            container.context.startActivity(
                                Intent(
                                    container.context,
                                    WebViewHasTitleActivity::class.java
                                ).apply {
                                    putExtra("web_url", url);
                                    putExtra("showConfig",showConfig)
                                })
                        }


                    }
                }
            }
        }
        return holder
    }

    override fun getItemCount(): Int = goodsList?.size ?: 0

    override fun onBindViewHolder(viewHolder: GoodsViewHolder, position: Int) {
        val goods = goodsList?.get(position)
        // The config is parsed again on every bind, and when goods or its showConfig is null it
        // comes out null, so every field read below gives null.
        val showConfig = goods?.showConfig.let {
            Gson().fromJson(it, ShowConfig::class.java)
        }
        // bindResult is the value of the block's last statement, a TextView, so it is null only
        // when goods is null.
        val bindResult = goods?.let {
            // The placeholders registered in GoodsViewHolder are removed before real content is
            // shown.
            viewHolder.broccoli.clearAllPlaceholders()
            // Passing the old controller lets Fresco reuse it for a recycled row, and load
            // failures only print the stack trace.
            Fresco.newDraweeControllerBuilder()
                .setOldController(viewHolder.dataBinding?.cover?.controller)
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    override fun onFailure(id: String?, throwable: Throwable?) {
                        throwable?.printStackTrace()
                    }
                })
                .setImageRequest(
                    ImageRequest.fromUri(
                        showConfig?.image
                    )
                )
                .build()
                .let {
                    viewHolder.dataBinding?.cover?.controller = it
                }


            viewHolder.itemView.findViewById<LinearLayout>(R.id.tagLayout).removeAllViews()

            // buildTextSpan styles the marked segments of the description.
            viewHolder.itemView.findViewById<TextView>(R.id.detailTextView).apply {
                text = buildTextSpan(
                    showConfig?.desc
                )
            }

            viewHolder.itemView.findViewById<TextView>(R.id.priceTextView).apply {
                text =
                    showConfig?.price
            }

            viewHolder.itemView.findViewById<TextView>(R.id.productNameText).apply {
                text =
                    showConfig?.title
            }

        }
        // With no entry, the row keeps showing its placeholder blocks instead of content.
        if (null == bindResult) {
            viewHolder.broccoli.show()
        }



        (showConfig?.label ?: "").let {
            if (it.isBlank() || it == "无") {
                viewHolder.itemView.findViewById<TextView>(R.id.hotTagTextView).visibility =
                    View.GONE
            } else {
                viewHolder.itemView.findViewById<TextView>(R.id.hotTagTextView).visibility =
                    View.VISIBLE
                viewHolder.itemView.findViewById<TextView>(R.id.hotTagTextView).text = it
                // The width grows with the label length: a two-character label gets twice the
                // pixel value Utils.dip2px returns for 12f.
                viewHolder.itemView.findViewById<TextView>(R.id.hotTagTextView)
                    .width = (it.length * Utils.dip2px(
                    viewHolder.itemView.context,
                    12.0f
                ))
            }
        }

        // A missing specialty list is passed on as empty, and addTags then hides the tag row.
        val tags = showConfig?.specialty ?: emptyList()

        addTags(tags, viewHolder.itemView.findViewById<LinearLayout>(R.id.tagLayout))

        // When goods is null an empty GoodsEntry is bound instead, and the click listener reads
        // this entry back.
        viewHolder.dataBinding?.let { it.goodsEntry = goods ?: GoodsEntry() }
        // The position is stored for the fast-click check in the click listener.
        viewHolder.itemView.tag = position

    }

    /**
     * Text between $: and :$ markers is taken out and wrapped in a StyleSpan, and all other text
     * gets a #909090 colour span. For "a$:b:$c" the result is grey "a", styled "b" and grey "c",
     * with the markers dropped. Null input returns null, which leaves the TextView empty.
     */
    private fun buildTextSpan(text: String?): CharSequence? {
        if (null == text) {
            return null
        }
        val result = SpannableStringBuilder()
        // The match is lazy, so in "$:x:$ $:y:$" the two markers are found separately instead of
        // as one span from x to y.
        val reg = Regex("\\$:(.+?):\\$")
        var index = 0
        reg.findAll(text).forEach {
            // This is the plain text before the match, and it is empty when two matches touch.
            var s = text.substring(index, it.range.first)
            result.append(s, ForegroundColorSpan(Color.parseColor("#909090")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // range.last is inclusive, so adding 1 moves past the closing $.
            index = it.range.last + 1
            s = it.groupValues[1]
            result.append(s, StyleSpan(R.style.BlodText), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // This is the text after the final match, or the whole text when nothing matched.
        if (index < text.length) {
            var s = text.substring(index)
            result.append(s, ForegroundColorSpan(Color.parseColor("#909090")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return result
    }

    /**
     * Tags are laid out in one row, where the first tag gets no left margin and each later one
     * gets 5dp; three tags get margins 0, 5dp and 5dp.
     */
    private fun addTags(tags: List<String>, container: LinearLayout) {
        container.removeAllViews()
        container.visibility = View.VISIBLE
        // An empty list hides the whole row, and the loop below then adds nothing.
        if (tags.isEmpty()) {
            container.visibility = View.GONE
        }
        for (tag in tags) {
            // The cast throws unless the layout root is a TextView.
            val view = View.inflate(container.context, R.layout.view_product_tag, null) as TextView
            view.text = tag

            val lpTag = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )
            lpTag.leftMargin = if (container.childCount == 0) {
                0
            } else {
                ResourceUtils.dp2px(container.context, 5f)
            }
            container.addView(view, lpTag)
        }
    }

    /**
     * This goes through the goodsList setter, which redraws all rows.
     */
    override fun setDatas(datas: List<GoodsEntry>?) {
        goodsList = datas
    }
}
