/*
 * Handles a VIEW intent opened from a link: reads its "url" and "topicId" query parameters,
 * forwards the url to the web view action when it qualifies, then closes itself.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.galravel.insurance.appbase.AppConstant;
import com.galravel.insurance.module.main.ui.fragment.WebViewFragment;
import com.minofen.appbasemodule.ui.ActivityBase;

public class SchemeUrlActivity extends ActivityBase {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            String scheme = intent.getScheme();
            Uri uri = intent.getData();
            if (uri != null) {
                String schemeString = uri.toString();
                String dataScheme = uri.getScheme();
                String host = uri.getHost();
            }
            if (intent != null) {
                if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                    String topicId = intent.getData().getQueryParameter("topicId");
                    String url = intent.getData().getQueryParameter("url");
                    // Forwards only when topicId is absent or empty, the url passes the app's H5
                    // check and parses with a host; any other link just closes this activity.
                    if (TextUtils.isEmpty(topicId) && WebViewFragment.isAppH5Url(url) && Uri.parse(url).getHost() != null) {
                        Intent intentweb = new Intent(AppConstant.ACTION_WEBVIEW);
                        intentweb.putExtra("url", url);
                        intentweb.putExtra("browser", true);
                        intentweb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentweb);
                    }
                }

            }


        } catch (Exception e) {
            // Any exception while reading the link or starting the web view is printed and
            // swallowed, so the finish below still runs.
            e.printStackTrace();
        }

        // Runs in every case, so this activity never stays on screen.
        finish();
    }
}
