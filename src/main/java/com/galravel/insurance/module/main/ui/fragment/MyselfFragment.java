/*
 * Builds the account tab: user name, avatar, verification badge, three or four figures from the
 * user base info, an unread-message marker, an invite banner and a vertical menu list. onCreate
 * registers the layout, onActivityCreated wires the status-bar margin, API, binding and host
 * callback and then calls initView. onResume, onNewIntent and onHiddenChanged (when shown with
 * sign 0) all call loadAccountInfo, which fires two independent asynchronous requests. A
 * successful user-info response fills the binding and rebuilds the menu through loadMenu, whose
 * entries are routed by name in onItemClick. AppBuildConfig build flags choose captions, visible
 * rows and menu entries throughout.
 */
package com.galravel.insurance.module.main.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.databinding.FragmentMyselfBinding;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.main.OnHandleDataCallBack;
import com.galravel.insurance.module.main.api.MainApi;
import com.galravel.insurance.module.main.bean.MySelfJavaBean;
import com.galravel.insurance.module.main.ui.AllFeatureActivity;
import com.galravel.insurance.module.main.ui.activity.AboutActivity;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.MessageListActivity;
import com.galravel.insurance.module.main.ui.activity.PDFActivity;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.module.main.ui.adapter.MySelfItemAdapter;
import com.galravel.insurance.module.setting.ui.activity.PersonInfoActivity;
import com.galravel.insurance.module.test.UrlInputActivity;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.TrackUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.ui.FragmentBase;
import com.minofen.appbasemodule.utils.FullyLinearLayoutManager;
import com.minofen.appbasemodule.utils.ZALog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyselfFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyselfFragment extends FragmentBase implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {


    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final String TAG = MyselfFragment.class.getSimpleName();

    private String mParam1;
    private String mParam2;

    /**
     * Menu list, looked up through the host activity's view tree in initView; loadMenu replaces
     * its adapter on each successful user-info response.
     */
    RecyclerView mRv_ToH5;

    /**
     * Recreated by every loadMenu call; onItemClick and bindWechat read its data, so they depend
     * on loadMenu having run at least once.
     */
    MySelfItemAdapter mAdapterToH5;

    /**
     * Assigned in onActivityCreated, which must therefore run before loadAccountInfo is called
     * from onResume.
     */
    MainApi mMainApi;

    /**
     * The host activity is cast directly, so a host that does not implement OnHandleDataCallBack
     * fails with ClassCastException in onActivityCreated.
     */
    OnHandleDataCallBack mOnHandleDataCallBack;

    /**
     * Cast from the base class's mViewDataBinding, which matches the fragment_myself layout
     * registered in onCreate.
     */
    FragmentMyselfBinding mFragmentMysefBinding;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyselfFragment.
     */
    public static MyselfFragment newInstance(String param1, String param2) {
        // Both strings go into the arguments Bundle, so they survive fragment recreation and
        // onCreate reads them back from there.
        MyselfFragment fragment = new MyselfFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MyselfFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Registered in onCreate so the layout is in place before onActivityCreated casts
        // mViewDataBinding to FragmentMyselfBinding.
        setLayout(R.layout.fragment_myself);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pushes the root view down by the status bar height; if the root has no params yet,
        // MATCH_PARENT margin params are created first.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getView().getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.topMargin = activityBase.getStatusHeight();
        getView().setLayoutParams(layoutParams);
        // These three assignments must precede initView, which uses the binding, and the first
        // onResume, which uses mMainApi.
        mMainApi = BaoaApi.getInstance().getMainApi();
        mFragmentMysefBinding = (FragmentMyselfBinding) mViewDataBinding;
        mOnHandleDataCallBack =(OnHandleDataCallBack)getActivity();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAccountInfo();
    }

    public void initView() {

        // Looked up via getActivity() rather than the fragment's own view, so the id must be
        // present in the host's attached hierarchy.
        mRv_ToH5 = getActivity().findViewById(R.id.rv_Myself);
        mRv_ToH5.setLayoutManager(new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The listeners set here for the name and avatar views are replaced further down by the
        // login and avatar lambdas.
        mFragmentMysefBinding.svMyselfMessage.setOnClickListener(MyselfFragment.this);
        mFragmentMysefBinding.llMyselfMoney.setOnClickListener(MyselfFragment.this);

        mFragmentMysefBinding.tvMyselfName.setOnClickListener(MyselfFragment.this);
        mFragmentMysefBinding.svMyselfSetting.setOnClickListener(MyselfFragment.this);
        mFragmentMysefBinding.svMyselfAvatar.setOnClickListener(MyselfFragment.this);
        mFragmentMysefBinding.inviteImageView.setOnClickListener(MyselfFragment.this);


        // Invite banner height keeps a 72:375 ratio to the screen width; with 1080 px width,
        // 1080*72/375 gives 207 after integer division.
        DisplayMetrics dm = new DisplayMetrics();
        activityBase.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams lp = mFragmentMysefBinding.inviteImageView.getLayoutParams();
        lp.height =  dm.widthPixels*72/375;

        // Without a user id, the name becomes a login prompt whose click opens LoginActivity and
        // finishes the host activity.
        if (UserProfile.getUserProfile().getUserId() == null){
            mFragmentMysefBinding.tvMyselfName.setText("立即登录");
            mFragmentMysefBinding.tvMyselfName.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_btn_nologin));

            mFragmentMysefBinding.tvMyselfName.setOnClickListener((v)->{
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                DSLXflowAutoTrackHelper.trackViewOnClick(v);
            });


        }
        // Opens PersonInfoActivity only after a user-info response has bound UserBaseInfo; before
        // that a click only records tracking. The settings icon reaches this listener through
        // performClick.
        mFragmentMysefBinding.svMyselfAvatar.setOnClickListener(
                (v)->{
                    if (mFragmentMysefBinding.getUserBaseInfo() != null){
                        Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                        intent.putExtra("userinfo",mFragmentMysefBinding.getUserBaseInfo());
                        startActivity(intent);
                    }
                    DSLXflowAutoTrackHelper.trackViewOnClick(v);
                }
        );

        // In the isHuarunApp build the three figure captions are relabelled, the fourth column is
        // hidden, and each of the three figure cells opens an H5 page through onClickListener.
        if (AppBuildConfig.isHuarunApp()){
            mFragmentMysefBinding.tvMyselfMoneyOneTips.setText("标保");
            mFragmentMysefBinding.tvMyselfMoneyTwoTips.setText("预提佣金");
            mFragmentMysefBinding.tvMyselfMoneyThreeTips.setText("实发佣金");
            mFragmentMysefBinding.tipsMonth.setText("本月财富");
            mFragmentMysefBinding.LLFour.setVisibility(View.GONE);
            mFragmentMysefBinding.llOne.setOnClickListener(onClickListener);
            mFragmentMysefBinding.llTwo.setOnClickListener(onClickListener);
            mFragmentMysefBinding.LLThree.setOnClickListener(onClickListener);
        }
    }

    /**
     * Maps the clicked cell id to an H5 path and a tracking label; for example ll_Two gives
     * getHostUrlH5() + "/index/mySalary/1" with label "预提佣金". An id matching none leaves both
     * empty, so the host URL alone is opened.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String link = "";
            String tip = "";
            if (v.getId() == R.id.ll_One){
                link =  "/index/myAchievement";
                tip = "标保";
            }
            if (v.getId() == R.id.ll_Two){
                link =  "/index/mySalary/1";
                tip = "预提佣金";
            }
            if (v.getId() == R.id.LL_Three){
                link =  "/index/mySalary/2";
                tip = "实发佣金";
            }
            // The click is reported with the agent certificate number, user name and label before
            // navigation starts.
            TrackUtil.trackClickWealth(UserProfile.getUserProfile().getAgent_cert_no(),UserProfile.getUserProfile().getUserName(),tip);

            Intent intent = new Intent(getActivity(),WebViewHasTitleActivity.class);
            intent.putExtra("web_url", AppBuildConfig.getHostUrlH5() +link);
            startActivity(intent);

            DSLXflowAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Dispatches by view id; the trailing tracking call runs for every id, including ids that
     * match no branch.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()== R.id.ll_Myself_Money){
            //跳转到h5保单查询页面
            Intent intent = new Intent(getActivity(), WebViewHasTitleActivity.class);
            intent.putExtra("web_url", AppBuildConfig.getPolicyQueryUrl());
            startActivity(intent);

            DSLXflowAutoTrackHelper.trackViewOnClick(v);
        } else  if (v.getId()==R.id.sv_Myself_Message){
            Intent intent = new Intent(getActivity(), MessageListActivity.class);
            startActivity(intent);
            DSLXflowAutoTrackHelper.trackViewOnClick(v);
        } else if (v.getId() == R.id.sv_Myself_setting) {
            // The settings icon reuses the avatar's behaviour instead of having its own target.
            mFragmentMysefBinding.svMyselfAvatar.performClick();
        }else if (v.getId()==R.id.inviteImageView){
            //跳转到h5
            Intent intent = new Intent(getActivity(),WebViewHasTitleActivity.class);
            intent.putExtra("web_url", AppBuildConfig.getHostUrlH5() + "/index/invite");
            startActivity(intent);
        }
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a missing or zero "sign" argument lets a show event reload data; newInstance never
        // puts "sign", so instances it creates read the default 0.
        Bundle arguments = getArguments();
        int sign = 0;
        if (arguments != null) {
            sign = arguments.getInt("sign", 0);
        }
        ZALog.i(TAG, "onHiddenChanged\thidden" + hidden + "\tsign = " + sign);

        if (!hidden && sign == 0) {
            loadAccountInfo();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every onNewIntent delivered to this fragment refreshes the account data.
        loadAccountInfo();
    }


    /**
     * The unread-count and user-info requests run independently and may complete in either order;
     * both failure callbacks are empty, so earlier values stay on screen.
     */
    public void loadAccountInfo() {

        mMainApi.getUnreadMsgNums(new HttpResponseListener<Integer>() {
            @Override
            public void onFailure(int errorCode, String msg) {

            }

            @Override
            public void onResponse(Integer unreadCount) {
                // In the isHuarunApp build a positive count is shown as a number in
                // tv_message_num_my and a zero count hides it; otherwise the message icon's
                // selected state reflects whether the count is positive, e.g. 3 selects it and 0
                // clears it.
                if (AppBuildConfig.isHuarunApp() && unreadCount > 0){
                    ((TextView)getActivity().findViewById(R.id.tv_message_num_my)).setVisibility(View.VISIBLE);
                    ((TextView)getActivity().findViewById(R.id.tv_message_num_my)).setText(""+unreadCount);
                }else{
                    if (AppBuildConfig.isHuarunApp()){
                        ((TextView)getActivity().findViewById(R.id.tv_message_num_my)).setVisibility(View.GONE);
                    }
                    getActivity().findViewById(R.id.sv_Myself_Message).setSelected(unreadCount > 0 ? true : false);
                }
            }

        });

        mMainApi.getUserBaseInfo(new HttpResponseListener<UserBaseInfo>() {
            @Override
            public void onResponse(UserBaseInfo userBaseInfo) {

                // Each figure falls back to "0.00" when its field is null; the isHuarunApp build
                // reads internal standard premium, pre-commission and paid commission, other
                // builds read fyp, fyc and rfyc.
                if (AppBuildConfig.isHuarunApp()){
                    mFragmentMysefBinding.tvMyselfMoneyOne.setText(userBaseInfo.getCommissionRatesVO().getInternalStandardPremium() == null ? "0.00" : userBaseInfo.getCommissionRatesVO().getInternalStandardPremium());
                    mFragmentMysefBinding.tvMyselfMoneyTwo.setText(userBaseInfo.getCommissionRatesVO().getPreCommission() == null ? "0.00" : userBaseInfo.getCommissionRatesVO().getPreCommission());
                    mFragmentMysefBinding.tvMyselfMoneyThree.setText(userBaseInfo.getCommissionRatesVO().getPaidCommission() == null ? "0.00" : userBaseInfo.getCommissionRatesVO().getPaidCommission());
                }else{
                    mFragmentMysefBinding.tvMyselfMoneyOne.setText(userBaseInfo.getCommissionRatesVO().getFyp() == null ? "0.00" : userBaseInfo.getCommissionRatesVO().getFyp());
                    mFragmentMysefBinding.tvMyselfMoneyTwo.setText(userBaseInfo.getCommissionRatesVO().getFyc() == null ? "0.00" : userBaseInfo.getCommissionRatesVO().getFyc());
                    mFragmentMysefBinding.tvMyselfMoneyThree.setText(userBaseInfo.getCommissionRatesVO().getRfyc() == null ? "0.00" : userBaseInfo.getCommissionRatesVO().getRfyc());
                }

                // The fourth figure, nlc, is filled only outside the isHuarunApp build, where its
                // column stays visible.
                if (!AppBuildConfig.isHuarunApp()){
                    mFragmentMysefBinding.tvMyselfFour.setText(userBaseInfo.getCommissionRatesVO().getNlc() == null ? "0.00" : userBaseInfo.getCommissionRatesVO().getNlc());
                }else {
                    mFragmentMysefBinding.LLFour.setVisibility(View.GONE);
                }


                // Bound before loadMenu because the customer-service entry and the avatar click
                // both read getUserBaseInfo.
                mFragmentMysefBinding.setUserBaseInfo(userBaseInfo);

                // The menu is rebuilt per response because its entries depend on the WeChat bind
                // flag and the service message count.
                loadMenu();


                // Status "1" selects the verifying icon; "2" and every other value, null included,
                // select the identified icon. Bounds are set to the drawable's minimum size.
                Drawable drawable = null;
                if ("1".equals(userBaseInfo.getUserStatus())) {
                    drawable = getResources().getDrawable(R.mipmap.icon_verificationing);
                } else if ("2".equals(userBaseInfo.getUserStatus())) {
                    drawable = getResources().getDrawable(R.mipmap.icon_identified);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.icon_identified);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                mFragmentMysefBinding.ivMyselfVerificationStatus.setBackground(drawable);

                // The remark marker appears only when the remark is non-empty; tapping it shows
                // the remark in a long toast.
                if (AppBuildConfig.isHuarunApp()){
                    if (TextUtils.isEmpty(userBaseInfo.getRemark())){
                        mFragmentMysefBinding.salaryMark.setVisibility(View.GONE);
                    }else{
                        mFragmentMysefBinding.salaryMark.setVisibility(View.VISIBLE);
                        mFragmentMysefBinding.salaryMark.setOnClickListener(v->{
                            Toast.makeText(v.getContext(), userBaseInfo.getRemark(), Toast.LENGTH_LONG).show();
                            DSLXflowAutoTrackHelper.trackViewOnClick(v);
                        });
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Entries are appended in a fixed order and "全部工具" is always first, so in the isHuarunApp
     * build the WeChat row sits at index 1, which bindWechat relies on. The fourth constructor
     * argument carries either status text or a message count.
     */
    private void loadMenu() {
        List<MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean> moreLists = new ArrayList<>();
        moreLists.add(new MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean("1", "全部工具", ""));
        if (AppBuildConfig.isHuarunApp() ) {
            if (( UserProfile.getUserProfile().getBindWechat()).equalsIgnoreCase("yes")) {
                moreLists.add(new MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean("", "微信绑定", "1","已绑定"));
            }else{

                moreLists.add(new MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean("", "微信绑定", "1","未绑定"));
            }


        }

        moreLists.add(new MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean("2", "常见问题", "/index/qa"));

        // Builds flagged isAnLanApp or isXinshanApp get a privacy entry; isAnLanApp also adds a
        // user-agreement entry with an empty link, routed by name in onItemClick.
        if (AppBuildConfig.isAnLanApp() || AppBuildConfig.isXinshanApp()) {
            moreLists.add(new MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean("2", "隐私政策", "/index/policy"));
            if (AppBuildConfig.isAnLanApp())
                moreLists.add(new MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean("2", "用户协议", ""));
        }
        // Exactly one about entry is added; the first two have empty links and open AboutActivity
        // by name, the last opens the H5 "/index/about" page.
        if (AppBuildConfig.isXinshanApp()) {
            moreLists.add(new MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean("2", "关于鑫秘书", ""));
        } else if (AppBuildConfig.isHaidaApp()) {
            moreLists.add(new MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean("2", "关于海达保", ""));
        } else {
            moreLists.add(new MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean("2", "关于我们", "/index/about"));
        }
        //在测试环境并且华润打包开启WebView测试页
        if (AppBuildConfig.isTestBuildType() && AppBuildConfig.isHuarunApp()) {
            // Its link is empty; onItemClick recognises it by name and opens UrlInputActivity.
            moreLists.add(new MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean("2", "webview测试页", ""));
        }
        if (AppBuildConfig.isLeiGenApp()) {
            // Reads the service message count from the UserBaseInfo bound just before loadMenu is
            // called.
            moreLists.add(new MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean("2", "客服中心", "/index/customerService",mFragmentMysefBinding.getUserBaseInfo().getServiceMessagesNum()));
        }

        // A fresh adapter replaces the previous one, so no entries from an earlier build of the
        // list remain.
        mAdapterToH5 = new MySelfItemAdapter(moreLists, R.layout.item_myself_vertical);
        mAdapterToH5.setOnItemClickListener(this);
        mRv_ToH5.setAdapter(mAdapterToH5);

    }

    /**
     * A case-insensitive "yes" bind flag leads to an unbind confirmation dialog; any other value
     * starts a WeChat authorization request.
     */
    private void bindWechat() {
        if ((UserProfile.getUserProfile().getBindWechat()).equalsIgnoreCase("yes")) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle("解除绑定");
            alertDialog.setMessage("确定解除绑定吗?");
            alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // On success the profile flag becomes "no" and is saved, then the status text
                    // of list item 1 is changed and the list redrawn; failure is only logged.
                    BaoaApi.getInstance().getUserApi().appUserUnBindWechat(UserProfile.getUserProfile().getThirdUserId(), new HttpResponseListener<String>() {
                        @Override
                        public void onResponse(String s) {
                            ZALog.d(TAG, "onResponse: " + s);

                            UserProfile userProfile = UserProfile.getUserProfile();
                            userProfile.setBindWechat("no");
                            UserProfile.saveUserProfile(userProfile);


                            mAdapterToH5.getData().get(1).setIlog("未绑定");
                            mAdapterToH5.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            ZALog.d(TAG, "onFailure: " + msg);
                        }
                    });
                    // Records the button press right after the request is queued, without waiting
                    // for its result.
                    DSLXflowAutoTrackHelper.trackDialog(dialog,which);
                }
            });

            alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    DSLXflowAutoTrackHelper.trackDialog(dialog,which);
                }
            });

            alertDialog.create().show();
            return;
        }else{
            // Requests user-info scope authorization from WeChat, then sets the application's
            // currentWechatType to "bindWechat" after sending.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
            api.sendReq(req);
            ((AppBaseApplication) AppBaseApplication.getContext()).currentWechatType = "bindWechat";
        }

    }

    private void gotoUserPrivicy(){
        // Opens the bundled userprivacy.pdf, flagged with isLocal true, under the user-agreement
        // title.
        Intent intent = new Intent(getActivity(), PDFActivity.class);
        intent.putExtra("url", "userprivacy.pdf");
        intent.putExtra("isLocal", true);
        intent.putExtra("ppt_title", "用户协议");
        startActivity(intent);
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items are routed by their displayed name, so a label changed in loadMenu must be changed
        // here as well.
        String name = mAdapterToH5.getData()
                .get(position).getName();
        if (name.equals("全部工具")){
            // Requires the host to be MainActivity holding a fragment tagged "HomeFragment"; its
            // icon list is passed as a Serializable extra, and a null list shows a toast instead.
            HomeFragment f = (HomeFragment)((MainActivity)getActivity()).getSupportFragmentManager().findFragmentByTag("HomeFragment");
            if (f.homeBinding.menuViewPager.getIconEntryList() != null){
                Intent intent = new Intent(activityBase, AllFeatureActivity.class);
                intent.putExtra("menus",(Serializable)f.homeBinding.menuViewPager.getIconEntryList());
                activityBase.startActivity(intent);
            }else{
                Toast.makeText(activityBase, "暂无工具,请签约!", Toast.LENGTH_SHORT).show();
            }
        }else if (name.equals("微信绑定")) {
            //绑定或解绑微信
            bindWechat();

        }else if (name.equals("webview测试页")){
            Intent intent = new Intent(getActivity(), UrlInputActivity.class);
            startActivity(intent);
        }else if (name.equals("用户协议")){
            gotoUserPrivicy();
        }else if (name.equals("关于鑫秘书")||name.equals("关于海达保")){
            startActivity(new Intent(activityBase, AboutActivity.class));
        }else {
            // Any other entry opens getHostUrlH5() plus its link, e.g. "/index/qa"; entries whose
            // link is empty do nothing.
            if (! mAdapterToH5.getData()
                    .get(position).getLink().equals("")) {
                Intent intent = new Intent(getActivity(), WebViewHasTitleActivity.class);
                intent.putExtra("web_url", AppBuildConfig.getHostUrlH5() + mAdapterToH5.getData()
                        .get(position).getLink());
                startActivity(intent);
            }
        }
    }
}
