/*
 * Hosts the user's business-card screen: a pager holding one BusinessCardFragment, a tab strip, a
 * title bar whose save button starts the add-card flow, and a back action that returns the
 * fragment's current card key. It also builds an eight-section template in serializableListBean.
 * setCardData creates that template, and when the launching intent carries a corp_key the search
 * response is parsed into it. The parse methods write to fixed section and entry indexes, so they
 * depend on the order setCardData uses. The finished template is handed to MyBusinessCardActivity
 * when the user adds a card.
 */
package com.bradanex.android.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.MyBusinessCardActivity;
import com.bradanex.android.adapter.MyFragmentAdapter;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.bean.CradListBean;
import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.SerializableListBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.CardCacheInfo;
import com.bradanex.android.common.logic.CardSearchTask;
import com.bradanex.android.common.logic.card.CardDeleter;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.fragment.BusinessCardFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的名片夹主页
 */
@SuppressWarnings("deprecation")
public class MyCardActivity extends BaseActivity {

    private ViewPager mPageVp;
    private ImageView mIndicator = null;
    private TextView business_card_tv, social_crad_tv, job_card_tv, card_folder_tv;
    private ImageView share_iv;
    private MyFragmentAdapter mFragmentAdapter;
    /**
     * Cached by getScreenWidth each time it is called; nothing else in this class reads it.
     */
    private int mScreenWidth;
    private BusinessCardFragment mBusinessCardFragment;
    /**
     * Pages handed to the adapter; initIndicator divides the screen width by its size, so it must
     * be filled before the indicator is sized.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();

    /**
     * The next five lists start as null and are created in initView; freshData and asynCardHandler
     * assume initView has already run.
     */
    List<MyCardBean> mBusinessCardBean = null;
    List<MyCardBean> mSocialCardBean = null;
    List<MyCardBean> mJobCardBean = null;
    List<MyCardBean> mAllCardList = null;
    List<MyCardBean> mCardFolderList = null;
    List<CardCacheInfo> mCardList = null;

    /**
     * Template shared by setCardData, the parse methods and gotoAddInfoActivity; its section list
     * is indexed by position 0 to 7 in the order setCardData appends.
     */
    private SerializableListBean serializableListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_layout);
        // Order matters: findById must bind views before initView sets titles and the adapter, and
        // initIndicator needs the fragments initView adds; initObj can go first because its
        // template work is posted rather than run inline.
        initObj();
        findById();
        initView();
        initIndicator();
    }

    /**
     * 初始化对象和数据
     */
    private void initObj() {
        //初始化对象
        serializableListBean = new SerializableListBean();
        //填充名片模板数据
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // A Handler created here is bound to the main looper, so setCardData runs on the
                // UI thread after onCreate returns, not during it.
                setCardData();
            }
        });
        //有企业key时请求企业信息
        String corp_key = getIntent().getStringExtra("corp_key");
        // The search only starts for a non-empty key; its result is parsed into the template,
        // whose sections the posted setCardData must already have added or the index lookups fail
        // inside paseData's catch.
        if (!StringUtils.isEmpty(corp_key)) {
            requestSubInfo(corp_key, 1);
        }
    }


    /**
     * Looks up every view and routes all clicks to this activity's onClick; title_tv, back_layout,
     * back_iv, save_tv and delete_iv are inherited fields assigned here.
     */
    private void findById() {
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setOnClickListener(this);
        mIndicator = (ImageView) findViewById(R.id.head_indicator);
        //切换页签
        business_card_tv = (TextView) findViewById(R.id.business_card_tv);
        social_crad_tv = (TextView) findViewById(R.id.social_card_tv);
        job_card_tv = (TextView) findViewById(R.id.job_card_tv);
        card_folder_tv = (TextView) findViewById(R.id.card_folder_tv);
        business_card_tv.setOnClickListener(this);
        social_crad_tv.setOnClickListener(this);
        job_card_tv.setOnClickListener(this);
        card_folder_tv.setOnClickListener(this);
        mPageVp = (ViewPager) findViewById(R.id.m_viewpager);
        //title
        title_tv = (TextView) findViewById(R.id.title_tv);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        back_layout.setOnClickListener(this);
        delete_iv = (ImageView) findViewById(R.id.delete_iv);
        // The delete icon is configured and given a listener, but it is hidden just below and
        // onClick has no case for it.
        delete_iv.setImageResource(R.mipmap.shanchuh1);
        delete_iv.setOnClickListener(this);
        //删除名片按钮
        delete_iv.setVisibility(View.GONE);
    }

    /**
     * Creates the working lists, sets the title and the "新增" (add) label, and attaches the
     * fragment pager.
     */
    private void initView() {
        mBusinessCardBean = new ArrayList<MyCardBean>();
        mSocialCardBean = new ArrayList<MyCardBean>();
        mJobCardBean = new ArrayList<MyCardBean>();
        mAllCardList = new ArrayList<MyCardBean>();
        mCardFolderList = new ArrayList<MyCardBean>();
        mCardList = new ArrayList<CardCacheInfo>();
        title_tv.setText(getString(R.string.business_card));
        save_tv.setText("新增");
        //定义fragment对象
        // 重建时复用已恢复的fragment
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof BusinessCardFragment) {
                mBusinessCardFragment = (BusinessCardFragment) f;
            }
        }
        // After recreation the fragment manager has already restored the BusinessCardFragment;
        // reusing it keeps a second copy from being created and added.
        if (mBusinessCardFragment == null) {
            mBusinessCardFragment = new BusinessCardFragment();
        }
        mFragments.add(mBusinessCardFragment);
        mFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mFragments);
        mPageVp.setAdapter(mFragmentAdapter);
        // With one fragment the limit passed is 0; ViewPager raises any value below 1 to 1.
        mPageVp.setOffscreenPageLimit(mFragments.size() - 1);
    }


    /**
     * Sizes the tab indicator so its width equals one page's share of the screen.
     */
    public void initIndicator() {
        ViewGroup.LayoutParams lp = mIndicator.getLayoutParams();
        // Example: on a 1080 px wide screen with the single fragment the indicator is 1080 px;
        // with four pages it would be 270 px.
        lp.width = getScreenWidth() / mFragments.size();
        mIndicator.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        // Handles the title bar, the four tab labels and the add button.
        switch (v.getId()) {
            //返回
            case R.id.back_layout:
            case R.id.back_iv:
                Intent intent = new Intent();
                intent.putExtra("card_key", mBusinessCardFragment != null ? mBusinessCardFragment.getCurrentCardKey() : "");
                // Result code 1000 carries the fragment's current card key, or an empty string
                // when there is no fragment; onKeyDown returns the same result for the hardware
                // back key.
                setResult(1000, intent);
                finish();
                break;
            case R.id.business_card_tv:
                save_tv.setVisibility(View.VISIBLE);
                // ViewPager clamps an index past the last page to the last page, so with only the
                // one fragment added in initView each tab lands on that page.
                mPageVp.setCurrentItem(0);
                break;
            case R.id.social_card_tv:
                save_tv.setVisibility(View.VISIBLE);
                mPageVp.setCurrentItem(1);
                break;
            case R.id.job_card_tv:
                save_tv.setVisibility(View.VISIBLE);
                mPageVp.setCurrentItem(2);
                break;
            case R.id.card_folder_tv:
                // The add button is hidden only on the folder tab; the other three tabs show it
                // again.
                save_tv.setVisibility(View.GONE);
                mPageVp.setCurrentItem(3);
                break;
            case R.id.save_tv:
                // Disabled until onResume re-enables it, so a quick second tap cannot start the
                // add screen twice.
                save_tv.setEnabled(false);
                gotoAddInfoActivity();
                break;
        }
    }

    /**
     * Opens the card editor with type 1, operationType 0 and the template as it stands at that
     * moment under the key "obj_company_create".
     */
    public void gotoAddInfoActivity() {
        Intent intent = new Intent(this, MyBusinessCardActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("operationType", 0);
        intent.putExtra("obj_company_create", serializableListBean);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the add button that a save_tv tap disabled before leaving for the editor.
        save_tv.setEnabled(true);
        if (mBusinessCardFragment != null) {
            // Reloads the fragment's cards on every resume, so edits made in the editor show on
            // return.
            mBusinessCardFragment.requestData();
        }
        MyApplicationTools.isUploading = false;
    }

    //获取屏幕宽度
    private int getScreenWidth() {
        // Reads the default display's metrics through the window manager; widthPixels is the
        // current width and changes with orientation.
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        return mScreenWidth;
    }

    /**
     * 刷新数据
     */
    private void freshData(List<MyCardBean> list) {
        // The three type lists are cleared first so that repeated refreshes do not pile up
        // duplicates; only the first list, type 1 cards, is shown by the fragment.
        mBusinessCardBean.clear();
        mSocialCardBean.clear();
        mJobCardBean.clear();
        //分类
        classify(list, mBusinessCardBean, mSocialCardBean, mJobCardBean);
        //刷新UI
        mBusinessCardFragment.refreshData(this, mBusinessCardBean);
    }

    /**
     * 分类（card_type）
     * 1.个人名片
     * 2.社交名片
     */
    private void classify(List<MyCardBean> list, List<MyCardBean> piclist, List<MyCardBean> videoList, List<MyCardBean> codeList) {
        // Sorts by card_type: 1 goes to piclist, 2 to videoList, anything other than 4 to
        // codeList, and 4 is dropped. Example: types [1, 2, 3, 4, 1] give piclist two beans,
        // videoList one, codeList one, and the type-4 bean is skipped.
        for (MyCardBean bean : list) {
            if (bean.getCard_type() == 1) {
                piclist.add(bean);
            } else if (bean.getCard_type() == 2) {
                videoList.add(bean);
            } else if (bean.getCard_type() != 4) {
                codeList.add(bean);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key acts; repeats from a held key fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("card_key", mBusinessCardFragment != null ? mBusinessCardFragment.getCurrentCardKey() : "");
            setResult(1000, intent);
            finish();//该Activity
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 取消收藏方法
     */
    public interface CancleCollect {
        /**
         * Single no-argument callback for whatever holds a reference to call when a collect action
         * is cancelled.
         */
        void cancleCollect();
    }

    /**
     * Shows the progress dialog, then hands the deletion to CardDeleter; the outcome reaches the
     * caller only through the given callback.
     */
    public void deleteCardInfo(final int operationType, String cardKey, Handler.Callback callback) {
        showProgressDialog();
        CardDeleter.deleteCard(this, operationType, cardKey, callback);
    }


    /**
     * 调用搜搜
     */
    private void requestSubInfo(String keywords, final int purpose) {
        // The keyword array holds only the company key; the purpose argument is not read in this
        // method.
        new CardSearchTask().request(this, new String[]{keywords}, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Only what == 0 (success) is parsed; every other code is ignored and the template
                // keeps its defaults.
                switch (msg.what) {
                    case 0: //成功
                        paseData(msg.obj);
                        break;
                    default:
                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    /**
     * 解析数据
     */
    private void paseData(Object object) {
        // Any failure, whether a non-JSONObject payload, a missing template section or a
        // JSONException, is swallowed here, and whatever was already written to the template
        // stays.
        try {
            JSONObject objData = (JSONObject) object;

            // The steps run in order, so an exception in company details skips partners and
            // investments.
            if (objData != null) {
                //公司详情
                JSONObject objCompanyDetail = objData.optJSONObject("corpInfo");
                paseCompanyDetail(objCompanyDetail);

                //合伙人
                JSONArray objStaffs = objData.optJSONArray("corpPartners");
                pasePartners(objStaffs);

                //投资企业
                JSONArray objTouZiQiYe = objData.optJSONArray("invests");
                paseInvests(objTouZiQiYe);
            }

        } catch (Exception e) {
        }
    }

    /**
     * 公司数据，组成假数据
     */
    void setCardData() {

        // Builds eight sections in a fixed order: 0 top info, 1 basic info, 2 contact, 3 personal
        // style, 4 company intro, 5 investments, 6 partners, 7 highlights; the parse methods rely
        // on these positions.
        for (int i = 0; i < 8; i++) {
            CradListBean bean = new CradListBean();
            if (i == 0) {
                bean.setType(CradListBean.TYPE_PERSONAL_ADD_INFO);
                bean.setTitle("基本信息");
                setBaseTopInfo2(bean);
            }
            if (i == 1) {
                bean.setType(CradListBean.TYPE_PERSONAL_INFO);
                bean.setTitle("基本信息");
                setBaseInfo2(bean);
            }
            if (i == 2) {
                bean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
                bean.setTitle("联系方式");
                setContactInfo2(bean);
            }
            if (i == 3) {
                bean.setType(CradListBean.TYPE_PERSONAL_COLOR);
                bean.setTitle("个人风采");
                setPersonalColor(bean);
            }
            if (i == 4) {
                bean.setType(CradListBean.TYPE_ENTERPRISE_INTRODUCTION);
                bean.setTitle("企业介绍");
                setCompanyIntroduce(bean);
            }
            if (i == 5) {
                bean.setType(CradListBean.TYPE_INVESTMENTENTERPRISES);
                bean.setTitle("投资企业");
                setTouziInfo(bean);
            }
            if (i == 6) {
                bean.setType(CradListBean.TYPE_MY_PARTNER);
                bean.setTitle("我的合伙人");
                setPatenrInfo(bean);
            }
            if (i == 7) {
                bean.setType(CradListBean.TYPE_WONDERFULMOMENT);
                bean.setTitle("精彩瞬间");
                setWonderFul(bean);
            }
            // Appended to whatever is already there, so a second call would add another eight
            // sections after the first and the parse methods would keep writing to the first set.
            serializableListBean.getCradListBeans().add(bean);

        }
    }

    /**
     * 顶部基本信息
     */
    void setBaseTopInfo2(CradListBean bean) {
        // Three entries: motto, cover and a show-on-card-show toggle, which alone uses
        // TYPE_CARD_SHOW.
        ArrayList<CradDetailBean> list = new ArrayList<CradDetailBean>();

        CradDetailBean detailBean = new CradDetailBean();
        detailBean.setType(CradListBean.TYPE_PERSONAL_ADD_INFO);
        detailBean.setTitle("座右铭");
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setType(CradListBean.TYPE_PERSONAL_ADD_INFO);
        detailBean.setTitle("封面");
        detailBean.setContent("");
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setType(CradListBean.TYPE_CARD_SHOW);
        detailBean.setTitle("显示到名片秀");
        detailBean.setContent("");
        list.add(detailBean);

        bean.setCradDetailBeans(list);
    }

    /**
     * 基本信息
     */
    void setBaseInfo2(CradListBean bean) {
        // May be null; every field that reads from the user info checks for that first.
        PersonalInfo info = CommonUtils.getUserInfo(this);
        ArrayList<CradDetailBean> list = new ArrayList<CradDetailBean>();
        CradDetailBean detailBean = new CradDetailBean();
        detailBean.setType(CradListBean.TYPE_PERSONAL_INFO);
        detailBean.setTitle("头像");
        // A user with no avatar gets the placeholder "default_img"; when there is no user info at
        // all the url is left unset.
        if (info != null) {
            if (StringUtils.isEmpty(info.getAvatar())) {
                detailBean.setUrl("default_img");
            } else {
                detailBean.setUrl(info.getAvatar());
            }
        }
        detailBean.setContent("");
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setType(CradListBean.TYPE_PERSONAL_INFO);
        detailBean.setTitle("姓名");
        if (info != null) {
            String name = info.getNickname();
            detailBean.setContent(StringUtils.isEmpty(name) ? "" : name);
        }
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setType(CradListBean.TYPE_PERSONAL_INFO);
        detailBean.setTitle("English Name");
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setType(CradListBean.TYPE_PERSONAL_INFO);
        detailBean.setTitle("职位");
        list.add(detailBean);

        // The company entry must stay last, because paseCompanyDetail writes to the final index of
        // this section.
        detailBean = new CradDetailBean();
        detailBean.setType(CradListBean.TYPE_PERSONAL_INFO);
        detailBean.setTitle("公司");
        list.add(detailBean);
        bean.setCradDetailBeans(list);
    }

    /**
     * 联系方式
     */
    void setContactInfo2(CradListBean bean) {
        PersonalInfo info = CommonUtils.getUserInfo(this);
        ArrayList<CradDetailBean> list = new ArrayList<CradDetailBean>();
        // Entry order is fixed: 0 mobile, 1 hide-mobile toggle, 2 telephone, 3 fax, 4 email, 5
        // address; paseCompanyDetail writes to indexes 2 and 4 and to the last entry.
        CradDetailBean detailBean = new CradDetailBean();
        detailBean.setTitle("手机");
        detailBean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
        if (info != null) {
            String mobile = info.getPhone();
            detailBean.setContent(StringUtils.isEmpty(mobile) ? "" : mobile);
        }
        list.add(detailBean);

        // The only entry in this section with type TYPE_SHOW_GONE_PHONE; all the others use
        // TYPE_CONTACT_INFORMATION.
        detailBean = new CradDetailBean();
        detailBean.setTitle("隐藏手机号");
        detailBean.setType(CradListBean.TYPE_SHOW_GONE_PHONE);
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setTitle("电话");
        detailBean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setTitle("传真");
        detailBean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setTitle("邮箱");
        detailBean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setTitle("地址");
        detailBean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
        list.add(detailBean);
        bean.setCradDetailBeans(list);
    }

    /**
     * 个人风采
     */
    void setPersonalColor(CradListBean bean) {

        // One empty placeholder entry; nothing in this class fills it.
        ArrayList<CradDetailBean> list = new ArrayList<CradDetailBean>();
        CradDetailBean detailBean = new CradDetailBean();
        detailBean.setType(CradListBean.TYPE_PERSONAL_COLOR);
        list.add(detailBean);
        bean.setCradDetailBeans(list);
    }

    /**
     * 企业介绍
     */
    void setCompanyIntroduce(CradListBean bean) {

        // Single placeholder at index 0, whose content paseCompanyDetail replaces with corp_info.
        ArrayList<CradDetailBean> list = new ArrayList<CradDetailBean>();
        CradDetailBean detailBean = new CradDetailBean();
        detailBean.setType(CradListBean.TYPE_ENTERPRISE_INTRODUCTION);
        list.add(detailBean);
        bean.setCradDetailBeans(list);
    }

    /**
     * 投资信息
     */
    void setTouziInfo(CradListBean bean) {

        // Placeholder with an empty name, replaced by paseInvests only when the response has a
        // non-empty invests array.
        ArrayList<CradDetailBean> list = new ArrayList<CradDetailBean>();
        CradDetailBean detailBean = new CradDetailBean();
        detailBean.setType(CradListBean.TYPE_INVESTMENTENTERPRISES);
        detailBean.setName("");
        list.add(detailBean);
        bean.setCradDetailBeans(list);
    }

    /**
     * 合伙人
     */
    void setPatenrInfo(CradListBean bean) {
        // Placeholder replaced by pasePartners only when the response has a non-empty partner
        // array.
        ArrayList<CradDetailBean> list = new ArrayList<CradDetailBean>();
        CradDetailBean detailBean = new CradDetailBean();
        detailBean.setType(CradListBean.TYPE_MY_PARTNER);
        list.add(detailBean);
        bean.setCradDetailBeans(list);
    }


    /**
     * 精彩瞬间
     */
    private void setWonderFul(CradListBean bean) {
        // A single entry that points at the "default_img" placeholder image.
        ArrayList<CradDetailBean> list = new ArrayList<CradDetailBean>();
        CradDetailBean detailBean = new CradDetailBean();
        detailBean.setName("精彩瞬间");
        detailBean.setType(CradListBean.TYPE_WONDERFULMOMENT);
        detailBean.setUrl("default_img");
        list.add(detailBean);
        bean.setCradDetailBeans(list);
    }


    /**
     * 公司详情解析
     *
     * @throws Exception
     */
    private void paseCompanyDetail(JSONObject objCompanyDetail) throws Exception {
        // A missing corpInfo object leaves sections 1, 2 and 4 as setCardData built them.
        if (objCompanyDetail != null) {
            PersonalInfo info = CommonUtils.getUserInfo(this);
            String nickName = "";
            if (info != null) {
                nickName = info.getNickname();
            }
            serializableListBean.getCradListBeans().get(4).getCradDetailBeans().get(0).setType(CradListBean.TYPE_ENTERPRISE_INTRODUCTION);
            serializableListBean.getCradListBeans().get(4).getCradDetailBeans().get(0).setContent(objCompanyDetail.optString("corp_info"));

            // optString returns an empty string for absent keys, so each field below is just
            // skipped when the response lacks it.
            String key = objCompanyDetail.optString("corp_Key");
            String name = objCompanyDetail.optString("corp_Name");
            String phone = objCompanyDetail.optString("corp_PhoneNumber");
            String adress = objCompanyDetail.optString("corp_Address");
            String email = objCompanyDetail.optString("corp_Email");
            // When user info exists, the user's own email replaces the company email for the
            // contact section.
            if (info != null) {
                email = info.getEmail();
            }
            if (serializableListBean == null) {
                serializableListBean = new SerializableListBean();
            }
            if (serializableListBean.getCradListBeans() != null) {
                (serializableListBean.getCradListBeans().get(1)).setSelf_usr_key(Constants.USER_KEY);

                // The nickname overwrites the name entry only if it is non-empty and not one of
                // the "无" or "暂无数据" placeholder strings.
                if (!StringUtils.isEmpty(nickName) && !"无".equals(nickName) && !"暂无数据".equals(nickName)) {
                    (serializableListBean.getCradListBeans().get(1)).getCradDetailBeans().get(1).setContent(nickName);
                    (serializableListBean.getCradListBeans().get(1)).getCradDetailBeans().get(1).setName(nickName);
                }
                // Name, key and the uuid field are written to the company entry only when both
                // name and key are present. Example: corp_Name "X" with an empty corp_Key leaves
                // the company entry blank.
                if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(key)) {
                    (serializableListBean.getCradListBeans().get(1)).getCradDetailBeans().get((serializableListBean.getCradListBeans().get(1)).getCradDetailBeans().size() - 1).setContent(name);
                    (serializableListBean.getCradListBeans().get(1)).getCradDetailBeans().get((serializableListBean.getCradListBeans().get(1)).getCradDetailBeans().size() - 1).setName(name);
                    (serializableListBean.getCradListBeans().get(1)).getCradDetailBeans().get((serializableListBean.getCradListBeans().get(1)).getCradDetailBeans().size() - 1).setCorp_key(key);
                    (serializableListBean.getCradListBeans().get(1)).getCradDetailBeans().get((serializableListBean.getCradListBeans().get(1)).getCradDetailBeans().size() - 1).setUuid(uuid);
                }

                // A real phone number goes to section 1's other_create_num and to the contact
                // telephone entry at index 2; empty, "无" and "暂无相关信息" are skipped.
                if (!StringUtils.isEmpty(phone) && !"无".equals(phone) && !"暂无相关信息".equals(phone)) {
                    (serializableListBean.getCradListBeans().get(1)).setOther_create_num(phone);
                    (serializableListBean.getCradListBeans().get(2)).getCradDetailBeans().get(2).setContent(phone);
                    (serializableListBean.getCradListBeans().get(2)).getCradDetailBeans().get(2).setName(phone);
                }
                // Address has no placeholder filter; any non-empty value goes into the last
                // contact entry.
                if (!StringUtils.isEmpty(adress)) {
                    (serializableListBean.getCradListBeans().get(2)).getCradDetailBeans().get((serializableListBean.getCradListBeans().get(2)).getCradDetailBeans().size() - 1).setContent(adress);
                    (serializableListBean.getCradListBeans().get(2)).getCradDetailBeans().get((serializableListBean.getCradListBeans().get(2)).getCradDetailBeans().size() - 1).setName(adress);
                }
                // Written to the email entry at index 4 under the same placeholder filter as the
                // phone.
                if (!StringUtils.isEmpty(email) && !"无".equals(email) && !"暂无相关信息".equals(email)) {
                    (serializableListBean.getCradListBeans().get(2)).getCradDetailBeans().get(4).setContent(email);
                    (serializableListBean.getCradListBeans().get(2)).getCradDetailBeans().get(4).setName(email);
                }
            }
        }
    }

    /**
     * 合伙人解析
     */
    private void pasePartners(JSONArray objStaffs) throws Exception {
        // A null or empty array keeps the single placeholder; otherwise the placeholder is cleared
        // and replaced by one entry per partner.
        if (objStaffs != null && objStaffs.length() != 0) {
            (serializableListBean.getCradListBeans().get(6)).getCradDetailBeans().clear();
            // getJSONObject throws if an element is not an object; paseData's catch stops the
            // loop, so entries already added remain.
            for (int i = 0; i < objStaffs.length(); i++) {
                JSONObject objStaff = objStaffs.getJSONObject(i);
                CradDetailBean bean = new CradDetailBean();
                bean.setType(CradListBean.TYPE_MY_PARTNER);
                bean.setContent(objStaff.optString("name"));
                bean.setName(objStaff.optString("name"));
                (serializableListBean.getCradListBeans().get(6)).getCradDetailBeans().add(bean);

            }
        }
    }

    /**
     * 投资解析
     */
    private void paseInvests(JSONArray objStaffs) throws Exception {
        // Same replace-or-keep rule as pasePartners, for section 5.
        if (objStaffs != null && objStaffs.length() != 0) {
            (serializableListBean.getCradListBeans().get(5)).getCradDetailBeans().clear();
            for (int i = 0; i < objStaffs.length(); i++) {
                JSONObject objStaff = objStaffs.getJSONObject(i);
                CradDetailBean bean = new CradDetailBean();
                bean.setType(CradListBean.TYPE_INVESTMENTENTERPRISES);
                bean.setCorp_key(objStaff.optString("corp_Key"));
                bean.setContent(objStaff.optString("corp_Name"));
                bean.setName(objStaff.optString("corp_Name"));
                bean.setUuid(objStaff.optString("uuid"));
                (serializableListBean.getCradListBeans().get(5)).getCradDetailBeans().add(bean);

            }
        }
    }


    /**
     * Created during field initialization on the main thread, so its messages are handled on the
     * UI thread.
     */
    Handler asynCardHandler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //刷新名片并追加缓存列表
                case 0:
                    List<CardCacheInfo> cards = (List<CardCacheInfo>) msg.obj;
                    // Refreshes from mAllCardList as it currently stands, then appends the
                    // received cards to mCardList, so repeated messages keep growing that list.
                    MyCardActivity.this.freshData(mAllCardList);
                    mCardList.addAll(cards);
                    break;
            }
        }
    };

}
