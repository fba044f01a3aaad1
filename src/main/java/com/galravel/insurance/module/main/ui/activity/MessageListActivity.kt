/*
 * Lists the user's message categories, fetched from the server on every resume and handed to the
 * data-binding layout, where a tap opens a detail or web page and a long press offers deletion.
 * The nested adapter keeps messageList for display and originMessageList as a second record of
 * what it received. A delete goes to the server first. Only on success is the entry removed from
 * the adapter and its majorCategory number added to deleteMessageList. finish returns that list to
 * the caller, so a deletion counts only once the server confirms it.
 */
package com.galravel.insurance.module.main.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.galravel.insurance.R
import com.galravel.insurance.appbase.AppBuildConfig
import com.galravel.insurance.databinding.ActivityMessageListBinding
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.module.main.bean.DeleteMessageRequestBody
import com.galravel.insurance.module.main.bean.MessageEntry
import com.galravel.insurance.module.main.bean.MessageRequestBody
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.galravel.insurance.module.main.ui.adapter.DataBindingAdapter
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.widget.MessageItemView
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper
import com.minofen.appbasemodule.utils.Utils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MessageListActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate, where the binding's root also becomes the content view.
     */
    var messageListBinding: ActivityMessageListBinding? = null
    var adapter: MessageRecyclerViewAdapter? = null
    /**
     * Category numbers deleted during this visit, returned from finish under "delete_message" as
     * an int array, which is empty if nothing was deleted.
     */
    val deleteMessageList: MutableList<Int> = mutableListOf()
    /**
     * Taken from the "selected" intent extra, or -1 when the extra is missing.
     */
    private var selectedMsg = -1

    companion object {
        const val REQ_CODE = 3571
        const val TAG = "MessageListActivity"
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

        val todayFormat = SimpleDateFormat("HH:mm")
        val yestDayFormat = SimpleDateFormat("昨天HH:mm")
        val monthFormat = SimpleDateFormat("M月dd日HH:mm")
        val yearFormat = SimpleDateFormat("yyyy年M月dd日HH:mm")

        // Start of the current day, truncated to the date
        val today = Calendar.getInstance().apply {
            // Formatting and then parsing with the date-only pattern drops the time of day, so
            // 14:35 on a given day becomes 00:00 of that day; it is computed once, when the
            // companion is initialized.
            time = simpleDateFormat.parse(simpleDateFormat.format(Date()))
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

        class MessageRecyclerViewAdapter : RecyclerView.Adapter<ViewHolder>(),
            DataBindingAdapter<MessageEntry> {
            /**
             * Both listeners are lateinit, and invoking one before it is assigned throws; onCreate
             * sets them before the adapter is handed to the binding.
             */
            lateinit var onItemClicklistener: (message: MessageEntry) -> Unit
            lateinit var onItemDeletelistener: (message: MessageEntry) -> Unit
            /**
             * Declared as Any, but every read casts to MessageEntry, so only MessageEntry values
             * may be stored here.
             */
            val messageList = mutableListOf<Any>()
            val originMessageList = mutableListOf<MessageEntry>()

            override fun onCreateViewHolder(container: ViewGroup, viewType: Int): ViewHolder {
                val messageItemView = MessageItemView(container.context)
                messageItemView.layoutParams =
                    ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                var viewholder = ViewHolder(messageItemView)

                // adapterPosition is read when the click happens, not when the holder is created,
                // because a recycled holder shows different items over time.
                viewholder.itemView.setOnClickListener {
                    onItemClicklistener(messageList[viewholder.adapterPosition] as MessageEntry)
                    DSLXflowAutoTrackHelper.trackViewOnClick(it)
                }

                viewholder.itemView.setOnLongClickListener {


                    val popView = LayoutInflater.from(container.context)
                        .inflate(R.layout.layout_delete, null, false)
                    // The popup is 200dp wide, and the final true makes it focusable.
                    val popWindow = PopupWindow(
                        popView,
                        Utils.dip2px(container.context, 200F),
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true
                    )

                    val array = intArrayOf(0, 0)
                    it.getLocationInWindow(array)
                    // With TOP gravity, x is a fixed 100dp and y is the row's top in the window
                    // plus half its height; a row at 400px that is 120px tall puts the popup at
                    // 460px.
                    popWindow.showAtLocation(
                        it,
                        Gravity.TOP,
                        Utils.dip2px(container.context, 100F),
                        array[1] + messageItemView.height / 2
                    )
                    popView.findViewById<TextView>(R.id.tv_delete).setOnClickListener(View.OnClickListener {
                        // The row is not removed here; the listener asks the server, and the
                        // adapter is updated only after a successful response.
                        onItemDeletelistener(messageList[viewholder.adapterPosition] as MessageEntry)
                        if (popWindow.isShowing) {
                            popWindow.dismiss()
                        }
                    })
                    // Returning true consumes the long press, so the normal click listener does
                    // not also fire.
                    true
                }
                return viewholder
            }

            override fun getItemCount(): Int {
                return messageList.size
            }

            override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
                var messageItemView = viewHolder.itemView as MessageItemView
                messageItemView.message = messageList[i] as MessageEntry
            }

            /**
             * Null input is ignored and leaves the current lists unchanged; this method does not
             * notify the adapter.
             */
            override fun setDatas(datas: List<MessageEntry>?) {
                datas?.let {
                    originMessageList.addAll(it)
                    handlerNewData(it)
                }
            }

            private fun handlerNewData(datas: List<MessageEntry>) {
                // The displayed list is replaced by the new batch rather than appended to.
                messageList.clear()
                messageList.addAll(datas)
            }

            /**
             * remove and indexOf depend on MessageEntry equality. If the entry is not found, the
             * lists stay as they are, but a full refresh is still triggered.
             */
            fun deleteMessage(entry: MessageEntry) {
                originMessageList.remove(entry)
                val deleteIndex = messageList.indexOf(entry)
                if (deleteIndex >= 0) {
                    messageList.removeAt(deleteIndex)
                }
                this.notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate; it only changes window colours and flags.
        setStatusBar()
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and screen recording of this screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // The layout is inflated by hand and then bound, so the binding's root is the view passed
        // to setContentView.
        val rootView = View.inflate(this, R.layout.activity_message_list, null)
        messageListBinding = DataBindingUtil.bind<ActivityMessageListBinding>(rootView)
        setContentView(messageListBinding?.getRoot())

        setSupportActionBar(findViewById(R.id.toolBar) as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        supportActionBar?.setTitle("");

        selectedMsg = intent.getIntExtra("selected", -1)

        findViewById<Toolbar>(R.id.toolBar).setNavigationOnClickListener {
            finish()
            DSLXflowAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<Button>(R.id.backButton).setOnClickListener {
            finish()
            DSLXflowAutoTrackHelper.trackViewOnClick(it)
        }

        adapter = MessageRecyclerViewAdapter()
        // Deletes the whole category on the server, identified by majorCategory converted to Int.
        adapter?.onItemDeletelistener = {
            // 删除
            val category = it.majorCategory
            BaoaApi.getInstance().mainApi.deleteMessageCategory(
                DeleteMessageRequestBody(category?.toInt()),
                object :
                    HttpResponseListener<String?>() {
                    override fun onResponse(msg: String?) {
                        Toast.makeText(this@MessageListActivity, "删除消息成功", Toast.LENGTH_SHORT)
                            .show()
                        // Only after the server succeeds is the row dropped locally and its
                        // category recorded for the result.
                        adapter?.deleteMessage(it)
                        deleteMessageList.add(it.majorCategory!!.toInt())
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        Toast.makeText(this@MessageListActivity, "删除消息失败", Toast.LENGTH_SHORT)
                            .show()
                    }
                })
        }
        // In the Xinshan build, category "11" opens the H5 notice page in a titled web view; every
        // other case opens MessageDetailActivity with the category and title.
        adapter?.onItemClicklistener = {
            if (AppBuildConfig.isXinshanApp() && "11" == it.majorCategory) {
                val intent = Intent(
                    this@MessageListActivity,
                    WebViewHasTitleActivity::class.java
                )
                intent.putExtra(
                    "web_url",
                    AppBuildConfig.getHostUrlH5() + "/index/notice"
                )
                startActivity(intent)
            } else {
                val intent =
                    Intent(this@MessageListActivity, MessageDetailActivity::class.java)
                intent.putExtra(MessageDetailActivity.majorCategory, it.majorCategory)
                intent.putExtra(MessageDetailActivity.majorTitle, it.majorTitle)
                this@MessageListActivity.startActivity(intent)
            }

        }

        // Passes the adapter to the binding variable that the layout uses for the list.
        messageListBinding?.setAdapter(adapter)
    }

    override fun onResume() {
        super.onResume()
        // The query runs on every resume, so returning from a detail screen reloads the list.
        BaoaApi.getInstance().mainApi.queryMessageList(
            MessageRequestBody(),
            object :
                HttpResponseListener<MutableList<MessageEntry?>?>() {
                override fun onResponse(entryList: MutableList<MessageEntry?>?) {
                    // The result, which may be null, is passed to the binding before the
                    // empty-state views are updated.
                    messageListBinding?.setMessageList(entryList)

                    // A null list leaves the empty-state views as they are. An empty list shows
                    // the back button, image and text, and a non-empty list hides all three.
                    if (null != entryList) {
                        if (entryList.isEmpty()) {
                            findViewById<Button>(R.id.backButton).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.emptyImage).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.emptyText).visibility = View.VISIBLE
                        } else {
                            findViewById<Button>(R.id.backButton).visibility = View.GONE
                            findViewById<ImageView>(R.id.emptyImage).visibility = View.GONE
                            findViewById<TextView>(R.id.emptyText).visibility = View.GONE
                        }
                    }
                }

                override fun onFailure(errorCode: Int, msg: String?) {
                    // Shows the server's message when there is one, otherwise a fixed fallback
                    // text.
                    Toast.makeText(this@MessageListActivity, if (msg != null) msg else "查询消息列表失败", Toast.LENGTH_SHORT)
                        .show()
                }
            })
    }

    /**
     * Both the toolbar navigation and the back button call finish, so each of these exits returns
     * RESULT_OK with the deleted category numbers.
     */
    override fun finish() {
        val data = Intent()
        data.putExtra("delete_message", deleteMessageList.toIntArray())

        setResult(RESULT_OK, data)
        super.finish()
    }

    private fun setStatusBar() {
        // statusBarColor exists only from API 21 on, hence the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.WHITE
        }
        val decorView = window.decorView
        // Requests dark status-bar icons to suit the white background; the assignment replaces any
        // other systemUiVisibility flags.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

}
