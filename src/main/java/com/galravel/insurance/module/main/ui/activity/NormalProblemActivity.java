/*
 * Shows the common-questions screen: a vertical list whose adapter is bound at once to an empty
 * backing list, which is filled when the question request succeeds. The action bar gets a single
 * back item that closes the screen, and a failed request leaves the list empty.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.R;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.main.bean.CommonQuestion;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewActivity;
import com.galravel.insurance.module.main.ui.adapter.NormalQuestionAdapter;
import com.galravel.insurance.module.main.ui.fragment.WebViewFragment;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.minofen.appbasemodule.ui.ActionBarPanel;
import com.minofen.appbasemodule.ui.ActivityBase;

import java.util.ArrayList;
import java.util.List;

public class NormalProblemActivity extends ActivityBase {
    private static String TAG = WebViewActivity.class.getSimpleName();
    private WebViewFragment webViewFragment;
    ActionBarPanel.BasePanelAdapter left_panel;
    RecyclerView rvNormalProblem;
    /**
     * Backing list shared with the adapter; it is changed in place, so the adapter must be
     * notified after each change.
     */
    List<CommonQuestion> mCommonQuestions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_problem);
        setActionBarTitle("常见问题");
        try {
            // SDK is parsed from the legacy string field; any parse failure is swallowed and the
            // hardware-acceleration flag stays unset.
            int ver = Integer.parseInt(Build.VERSION.SDK);
            if (ver >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        rvNormalProblem = findViewById(R.id.rv_NormalProblem);
        rvNormalProblem.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same list instance that getData fills later.
        rvNormalProblem.setAdapter(new NormalQuestionAdapter(mCommonQuestions));
        setActionBarPanel();
        getData();
    }

    /**
     * Each successful response is appended to the existing items, so calling this again adds the
     * same questions a second time instead of replacing them.
     */
    public void getData(){
        BaoaApi.getInstance().getMainApi().getCommonQuestion(new HttpResponseListener<List<CommonQuestion>>() {
            @Override
            public void onResponse(List<CommonQuestion> data) {
                mCommonQuestions.addAll(data);
                // Notifying the whole data set redraws every row, since the appended range is not
                // tracked.
                rvNormalProblem.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    public void setActionBarPanel() {
        left_panel = new ActionBarPanel.BasePanelAdapter(this, ActionBarPanel.PanelType.LEFT);

        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_login_back);
        left_panel.addPanelItem(drawable, null);
        // The back icon is the only left-panel item, so it sits at position PANEL_BACK.
        left_panel.showItem(PANEL_BACK, true);
        setActionBarPanel(left_panel, null, new ActionBarPanel.BasePanelAdapter.onItemClickListener() {
            @Override
            public void onItemClick(ActionBarPanel.PanelType type, ActionBarPanel.BasePanelAdapter panel, View view, int position) {
                // Only the left panel's back item is handled; other panels or positions do
                // nothing.
                if (type == ActionBarPanel.PanelType.LEFT) {
                    switch (position) {
                        case PANEL_BACK:
                            finish();
                            break;
                    }
                }
            }
        });
    }

    static final int PANEL_BACK = 0;

}
