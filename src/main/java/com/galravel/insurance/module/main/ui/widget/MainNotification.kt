/*
 * Rotates announcement titles through a ViewSwitcher every three seconds, using an RxJava interval
 * observed on the main thread. The list, the index and the subscription live in this singleton, so
 * they persist across calls. initNotification must run first, because the timer fills the
 * switcher's nextView, which the factory creates. startNotification does nothing unless
 * AppBuildConfig.isXinshanApp() is true or no list is known. stopNotification unsubscribes so that
 * a later start builds a new timer.
 */
package com.galravel.insurance.module.main.ui.widget

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import com.galravel.insurance.R
import com.galravel.insurance.appbase.AppBuildConfig
import com.galravel.insurance.module.main.bean.AnnouncementVo
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

object MainNotification {

    private val TAG = "MainNotification"

    var notificationSubscription: Subscription? = null
    private var notifications: List<AnnouncementVo>? = null
    /**
     * Starts at -1 so the first tick advances it to 0.
     */
    var notificationIndex = -1

    fun initNotification(notification: ViewSwitcher) {
        notification.setFactory {
            LayoutInflater.from(notification.context).inflate(R.layout.item_layout_notification, null, false)
        }
    }

    fun startNotification(notification: ViewSwitcher, notificationList: List<AnnouncementVo>? = null) {
        if (!AppBuildConfig.isXinshanApp()) {
            return
        }
        val context = notification.context
        // A null argument keeps the stored list, so a later restart can reuse the earlier data.
        if (null != notificationList) {
            MainNotification.notifications = notificationList
        }

        if (null == MainNotification.notifications || MainNotification.notifications!!.isEmpty()) {
            return
        } else {
            notification.visibility = View.VISIBLE
        }

        notification.setOnClickListener {
            // The bounds check guards against the list having been replaced. The link is appended
            // to the H5 host.
            if (notificationIndex in notifications!!.indices && !notifications!![notificationIndex].link.isNullOrEmpty()) {
                val intent = Intent(context, WebViewHasTitleActivity::class.java)
                intent.putExtra("web_url", AppBuildConfig.getHostUrlH5() + notifications!![notificationIndex].link)
                context.startActivity(intent)
            }
            DSLXflowAutoTrackHelper.trackViewOnClick(it)
        }

        // Only one timer exists at a time. While it runs, it keeps filling the ViewSwitcher
        // captured when it was created, even if a later call passes another switcher.
        if (null == notificationSubscription) {
            notificationSubscription = Observable
                .interval(0L, 3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // Wraps the index: with 3 items it runs 0, 1, 2, 0. A shorter replacement list
                    // also resets it to 0.
                    notificationIndex++
                    if (notificationIndex >= notifications!!.size ||
                        notificationIndex < 0
                    ) {
                        notificationIndex = 0//索引超出数据集，或者当前索引小于0
                    }


                    // nextView is the hidden one of the switcher's two children. It is filled,
                    // then showNext animates it in.
                    val layout = notification.nextView
                    val tvNtfTitle = layout.findViewById<TextView>(R.id.notification_style)
                    tvNtfTitle.text = "公告"

                    val tvNtfName = layout.findViewById<TextView>(R.id.notification_name)
                    tvNtfName.visibility = View.GONE

                    val tvNtfContent = layout.findViewById<TextView>(R.id.notification_content)
                    tvNtfContent.text = notifications!![notificationIndex].title

                    notification.setInAnimation(context, R.anim.anim_marquee_in)
                    notification.setOutAnimation(context, R.anim.anim_marquee_out)
                    notification.showNext()

                }, { e ->
                    e.printStackTrace()
                })
        }
    }

    /**
     * The list and index are kept, so the next start resumes with the following title.
     */
    fun stopNotification() {
        if (null != notificationSubscription) {
            if (!notificationSubscription!!.isUnsubscribed) {
                notificationSubscription!!.unsubscribe()
                notificationSubscription = null
            }
        }
    }
}
