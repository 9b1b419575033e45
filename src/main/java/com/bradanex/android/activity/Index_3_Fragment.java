/*
 * Shows the signed-in user's own cards as swipeable pages and, under the selected card,
 * recommended companies or jobs plus companies the user added by hand, so ticked targets can be
 * sent that card. Card data flows from IndexLogic into CacheDatabase; the shared Handler.Callback
 * then rereads the cache and hands the JSON to setData, which rebuilds the pager and chains into
 * loading recommendations for the current card. Recommendations are shown five at a time by
 * get5DataList, and taps come back through getSelectPosition, which toggles ticks that sendCard
 * later collects. The key, type and position of the selected card are shared state that almost
 * every action reads, and they are refreshed whenever a page is selected. The isReload flag makes
 * onResume skip exactly one reload after the fragment opens another screen.
 */
package com.bradanex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mining.app.zxing.encoding.QRCodeEncoder;
import com.bradanex.android.R;
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.activity.homebusiness.IndexJobSeacherActivity;
import com.bradanex.android.activity.menu.card.Search4CompanyActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.Card4BusinessEditActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.Card4JobEditActivity;
import com.bradanex.android.activity.sort_list.CardSortListActivity;
import com.bradanex.android.adapter.MyCardFragmentAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.BusinessCardInfo;
import com.bradanex.android.bean.CorpCardBean;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.JobSearchResultInfoBean;
import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.IndexLogic;
import com.bradanex.android.common.logic.card.CardCollector;
import com.bradanex.android.common.logic.card2.SendCard;
import com.bradanex.android.common.logic.detail.SendJobCardRequest;
import com.bradanex.android.common.util.BitmapUtil2;
import com.bradanex.android.common.util.CardInfoSaver;
import com.bradanex.android.common.util.CardViewHelper;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.db.CacheDatabase;
import com.bradanex.android.fragment.CommonCardView;
import com.bradanex.android.manager.Index3Manager;
import com.bradanex.android.view.ShareChooseItemDialog;
import com.bradanex.android.view.viewpager.CustPagerTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页名片Fragment
 */

public class Index_3_Fragment extends BaseFragment implements View.OnClickListener,
        MyCardFragmentAdapter.GetFragmentCallback, Index3Manager.ViewSelectListener {

    /**
     * Only 1 and 3 are acted on: 1 selects the company paths (company search, business send,
     * business editor) and 3 the job paths; any other value makes the add-interest button ask the
     * user to pick a card first.
     */
    private int mCurrentCardType = 1;// 1=名片，3=职位
    /**
     * Used as the cache key for recommendations and as the card sent, shared, encoded in the QR
     * code, edited and deleted; sendCard refuses to run while it is empty.
     */
    private String mCurrentCardKey = "";// 当前名片key
    /**
     * Index into pageAdapter; index 0 is always the create-card page inserted by initFragmentList,
     * so 0 disables the bottom buttons and hides the recommendations.
     */
    private int mCurrentPosition = 0;// 当前名片位置

    private TextView sendCardBtn;// 发送名片
    private ImageView share_iv;
    private ImageView edit_iv;
    private ImageView delete_iv;
    private ImageView erweima_iv;
    private TextView share_tv;
    private TextView edit_tv;
    private TextView delete_tv;
    private TextView erweima_tv;
    private LinearLayout card_edit_layout;
    private LinearLayout card_delete_layout;
    private LinearLayout qr_code_layout;
    private LinearLayout card_share_layout;
    /**
     * Container of the recommendation block; hidden when there are no recommendations or when the
     * create-card page is shown.
     */
    private RelativeLayout caiyicai;

    private TextView title;
    private ImageView scanning;

    private RelativeLayout back_layout;
    private RelativeLayout layout_right;

    private ViewPager mViewPager;

    private LinearLayout card_collect_layout;
    private LinearLayout card_received_box_layout;

    private TextView text_add_intr;// 添加感兴趣的公司

    private LinearLayout interested_company_layout;
    private LinearLayout my_add_company_layout;

    /**
     * Shared by setData, which fills the user's own cards, and setRecommendData, which fills the
     * recommended list; created on first use by whichever runs first.
     */
    private BusinessCardInfo dataBean;

    private LinearLayout layout_refresh;
    private ImageView choose_group;
    private Animation operatingAnim;

    /**
     * Recommended companies the user ticked for a business card; emptied whenever a new
     * recommendation page is drawn and read by getSelectCorpKeys when sending.
     */
    private ArrayList<CorpCardBean> selectInterestedCompanyList = new ArrayList<>();
    /**
     * Recommended jobs the user ticked for a job card; read by getSelectCorps when a job card is
     * sent.
     */
    private ArrayList<CorpCardBean> selectInterestedJobList = new ArrayList<>();
    /**
     * Companies the user added through company search; persisted by saveSelfData as JSON tagged
     * with the user's phone and restored by getSelfData.
     */
    private ArrayList<CorpCardBean> selfDataList = new ArrayList<>();

    /**
     * Set to false just before leaving for another screen; the next onResume then skips
     * loadDataFromDB once and sets it back to true.
     */
    private boolean isReload = true;//resume时触发数据重新加载
    /**
     * While true, the first fill that has more than one page jumps to page 1 so a real card is
     * shown instead of the create-card page.
     */
    private boolean isFirstLoad = true;//自动滑动到下一页
    /**
     * Request code of the company search screen; its result is handled in onActivityResult.
     */
    private static final int REQUEST_CODE = 5000;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both flags are reset so that a recreated view reloads its cards and jumps past the
        // create-card page again. getSelfData runs with true here, so saved companies come back
        // with every tick cleared; the first onResume then loads the card data.
        super.onCreate(savedInstanceState);
        isReload = true;
        isFirstLoad = true;
        View mContentView = inflater.inflate(R.layout.activity_index_4_fragment, container, false);
        initView(mContentView);
        fillViewPager(mContentView);
        getSelfData(true);
        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // mCurrentPosition is still 0 here, so the four bottom buttons start disabled until a card
        // page is selected.
        super.onActivityCreated(savedInstanceState);
        //设置底部按钮位置颜色状态
        changeBottonBtn();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A false flag means the fragment is returning from a screen it opened itself, so the
        // reload is skipped this time only.
        if (!isReload) {
            isReload = true;
        } else {
            loadDataFromDB();
        }
    }

    private void initView(View mContentView) {
        // The four bottom actions each have an icon and a label that changeBottonBtn enables or
        // greys together; only their layouts receive clicks.
        erweima_iv = (ImageView) mContentView.findViewById(R.id.card_erweima_iv);
        share_iv = (ImageView) mContentView.findViewById(R.id.card_share_iv);
        edit_iv = (ImageView) mContentView.findViewById(R.id.card_edit_iv);
        delete_iv = (ImageView) mContentView.findViewById(R.id.card_delete_iv);

        erweima_tv = (TextView) mContentView.findViewById(R.id.card_erweima_tv);
        share_tv = (TextView) mContentView.findViewById(R.id.card_share_tv);
        edit_tv = (TextView) mContentView.findViewById(R.id.card_edit_tv);
        delete_tv = (TextView) mContentView.findViewById(R.id.card_delete_tv);

        card_edit_layout = (LinearLayout) mContentView.findViewById(R.id.card_edit_layout);
        card_edit_layout.setOnClickListener(this);
        card_delete_layout = (LinearLayout) mContentView.findViewById(R.id.card_delete_layout);
        card_delete_layout.setOnClickListener(this);
        qr_code_layout = (LinearLayout) mContentView.findViewById(R.id.qr_code_layout);
        qr_code_layout.setOnClickListener(this);
        card_share_layout = (LinearLayout) mContentView.findViewById(R.id.card_share_layout);
        card_share_layout.setOnClickListener(this);

        caiyicai = (RelativeLayout) mContentView.findViewById(R.id.caiyicai);

        title = (TextView) mContentView.findViewById(R.id.title_tv);
        title.setText("我与商业世界的连接");

        back_layout = (RelativeLayout) mContentView.findViewById(R.id.back_layout);
        back_layout.setVisibility(View.GONE);

        // The view with id share_iv in the title bar is given the scan icon; its parent
        // layout_right is the part that starts the scanner.
        scanning = (ImageView) mContentView.findViewById(R.id.share_iv);
        scanning.setImageResource(R.mipmap.saoyisao);
        layout_right = (RelativeLayout) mContentView.findViewById(R.id.layout_right);
        layout_right.setOnClickListener(this);

        card_collect_layout = (LinearLayout) mContentView.findViewById(R.id.card_collect_layout);
        card_received_box_layout = (LinearLayout) mContentView.findViewById(R.id.card_received_box_layout);
        card_collect_layout.setOnClickListener(this);
        card_received_box_layout.setOnClickListener(this);

        text_add_intr = (TextView) mContentView.findViewById(R.id.text_add_intr);
        text_add_intr.setOnClickListener(this);

        interested_company_layout = (LinearLayout) mContentView.findViewById(R.id.interested_company_layout);
        my_add_company_layout = (LinearLayout) mContentView.findViewById(R.id.my_add_company_layout);

        layout_refresh = (LinearLayout) mContentView.findViewById(R.id.layout_refresh);
        layout_refresh.setOnClickListener(this);
        choose_group = (ImageView) mContentView.findViewById(R.id.choose_group);

        sendCardBtn = (TextView) mContentView.findViewById(R.id.text_send_card);
        sendCardBtn.setOnClickListener(this);

    }

    private void fillViewPager(View mContentView) {
        // The adapter is created here but only attached in setData, once there is card data to put
        // in it. An offscreen limit of 3 keeps up to three pages on each side of the current one
        // alive.
        mViewPager = (ViewPager) mContentView.findViewById(R.id.viewpager);
        FragmentManager fragmentManager = getChildFragmentManager();
        pageAdapter = new MyCardFragmentAdapter(fragmentManager, this);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(true, new CustPagerTransformer(getActivity()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Each page change updates the current card's key, type and position and redraws
                // everything that depends on them.
                setBottomView(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }


    /**
     * 获取数据
     */
    private void loadDataFromDB() {
        // The progress dialog appears only when this tab is the one selected in IndexActivity,
        // which avoids a dialog while another tab is visible; another host shows it always.
        int currentPos = getActivity() instanceof IndexActivity ? ((IndexActivity) getActivity()).getCurrentPosition() : 3;
        if (currentPos == 3) {
            DialogUtil.showProgressDialog(getActivity(), "加载中…");
        }
        // The request's outcome arrives in callback as GET_MAIN_DATA_SUCCESS or
        // GET_MAIN_DATA_FAILED; the data itself is read back from the cache there.
        IndexLogic.mainPersonal(getActivity(), callback);
    }

    /**
     * 加载推荐信息
     */
    private void loadRecommendDataFromDB() {
        // Recommendations are cached per card key. On a hit they are drawn straight away; on a
        // miss a request is made and callback rereads the cache for the same key once it finishes.
        HistoryInfo recommendInfo = CacheDatabase.getInstance(getActivity()).getHistoryByKey(HistoryInfo.TYPE_JSON_CARD_RECOMMEND, mCurrentCardKey);
        if (recommendInfo == null) {
            IndexLogic.getCardRecommendData(getActivity(), mCurrentCardType, mCurrentCardKey, callback);
        } else {
            setRecommendData(recommendInfo.getContent());
        }
    }

    /**
     * 初始加载，公司推荐数据，名片数据
     */
    Handler.Callback callback = new Handler.Callback() {

        // Success and failure take the same path: both reread the cache, so a failed request still
        // shows the last saved data and only an empty cache produces the error toast.
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case IndexLogic.GET_MAIN_DATA_SUCCESS://名片数据
                case IndexLogic.GET_MAIN_DATA_FAILED:
                    HistoryInfo info = CacheDatabase.getInstance(getActivity()).getHistory(HistoryInfo.TYPE_JSON_MAIN_PERSONAL);
                    if (info != null) {
                        setData(info.getContent());
                    } else {
                        // The progress dialog is closed here because setData, which otherwise
                        // closes it, is not reached.
                        DialogUtil.cancelProgressDialog();
                        ToastUtil.showToast((Context) getActivity(), "名片数据加载失败！");
                    }
                    break;
                case IndexLogic.GET_RECOMMEND_DATA_SUCCESS://推荐数据
                case IndexLogic.GET_RECOMMEND_DATA_FAILED:
                    // mCurrentCardKey is read at the time the message arrives, so if the user
                    // swiped to another card meanwhile, that card's cached recommendations are the
                    // ones drawn.
                    HistoryInfo recommendInfo = CacheDatabase.getInstance(getActivity()).getHistoryByKey(HistoryInfo.TYPE_JSON_CARD_RECOMMEND, mCurrentCardKey);
                    if (recommendInfo != null) {
                        setRecommendData(recommendInfo.getContent());
                    } else {
                        ToastUtil.showToast((Context) getActivity(), "推荐数据加载失败！");
                    }
                    break;
                default:
                    break;
            }

            return false;
        }
    };

    private void setData(String result) {
        // An empty result returns without changing any state. Any parsing exception is caught and
        // printed, which also skips loading recommendations and closing the progress dialog.
        try {
            if (StringUtils.isEmpty(result)) return;
            LogWrapper.e("result===", result);
            JSONObject decodePackageObject = new JSONObject(result);
            if (decodePackageObject != null) {
                JSONObject dataObj = decodePackageObject.optJSONObject("data");
                if (dataObj != null) {
                    if (dataBean == null) dataBean = new BusinessCardInfo();
                    // Old cards are cleared before parsing so that cards deleted elsewhere do not
                    // survive a reload.
                    dataBean.clearCards();
                    dataBean.fromJson(dataObj);
                    if (pageAdapter != null) {
                        pageAdapter.removeAllItem();
                        pageAdapter.setItemts(dataBean.getMyCards());
                        // Setting the adapter again makes the pager rebuild its pages from the new
                        // items.
                        mViewPager.setAdapter(pageAdapter);
                        // Example: with the create-card page plus two cards (count 3) on the first
                        // load, page 1 is shown and isFirstLoad turns false; later reloads return
                        // to mCurrentPosition instead.
                        if (pageAdapter.getCount() > 1 && isFirstLoad) {//默认跳到下一张名片
                            mViewPager.setCurrentItem(1);
                            isFirstLoad = false;
                        } else {
                            mViewPager.setCurrentItem(mCurrentPosition);
                        }
                        if (pageAdapter.getCount() > 0) {
                            // Key and type are taken from the page at mCurrentPosition, so they
                            // match the page the pager is asked to show.
                            CommonCardView firstCardView = (CommonCardView) pageAdapter.getItem(mCurrentPosition);
                            mCurrentCardKey = firstCardView.getCardKey();
                            mCurrentCardType = firstCardView.getCardType();
                        }
                    }
                }
            }
            // Recommendations are requested after every pass that parses without an exception,
            // even when the response has no "data" object.
            loadRecommendDataFromDB();
            DialogUtil.cancelProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRecommendData(String response) {
        try {
            // The response's "data" array replaces the recommended list held by dataBean, and the
            // block is redrawn for the current card type; an empty response changes nothing.
            if (StringUtils.isEmpty(response)) return;
            LogWrapper.e("result===", response);
            JSONObject decodePackageObject = new JSONObject(response);
            if (decodePackageObject != null) {
                JSONArray array = decodePackageObject.optJSONArray("data");
                if (array != null) {
                    if (dataBean == null) dataBean = new BusinessCardInfo();
                    dataBean.parseBusinessCards(array);
                    interested_company_layout.removeAllViews();
                    addInterestedView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Null until fillViewPager runs, which is why setData checks it before filling pages.
     */
    public MyCardFragmentAdapter pageAdapter;


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.text_add_intr://搜索添加感兴趣公司
                // Type 3 opens the job search, which returns no result; type 1 opens the company
                // search, whose result arrives in onActivityResult under REQUEST_CODE.
                if (mCurrentCardType == 3) {//职位查找
                    isReload = false;
                    intentToJobSearch(mCurrentCardKey);
                } else if (mCurrentCardType == 1) {
                    isReload = false;
                    intentToSearch();
                } else {
                    ToastUtil.showToast((Context) getActivity(), "请先添加或选择一张名片！");
                }
                break;
            case R.id.text_send_card://发送
                sendCard(mCurrentCardKey);
                break;
            case R.id.card_collect_layout://名片收藏
                // Both list screens are the same activity, told apart by the type extra (0 for the
                // collection, 1 for the inbox).
                isReload = false;
                intent2DetailActivity("名片收藏夹", 0);
                break;
            case R.id.card_received_box_layout://名片接收箱
                isReload = false;
                intent2DetailActivity("名片接收箱", 1);
                break;

            case R.id.qr_code_layout://二维码
                // The QR dialog is built from the current card's type and key at the moment of the
                // tap.
                Index3Manager.getInstance(getActivity()).showQrCode(getView(), mCurrentCardType, mCurrentCardKey);
                break;

            case R.id.card_share_layout://分享
                isReload = false;
                showShareDialog();
                break;
            case R.id.card_edit_layout://编辑
                // isReload is left true here, so coming back from the editor reloads the cards and
                // shows the edits.
                intent2Edit();
                break;
            case R.id.card_delete_layout://删除
                deleteCard();
                break;
            case R.id.layout_refresh://切换下一组推荐公司数据
                // Shows the next group of five recommendations after a one-second spin of the
                // refresh icon.
                changeGroup();
                break;
            case R.id.layout_right://扫一扫
                isReload = false;
                // The scanned text comes back to onActivityResult under SCANNIN_GREQUEST_CODE.
                Intent intent = Index3Manager.getInstance(getActivity()).createCaptureIntent();
                startActivityForResult(intent, Constants.SCANNIN_GREQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the downloaded avatar, merges it into the QR code for the current card, loads that
     * card's template image and then saves the finished card to the gallery. A null avatar or QR
     * bitmap, or a card type that has no card layout, quietly stops the chain.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bmp = (Bitmap) msg.obj;
            if (bmp == null) return;
            // wid is the screen width stored by create2QR_WithHead before the download, so the QR
            // code is as wide as the screen and encodes the share link of whatever card is current
            // when the avatar arrives.
            final Bitmap mBitmap = QRCodeEncoder.createQRCode(ShareUtil.getInstance(getActivity()).getShareUrl(mCurrentCardKey), wid, bmp);//合并二维码和头像
            if (mBitmap == null) return;
            // The template comes from the card at mCurrentPosition, and the Glide load is
            // asynchronous, so the saved image is built only once the template bitmap is ready.
            final MyCardBean cardBean = ((CommonCardView) pageAdapter.getItem(mCurrentPosition)).getCardBean();
            Glide.with(getActivity())
                    .load(cardBean.getTemplate_url())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap arg0, GlideAnimation<? super Bitmap> arg1) {
                            showCardImage(arg0, arg1);
                        }

                        private void showCardImage(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                            View viewCache = CardViewHelper.createCardView(getActivity(), cardBean, mBitmap);
                            if (viewCache == null) return;
                            ((ImageView) viewCache.findViewById(R.id.card_image)).setImageBitmap(bitmap);
                            // Only the card_view part of the inflated layout is drawn and saved,
                            // not the whole view.
                            saveCardViewBitmap(viewCache.findViewById(R.id.card_view));
                        }
                    });
        }
    };

    private boolean showToast = true;
    /**
     * Pixel width used for the QR code; set before each avatar download.
     */
    private int wid = 0;

    public void create2QR_WithHead() {
        // When no user info exists the avatar URL stays empty; the downloaded bitmap is posted to
        // mHandler, which reads msg.obj as the Bitmap.
        wid = ScreenUtil.getScreenWidth(getActivity());//二维码宽度
        PersonalInfo info = CommonUtils.getUserInfo(getActivity());
        String url = "";
        if (info != null) {
            url = info.getAvatar();
        }
        CommonUtils.glideDownBitmap(getActivity(), url, mHandler);
    }

    private void saveLocation() {
        // Starts the chain that builds the QR card image and saves it to the gallery.
        create2QR_WithHead();
    }

    private void saveCardViewBitmap(View cardView) {
        // The view was never attached to a window, so it is measured with UNSPECIFIED specs to
        // take its natural size before it is laid out at the origin.
        cardView.setDrawingCacheEnabled(true);
        cardView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //对控件进行布局。
        cardView.layout(0, 0, cardView.getMeasuredWidth(),
                cardView.getMeasuredHeight());
        //这个方法不调用的话取不到图片。
        cardView.buildDrawingCache();
        //保存图片并加入相册
        String path = BitmapUtil2.saveBitmap(cardView.getDrawingCache(), "card_qr");
        // The bitmap is first written to a file named from "card_qr" and the returned path is then
        // added to the gallery.
        BitmapUtil2.saveToGallery(getActivity(), path);
        ToastUtil.showToast((Context) getActivity(), "保存成功，请到相册中查看！");
    }

    //分享
    private ShareChooseItemDialog chooseItemDialog = null;

    public void showShareDialog() {
        shareCard();
    }

    private void shareCard() {
        // All share data comes from the card at mCurrentPosition; the local image path is looked
        // up by the current card key.
        CommonCardView cardView = (CommonCardView) pageAdapter.getItem(mCurrentPosition);
        MyCardBean cardBean = cardView.getCardBean();
        String cardName = cardBean.getCn_name();
        String localImagePath = ShareUtil.getInstance(getActivity()).getCardImagePath(mCurrentCardKey);
        int cardType = cardBean.getCard_type();
        String imageUrl = cardBean.getImageUrl();

        String shareTitle = "";
        String shareText = "";
        // The branch uses the bean's own card type: 1 builds the business-card title and text, any
        // other value builds the job-card variant from working life and position.
        if (cardType == 1) {
            String cardTitle = cardBean.getTitle();
            shareTitle = cardName + "的商务名片，敬请惠存";
            shareText = ShareUtil.getInstance(getActivity()).buildCardShareText(cardBean.getPhone_show(), cardName,
                    cardTitle, cardBean.getCompany(), cardBean.getMobile_phone(), cardBean.getEmail());
        } else {
            shareTitle = cardName + "的求职名片";
            shareText = ShareUtil.getInstance(getActivity()).buildJobShareText(cardBean.getPhone_show(), cardName,
                    cardBean.getWorking_life(), cardBean.getPosition(), cardBean.getMobile_phone(), cardBean.getEmail());
        }
        ShareUtil.getInstance(getActivity()).share(shareTitle, shareText, imageUrl, localImagePath, mCurrentCardKey,
                new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        // Any message from the share flow, whatever its what value, triggers
                        // saving the QR card image to the gallery.
                        saveLocation();//保存本地相册
                        return false;
                    }
                });
    }

    private void intent2Edit() {
        // The editor receives card_type, is_edit=true and card_key; type 3 opens the job editor
        // and any other type opens the business editor.
        Intent intent = new Intent();
        intent.putExtra("card_type", mCurrentCardType);
        intent.putExtra("is_edit", true);
        intent.putExtra("card_key", mCurrentCardKey);
        if (mCurrentCardType == 3) {
            BaseActivity.start(getActivity(), intent, Card4JobEditActivity.class);
        } else {
            BaseActivity.start(getActivity(), intent, Card4BusinessEditActivity.class);
        }
    }

    private void intent2DetailActivity(String title, int type) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        BaseActivity.start(getActivity(), intent, CardSortListActivity.class);
    }

    private void deleteCard() {
        // Nothing is deleted until the user confirms in the dialog.
        DialogUtil.showDialog(getActivity(), "确定要删除该名片吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexLogic.mainPersonalCardDelete(getActivity(), mCurrentCardKey, mCurrentCardType, new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                // On success the page at mCurrentPosition is removed and the
                                // adapter reattached so the pager rebuilds; the same index is
                                // requested again, which now belongs to the card that followed the
                                // deleted one.
                                pageAdapter.removeItem(mCurrentPosition);
                                mViewPager.setAdapter(pageAdapter);
                                mViewPager.setCurrentItem(mCurrentPosition);
                                break;
                            case -1:
                                ToastUtil.showToast((Context) getActivity(), "删除失败，请稍后再试!");
                                break;
                        }
                        return false;
                    }
                });
                // The confirmation dialog is closed as soon as the request is issued, before its
                // result arrives.
                DialogUtil.cancleDialog();
            }
        });
    }

    /**
     * 发送名片
     *
     * @param cardKey
     */
    private void sendCard(String cardKey) {
        // Checks run in this order: a selected card, then login, then the card type; each failing
        // check shows its message or opens login and stops.
        LogWrapper.e(getClass().getName(), "mCurrentCardKey = " + mCurrentCardKey);

        if (StringUtils.isEmpty(mCurrentCardKey)) {//当前名片为空，请先创建名片
            ToastUtil.showToast((Context) getActivity(), "请先添加或选择一张名片！");
            return;
        }

        if (!CommonUtils.isLogin(getActivity())) {//未登录
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        if (mCurrentCardType == 3) {//发送职位名片
            sendJobCardToCorps();
        } else {//发送商务名片
            // Business cards go to the comma-joined keys of every ticked company; the request gets
            // them as the first argument, followed by the card key and the card type.
            String selectCorpKeys = getSelectCorpKeys();
            if (StringUtils.isEmpty(selectCorpKeys)) {
                ToastUtil.showToast((Context) getActivity(), "请选择要发送的企业！");
                return;
            }
            ((BaseActivity) getActivity()).showProgressDialog();
            SendCard sendCard = new SendCard();
            sendCard.request(getActivity(), new String[]{selectCorpKeys, cardKey, String.valueOf(mCurrentCardType)}
                    , new Handler.Callback() {

                        @Override
                        public boolean handleMessage(Message msg) {
                            // 0 means sent, so the ticks are cleared; -1 means failed and the
                            // ticks stay. The progress dialog is closed for any message.
                            switch (msg.what) {
                                case 0:
                                    resetAllData();
                                    ToastUtil.showToast((Context) getActivity(), "发送成功！");
                                    break;
                                case -1:
                                    ToastUtil.showToast((Context) getActivity(), "发送失败！");
                                    break;
                                default:
                                    break;
                            }
                            ((BaseActivity) getActivity()).cancleProgressDialog();
                            return false;
                        }
                    });
        }
    }

    /**
     * 发送求职名片
     */
    private void sendJobCardToCorps() {
        // getSelectCorps always returns a new list, so the size check decides alone whether
        // anything was ticked.
        SendJobCardRequest jobRequest = new SendJobCardRequest();
        List<JobSearchResultInfoBean> beanList = getSelectCorps();
        if (mCurrentCardType == 3) {//职位查找
            if (beanList != null && beanList.size() <= 0) {
                ToastUtil.showToast((Context) getActivity(), "请选择要发送的企业！");
                return;
            }
            String jsonData = jobRequest.buildBody(beanList, mCurrentCardKey);
            // If no request body can be built from the ticked jobs, the method returns quietly
            // without showing a dialog.
            if (StringUtils.isEmpty(jsonData)) return;
            ((BaseActivity) getActivity()).showProgressDialog();
            jobRequest.request(getActivity(), new String[]{jsonData}, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            resetAllData();
                            ToastUtil.showToast((Context) getActivity(), "发送成功！");
                            break;
                        case -1:
                            ToastUtil.showToast((Context) getActivity(), "发送失败！");
                            break;
                        default:
                            break;
                    }
                    ((BaseActivity) getActivity()).cancleProgressDialog();
                    return false;
                }
            });
        }
    }

    /**
     * 发送名片成功后重置选择数据
     */
    private void resetAllData() {
        // Clears the tick on every entry of the self-added list and of the recommended page on
        // screen for the current type, then redraws those layouts so no item appears selected.
        CorpCardBean bean = null;
        if (mCurrentCardType == 1) {
            for (int i = 0; i < selfDataList.size(); i++) {
                bean = selfDataList.get(i);
                bean.setSelected(false);
            }
            my_add_company_layout.removeAllViews();
            Index3Manager.getInstance(getActivity()).addCompanyItems(my_add_company_layout, selfDataList, Index_3_Fragment.this,
                    true, longClickCallback);
            for (int j = 0; j < showCompanyList.size(); j++) {
                bean = showCompanyList.get(j);
                bean.setSelected(false);
                interested_company_layout.removeAllViews();
                Index3Manager.getInstance(getActivity()).addCompanyItems(interested_company_layout, showCompanyList, Index_3_Fragment.this, false,
                        null);
            }
        } else {
            for (int j = 0; j < showJobList.size(); j++) {
                bean = showJobList.get(j);
                bean.setSelected(false);
                interested_company_layout.removeAllViews();
                Index3Manager.getInstance(getActivity()).addJobItems(interested_company_layout, showJobList, Index_3_Fragment.this);
            }
        }
    }

    private String getSelectCorpKeys() {
        // Ticked recommended keys are joined with commas, skipping the comma after the list's last
        // index; ticked self-added keys are each appended with a leading comma. Example:
        // recommended A and B ticked, self-added C ticked gives "A,B,C". Nothing ticked gives an
        // empty string, which sendCard rejects.
        StringBuffer buffer = new StringBuffer();
        CorpCardBean selectCorpCard = null;
        for (int i = 0; i < selectInterestedCompanyList.size(); i++) {
            selectCorpCard = selectInterestedCompanyList.get(i);
            if (selectCorpCard != null && selectCorpCard.isSelected()) {
                String corpKey = selectCorpCard.getCorpKey();
                if (!StringUtils.isEmpty(corpKey)) {
                    buffer.append(corpKey);
                    if (i < selectInterestedCompanyList.size() - 1) {
                        buffer.append(",");
                    }
                }
            }
        }
        for (int i = 0; i < selfDataList.size(); i++) {
            selectCorpCard = selfDataList.get(i);
            if (selectCorpCard != null && selectCorpCard.isSelected()) {
                String corpKey = selectCorpCard.getCorpKey();
                if (!StringUtils.isEmpty(corpKey)) {
                    buffer.append(",").append(corpKey);
                }
            }
        }
        return buffer.toString();
    }

    private List<JobSearchResultInfoBean> getSelectCorps() {
        // Collects the job info of every ticked recommended job, keeping list order; null entries
        // are skipped.
        List<JobSearchResultInfoBean> list = new ArrayList<>();
        CorpCardBean selectCorpCard = null;
        for (int i = 0; i < selectInterestedJobList.size(); i++) {
            selectCorpCard = selectInterestedJobList.get(i);
            if (selectCorpCard != null && selectCorpCard.isSelected()) {
                list.add(selectCorpCard.getJobInfo());
            }
        }
        return list;
    }

    /**
     * 加载下一组推荐企业数据
     */
    private void changeGroup() {
        // The linear interpolator with infinite repeat keeps the refresh icon spinning evenly
        // until the delayed task clears it.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        operatingAnim.setInterpolator(lin);
        operatingAnim.setRepeatCount(Animation.INFINITE);//-1是无限循环
        choose_group.startAnimation(operatingAnim);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                choose_group.clearAnimation();
                if (interested_company_layout != null) {
                    interested_company_layout.removeAllViews();
                    // mPage moves to the next group of five; get5DataList wraps it back to 0 once
                    // it passes the last group.
                    mPage++;
                    addInterestedView();
                }
            }
        }, 1000);
    }

    /**
     * 企业名片界面，添加感兴趣企业公司
     */
    private void intentToSearch() {
        // The extras mark the request as coming from this screen and pass the card type and key;
        // the chosen company returns as corp_name, corp_key and idx.
        Intent intent = new Intent(getActivity(), Search4CompanyActivity.class);
        intent.putExtra("isAddByIndex", 3);
        intent.putExtra("addInterestedType", mCurrentCardType);
        intent.putExtra("card_key", mCurrentCardKey);
        startActivityForResult(intent, REQUEST_CODE);

    }

    /**
     * 求职名片添加感兴趣的职位
     */
    private void intentToJobSearch(String springCard_key) {
        // An empty key shows a toast instead of opening the job search.
        if (StringUtils.isEmpty(springCard_key)) {
            ToastUtil.showToast((Context) getActivity(), "请先添加或选择一张要发送的名片");
        } else {
            Intent intent = new Intent(getActivity(), IndexJobSeacherActivity.class);
            intent.putExtra("card_key", springCard_key);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, so a cancelled screen that returns no intent changes
        // nothing.
        if (data == null) return;
        switch (requestCode) {
            case Constants.SCANNIN_GREQUEST_CODE:
                if (resultCode == Constants.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    String cardKey = "";
                    // The card key is everything after the first "=" in the scanned text. Example:
                    // "x?card_key=abc" gives "abc". Text without "card_key" leaves the key empty
                    // and nothing is collected.
                    if (result.contains("card_key")) {
                        cardKey = result.substring(result.indexOf("=") + 1);
                        LogWrapper.e("crad_key", cardKey);
                    }
                    if (!StringUtils.isEmpty(cardKey)) {
                        collectCard(cardKey);
                    }
                }
                break;
            case REQUEST_CODE:
                CorpCardBean cardBean = new CorpCardBean();
                String searchCompanyName = data.getStringExtra("corp_name");
                String searchCorpKey = data.getStringExtra("corp_key");
                String searchIdx = data.getStringExtra("idx");
                // A company is added only when a name came back. The span tags around the name are
                // stripped; the entry is inserted at the front, already ticked and marked as
                // self-added, and then saved and redrawn.
                if (!StringUtils.isEmpty(searchCompanyName)) {
                    searchCompanyName = searchCompanyName.replaceAll("<span>", "");
                    searchCompanyName = searchCompanyName.replaceAll("</span>", "");
                    if (!StringUtils.isEmpty(searchCorpKey)) {
                        cardBean.setCorpKey(searchCorpKey);
                    }
                    if (!StringUtils.isEmpty(searchCompanyName)) {
                        cardBean.setCorpName(searchCompanyName);
                    }
                    if (!StringUtils.isEmpty(searchIdx)) {
                        cardBean.setIdx(searchIdx);
                    }
                    cardBean.setCardType("1");
                    cardBean.setSelected(true);
                    cardBean.setAddedBySelf(true);
                    selfDataList.add(0, cardBean);
                    saveSelfData(selfDataList);
                    my_add_company_layout.removeAllViews();
                    addSelfSelectCompanyView(1);
                }
                break;
        }
    }

    private void saveSelfData(List<CorpCardBean> dataList) {
        // The JSON list is stored as "json#phone" so checkDataByPhone can later give it back only
        // to the same user; without user info or a phone nothing is saved.
        String content = setSelfDataJson(dataList);
        if (!StringUtils.isEmpty(content) && CommonUtils.getUserInfo(getActivity()) != null) {
            String phone = CommonUtils.getUserInfo(getActivity()).getPhone();
            if (!StringUtils.isEmpty(phone)) {
                content = content + "#" + phone;
                CommonUtils.saveInfo(getActivity(), content, HistoryInfo.TYPE_JSON_SELF_ADD_FAV);
            }
        }
    }

    private String setSelfDataJson(List<CorpCardBean> dataList) {
        // Every entry is written with card_type 1; a JSON error is printed and null is returned,
        // which saveSelfData treats as nothing to save.
        String data = null;
        try {
            JSONArray array = new JSONArray();
            JSONObject companyObject = null;
            for (CorpCardBean bean : dataList) {
                companyObject = new JSONObject();
                companyObject.put("corp_key", bean.getCorpKey());
                companyObject.put("corp_name", bean.getCorpName());
                companyObject.put("idx", bean.getIdx());
                companyObject.put("card_type", 1);
                companyObject.put("is_selected", bean.isSelected());
                companyObject.put("is_add_by_self", bean.isAddedBySelf());
                companyObject.put("card_key", bean.getCardKey());
                array.put(companyObject);
            }
            data = array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private void getSelfData(boolean isFirstLoad) {
        // The parameter hides the field of the same name; true clears every restored tick. The
        // list is cleared first so repeated calls do not duplicate entries, and items are drawn
        // only when at least one was restored.
        if (selfDataList == null) selfDataList = new ArrayList<>();
        selfDataList.clear();
        HistoryInfo info = CacheDatabase.getInstance(getActivity()).getHistory(HistoryInfo.TYPE_JSON_SELF_ADD_FAV);
        if (info != null) {
            String content = checkDataByPhone(info.getContent());
            if (!StringUtils.isEmpty(content)) {
                try {
                    JSONArray peopleArray = new JSONArray(content);
                    JSONObject itemObject = null;
                    CorpCardBean bean = null;
                    for (int i = 0; i < peopleArray.length(); i++) {
                        bean = new CorpCardBean();
                        itemObject = peopleArray.optJSONObject(i);
                        if (itemObject != null) {
                            bean.parseJson(itemObject);
                            if (isFirstLoad) {
                                bean.setSelected(false);
                            }
                            selfDataList.add(bean);
                        }
                    }
                    if (selfDataList.size() > 0) {
                        Index3Manager.getInstance(getActivity()).addCompanyItems(my_add_company_layout,
                                selfDataList, Index_3_Fragment.this, true, longClickCallback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String checkDataByPhone(String content) {
        // The stored text must split on "#" into exactly two parts whose second part equals the
        // logged-in user's phone; any other case returns null. Example: "[...]#P" for a user whose
        // phone is P returns "[...]", while a "#" inside the JSON gives three parts and returns
        // null.
        String result = null;
        if (!StringUtils.isEmpty(content)) {
            String[] data = content.split("#");
            if (data.length == 2) {
                if (CommonUtils.getUserInfo(getActivity()) != null) {
                    String phone = CommonUtils.getUserInfo(getActivity()).getPhone();
                    if (!StringUtils.isEmpty(phone)) {
                        if (phone.equals(data[1])) {
                            result = data[0];
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 添加关注公司数据
     */
    private void addInterestedView() {
        // Types other than 1 and 3 draw no recommendations.
        if (mCurrentCardType == 1) {
            addInterestedCompanyView(this.dataBean);
        } else if (mCurrentCardType == 3) {
            addInterestedJobView(this.dataBean);
        }
    }

    private void addSelfSelectCompanyView(int type) {
        // The self-added list is drawn into its own layout with the long-click delete callback.
        addCompanyView(selfDataList, true);
    }

    private void addInterestedCompanyView(BusinessCardInfo dataBean) {
        // A new page of recommendations is about to be shown, so ticks on the previous picks are
        // cleared and the selection list emptied before the page is rebuilt.
        for (int i = 0; i < selectInterestedCompanyList.size(); i++) {
            selectInterestedCompanyList.get(i).setSelected(false);
        }
        selectInterestedCompanyList.clear();
        if (showCompanyList.size() > 0) {
            showCompanyList.clear();
        }
        if (dataBean.getBusinessCardCorps() != null && dataBean.getBusinessCardCorps().size() > 0) {
            interested_company_layout.setVisibility(View.VISIBLE);
            caiyicai.setVisibility(View.VISIBLE);
            // Only the current group of at most five entries is shown; the copy into
            // showCompanyList matters because get5DataList reuses one list.
            showCompanyList.addAll(get5DataList(dataBean.getBusinessCardCorps()));
            addCompanyView(showCompanyList, false);
        } else {
            interested_company_layout.setVisibility(View.GONE);
            caiyicai.setVisibility(View.GONE);
        }
    }


    /**
     * Long-click events from self-added companies arrive as what 0 with the item index in arg1,
     * which opens the delete confirmation.
     */
    Handler.Callback longClickCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int position = msg.arg1;
                    showLongClickDialog(position);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    private void showLongClickDialog(final int position) {
        DialogUtil.showDialog(getActivity(), "您确定要删除该企业吗？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is removed by its index, then the layout is rebuilt and the shortened
                // list saved, so the deletion outlasts a restart.
                selfDataList.remove(position);
                my_add_company_layout.removeAllViews();
                Index3Manager.getInstance(getActivity()).addCompanyItems(my_add_company_layout, selfDataList,
                        Index_3_Fragment.this, true, longClickCallback);
                saveSelfData(selfDataList);
                DialogUtil.cancleDialog();
            }
        });
    }

    private void addCompanyView(List<CorpCardBean> dataList, boolean isSelfDataList) {
        // Self-added items go to their own layout with long-click delete; recommended items go to
        // the recommendation layout with no long-click handler.
        if (isSelfDataList) {
            Index3Manager.getInstance(getActivity()).addCompanyItems(my_add_company_layout, dataList,
                    Index_3_Fragment.this, isSelfDataList, longClickCallback);
        } else {
            Index3Manager.getInstance(getActivity()).addCompanyItems(interested_company_layout, dataList,
                    Index_3_Fragment.this, isSelfDataList, null);
        }
    }

    /**
     * 求职名片推荐职位
     */
    private void addInterestedJobView(BusinessCardInfo dataBean) {
        // Same paging as the company branch, but drawn with job rows; the ticked-job selection
        // list is not touched here.
        if (showJobList.size() > 0) {
            showJobList.clear();
        }
        if (dataBean.getBusinessCardCorps() != null && dataBean.getBusinessCardCorps().size() > 0) {
            interested_company_layout.setVisibility(View.VISIBLE);
            caiyicai.setVisibility(View.VISIBLE);
            showJobList.addAll(get5DataList(dataBean.getBusinessCardCorps()));
            Index3Manager.getInstance(getActivity()).addJobItems(interested_company_layout,
                    showJobList, Index_3_Fragment.this);

        } else {
            caiyicai.setVisibility(View.GONE);
            interested_company_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Number of recommendations shown per group.
     */
    private static final int pageSize = 5;
    /**
     * Index of the group being shown; advanced by changeGroup and reset by get5DataList.
     */
    private int mPage = 0;
    List<CorpCardBean> showCompanyList = new ArrayList<CorpCardBean>();
    List<CorpCardBean> showJobList = new ArrayList<CorpCardBean>();
    /**
     * Reused by every get5DataList call, so callers copy from it with addAll before the next call
     * clears it.
     */
    List<CorpCardBean> tempList = new ArrayList<CorpCardBean>();

    private List<CorpCardBean> get5DataList(List<CorpCardBean> dataList) {
        // The page count rounds up. Example: 12 entries give 12 / 5 = 2 plus 1 for the remainder,
        // so 3 pages; mPage 2 yields indices 10 and 11, and mPage 3 wraps to 0 and yields indices
        // 0 to 4. Null entries are skipped, so a group can hold fewer than five.
        tempList.clear();
        if (dataList == null) {
            return tempList;
        }
        int total = dataList.size() / pageSize;
        if (dataList.size() % pageSize > 0) {
            total += 1;
        }
        if (mPage >= total) {
            mPage = 0;
        }
        for (int i = mPage * pageSize; i < (mPage + 1) * pageSize && i <=
                (dataList.size() - 1); i++) {
            if (dataList.get(i) != null) {
                tempList.add(dataList.get(i));
            }
        }
        return tempList;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void initFragmentList(FragmentManager fragmentManager, List<Fragment> list) {
        // Puts the create-card page at index 0, which is why position 0 is treated as having no
        // card throughout this class.
        CommonCardView fragment = new CommonCardView(true);//第一个首页名片
        list.add(0, fragment);
    }

    /**
     * 选择感兴趣的名片
     *
     * @param position
     * @param currentCardType
     */
    @Override
    public void getSelectPosition(int position, boolean isSelfDataList, int currentCardType) {
        // Each tap flips the item's tick and redraws its layout. For recommendations the item is
        // also added to or removed from the matching selection list; self-added items need no such
        // list because getSelectCorpKeys reads their ticks directly. Empty lists ignore the tap.
        if (1 == currentCardType) {
            if (isSelfDataList) {
                if (selfDataList != null && selfDataList.size() > 0) {
                    CorpCardBean selfCardBean = selfDataList.get(position);
                    if (selfCardBean.isSelected()) {
                        selfCardBean.setSelected(false);
                    } else {
                        selfCardBean.setSelected(true);
                    }
                    my_add_company_layout.removeAllViews();
                    Index3Manager.getInstance(getActivity()).addCompanyItems(my_add_company_layout, selfDataList,
                            Index_3_Fragment.this, isSelfDataList, longClickCallback);
                }
            } else {//系统推荐企业列表
                if (showCompanyList != null && showCompanyList.size() > 0) {
                    CorpCardBean corpCardBean = showCompanyList.get(position);
                    if (corpCardBean.isSelected()) {
                        corpCardBean.setSelected(false);
                    } else {
                        corpCardBean.setSelected(true);
                    }
                    interested_company_layout.removeAllViews();
                    Index3Manager.getInstance(getActivity()).addCompanyItems(interested_company_layout, showCompanyList,
                            Index_3_Fragment.this, isSelfDataList, null);
                    if (corpCardBean.isSelected()) {
                        selectInterestedCompanyList.add(corpCardBean);
                    } else {
                        selectInterestedCompanyList.remove(corpCardBean);
                    }
                }
            }
        } else {//求职名片
            if (showJobList != null && showJobList.size() > 0) {
                CorpCardBean corpCardBean = showJobList.get(position);
                if (corpCardBean.isSelected()) {
                    corpCardBean.setSelected(false);
                } else {
                    corpCardBean.setSelected(true);
                }
                interested_company_layout.removeAllViews();
                Index3Manager.getInstance(getActivity()).addJobItems(interested_company_layout, showJobList,
                        Index_3_Fragment.this);
                if (corpCardBean.isSelected()) {
                    selectInterestedJobList.add(corpCardBean);
                } else {
                    selectInterestedJobList.remove(corpCardBean);
                }
            }
        }
    }

    /**
     * 根据名片位置，设置对应名片底部文案
     *
     * @param position
     */
    private void setBottomView(int position) {
        // The key and type are read from the new page first, because the hint, the visibility of
        // the self-added list and the recommendations all depend on them.
        mCurrentPosition = position;
        CommonCardView cardView = (CommonCardView) pageAdapter.getItem(position);
        mCurrentCardKey = cardView.getCardKey();
        mCurrentCardType = cardView.getCardType();
        if (mCurrentCardType == 3) {
            text_add_intr.setHint("搜索企业或职位信息");
            my_add_company_layout.setVisibility(View.GONE);
        } else if (mCurrentCardType == 1) {
            text_add_intr.setHint("添加我感兴趣的企业");
            my_add_company_layout.setVisibility(View.VISIBLE);
        }
        interested_company_layout.removeAllViews();
        // The create-card page has no recommendations, so their block is hidden.
        if (mCurrentPosition == 0) {//创建名片界面
            caiyicai.setVisibility(View.GONE);
        } else {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // After 300 ms the cache is read; on a miss, loadRecommendDataFromDB starts
                    // its own request whose result reaches callback.
                    loadRecommendDataFromDB();
                }
            }, 300);
            // This request passes no callback, so only the cache it fills is used, by the delayed
            // read above or by later page visits.
            IndexLogic.getCardRecommendData(getActivity(), mCurrentCardType, mCurrentCardKey, null);

        }
        changeBottonBtn();
    }

    /**
     * 底部4个按钮
     */
    private void changeBottonBtn() {
        // On the create-card page all four actions and their icons are disabled and the labels
        // take enable_color; on any card page they are enabled and use able_color. Colours are
        // skipped while no activity is attached.
        if (mCurrentPosition == 0) {
            qr_code_layout.setEnabled(false);
            card_share_layout.setEnabled(false);
            card_edit_layout.setEnabled(false);
            card_delete_layout.setEnabled(false);
            erweima_iv.setEnabled(false);
            share_iv.setEnabled(false);
            edit_iv.setEnabled(false);
            delete_iv.setEnabled(false);
            if (getActivity() != null) {
                setCardTextColor(erweima_tv, getActivity().getResources().getColor(R.color.enable_color));
                setCardTextColor(share_tv, getActivity().getResources().getColor(R.color.enable_color));
                setCardTextColor(edit_tv, getActivity().getResources().getColor(R.color.enable_color));
                setCardTextColor(delete_tv, getActivity().getResources().getColor(R.color.enable_color));
            }
        } else {
            qr_code_layout.setEnabled(true);
            card_share_layout.setEnabled(true);
            card_edit_layout.setEnabled(true);
            card_delete_layout.setEnabled(true);
            erweima_iv.setEnabled(true);
            share_iv.setEnabled(true);
            edit_iv.setEnabled(true);
            delete_iv.setEnabled(true);
            if (getActivity() != null) {
                setCardTextColor(erweima_tv, getActivity().getResources().getColor(R.color.able_color));
                setCardTextColor(share_tv, getActivity().getResources().getColor(R.color.able_color));
                setCardTextColor(edit_tv, getActivity().getResources().getColor(R.color.able_color));
                setCardTextColor(delete_tv, getActivity().getResources().getColor(R.color.able_color));
            }
        }
    }

    private void setCardTextColor(TextView textView, int color) {
        textView.setTextColor(color);
    }


    private void collectCard(final String cardKey) {
        // what 0 means collected: a toast is shown and, when msg.obj carries a HashMap, the card's
        // data is saved locally. what -1 shows the error text from msg.obj, or a generic failure
        // message when that text is empty.
        CardCollector.changeCardUser(getActivity(), cardKey, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        LogWrapper.e("collect", "success");
                        ToastUtil.showToast(getActivity(), "已添加至名片收藏夹！");
                        if (msg.obj != null) {
                            HashMap cardHash = (HashMap) msg.obj;
                            CardInfoSaver.saveCardInfo(getActivity(), cardHash);
                        }
                        break;
                    case -1:
                        LogWrapper.e("collect", "failed");
                        String errMsg = "";
                        if (msg.obj != null) {
                            errMsg = (String) msg.obj;
                        }
                        if (!StringUtils.isEmpty(errMsg)) {
                            ToastUtil.showToast(getActivity(), errMsg);
                        } else {
                            ToastUtil.showToast(getActivity(), "添加失败！");
                        }
                        break;
                }
                return false;
            }
        });
    }
}
