/*
 * Shows a full-screen dialog listing announcement titles in a RecyclerView. setData must run
 * before the dialog is created, because onCreate builds the adapter from mData and both later read
 * it with !!. Tapping a title that has a link opens the web activity with that link as given. The
 * "all" view opens the H5 host plus "/index/notice", and the close icon dismisses the dialog. Each
 * click is reported to DSLXflowAutoTrackHelper.
 */
package com.galravel.insurance.module.main.ui.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravel.insurance.R
import com.galravel.insurance.appbase.AppBuildConfig
import com.galravel.insurance.module.main.bean.AnnouncementVo
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper

class MainAnnouncementDialog(context: Context) : FullScreenDialog(context, R.layout.fragment_full_screen) {
    companion object {
        private const val TAG = "MainAnnouncementDialog"
    }


    private var mData: List<AnnouncementVo>? = null

    /**
     * The adapter keeps the list it received in onCreate, so calling this afterwards does not
     * change what is shown.
     */
    fun setData(data: List<AnnouncementVo>) {
        Log.d(TAG, "setData() called with: data = [$data]")
        mData = data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "onCreate() called with: savedInstanceState = [$savedInstanceState]")
        super.onCreate(savedInstanceState)

        val announcementLv = findViewById<RecyclerView>(R.id.announcement)
        val adapter = InnerAdapter(mData)
        announcementLv.adapter = adapter

        announcementLv.layoutManager = LinearLayoutManager(announcementLv.context)

        // 公告不少于 5 条时，列表高度限制为前 5 项的高度之和
        announcementLv.post {
            // Fewer than five items or laid-out rows leaves the layout's own height in place.
            if (mData!!.size < 5 || announcementLv.childCount < 5) {
                return@post
            }

            var childHeightSum = 0
            for (i in 0..4) {
                childHeightSum += announcementLv.getChildAt(i).height
            }
            val layoutParams = announcementLv.layoutParams
            layoutParams.height = childHeightSum
            announcementLv.layoutParams = layoutParams

        }

        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
            DSLXflowAutoTrackHelper.trackViewOnClick(it)
        }

        val allAnnouncement = findViewById<TextView>(R.id.all_announcement)
        allAnnouncement.setOnClickListener {
            val intent = Intent(context, WebViewHasTitleActivity::class.java)
            // The host is prefixed here, whereas item links below are passed unchanged.
            intent.putExtra("web_url", AppBuildConfig.getHostUrlH5() + "/index/notice")
            context.startActivity(intent)
            DSLXflowAutoTrackHelper.trackViewOnClick(it)
        }
    }


    /**
     * The held list must be non-null; getItemCount and onBindViewHolder dereference it with !!.
     */
    class InnerAdapter(data: List<AnnouncementVo>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val mData: List<AnnouncementVo>?

        init {
            Log.d(TAG, "InnerAdapter() called with: data = [$data]")
            mData = data
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            Log.d(TAG, "onCreateViewHolder() called with: parent = [$parent], viewType = [$viewType]")
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_main_announcement, parent, false)
            return InnerViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            Log.d(TAG, "onBindViewHolder() called with: holder = [${holder.itemView}], position = [$position]")
            val announcementVo = mData!![position]
            // The holder stores no views, so the TextView is looked up on every bind and its click
            // listener is replaced.
            val textView = holder.itemView.findViewById<TextView>(R.id.tv)
            textView.text = announcementVo.title
            textView.setOnClickListener {
                // An empty or null link only records the click and opens nothing.
                if (TextUtils.isEmpty(announcementVo.link)) {
                    DSLXflowAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                val intent = Intent(textView.context, WebViewHasTitleActivity::class.java)
                intent.putExtra("web_url", announcementVo.link)
                textView.context.startActivity(intent)
                DSLXflowAutoTrackHelper.trackViewOnClick(it)
            }
        }

        override fun getItemCount(): Int {
            return mData!!.size
        }
    }

    class InnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
