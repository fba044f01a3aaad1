/*
 * Static helpers that restyle a view from a boolean or a user-status string, and load a circular
 * avatar image. Each status method compares the string with constants on UserProfile and then sets
 * text, text color, a background resource or a background color to match. loadImage fetches the
 * image through Glide. The methods share no state, and each call touches only the view passed in.
 * A status that matches no branch leaves that view exactly as it was.
 */
package com.galravel.insurance.util;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravel.insurance.R;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.bumptech.glide.Glide;


public class ZADataBindingUtils {

    /**
     * Swaps between two mipmap backgrounds. Because this sets the background and not the image
     * source, any src drawable is still drawn on top of it.
     */
    public static void setBackground(ImageView imageView, boolean isShow) {
        if (isShow) {
            imageView.setBackgroundResource(R.mipmap.icon_home_xianshi);
        } else {
            imageView.setBackgroundResource(R.mipmap.icon_home_buxianshi);
        }
    }

    /**
     * Four status constants each map to a label plus a green or orange style. The first three
     * share the same green color and oval, and only the reject case switches both to orange. Any
     * other value sets nothing, so the view keeps whatever label and colors it last had.
     */
    public static void setStatus(TextView textView, String userType) {
        if (UserProfile.sUNSIGN.equals(userType)) {
            textView.setBackgroundResource(R.drawable.bg_oval_light_green);
            textView.setTextColor(
                    textView.getContext().getResources().getColor(R.color.mainGreenColor));
            textView.setText("未签约");
        } else if (UserProfile.sPROCESS.equals(userType)) {
            textView.setTextColor(
                    textView.getContext().getResources().getColor(R.color.mainGreenColor));
            textView.setText("认证中");
            textView.setBackgroundResource(R.drawable.bg_oval_light_green);
        } else if (UserProfile.sSIGNED.equals(userType)) {
            textView.setTextColor(
                    textView.getContext().getResources().getColor(R.color.mainGreenColor));
            textView.setBackgroundResource(R.drawable.bg_oval_light_green);
            textView.setText("已签约");
        } else if (UserProfile.sREJECT.equals(userType)) {
            textView.setTextColor(
                    textView.getContext().getResources().getColor(R.color.mainOrangeColor));
            textView.setBackgroundResource(R.drawable.bg_oval_light_orange);
            textView.setText("不通过");
        }
    }

    /**
     * Only the in-process and reject statuses act here. In-process sets the subsidiary text color
     * and a fixed review-time hint. Reject changes only the color and leaves the existing text in
     * place.
     */
    public static void setTipsStatus(TextView textView, String userType) {
        if (UserProfile.sPROCESS.equals(userType)) {
            textView.setTextColor(
                    textView.getContext().getResources().getColor(R.color.subsidiaryTextColor));
            textView.setText("1-2个工作日完成认证审核");
        } else if (UserProfile.sREJECT.equals(userType)) {
            textView.setTextColor(textView.getResources().getColor(R.color.mainOrangeColor));
        }
    }

    /**
     * ImageView counterpart of the overload above: it picks the proceed or reject icon as the
     * background, and other statuses change nothing.
     */
    public static void setTipsStatus(ImageView imageView, String userType) {
        if (UserProfile.sPROCESS.equals(userType)) {
            imageView.setBackgroundResource(R.mipmap.icon_sign_proceed);
        } else if (UserProfile.sREJECT.equals(userType)) {
            imageView.setBackgroundResource(R.mipmap.icon_sign_reject);
        }
    }

    /**
     * Layout counterpart: it tints the whole container background for the same two statuses and
     * leaves it untouched otherwise.
     */
    public static void setTipsStatus(LinearLayout linearLayout, String userType) {
        if (UserProfile.sPROCESS.equals(userType)) {
            linearLayout.setBackgroundColor(
                    linearLayout.getResources().getColor(R.color.ghostTextBGColor));
        } else if (UserProfile.sREJECT.equals(userType)) {
            linearLayout.setBackgroundColor(
                    linearLayout.getResources().getColor(R.color.lightOrangeColor));
        }
    }

    /**
     * Glide shows the default head icon both while loading and on failure, and crops the result to
     * a circle. The request is tied to the lifecycle Glide finds for the view's context.
     */
    public static void loadImage(ImageView view, String url) {
        Glide.with(view.getContext())
                .load(url)
                .placeholder(R.mipmap.icon_mine_user_head)
                .circleCrop()
                .error(R.mipmap.icon_mine_user_head)
                .into(view);
    }

}
