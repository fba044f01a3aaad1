/*
 * Plain holder for the title, summary, link and thumbnail URL to share.
 */
package com.minofen.appbasemodule.thirdparty.share;

public class ShareContent {
    public String title;
    public String desc;
    public String webUrl;
    public String thumbUrl;
}
