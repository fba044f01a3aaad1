/*
 * Opens a few fixed native screens by action name, copies text to the clipboard and opens the
 * phone dialler. openActivity and openNativePage map the same four action strings to the About,
 * Contact Us, Common Questions and Feedback activities. They record an analytics event under the
 * action name and then start the activity. Exceptions are printed rather than thrown.
 */
package com.galravel.insurance.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galravel.insurance.module.main.ui.activity.AboutActivity;
import com.galravel.insurance.module.main.ui.activity.ContactUsActivity;
import com.galravel.insurance.module.main.ui.activity.FeedBackActivity;
import com.galravel.insurance.module.main.ui.activity.NormalProblemActivity;
import com.minofen.appbasemodule.ui.ActivityBase;

public class UIHelper
{
	public static void openActivity(Context context,String action) {
		try
		{
			Intent intent = null;
			// Unlisted actions, including customer, worklog and clientmanage, leave the intent
			// null.
			switch (action) {
				case "goAboutBaoa":
					intent = new Intent(context, AboutActivity.class);
					break;
				case "goContactUs":
					intent = new Intent(context, ContactUsActivity.class);
					break;

				case "goCommonQuestion":
					intent = new Intent(context, NormalProblemActivity.class);
					break;
				case "feedback":
					intent = new Intent(context, FeedBackActivity.class);
					break;
				case "customer":
				case "worklog":
				case "clientmanage":
				default:

					break;
			}
			// The event is recorded before the activity starts, so it is logged even when
			// startActivity throws.
			UMengEvent.onEvent(context, action);
			context.startActivity(intent);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Uses the same mapping as openActivity; attachData is not read.
	 */
	public static void openNativePage(Context mContext, String type, String attachData) {
		try
		{
			Intent intent = null;
			switch (type) {
				case "goAboutBaoa":
					intent = new Intent(mContext, AboutActivity.class);
					break;
				case "goContactUs":
					intent = new Intent(mContext, ContactUsActivity.class);
					break;

				case "feedback":
					intent = new Intent(mContext, FeedBackActivity.class);
					break;

				case "goCommonQuestion":
					intent = new Intent(mContext, NormalProblemActivity.class);
					break;

				case "clientmanage":
				default:

					break;


			}


			UMengEvent.onEvent(mContext, type);
			mContext.startActivity(intent);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 复制文本到剪贴板
     */
	public static void clipboardText(ActivityBase activity, String result) {
		// Copies result as plain text under the label Label and confirms through the activity's
		// showResultInfo.
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
		ClipData mClipData = ClipData.newPlainText("Label", result);
// 将ClipData内容放到系统剪贴板里。
		cm.setPrimaryClip(mClipData);
		activity.showResultInfo("已复制到剪贴板");
	}

	// 显示call的窗口
	public static void showCallPhone(Context context, String phone) {
		try
		{
			// ACTION_DIAL fills the number into the dialler without placing the call, so no call
			// permission is involved.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + phone));
			context.startActivity(intent);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
