/*
 * Lists the messages of one category, read from the majorCategory extra, in a RecyclerView driven
 * by MessageDetailAdapter. onCreate styles the status bar, wires the toolbar back arrow to
 * finish(), and registers the adapter's click and delete callbacks before starting the query.
 * Tapping an item opens its link when it has one; for an unread item it also asks the server to
 * mark the item read and updates the local state only on success. Deleting removes the item
 * locally only after the server confirms. The query result is appended to data with one extra
 * fixed entry before the adapter receives it.
 */
package com.galravel.insurance.module.main.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galravel.insurance.R
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.module.main.bean.DeleteMessageDetailRequestBody
import com.galravel.insurance.module.main.bean.EntryList
import com.galravel.insurance.module.main.bean.MessageDetailRequestBody
import com.galravel.insurance.module.main.bean.MessageEntry
import com.galravel.insurance.module.main.bean.MessageOptRequestBody
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.galravel.insurance.net.listener.HttpResponseListener
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper
import com.minofen.appbasemodule.ui.ActionBarPanel

/**
 * 消息详情
 */
class MessageDetailActivity : AppCompatActivity() {
    val PANEL_BACK = 0 //返回键
    lateinit var adapter: MessageDetailAdapter
    var left_panel: ActionBarPanel.BasePanelAdapter? = null
    var data: MutableList<MessageEntry> = ArrayList()

    private fun setStatusBar() {
        //5.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.WHITE
        }
        // Assigning systemUiVisibility replaces any earlier flags with the light-status-bar flag
        // alone, which gives dark status icons on API 23 and above.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    companion object {
        /**
         * These are key names for intent extras; of the two, only majorCategory is read in this
         * class.
         */
        var majorCategory = "majorCategory"
        var majorTitle = "majorTitle"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        setContentView(R.layout.activity_message_detail)
        // The toolbar is installed first so that supportActionBar below refers to it.
        setSupportActionBar(findViewById(R.id.toolBar))
        findViewById<TextView>(R.id.tvTitle).text = "消息"
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            // The action bar title is left empty because the visible title is the separate tvTitle
            // text.
            title = ""
        }
        findViewById<Toolbar>(R.id.toolBar).setNavigationOnClickListener { view ->
            finish()
            DSLXflowAutoTrackHelper.trackViewOnClick(view);
        }

        adapter = MessageDetailAdapter().apply {
            onItemClicklistener = { item ->
                if (!TextUtils.isEmpty(item.link)) {
                    startActivity(Intent(this@MessageDetailActivity, WebViewHasTitleActivity::class.java).putExtra("web_url", item.link))
                }
                if (item.readState=="N"){
                    BaoaApi.getInstance().mainApi.setMsgReadStatus(MessageOptRequestBody(item.notifyId.toString(),"Y"),object : HttpResponseListener<String>(){
                        override fun onFailure(errorCode: Int, msg: String?) {
                        }

                        override fun onResponse(t: String?) {
                            item?.readState="Y"
                            adapter!!.notifyDataSetChanged()
                        }

                    })
                }

            }
            // notifyId!! throws when the item has no id. The item is removed from the adapter list
            // only in onResponse, so a failed delete leaves the list unchanged and shows no
            // message.
            onItemDeletelistener = { item ->
                BaoaApi.getInstance().mainApi.deleteMessageDetails(DeleteMessageDetailRequestBody(intArrayOf(item.notifyId!!)),object : HttpResponseListener<String>(){
                    override fun onFailure(errorCode: Int, msg: String?) {
                    }

                    override fun onResponse(t: String?) {
                        Toast.makeText(this@MessageDetailActivity, "删除消息成功", Toast.LENGTH_SHORT).show()
                        adapter!!.messageLists.remove(item)
                        adapter!!.notifyDataSetChanged()
                    }

                })
            }
        }

        val rvMessage = findViewById<RecyclerView>(R.id.rv_message)
        rvMessage!!.adapter = adapter
        rvMessage.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val category = intent.getStringExtra(majorCategory)
        // The query is asynchronous, and onFailure does nothing, so on failure the list stays
        // empty.
        BaoaApi.getInstance().mainApi.queryMessageDetail(MessageDetailRequestBody(category, 0, 0), object : HttpResponseListener<EntryList<MessageEntry>>() {
            override fun onFailure(errorCode: Int, msg: String) {
            }

            override fun onResponse(response: EntryList<MessageEntry>?) {
                // A null body shows a "no messages" toast and redraws the list as it stands, which
                // is still empty.
                if (response == null) {
                    Toast.makeText(this@MessageDetailActivity, "暂无消息!", Toast.LENGTH_SHORT).show()
                    adapter!!.notifyDataSetChanged()
                    return
                }
                // datas!! throws if the body arrives without a datas list.
                data!!.addAll(response.datas!!)
                // One entry with id -1, "0" and "-100" among its fields is appended after the
                // server entries. As a result the adapter gets one row more than the server
                // returned.
                data!!.add(MessageEntry(-1,
                        "",
                        "",
                        "",
                        "",
                        "0",
                        "",
                        "",
                        "",
                        "",
                        java.util.ArrayList<String>(), "", "-100", "", -1))

                // The adapter's previous list is cleared before its reference is replaced by data.
                adapter!!.messageLists.clear()
                adapter!!.messageLists = data
                adapter!!.notifyDataSetChanged()
            }
        })
    }


}
