package com.bradanex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.login.YWLoginState;
import com.bumptech.glide.Glide;
import com.slidingmenu.lib.SlidingMenu;
import com.taobao.openimui.demo.FragmentTabs;
import com.taobao.openimui.demo.IMLoginManage;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.taobao.openimui.sample.NotificationInitSampleHelper;
import com.bradanex.android.R;
import com.bradanex.android.a_a_new_activity.MEQCFragment;
import com.bradanex.android.activity.menu.AboutActivity;
import com.bradanex.android.activity.menu.AttendActivity;
import com.bradanex.android.activity.menu.CommentActivity;
import com.bradanex.android.activity.menu.EQCPartnerActivity;
import com.bradanex.android.activity.menu.IntegralActivity;
import com.bradanex.android.activity.menu.MessageActivity;
import com.bradanex.android.activity.menu.MyCardActivity;
import com.bradanex.android.activity.menu.MyEnterpriseActivity;
import com.bradanex.android.activity.menu.SettingActivity;
import com.bradanex.android.activity.menu.advertise.AdCompanyActivity;
import com.bradanex.android.activity.menu.user_info.PersonInfo4Activity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.activity.web.MyWebViewShareDollerActivity;
import com.bradanex.android.activity.web.MyWebViewShareDollerActivity2;
import com.bradanex.android.adapter.MainIndexPageAdapter;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseVipActivity;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.UserProfile;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.PartnerJson;
import com.bradanex.android.common.data.PersonalJson;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.logic.PersonalInfoApi;
import com.bradanex.android.common.logic.company.DefaultLogoUploader;
import com.bradanex.android.common.logic.msg.HasNewMsg;
import com.bradanex.android.common.util.ChatLauncher;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.common.util.VersionManange;
import com.bradanex.android.db.CacheDatabase;
import com.bradanex.android.manager.CommonLabelManager;
import com.bradanex.android.lockpattern.LockPatternManager;
import com.bradanex.android.lockpattern.UnlockGesturePasswordActivity;
import com.bradanex.android.view.viewpager.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面：底部导航与侧拉菜单。
 */
public class IndexActivity extends BaseVipActivity implements NotificationInitSampleHelper.MessageCallback {
    private static final String TAG=IndexActivity.class.getName();

    private SlidingMenu menu;
    protected String nick_name="";
    private ImageView my_head_iv,score_level,is_claimer, is_partner;
    private TextView my_name_tv, jf_tv;
    private RelativeLayout layout_menu; //侧拉菜单
    private LinearLayout layout_my_corp; //我的企查首页
    private RelativeLayout layout_card; //E名片
    private RelativeLayout layout_im; //E聊
    private LinearLayout layout_user_info;//我的信息
    private LinearLayout my_card_layout,ad_layout,gz_layout;
    private LinearLayout pj_layout,xx_layout,dd_layout;
    private LinearLayout tj_layout,gy_layout,sz_layout,jf_layout,my_wallet_layout;
    private FrameLayout head_layout;
    private LinearLayout share_layout;
    private LinearLayout eqc_partner_layout,my_enterprise_layout;
    private LinearLayout user_status_layout,layout_new_icon;
    private TextView patern_btn;
    private CustomViewPager index_viewpager;
    private TextView text_mask;

    private ImageView img_home,img_card,idm,img_corp;
    private TextView text_home,text_card,text_im,text_corp, text_unread_count;
    private MainIndexPageAdapter pageAdapter = null;
    private List<Fragment> fragments=null;
    //fragments
    FragmentTabs fragmentTabs;
    Index_Home_Fragment index_home_fragment;

    private String mCurrentUser = "";
    private int mCurrentPosition = 0;
    Index_3_Fragment index_3_fragment;

    boolean isInviteBtnClick=false;
    long sys_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_index_3);
        initObj();
        initMenu();
        initView();
        loadData();
        checkPermission();
        checkVersion();
        imLoginInit();
        CommonLabelManager.getInstance(this).initCommonLabel();
        CommonLabelManager.getInstance(this).getLabelDataCache();
        CommonLabelManager.getInstance(this).getCityData();
        setCurrentView();
    }

    private void intentSendCardView(Intent intent){
        if(intent != null) {
        	String from = intent.getStringExtra("from");
        	if(!StringUtils.isEmpty(from) && from.equals("send_card")) {
        		setCurrentCardView();
        	}
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null) {
            int position = intent.getIntExtra("pagePosition", -1);
            if(position > 0) {
                setCurrentPage(position);
                return;
            }
        }
        intentSendCardView(intent);
    }

    private void initObj(){
        index_3_fragment=new Index_3_Fragment();
        fragmentTabs=new FragmentTabs();
        index_home_fragment=new Index_Home_Fragment();
        MEQCFragment meqcFragment = new MEQCFragment();
        fragments=new ArrayList<>();
        fragments.add(meqcFragment);

        if(isLogin()){
            fragments.add(fragmentTabs);
        }else{
            fragments.add(new Fragment());
        }
        fragments.add(index_home_fragment);
        fragments.add(index_3_fragment);
        pageAdapter=new MainIndexPageAdapter(getSupportFragmentManager(),fragments);

    }

    private void setTitleBarShow(boolean isShow) {
    }

    private void setCurrentView() {
    	initBar();
    	setCurrentPage(0);
    }
    
    private void setCurrentCardView() {
    	PersonalInfo userInfo = CommonUtils.getUserInfo(this);
        if(userInfo != null) {
        	mCurrentUser = userInfo.getStatus();
        	setCurrentPage(3);
        	setTitleBarShow(false);
        }
    }
    
    private void initBar() {
    }
    
    public int getCurrentPosition() {
    	return mCurrentPosition;
    }
    
    private void setCurrentPage(int position) {
    	mCurrentPosition = position;
        index_viewpager.setCurrentItem(position);
        setBottomBar(position);
    }

    private void checkVersion(){
        VersionManange.getInstance().checkVersionSilently(this,null);
    }

    //创建菜单
    protected void initMenu() {
        if (menu == null) {
            menu = new SlidingMenu(this);
            menu.setMode(SlidingMenu.LEFT);
            menu.attachToActivity(this, 1);
            menu.setBehindOffsetRes(R.dimen.dp85);
            menu.setFadeDegree(0.35f);
            menu.setTouchModeAbove(0);
            menu.setMenu(R.layout.activity_my);
            menu.setOnOpeningListener(new MenuOpeningListener());
            MenuItemClickListener listener = new MenuItemClickListener();
            my_head_iv = (ImageView) findViewById(R.id.my_head_iv);
            score_level = (ImageView) findViewById(R.id.score_level);
            is_claimer = (ImageView) findViewById(R.id.is_claimer);
            is_partner = (ImageView) findViewById(R.id.is_partner);
            my_name_tv = (TextView) findViewById(R.id.my_name_tv);
            jf_tv = (TextView) findViewById(R.id.jf_tv);
            jf_tv.setOnClickListener(listener);
            my_card_layout = (LinearLayout) findViewById(R.id.my_card_layout);
            my_card_layout.setOnClickListener(listener);
            ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
            ad_layout.setOnClickListener(listener);
            gz_layout = (LinearLayout) findViewById(R.id.gz_layout);//关注录入
            gz_layout.setOnClickListener(listener);
            pj_layout = (LinearLayout) findViewById(R.id.pj_layout);//评价录入
            pj_layout.setOnClickListener(listener);
            xx_layout = (LinearLayout) findViewById(R.id.xx_layout);//信息中心
            xx_layout.setOnClickListener(listener);
            dd_layout = (LinearLayout) findViewById(R.id.dd_layout);//订单管理
            dd_layout.setOnClickListener(listener);
            tj_layout = (LinearLayout) findViewById(R.id.tj_layout);
            tj_layout.setOnClickListener(listener);
            gy_layout = (LinearLayout) findViewById(R.id.gy_layout);
            gy_layout.setOnClickListener(listener);
            sz_layout = (LinearLayout) findViewById(R.id.sz_layout);
            sz_layout.setOnClickListener(listener);
            head_layout = (FrameLayout) findViewById(R.id.head_layout);
            head_layout.setOnClickListener(listener);
            jf_layout = (LinearLayout) findViewById(R.id.jf_layout);
            jf_layout.setOnClickListener(listener);

            my_wallet_layout = (LinearLayout) findViewById(R.id.my_wallet_layout);//我的钱包
            my_wallet_layout.setOnClickListener(listener);

            share_layout = (LinearLayout)findViewById(R.id.share_layout);
            share_layout.setOnClickListener(listener);
            eqc_partner_layout = (LinearLayout)findViewById(R.id.eqc_partner_layout);
            eqc_partner_layout.setOnClickListener(listener);
            my_enterprise_layout = (LinearLayout)findViewById(R.id.my_enterprise_layout);
            my_enterprise_layout.setOnClickListener(listener);
            patern_btn = (TextView)findViewById(R.id.patern_btn);
            patern_btn.setOnClickListener(listener);
            user_status_layout = (LinearLayout)findViewById(R.id.user_status_layout);
            user_status_layout.setOnClickListener(listener);
            layout_new_icon = (LinearLayout)findViewById(R.id.layout_new_icon);

        }
    }

    void initView(){
        index_viewpager=(CustomViewPager)findViewById(R.id.index_viewpager);
        index_viewpager.setAdapter(pageAdapter);
        index_viewpager.setOffscreenPageLimit(4);
        index_viewpager.setEnabled(false);
        index_viewpager.setNoScroll(true);

        layout_my_corp = (LinearLayout)findViewById(R.id.layout_my_corp);
        img_home=(ImageView)findViewById(R.id.img_home);
        text_home=(TextView)findViewById(R.id.text_home);

        img_card=(ImageView)findViewById(R.id.img_card);
        text_card=(TextView)findViewById(R.id.text_card);
        text_unread_count = (TextView)findViewById(R.id.text_unread_count);

        img_corp=(ImageView)findViewById(R.id.img_corp);
        text_corp=(TextView)findViewById(R.id.text_corp);

        idm=(ImageView)findViewById(R.id.idm);
        text_im=(TextView)findViewById(R.id.text_im);


        layout_im=(RelativeLayout)findViewById(R.id.layout_im);
        layout_card=(RelativeLayout)findViewById(R.id.layout_card);
        layout_user_info = (LinearLayout)findViewById(R.id.layout_user_info);

        //底部导航按钮
        layout_my_corp.setOnClickListener(this);
        layout_im.setOnClickListener(this);
        layout_card.setOnClickListener(this);
        layout_user_info.setOnClickListener(this);

        //菜单
        layout_menu = (RelativeLayout)findViewById(R.id.layout_menu);
        layout_menu.setAlpha(0);
        text_mask = (TextView)findViewById(R.id.text_mask);
        setCurrentPage(0);
    }

    void loadData(){
        DefaultLogoUploader uploader = new DefaultLogoUploader();
        List<String> list= new ArrayList<>();
        list.add("default_heard.jpg");
        list.add("logo.jpg");
        uploader.uploadImages(this, list, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });

    }


    public void menuToToggle(){
        menu.toggle();
    }

    private void setBottomBar(int position){
        switch (position){
            case 0:
                img_home.setSelected(true); //“首页”
                text_home.setSelected(true);
                img_card.setSelected(false); //"E名片"
                text_card.setSelected(false);
                idm.setSelected(false); //"e聊"
                text_im.setSelected(false);
                img_corp.setSelected(false); //"我的企业"
                text_corp.setSelected(false);
                break;
            case 1:
                img_home.setSelected(false);
                text_home.setSelected(false);
                idm.setSelected(true);
                text_im.setSelected(true);
                img_card.setSelected(false);
                text_card.setSelected(false);
                img_corp.setSelected(false);
                text_corp.setSelected(false);
                break;
            case 2:
                img_home.setSelected(false);
                text_home.setSelected(false);
                idm.setSelected(false);
                text_im.setSelected(false);
                img_card.setSelected(false);
                text_card.setSelected(false);
                img_corp.setSelected(true);
                text_corp.setSelected(true);
                break;
            case 3:
                img_home.setSelected(false);
                text_home.setSelected(false);
                idm.setSelected(false);
                text_im.setSelected(false);
                img_card.setSelected(true);
                text_card.setSelected(true);
                img_corp.setSelected(false);
                text_corp.setSelected(false);
                break;
            default: break;
        }
    }

    public boolean getInviteBtnClick(){
        return isInviteBtnClick;
    }

    public void setInviteBtnClick(boolean isClick){
        isInviteBtnClick=isClick;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        boolean isLogin = isLogin();
        switch (v.getId()){
            case R.id.layout_my_corp:
                setCurrentPage(0);
                OperationLogger.logOperation("10001", "首页", TimeUtils.format(System.currentTimeMillis()),
        				"10001", SharedPreferencesUtils.getFloat(this, "latitude", 0) + "," +SharedPreferencesUtils.getFloat(this, "lontitude", 0), this);
                break;
            case R.id.layout_user_info:
                if(!isLogin) {
                    intentToLogin();
                    break;
                }
                
                if(index_home_fragment != null) {
                	index_home_fragment.startAllAnimal4Out(true);
                }
                setCurrentPage(2);
                OperationLogger.logOperation("10001", "我的企业", TimeUtils.format(System.currentTimeMillis()),
        				"10001", SharedPreferencesUtils.getFloat(this, "latitude", 0) + "," +SharedPreferencesUtils.getFloat(this, "lontitude", 0), this);
                break;
            case R.id.layout_card:
                if(!isLogin) {
                    intentToLogin();
                    break;
                }                
                setCurrentPage(3);
                OperationLogger.logOperation("10001", "E名片", TimeUtils.format(System.currentTimeMillis()),
        				"10001", SharedPreferencesUtils.getFloat(this, "latitude", 0) + "," +SharedPreferencesUtils.getFloat(this, "lontitude", 0), this);

                break;
            case R.id.libiao_iv:
                menuToToggle();
                break;
            case R.id.layout_im:
                if(!isLogin) {
                    intentToLogin();
                    break;
                }
                setCurrentPage(1);
        		OperationLogger.logOperation("10001", "E企聊", TimeUtils.format(System.currentTimeMillis()),
        				"10001", SharedPreferencesUtils.getFloat(this, "latitude", 0) + "," +SharedPreferencesUtils.getFloat(this, "lontitude", 0), this);
        		
                imLoginInit();
                break;
            default:
                break;
        }
    }
    private void intentToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        imLoginInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isLogin = isLogin();
        if(!isLogin) {
            setCurrentPage(0);
        }
        NotificationInitSampleHelper.getInstance().setMessageCallback(this);

        selectPatner();
        requestPersonInfo();
        if(!isLogin() && my_head_iv != null) {
            my_head_iv.setImageResource(R.mipmap.morentx);
            my_name_tv.setText("请登录");
            jf_tv.setText("0");

        }

        /**
         * 如果侧拉菜单是显示状态，则刷新数据
         */
        if(menu != null && menu.isMenuShowing()) {
            refreshUserInfo();
        }
        if(isLogin) {
            showUnreadCount();
            synMyMessage();
        }


    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    }
    
    private int getViewY(View view) {
    	int y = 0;
    	if(view != null) {
    		int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            y = location[1];
            Log.i(getClass().getName(), "search_qiye_layout  y  == " + y);
    	}
    	
    	return y;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isFlag = false;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            ((MyApplicationTools)getApplication()).exit();
            moveTaskToBack(false);
            isFlag = true;
        } else {
            isFlag = super.onKeyDown(keyCode, event);
        }

        return isFlag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplicationTools.getApplication().getActiviyList().clear();
        MyApplicationTools.getApplication().setActiviyList(null);
        CacheDatabase.getInstance(this).close();
        System.gc();
    }

    @Override
    public void newMessage() {
        showUnreadCount();
    }


    @Override
    public void callCorpSearch() {
    }

    @Override
    public void callSubmit(String message, String name) {
    }
    public void showVipDialog(String vip_corp_key, String vip_corp_name, int is_publish_new_position) {
        text_title.setText("企业会员");
    	if(!StringUtils.isEmpty(vip_corp_name)) {
    		text_corp_name.setText(vip_corp_name);
    	}    	
    	text_mask.setVisibility(View.VISIBLE);
    	setVip_corp_key(vip_corp_key);
    	setVip_corp_name(vip_corp_name);
        callVipPopWithCorp(index_viewpager, vip_corp_name, vip_corp_key, is_publish_new_position, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                text_mask.setVisibility(View.GONE);
            }
        });
    }

    private void setValue(PersonalJson personalJson){
        if(my_name_tv != null && jf_tv != null && my_head_iv != null){
            if(personalJson != null && personalJson.personalInfo != null){
                Glide.with(this).load(personalJson.personalInfo.getAvatar()).into(my_head_iv);
                Constants.USER_HEAD_URL = personalJson.personalInfo.getAvatar();
                Constants.USER_NAME = personalJson.personalInfo.getNickname();
                nick_name = personalJson.personalInfo.getNickname();
                if(StringUtils.isEmpty(nick_name)){
                    my_name_tv.setText(" ");
                }else {
                    my_name_tv.setText(personalJson.personalInfo.getNickname());
                }
                jf_tv.setText(personalJson.personalInfo.getScore());
            }else{
                my_name_tv.setText("请登录");
                jf_tv.setText("0");
            }
        }
    }

    protected void refreshUserInfo(){
        String dataInfo = CommonUtils.getDataInfo(this);

        if(!StringUtils.isEmpty(dataInfo)) {
            PersonalJson personalJson = CommonUtils.parse(dataInfo, new PersonalJson());
            setValue(personalJson);
            //保存用户名
            if(personalJson != null && personalJson.personalInfo != null && !StringUtils.isEmpty(personalJson.personalInfo.getNickname())) {
                SharedPreferencesUtils.saveString(this, "user_name", personalJson.personalInfo.getNickname());
            }
            //保存电话号码
            if(personalJson != null && personalJson.personalInfo != null && !StringUtils.isEmpty(personalJson.personalInfo.getPhone())) {
                SharedPreferencesUtils.saveString(this, "phone_no", personalJson.personalInfo.getPhone());
            }
        }
        if(isLogin()){
            if(	Constants.PARTNER_STATUS==1){
                patern_btn.setVisibility(View.GONE);
                eqc_partner_layout.setVisibility(View.VISIBLE);
                is_partner.setVisibility(View.VISIBLE);
            } else {
                patern_btn.setVisibility(View.VISIBLE);
                eqc_partner_layout.setVisibility(View.GONE);
                is_partner.setVisibility(View.GONE);
            }
        } else {
            patern_btn.setVisibility(View.GONE);
            eqc_partner_layout.setVisibility(View.GONE);
            is_partner.setVisibility(View.GONE);
        }


        if(1 == Constants.IS_CLAIMER) {
            is_claimer.setVisibility(View.VISIBLE);
        } else {
            is_claimer.setVisibility(View.GONE);
        }
        if(Constants.SCORE_LEVEL == 1){
            score_level.setVisibility(View.VISIBLE);
            score_level.setImageResource(R.mipmap.tiepai);
        }
        else if(Constants.SCORE_LEVEL == 2){
            score_level.setVisibility(View.VISIBLE);
            score_level.setImageResource(R.mipmap.tongpai);
        }
        else if(Constants.SCORE_LEVEL == 3){
            score_level.setVisibility(View.VISIBLE);
            score_level.setImageResource(R.mipmap.yinpai);
        }
        else if(Constants.SCORE_LEVEL == 4){
            score_level.setVisibility(View.VISIBLE);
            score_level.setImageResource(R.mipmap.jinpai);
        }
        else if(Constants.SCORE_LEVEL == 5){
            score_level.setVisibility(View.VISIBLE);
            score_level.setImageResource(R.mipmap.zhuanshi);
        }else{
            score_level.setVisibility(View.GONE);
        }
    }
    protected void selectPatner(){
        selectPatner(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        PartnerJson partner= CommonUtils.getPartnerJson(IndexActivity.this);
                        if(partner!=null){
                            if(partner.order!=null){
                                orderInfo=partner.order;
                            }
                            Constants.PARTNER_STATUS=Integer.parseInt(partner.partner.partner_status);
                            Constants.CREATE_TIME=partner.partner.create_time;
                            if(Constants.PARTNER_STATUS==1){
                                patern_btn.setVisibility(View.GONE);
                                eqc_partner_layout.setVisibility(View.VISIBLE);
                                is_partner.setVisibility(View.VISIBLE);
                            }else{
                                patern_btn.setVisibility(View.VISIBLE);
                                eqc_partner_layout.setVisibility(View.GONE);
                                is_partner.setVisibility(View.GONE);
                            }

                        }
                        break;
                    case -1:
                        LogWrapper.v("result","合伙人信息查询失败");
                        break;
                }
                return false;
            }
        });
    }

    protected void requestPersonInfo(){
        if(!StringUtils.isEmpty(Constants.USER_KEY)) {
            PersonalInfoApi.getPersonalInfo(this, Constants.USER_KEY, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    return false;
                }
            });
        }
    }

    private void imLoginInit(){
        if(LoginSampleHelper.getInstance().getAutoLoginState() != YWLoginState.success){
        	LogWrapper.e(getClass().getName(), "IM login~~~~~");
            UserProfile userProfile = CommonUtils.getIMUserInfo(this);
            if(userProfile != null && !StringUtils.isEmpty(userProfile.getUserId())) {
                IMLoginManage.getInstance(this).initIM(userProfile.getUserId());
                IMLoginManage.getInstance(this).loginIM(userProfile.getUserId(), userProfile.getPassword(), false, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                //显示未读消息个数
                            	LogWrapper.e(getClass().getName(), "IM login at index activity!!!");
                            	if(!(fragments.get(1) instanceof FragmentTabs)) {
	                            	fragments.remove(1);
	                                fragments.add(1, fragmentTabs);
	                                pageAdapter.notifyDataSetChanged();
                            	}
                                showUnreadCount();
                                LogWrapper.e(getClass().getName(), "IM login success~~~~~");
                                LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.success);
                                break;
                        }
                        return false;
                    }
                });
            }
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
           	showUnreadCount();
        }
    };

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void showUnreadCount() {
        int unreadCount = ChatLauncher.getInstance().getUnreadCount();
        if(unreadCount > 0) {
        	text_unread_count.setVisibility(View.VISIBLE);
        	text_unread_count.setText(String.valueOf(unreadCount));
        } else {
        	text_unread_count.setVisibility(View.GONE);
        }
    }

    private void imLogin() {
    	UserProfile userProfile = CommonUtils.getIMUserInfo(this);
        if(userProfile != null && !StringUtils.isEmpty(userProfile.getUserId())) {
            IMLoginManage.getInstance(this).initIM(userProfile.getUserId());
            IMLoginManage.getInstance(this).loginIM(userProfile.getUserId(), userProfile.getPassword(), true, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:

                            break;
                    }
                    return false;
                }
            });
        } else {
        	startActivity(new Intent(this, LoginActivity.class));
        }
    }

    class MenuItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if(CommonUtils.isFastClick()){
                return;
            }
            Intent intent = new Intent();
            switch (view.getId()){
                case R.id.my_card_layout:
                    intent.setClass(IndexActivity.this, MyCardActivity.class);
                    break;
                case R.id.ad_layout://广告
                	intent.setClass(IndexActivity.this, AdCompanyActivity.class);
                     break;
                case R.id.gz_layout://关注录入
                    OperationLogger.logOperation("10001", "关注企业", TimeUtils.format(System.currentTimeMillis()),
                            "10001", SharedPreferencesUtils.getFloat(IndexActivity.this, "latitude", 0) + "," +SharedPreferencesUtils.getFloat(IndexActivity.this, "lontitude", 0), IndexActivity.this);
                    intent.setClass(IndexActivity.this, AttendActivity.class);
                    break;
                case R.id.pj_layout://评价录入
                    OperationLogger.logOperation("10001", "我的评价", TimeUtils.format(System.currentTimeMillis()),
                            "10001", SharedPreferencesUtils.getFloat(IndexActivity.this, "latitude", 0) + "," +SharedPreferencesUtils.getFloat(IndexActivity.this, "lontitude", 0), IndexActivity.this);
                    intent.setClass(IndexActivity.this, CommentActivity.class);
                    break;
                case R.id.xx_layout://信息中心
                    OperationLogger.logOperation("10001", "消息中心", TimeUtils.format(System.currentTimeMillis()),
                            "10001", SharedPreferencesUtils.getFloat(IndexActivity.this, "latitude", 0) + "," +SharedPreferencesUtils.getFloat(IndexActivity.this, "lontitude", 0), IndexActivity.this);
                    intent.setClass(IndexActivity.this, MessageActivity.class);
                    break;
                case R.id.dd_layout://订单管理
                    OperationLogger.logOperation("10001", "订单管理", TimeUtils.format(System.currentTimeMillis()),
                            "10001", SharedPreferencesUtils.getFloat(IndexActivity.this, "latitude", 0) + "," +SharedPreferencesUtils.getFloat(IndexActivity.this, "lontitude", 0), IndexActivity.this);
                    intent.setClass(IndexActivity.this, OrderManageActivity.class);
                    break;
                case R.id.tj_layout:
                    callShare();
                    return;
                case R.id.gy_layout:
                    startActivity(new Intent(IndexActivity.this, AboutActivity.class));
                    return;
                case R.id.sz_layout:
                    OperationLogger.logOperation("10001", "设置中心", TimeUtils.format(System.currentTimeMillis()),
                            "10001", SharedPreferencesUtils.getFloat(IndexActivity.this, "latitude", 0) + "," +SharedPreferencesUtils.getFloat(IndexActivity.this, "lontitude", 0), IndexActivity.this);
                    startActivity(new Intent(IndexActivity.this, SettingActivity.class));
                    return;
                case R.id.head_layout:
                    OperationLogger.logOperation("10001", "个人主页", TimeUtils.format(System.currentTimeMillis()),
                            "10001", SharedPreferencesUtils.getFloat(IndexActivity.this, "latitude", 0) + "," +SharedPreferencesUtils.getFloat(IndexActivity.this, "lontitude", 0), IndexActivity.this);
                    intent.setClass(IndexActivity.this, PersonInfo4Activity.class);
                    break;
                case R.id.jf_tv:
                case R.id.jf_layout:
                    OperationLogger.logOperation("10001", "积分", TimeUtils.format(System.currentTimeMillis()),
                            "10001", SharedPreferencesUtils.getFloat(IndexActivity.this, "latitude", 0) + "," +SharedPreferencesUtils.getFloat(IndexActivity.this, "lontitude", 0), IndexActivity.this);
                    intent.setClass(IndexActivity.this, IntegralActivity.class);
                    break;
                case R.id.eqc_partner_layout:
                    //我的工作
                    OperationLogger.logOperation("10001", "我的工作", TimeUtils.format(System.currentTimeMillis()),
                            "10001", SharedPreferencesUtils.getFloat(IndexActivity.this, "latitude", 0) + "," +SharedPreferencesUtils.getFloat(IndexActivity.this, "lontitude", 0), IndexActivity.this);
                    intent.setClass(IndexActivity.this, EQCPartnerActivity.class);
                    break;
                case R.id.my_enterprise_layout://我的企业
                    intent.setClass(IndexActivity.this, MyEnterpriseActivity.class);
                    break;
                case R.id.patern_btn:
                    //成为合伙人
                    OperationLogger.logOperation("10001", "成为合伙人", TimeUtils.format(System.currentTimeMillis()),
                            "10001", SharedPreferencesUtils.getFloat(IndexActivity.this, "latitude", 0) + "," +SharedPreferencesUtils.getFloat(IndexActivity.this, "lontitude", 0), IndexActivity.this);
                    intent.putExtra("become_partner", "become_partner");
                    intent.setClass(IndexActivity.this, MyWebViewShareDollerActivity2.class);
                    break;
                case R.id.share_layout:
                        intent.setClass(IndexActivity.this, MyWebViewShareDollerActivity.class);
                        intent.putExtra("usr_key", Constants.USER_KEY);
                        intent.putExtra("share_money", "share_money");
                        PersonalInfo userInfo = CommonUtils.getUserInfo(IndexActivity.this);
                        if (userInfo != null) {
                            intent.putExtra("phoneNo", userInfo.getPhone());
                            if(Constants.PARTNER_STATUS!=1){
                                ToastUtil.show((Context) IndexActivity.this,"您还不是合伙人，成为合伙人后就能分享赚钱！");
                                return;
                            }
                        }
                    break;
                case R.id.user_status_layout:
                    intent.setClass(IndexActivity.this, MyWebViewActivity.class);
                    intent.putExtra("url","http://m3.example/H5/YQC_H5_V2.0/userIdentity.html");
                    intent.putExtra("title","用户等级说明");
                    intent.putExtra("from","level_desc");
                    break;
                case R.id.my_wallet_layout://我的钱包

                    OperationLogger.logOperation("10001", "我的钱包", TimeUtils.format(System.currentTimeMillis()),
                            "10001", SharedPreferencesUtils.getFloat(IndexActivity.this, "latitude", 0) + "," +SharedPreferencesUtils.getFloat(IndexActivity.this, "lontitude", 0), IndexActivity.this);

                    LockPatternManager.getInstance(IndexActivity.this).getLockPatternUtils().savedPatternExists();
                    intent.setClass(IndexActivity.this,UnlockGesturePasswordActivity.class);

                    break;
                default:
                    break;
            }
            intentToDestination(intent);
        }
    }

    class MenuOpeningListener implements SlidingMenu.OnOpeningListener {
        @Override
        public void onOpening() {
            if(!isLogin() && my_head_iv !=null) {
                if(my_head_iv != null && jf_tv != null){
                    my_head_iv.setImageResource(R.mipmap.morentx);
                    my_name_tv.setText("请登录");
                    jf_tv.setText("0");
                }
            } else {
                if(my_head_iv != null && jf_tv != null){
                    refreshUserInfo();
                }
                /**
                 * 同步服务器
                 */
                synMyMessage();
            }
        }
    }



    private void synMyMessage() {
        HasNewMsg hasNewMsg = new HasNewMsg();
        hasNewMsg.request(this, new String[]{}, new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message msg) {
                switch(msg.what) {
                    case 0:
                       boolean isHasNewMsg = (boolean)msg.obj;
                       showNewIcon(isHasNewMsg);
                       break;
                    case -1:
                        showNewIcon(false);
                        break;
               default:
            	    break;
                }
                return false;
            }
        });
    }

    private void showNewIcon(boolean isShow) {
        if(isShow) {
            layout_new_icon.setVisibility(View.VISIBLE);
        } else {
            layout_new_icon.setVisibility(View.GONE);
        }
    }
}
