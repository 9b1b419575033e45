/*
 * Drives a home-screen fragment with three circular buttons, one per card type (1, 2 and 3), that
 * rotate between fixed slots, and a list of companies for the card type in front, from which the
 * user picks companies to send that card to. Card data comes from a cached JSON entry parsed into
 * dataBean. Companies the user added by hand live in selfDataList and are saved in the cache,
 * tagged with the user's phone. Tapping a circle either opens that card or rotates the circles
 * through logic/logic2 while switchData rebuilds the list five companies at a time.
 * mCurrentCardType and mCurrentCardKey tie these steps together.
 */
package com.bradanex.android.activity;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.IndexJobSeacherActivity;
import com.bradanex.android.activity.menu.MyCardActivity;
import com.bradanex.android.activity.menu.PersonInfoActivity;
import com.bradanex.android.activity.menu.card.MySocialityCardActivity;
import com.bradanex.android.activity.menu.card.Search4CompanyActivity;
import com.bradanex.android.activity.sort_list.CardSortListActivity;
import com.bradanex.android.activity.web.MyWebView4CardActivity;
import com.bradanex.android.adapter.CompanyOfPersonInterestedAdapter;
import com.bradanex.android.adapter.GalleryAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.JobSearchResultInfoBean;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.BusinessCardInfo;
import com.bradanex.android.bean.CardBean;
import com.bradanex.android.bean.CorpCardBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.card2.DelInterestCorp;
import com.bradanex.android.common.logic.card2.SendCard;
import com.bradanex.android.common.logic.detail.SendJobCardRequest;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.db.CacheDatabase;
import com.bradanex.android.interf.ICallback;
import com.bradanex.android.view.CircleImageView;
import com.bradanex.android.view.LineView;
import com.bradanex.android.view.OvlView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for its own views and ICallback, handed to
 * CompanyOfPersonInterestedAdapter in initObj, whose callInfo moves the company list to its next
 * page.
 */
public class Index_3_Fragment_1 extends Fragment implements View.OnClickListener, ICallback {
    private static final String TAG = Index_3_Fragment.class.getName();
    private LayoutInflater mInflater;
    protected String nick_name = "";

    private ImageView libiao_iv, img_share;
    private CircleImageView img_head;
    private RecyclerView mRecyclerView;
    private GalleryAdapter mAdapter;

    private RelativeLayout layout_send_card;
    private RelativeLayout layout_send_btn;

    /**
     * Request code for Search4CompanyActivity; its result adds one hand-picked company in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 5000;

    /**
     * Parsed cached card data: the card key and company list for each type, the gallery cards and
     * the default company. setData and setDataCardShow clear its cards and refill it in place.
     */
    private BusinessCardInfo dataBean;

    //我的名片夹
    private List<CardBean> mDatas;//我的名片夹里面所有名片信息
    private TextView text_count, text_circle_business, text_circle_social, text_circle_job;

    //名片列表
    private ListView list_view_person;
    /**
     * Backing list of list_view_person. setInterestedListData and switchData rebuild it, and it is
     * edited in place on add, delete and selection toggles. ListView positions are one higher than
     * its indices because of the header view.
     */
    private List<CorpCardBean> mPersonListData;//每个名片下公司列表
    private RelativeLayout layout_person_company_list;
    /**
     * Set to true by showView(true) and never set back to false in this class; showAnimLine starts
     * the line animation only once it is true.
     */
    private boolean isListOpened = false;//名片列表是否打开
    private TextView text_add_intr, text_send_card, line_left;

    private CircleImageView img_business, img_job, img_social, img_business_middle, img_job_middle, img_social_middle, img_business_up, img_job_up, img_social_up;
    private RelativeLayout img1, img2, img3;
    private OvlView ovlview;
    private OvlView ovlview2;
    private OvlView ovlview3;
    /**
     * True until the first onCreateView plays the intro animation (initLogic) or onResume runs;
     * after that the intro is not played again.
     */
    private boolean isFirstInitOvl = true;

    /**
     * Screen width divided by the 1080-pixel design width; every design coordinate is multiplied
     * by it, e.g. 0.667 on a 720-pixel-wide screen.
     */
    float rate = 1.0f;

    private LineView lineView;
    private CompanyOfPersonInterestedAdapter mPersonListAdapter;

    /**
     * Number of non-self companies on one page in get5DataList; companies added by the user come
     * on top of these.
     */
    private static final int pageSize = 5;
    private static final int REQUEST_CODE_MY_CORP = 5001;//企业选择
    private static final int REQUEST_CODE_MY_CARD = 5002;//名片选择

    private TextView text_my_corp, text_card_folder;
    /**
     * Companies the user added through Search4CompanyActivity, newest first; getSelfData reloads
     * them from the cache and saveSelfData writes them back after each change.
     */
    private List<CorpCardBean> selfDataList = new ArrayList<>();
    /**
     * Key of the user's card for the current type, set by setInterestedListData,
     * getInterestedListDataCount and switchData; when empty, search and sending stop with a toast.
     */
    private String mCurrentCardKey;//当前名片key

    /**
     * Start points for each circle's OvlView path, one row per rotation step and picked by
     * clickCount % 3, scaled by rate before use. The three tables are rotations of one another, so
     * at any one index the circles get different points.
     */
    private int[][] img1Position = {{0, 1400}, {360, 1000}, {750, 0}};
    private int[][] img2Position = {{360, 1000}, {750, 0}, {0, 1400}};
    private int[][] img3Position = {{750, 0}, {0, 1400}, {360, 1000}};
    /**
     * Scale of each circle per step: (count-1) % 3 gives the start and count % 3 the end. The
     * circle whose entry at (count-1) % 3 is 1.0 is the largest; showAnimCircle's circleType is
     * the count % 3 at which that holds: 2 for img1, 1 for img2, 0 for img3.
     */
    private float[] img3Scale = {0.6f, 0.8f, 1.0f};
    private float[] img1Scale = {0.8f, 1.0f, 0.6f};
    private float[] img2Scale = {1.0f, 0.6f, 0.8f};

    /**
     * Rotation counters, one per circle. initLogic, logic and logic2 each raise all three by one,
     * so they always stay equal, and their value mod 3 tells which circle is in front.
     */
    int clickCount1 = 0;
    int clickCount2 = 0;
    int clickCount3 = 0;
    /**
     * Holds the last argument passed to showView; switchData rebuilds and redraws the list only
     * while it is true.
     */
    boolean isSendLayoutClick = false;//是否点了发送名片按钮

    /**
     * Page index for type 1 companies, also used for type 2; callInfo advances it and get5DataList
     * sets it back to 0 once it runs past the last page. mPageJob does the same for type 3.
     */
    private int mPage = 0;
    private int mPageJob = 0;

    /**
     * Must run before initView, which gives mDatas to the gallery adapter and mPersonListAdapter
     * to the ListView; the adapter receives this fragment as its ICallback.
     */
    private void initObj() {
        mPersonListData = new ArrayList<>();
        mDatas = new ArrayList<>();
        dataBean = new BusinessCardInfo();
        mPersonListAdapter = new CompanyOfPersonInterestedAdapter(getActivity(), mPersonListData, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = inflater;
        View view = inflater.inflate(R.layout.activity_index_3_fragment, container, false);
        initObj();
        initView(view);
        loadData(true);

        setImageViewEnable(false);
        if (isFirstInitOvl) {
            isFirstInitOvl = isFirstInitOvl ? false : true;
            initLogic(800);

        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showView(true);
                setImageViewEnable(true);
            }
        }, 800);
        return view;
    }

    /**
     * Inflates the header (circles and send controls) and the footer (card gallery) separately and
     * attaches them to list_view_person, so list position 0 is the header and position size + 1 is
     * the footer.
     */
    void initView(View view) {
        View headView = mInflater.inflate(R.layout.activity_index_3_fragment_2_head, null);
        View bottomView = mInflater.inflate(R.layout.activity_index_3_fragment_2_bottom, null);

        libiao_iv = (ImageView) view.findViewById(R.id.libiao_iv);//列表
        libiao_iv.setOnClickListener(this);

        img_share = (ImageView) view.findViewById(R.id.img_share);
        img_share.setOnClickListener(this);

        text_my_corp = (TextView) headView.findViewById(R.id.text_my_corp);
        text_my_corp.setOnClickListener(this);
        text_card_folder = (TextView) headView.findViewById(R.id.text_card_folder);
        text_card_folder.setOnClickListener(this);
        //名片夹
        mRecyclerView = (RecyclerView) bottomView.findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new GalleryAdapter(getActivity(), mDatas);
        mAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                CardBean cardBean = mDatas.get(position);
                if (cardBean != null) {
                    intentToActivityByCardKeyFromShow(cardBean.getCardKey(), cardBean.getType(), cardBean.getCardName(), 7);
                    OperationLogger.logOperation("10003", cardBean.getCardKey(), TimeUtils.formatTime(System.currentTimeMillis()),
                            "10001", SharedPreferencesUtils.getFloat(getActivity(), "latitude", 0) + "," + SharedPreferencesUtils.getFloat(getActivity(), "lontitude", 0), getActivity());

                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);

        ovlview = (OvlView) headView.findViewById(R.id.ovlview);
        ovlview2 = (OvlView) headView.findViewById(R.id.ovlview2);
        ovlview3 = (OvlView) headView.findViewById(R.id.ovlview3);

        img1 = (RelativeLayout) headView.findViewById(R.id.img_1);
        img2 = (RelativeLayout) headView.findViewById(R.id.img_2);
        img3 = (RelativeLayout) headView.findViewById(R.id.img_3);
        img_head = (CircleImageView) headView.findViewById(R.id.img_head);
        text_count = (TextView) headView.findViewById(R.id.text_count);
        img_business = (CircleImageView) headView.findViewById(R.id.circle_img_business);
        img_job = (CircleImageView) headView.findViewById(R.id.circle_img_job);
        img_social = (CircleImageView) headView.findViewById(R.id.circle_img_social);
        img_business_middle = (CircleImageView) headView.findViewById(R.id.circle_img_business_middle);
        img_job_middle = (CircleImageView) headView.findViewById(R.id.circle_img_job_middle);
        img_social_middle = (CircleImageView) headView.findViewById(R.id.circle_img_social_middle);
        img_business_up = (CircleImageView) headView.findViewById(R.id.circle_img_business_up);
        img_job_up = (CircleImageView) headView.findViewById(R.id.circle_img_job_up);
        img_social_up = (CircleImageView) headView.findViewById(R.id.circle_img_social_up);
        text_circle_business = (TextView) headView.findViewById(R.id.circle_text_business);
        text_circle_job = (TextView) headView.findViewById(R.id.circle_text_job);
        text_circle_social = (TextView) headView.findViewById(R.id.circle_text_social);


        //列表
        list_view_person = (ListView) view.findViewById(R.id.list_view_person);
        // Header and footer are attached before setAdapter, which ListView requires on older
        // Android versions.
        list_view_person.addHeaderView(headView);
        list_view_person.addFooterView(bottomView);
        list_view_person.setAdapter(mPersonListAdapter);

        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);

        img_head.setOnClickListener(this);

        layout_send_card = (RelativeLayout) headView.findViewById(R.id.layout_send_card);
        layout_send_btn = (RelativeLayout) headView.findViewById(R.id.layout_send_btn);
        layout_person_company_list = (RelativeLayout) headView.findViewById(R.id.layout_person_company_list);
        text_add_intr = (TextView) headView.findViewById(R.id.text_add_intr);
        text_send_card = (TextView) headView.findViewById(R.id.text_send_card);
        line_left = (TextView) headView.findViewById(R.id.line_left);
        lineView = (LineView) headView.findViewById(R.id.anim_line);

        layout_send_btn.setOnClickListener(this);
        text_add_intr.setOnClickListener(this);
        text_send_card.setOnClickListener(this);

        list_view_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the header (0) and the footer (size + 1): with three companies, positions
                // 1 to 3 map to indices 0 to 2.
                if (position != 0 && position != mPersonListData.size() + 1) {
                    CorpCardBean corpCardBean = mPersonListData.get(position - 1);
                    String corpKey = "";
                    if (corpCardBean != null) {
                        // For type 1 a tap opens the company's detail screen and logs a view and a
                        // click, and only when the corp key is non-empty; for types 2 and 3 it
                        // toggles whether the company is selected for sending.
                        if (mCurrentCardType == 1) {
                            corpKey = corpCardBean.getCorpKey();
                            if (!StringUtils.isEmpty(corpKey)) {
                                final Intent intent = new Intent(getActivity(), DetailCompanyActivity.class);
                                intent.putExtra("corp_key", corpKey);

                                startActivity(intent);

                                insertLog(mPersonListData);

                                OperationLogger.logBehavior(corpKey, "click", 0, 1, System.currentTimeMillis(), null, null, null, getActivity());


                            }
                        } else {
                            corpCardBean.setSelected(!corpCardBean.isSelected());
                            mPersonListAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        });
        list_view_person.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only hand-added companies can be deleted. After confirmation, index position - 1
                // is removed from the type 1 list in dataBean, from the visible list and from
                // selfDataList, each only when that index is in range. Returning true consumes the
                // long press, so the item click does not fire as well.
                if (position != 0 && position != mPersonListData.size() + 1) {
                    CorpCardBean corpCardBean = mPersonListData.get(position - 1);
                    if (corpCardBean.isAddedBySelf()) {
                        DialogUtil.showDialog(getActivity(), "确定要删除该信息吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (dataBean.getBusinessCardCorps() != null && dataBean.getBusinessCardCorps().size() > position - 1) {
                                    dataBean.getBusinessCardCorps().remove(position - 1);
                                }
                                if (mPersonListData != null && mPersonListData.size() > position - 1) {
                                    mPersonListData.remove(position - 1);
                                }
                                if (selfDataList.size() > position - 1) {
                                    selfDataList.remove(position - 1);
                                    saveSelfData(selfDataList);
                                }
                                mPersonListAdapter.notifyDataSetChanged();
                                DialogUtil.cancleDialog();
                            }
                        });
                    }
                }
                return true;
            }
        });
        initCirclePosition();
        // Places the circles and opens the list; selfDataList is still empty at this point because
        // loadData runs after initView.
        showView(true);
    }

    /**
     * Puts the three circles into their slots with margins taken from a 1080-pixel-wide design and
     * scaled by rate. On a 720-pixel screen rate is 0.667, so slot (504, 384) becomes margins 336
     * and 256. Here img1, img2 and img3 take the first, second and third slot; initCirclePosition2
     * and 3 rotate that assignment.
     */
    private void initCirclePosition() {
        //控件左上角的坐标
        rate = getResources().getDisplayMetrics().widthPixels / 1080f;

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins((int) (504 * rate), (int) (384 * rate), 0, 0);
        img1.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins((int) (126 * rate), (int) (341 * rate), 0, 0);
        img2.setLayoutParams(layoutParams2);


        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins((int) (740 * rate), (int) (204 * rate), 0, 0);
        img3.setLayoutParams(layoutParams3);


    }

    private void initCirclePosition2() {
        //控件左上角的坐标
        rate = getResources().getDisplayMetrics().widthPixels / 1080f;

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins((int) (504 * rate), (int) (384 * rate), 0, 0);
        img2.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins((int) (126 * rate), (int) (341 * rate), 0, 0);
        img3.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins((int) (740 * rate), (int) (204 * rate), 0, 0);
        img1.setLayoutParams(layoutParams3);


    }

    private void initCirclePosition3() {
        //控件左上角的坐标
        rate = getResources().getDisplayMetrics().widthPixels / 1080f;

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins((int) (504 * rate), (int) (384 * rate), 0, 0);
        img3.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins((int) (126 * rate), (int) (341 * rate), 0, 0);
        img1.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins((int) (740 * rate), (int) (204 * rate), 0, 0);
        img2.setLayoutParams(layoutParams3);


    }

    public int getCurrentCardType() {
        return mCurrentCardType;
    }

    /**
     * Public way to choose one of the three slot assignments; any value other than 1, 2 or 3
     * leaves the layout as it is.
     */
    public void setImageViewLocation(int i) {
        switch (i) {
            case 1:
                initCirclePosition();
                break;
            case 2:
                initCirclePosition2();
                break;
            case 3:
                initCirclePosition3();
                break;
        }
    }


    /**
     * Does nothing for false. For true it hides the send button, shows the company list unless the
     * type is 2, schedules the line animation in 500 ms and rebuilds everything from the cached
     * JSON.
     */
    private void showView(boolean isClick) {
        isSendLayoutClick = isClick;//是否点了发送名片按钮
        if (isSendLayoutClick) {//发送名片的布局
            isListOpened = true;
            layout_send_card.setVisibility(View.GONE);
            if (mCurrentCardType != 2) {
                layout_person_company_list.setVisibility(View.VISIBLE);
            }
            showAnimLine(500);
            loadDataFromDB();
        }
    }


    /**
     * Time of the last insertLog call, 0 before the first one; used to report how long the
     * previous list stayed on screen.
     */
    private long perset_time;


    /**
     * isRefresh true clears the selection of the restored hand-added companies, and false keeps
     * it; the avatar is refreshed in the same pass.
     */
    void loadData(boolean isRefresh) {
        getSelfData(isRefresh);
        DialogUtil.showProgressDialog(getActivity(), "加载中...");
        setHead();
    }


    /**
     * 设置用户头像
     */
    public void setHead() {
        //设置人物头像
        if (img_head != null) {
            PersonalInfo info = CommonUtils.getUserInfo(getActivity());
            if (info != null) {
                setHeard(info.getAvatar());
            }
        }
    }

    private void setHeard(String avatar) {
        if (!StringUtils.isEmpty(avatar)) {
            // An avatar counts as a full URL when it starts with "http" or contains both "http"
            // and ".jpg". Any other value apart from "default_img" is treated as a path relative
            // to Constants.host, with exactly one '/' between them.
            if (avatar.startsWith("http") || (avatar.contains("http") && avatar.contains(".jpg"))) {
                Glide.with(Index_3_Fragment_1.this).load(avatar).into(img_head);
            } else {
                // The value "default_img" and an empty avatar both show the bundled default image.
                // An empty Constants.host leaves img_head unchanged.
                if (!"default_img".equals(avatar)) {
                    try {
                        String host = Constants.host;
                        if (!StringUtils.isEmpty(host)) {
                            if (!host.endsWith("/")) {
                                host += "/";
                            }
                            Glide.with(Index_3_Fragment_1.this).load(host + avatar).into(img_head);
                        }
                    } catch (OutOfMemoryError e) {
                        System.gc();
                    }
                } else {
                    img_head.setImageResource(R.mipmap.morentx);
                }
            }

        } else {
            img_head.setImageResource(R.mipmap.morentx);
        }
    }

    /**
     * 从缓存中获取数据
     */
    private void loadDataFromDB() {
        // Reads the cached main JSON and passes it to setData; with no cache entry nothing on
        // screen changes.
        HistoryInfo historyInfo = CacheDatabase.getInstance(getActivity()).getHistory(HistoryInfo.TYPE_JSON_MAIN_PERSONAL);
        if (historyInfo != null) {
            String data = historyInfo.getContent();
            setData(data);
        }
    }

    /**
     * Message 111 closes the progress dialog and refreshes from the cache; message 222 closes it
     * and toasts the string in obj, if there is one. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 111:
                    DialogUtil.cancelProgressDialog();
                    loadDataFromDB();
                    break;

                case 222:
                    DialogUtil.cancelProgressDialog();
                    String result = (String) message.obj;
                    if (result != null) {
                        ToastUtil.show(getActivity(), result);
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * 从缓存中获取数据
     */
    private void loadDataFromDB_CardShow() {
        // Works like loadDataFromDB but goes through setDataCardShow, which updates the gallery
        // and the count badge without rebuilding the company list.
        HistoryInfo historyInfo = CacheDatabase.getInstance(getActivity()).getHistory(HistoryInfo.TYPE_JSON_MAIN_PERSONAL);
        if (historyInfo != null) {
            String data = historyInfo.getContent();
            setDataCardShow(data);
        }
    }

    /**
     * 设置数据
     *
     * @param result
     */

    private void setData(String result) {
        // Parses the "data" object into dataBean, rebuilds the company list for the current type
        // from page mPage or mPageJob and refreshes the gallery. The count badge is touched only
        // when the list is non-empty. A parse error is printed, and any updates made before it
        // stay in place.
        if (!StringUtils.isEmpty(result)) {
            try {
                LogWrapper.e("result===", result);
                JSONObject json = new JSONObject(result);
                if (json != null) {
                    JSONObject dataJson = json.optJSONObject("data");
                    if (dataJson != null) {
                        if (dataBean == null) {
                            dataBean = new BusinessCardInfo();
                        }
                        dataBean.clearCards();
                        dataBean.fromJson(dataJson);
                        mPersonListData.clear();
                        setInterestedListData(mCurrentCardType);
                        mPersonListAdapter.notifyDataSetChanged();
                        mDatas.clear();
                        mDatas.addAll(dataBean.getCardShows());
                        mAdapter.notifyDataSetChanged();
                        int count = mPersonListData.size();
                        if (count > 0) {
                            text_count.setVisibility(View.VISIBLE);
                            text_count.setText(String.valueOf(count));
                        }
                        // 我的名片夹里面默认的名字
                        if (dataBean.getDefaultCorp() != null && !StringUtils.isEmpty(dataBean.getDefaultCorp().getCorpName())) {
                            // Shows the default company's name, when it has one, on the "my
                            // company" label and clears the label's background.
                            text_my_corp.setText(dataBean.getDefaultCorp().getCorpName());
                            text_my_corp.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 设置数据
     *
     * @param result
     */

    private void setDataCardShow(String result) {
        if (!StringUtils.isEmpty(result)) {
            try {
                LogWrapper.e("result===", result);
                JSONObject json = new JSONObject(result);
                if (json != null) {

                    JSONObject dataJson = json.optJSONObject("data");
                    if (dataJson != null) {
                        if (dataBean == null) {
                            dataBean = new BusinessCardInfo();
                        }
                        dataBean.clearCards();
                        dataBean.fromJson(dataJson);
                        // The count here covers every company of the current type, not just the
                        // shown page; getInterestedListDataCount also updates mCurrentCardKey.
                        int count = getInterestedListDataCount(mCurrentCardType);
                        mDatas.clear();
                        mDatas.addAll(dataBean.getCardShows());
                        mAdapter.notifyDataSetChanged();
                        if (count > 0) {
                            text_count.setVisibility(View.VISIBLE);
                            text_count.setText(String.valueOf(count));
                        }
                        // 我的名片夹里面默认的名字
                        if (dataBean.getDefaultCorp() != null && !StringUtils.isEmpty(dataBean.getDefaultCorp().getCorpName())) {
                            text_my_corp.setText(dataBean.getDefaultCorp().getCorpName());
                            text_my_corp.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Appends one page of the type's companies to mPersonListData, which callers clear first. For
     * type 1, selfDataList is then inserted at the front and a view event is logged. Type 2 pages
     * with mPage like type 1, type 3 with mPageJob, and other types only log the key.
     */
    private void setInterestedListData(int cardType) {
        switch (cardType) {
            case 1:
                mCurrentCardKey = dataBean.getBusinessCardKey();
                mPersonListData.addAll(get5DataList(dataBean.getBusinessCardCorps(), mPage, cardType));
                mPersonListData.addAll(0, selfDataList);
                insertLog(mPersonListData);
                break;

            case 2:
                mCurrentCardKey = dataBean.getSocialCardKey();
                mPersonListData.addAll(get5DataList(dataBean.getSocialCardCorps(), mPage, cardType));
                break;
            case 3:
                mCurrentCardKey = dataBean.getJobCardKey();
                mPersonListData.addAll(get5DataList(dataBean.getJobCardCorps(), mPageJob, cardType));
                break;
            default:
                break;
        }
        LogWrapper.e(this.getClass().getName(), "after change mCurrentCardKey = " + mCurrentCardKey);
    }

    /**
     * Logs a view event with the shown companies' keys as a JSON array and the time since the
     * previous call. Calls at 1,000 ms and then 4,000 ms log 0 and then 3,000.
     */
    void insertLog(List<CorpCardBean> list) {
        if (perset_time == 0) {
            perset_time = System.currentTimeMillis();
            String CorpKeyList = mosaic(list);
            OperationLogger.logBehavior("", "view", 0, 1, perset_time, null, "", CorpKeyList, getActivity());

        } else {
            long t = System.currentTimeMillis() - perset_time;
            perset_time = System.currentTimeMillis();

            String CorpKeyList = mosaic(list);

            OperationLogger.logBehavior("", "view", t, 1, perset_time, null, "", CorpKeyList, getActivity());
        }
    }

    /**
     * Collects each bean's corp key in list order and returns them as a JSON array string: keys a
     * and b give ["a","b"], and an empty list gives [].
     */
    public static String mosaic(List<CorpCardBean> corpCardBeans) {

        List<String> corpkeys = new ArrayList<>();
        for (int i = 0; i < corpCardBeans.size(); i++) {
            corpkeys.add(corpCardBeans.get(i).getCorpKey());
        }
        JSONArray CorpKeyList = new JSONArray();
        for (int i = 0; i < corpkeys.size(); i++) {
            CorpKeyList.put(corpkeys.get(i));
        }
        return CorpKeyList.toString();
    }

    /**
     * Reused result buffer for get5DataList. Each call clears it, so callers copy it with addAll
     * before the next call.
     */
    List<CorpCardBean> tempList = new ArrayList<>();

    /**
     * Returns one page of the companies not added by the user, preceded by those in dataList that
     * were. A page number past the end goes back to 0, and that reset is stored in mPage for type
     * 1 or mPageJob for type 3.
     */
    private List<CorpCardBean> get5DataList(List<CorpCardBean> dataList, int page, int type) {
        List<CorpCardBean> unSelfDataList = getUnSelfData(dataList);
        List<CorpCardBean> selfDataList = getSelfData(dataList);

        tempList.clear();
        if (dataList == null) {
            return tempList;
        } else {
            // With 12 non-self companies, totalPage is 2: pages 0, 1 and 2 hold 5, 5 and 2 items,
            // and page 3 goes back to 0. With 10, page 2 would be empty, so the size % pageSize
            // check sends it back to 0 too; with 0 companies the page part is empty.
            int size = unSelfDataList.size();
            int totalPage = size / pageSize;
            if ((size % pageSize == 0 && totalPage == page) || (totalPage < page)) {
                page = 0;
                switch (type) {
                    case 1:
                        mPage = 0;
                        break;
                    case 3:
                        mPageJob = 0;
                        break;
                }
            }
            for (int i = page * pageSize; i < size && tempList.size() < pageSize; i++) {
                // Flags the first company of each page as hidden.
                if (i == page * pageSize && !unSelfDataList.get(i).isAddedBySelf()) {
                    unSelfDataList.get(i).setHidden(true);
                }
                tempList.add(unSelfDataList.get(i));
            }

            // 把本人添加的放在最前面
            if (selfDataList.size() > 0) {
                tempList.addAll(0, selfDataList);
            }
            return tempList;
        }
    }

    /**
     * Splits a company list by the added-by-self flag and keeps the order; dataList must not be
     * null because the for-each loop dereferences it.
     */
    private List<CorpCardBean> getUnSelfData(List<CorpCardBean> dataList) {
        List<CorpCardBean> list = new ArrayList<>();
        for (CorpCardBean bean : dataList) {
            if (!bean.isAddedBySelf()) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Overload of the cache loader getSelfData(boolean), with a different job: it filters dataList
     * down to the companies the user added.
     */
    private List<CorpCardBean> getSelfData(List<CorpCardBean> dataList) {
        List<CorpCardBean> list = new ArrayList<>();
        for (CorpCardBean bean : dataList) {
            if (bean.isAddedBySelf()) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Returns the full company count for the type and sets mCurrentCardKey to that type's card
     * key; any other type returns 0 and keeps the key.
     */
    private int getInterestedListDataCount(int cardType) {
        int count = 0;
        switch (cardType) {
            case 1:
                mCurrentCardKey = dataBean.getBusinessCardKey();
                count = dataBean.getBusinessCardCorps().size();
                break;

            case 2:
                mCurrentCardKey = dataBean.getSocialCardKey();
                count = dataBean.getSocialCardCorps().size();
                break;
            case 3:
                mCurrentCardKey = dataBean.getJobCardKey();
                count = dataBean.getJobCardCorps().size();
                break;
            default:
                break;
        }
        LogWrapper.e(this.getClass().getName(), "after change mCurrentCardKey = " + mCurrentCardKey);
        return count;
    }

    /**
     * 根据类型切换数据
     *
     * @param type
     */
    private void switchData(int type) {
        this.mCurrentCardType = type;
        mPersonListData.clear();
        switch (mCurrentCardType) {
            case 1:
                mCurrentCardKey = dataBean.getBusinessCardKey();
                if (isSendLayoutClick) {
                    mPersonListData.addAll(get5DataList(dataBean.getBusinessCardCorps(), mPage, mCurrentCardType));
                    mPersonListData.addAll(0, selfDataList);
                    lineView.setVisibility(View.VISIBLE);
                    layout_person_company_list.setVisibility(View.VISIBLE);
                }
                text_add_intr.setHint("添加我感兴趣的企业");
                // Logged even when the list is closed, in which case mPersonListData is empty.
                insertLog(mPersonListData);

                break;
            case 2:
                mCurrentCardKey = dataBean.getSocialCardKey();
                // Only the clear depends on isSendLayoutClick; type 2 always hides the line and
                // the company list.
                if (isSendLayoutClick)
                    mPersonListData.clear();
                lineView.setVisibility(View.GONE);
                layout_person_company_list.setVisibility(View.GONE);
                text_add_intr.setHint("添加我感兴趣的企业");
                break;
            case 3:
                mCurrentCardKey = dataBean.getJobCardKey();
                if (isSendLayoutClick) {
                    mPersonListData.addAll(get5DataList(dataBean.getJobCardCorps(), mPageJob, mCurrentCardType));
                    lineView.setVisibility(View.VISIBLE);
                    layout_person_company_list.setVisibility(View.VISIBLE);
                }
                text_add_intr.setHint("搜索企业或职位信息");
                break;
            default:
                break;
        }
        int count = mPersonListData.size();
        if (count > 0) {
            text_count.setVisibility(View.VISIBLE);
            text_count.setText(String.valueOf(count));
        } else {
            text_count.setVisibility(View.GONE);
        }
        if (isSendLayoutClick) {
            mPersonListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty hook for subclasses; taps on the list icon and on the user-info area call it.
     */
    protected void menuToToggle() {
    }


    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        boolean isLogin = ((BaseActivity) getActivity()).isLogin();
        switch (arg0.getId()) {
            case R.id.layout_my_corp:
                if (!isLogin) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.layout_user_info:
                menuToToggle();
                break;

            case R.id.layout_card:
                if (!isLogin) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent.setClass(getActivity(), MyCardActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.libiao_iv:
                menuToToggle();
                break;
            case R.id.img_share:
                ((BaseActivity) getActivity()).callShare();
                break;
            case R.id.text_my_corp:
                if (!isLogin) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent.setClass(getActivity(), IndexPersonCompanySelectActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_MY_CORP);
                }
                break;
            case R.id.img_head:
                intent.setClass(getActivity(), PersonInfoActivity.class);
                ((BaseActivity) getActivity()).intentToDestination(intent);
                break;
            case R.id.text_card_folder:

                intent.setClass(getActivity(), CardSortListActivity.class);
                ((BaseActivity) getActivity()).intentToDestination(intent);
                OperationLogger.logOperation("10001", "名片夹", TimeUtils.formatTime(System.currentTimeMillis()),
                        "10001", SharedPreferencesUtils.getFloat(getActivity(), "latitude", 0) + "," + SharedPreferencesUtils.getFloat(getActivity(), "lontitude", 0), getActivity());
                break;
            case R.id.layout_send_btn:
                showView(true);
                OperationLogger.logOperation("10001", "发名片给我感兴趣的企业", TimeUtils.formatTime(System.currentTimeMillis()),
                        "10001", SharedPreferencesUtils.getFloat(getActivity(), "latitude", 0) + "," + SharedPreferencesUtils.getFloat(getActivity(), "lontitude", 0), getActivity());

                break;
            case R.id.text_add_intr:
                // Type 3 opens the job search. The other types open the company search, whose
                // result adds a hand-picked company.
                if (mCurrentCardType == 3) {
                    intentToJobSearch(mCurrentCardKey);
                } else {
                    intentToSearch();
                }
                break;
            case R.id.text_send_card:
                sendCard(mCurrentCardKey);
                break;
            case R.id.img_3:
                showAnimCircle(clickCount3, 1, 0);
                break;
            case R.id.img_2:
                showAnimCircle(clickCount2, 2, 1);
                break;
            case R.id.img_1:
                showAnimCircle(clickCount1, 0, 2);
                break;
        }
    }

    /**
     * Asks the server to drop one company of interest. Code 0 removes index position from the
     * current type's list in dataBean and from mPersonListData; code -1 shows a failure toast. The
     * progress dialog is closed after any message.
     */
    private void deleteInterestCorp(String corpKey, final int position) {
        ((BaseActivity) getActivity()).showProgressDialog();
        DelInterestCorp request = new DelInterestCorp();
        request.request(getActivity(), new String[]{corpKey}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case -1:
                        ToastUtil.show(getActivity(), "删除失败！");
                        break;
                    case 0:
                        deleteItem(position);
                        mPersonListData.remove(position);
                        mPersonListAdapter.notifyDataSetChanged();
                        break;
                }
                ((BaseActivity) getActivity()).cancleProgressDialog();
                return false;
            }
        });
    }

    /**
     * 发送
     */
    private void sendCard(String cardKey) {
        // Requires a card of the current type and a login. Type 3 sends a JSON body built from the
        // selected jobs. Other types send the comma-joined keys of the selected companies, the
        // card key and the type, and clear every selection on success.
        LogWrapper.e(this.getClass().getName(), "mCurrentCardKey = " + mCurrentCardKey);
        if (StringUtils.isEmpty(mCurrentCardKey)) {
            ToastUtil.show(getActivity(), "请先添加名片！");
        } else {
            boolean isLogin = ((BaseActivity) getActivity()).isLogin();
            if (!isLogin)
                startActivity(new Intent(getActivity(), LoginActivity.class));
            else {
                if (mCurrentCardType == 3) {
                    sendJobCardToCorps();
                } else {// 社交和商务
                    String corpKeys = getSelectCorpKeys();//发送企业key是否为空
                    if (StringUtils.isEmpty(corpKeys)) {
                        ToastUtil.show(getActivity(), "请选择要发送的企业！");
                    } else {
                        ((BaseActivity) getActivity()).showProgressDialog();
                        SendCard request = new SendCard();
                        request.request(getActivity(), new String[]{corpKeys, cardKey, String.valueOf(mCurrentCardType)}, new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message message) {
                                switch (message.what) {
                                    case -1:
                                        ToastUtil.show(getActivity(), "发送失败！");
                                        break;
                                    case 0:
                                        resetAllData();
                                        ToastUtil.show(getActivity(), "发送成功！");
                                        break;
                                }
                                ((BaseActivity) getActivity()).cancleProgressDialog();
                                return false;
                            }
                        });
                    }
                }

            }
        }
    }

    /**
     * 拼凑公司字符串
     *
     * @return
     */
    private String getSelectCorpKeys() {
        // Joins the non-empty keys of the selected companies. A comma follows a key unless that
        // company is the list's last item, so selecting A and C out of A, B, C gives "A,C".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mPersonListData.size(); i++) {
            CorpCardBean bean = mPersonListData.get(i);
            if (bean != null && bean.isSelected()) {
                String corpKey = bean.getCorpKey();
                if (!StringUtils.isEmpty(corpKey)) {
                    sb.append(corpKey);
                    if (i < mPersonListData.size() - 1) {
                        sb.append(",");
                    }

                }
            }
        }
        return sb.toString();
    }

    /**
     * Collects the job info of each selected company for SendJobCardRequest.buildBody; when
     * nothing is selected it returns an empty list, not null.
     */
    private List<JobSearchResultInfoBean> getSelectCorps() {
        List<JobSearchResultInfoBean> list = new ArrayList<>();
        for (int i = 0; i < mPersonListData.size(); i++) {
            CorpCardBean bean = mPersonListData.get(i);
            if (bean != null && bean.isSelected()) {
                list.add(bean.getJobInfo());
            }
        }
        return list;
    }

    /**
     * Runs after a successful send, so the next send starts with nothing selected.
     */
    private void resetAllData() {
        for (int i = 0; i < mPersonListData.size(); i++) {
            CorpCardBean bean = mPersonListData.get(i);
            if (bean != null && bean.isSelected()) {
                bean.setSelected(false);
            }
        }
        // 清空所有选中状态
        mPersonListAdapter.notifyDataSetChanged();
    }

    /**
     * Card type whose companies are shown (1, 2 or 3); it starts at 1 and only switchData changes
     * it.
     */
    private int mCurrentCardType = 1;
    /**
     * Set to true when MyCardActivity is opened from the front circle.
     */
    boolean isCardClick = false;

    // 搜索
    private void intentToSearch() {
        if (StringUtils.isEmpty(mCurrentCardKey)) {
            ToastUtil.show(getActivity(), "请先添加名片！");
        } else {
            Intent intent = new Intent(getActivity(), Search4CompanyActivity.class);
            intent.putExtra("isAddByIndex", 3);
            intent.putExtra("addInterestedType", mCurrentCardType);
            intent.putExtra("card_key", mCurrentCardKey);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Started without expecting a result, so choices made in the job search do not pass through
     * onActivityResult here.
     */
    private void intentToJobSearch(String cardKey) {
        if (StringUtils.isEmpty(cardKey)) {
            ToastUtil.show(getActivity(), "请先添加名片");
        } else {
            Intent intent = new Intent(getActivity(), IndexJobSeacherActivity.class);
            intent.putExtra("card_key", cardKey);
            startActivity(intent);
        }
    }

    /**
     * Maps a circle's stopTag to the card type it stands for: 0 to type 3 (img_1), 1 to type 2
     * (img_3), 2 to type 1 (img_2).
     */
    private void switchDataByStopTag(int i) {
        switch (i) {
            case 0:
                switchData(3);
                break;
            case 1:
                switchData(2);
                break;
            case 2:
                switchData(1);
                break;
        }
    }


    /**
     * Handles a tap on the circle that is already in front, after a login check. 0 opens the type
     * 2 card, 1 opens MyCardActivity for a result and passes the default company along, and 2
     * opens the type 3 card.
     */
    private void circleImgClick(int type) {
        Intent intent = new Intent();
        boolean isLogin = ((BaseActivity) getActivity()).isLogin();
        switch (type) {
            case 0:
                if (!isLogin) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intentToActivityByCardKey(dataBean.getSocialCardKey(), 2);
                    OperationLogger.logOperation("10003", dataBean.getSocialCardKey(), TimeUtils.formatTime(System.currentTimeMillis()),
                            "10001", SharedPreferencesUtils.getFloat(getActivity(), "latitude", 0) + "," + SharedPreferencesUtils.getFloat(getActivity(), "lontitude", 0), getActivity());
                }
                break;

            case 1:
                if (!isLogin) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent.setClass(getActivity(), MyCardActivity.class);
                    if (dataBean != null && dataBean.getDefaultCorp() != null) {
                        intent.putExtra("corp_key", dataBean.getDefaultCorp().getCorpKey());
                        intent.putExtra("corp_name", dataBean.getDefaultCorp().getCorpName());
                    }
                    startActivityForResult(intent, REQUEST_CODE_MY_CARD);
                    isCardClick = true;//判断是否是名片页
                    OperationLogger.logOperation("10003", dataBean.getSocialCardKey(), TimeUtils.formatTime(System.currentTimeMillis()),
                            "10001", SharedPreferencesUtils.getFloat(getActivity(), "latitude", 0) + "," + SharedPreferencesUtils.getFloat(getActivity(), "lontitude", 0), getActivity());
                }
                break;
            case 2:
                if (!isLogin) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intentToActivityByCardKey(dataBean.getJobCardKey(), 3);
                    OperationLogger.logOperation("10003", dataBean.getSocialCardKey(), TimeUtils.formatTime(System.currentTimeMillis()),
                            "10001", SharedPreferencesUtils.getFloat(getActivity(), "latitude", 0) + "," + SharedPreferencesUtils.getFloat(getActivity(), "lontitude", 0), getActivity());
                }
                break;
        }
    }

    /**
     * An empty card key opens the card editor instead. Type 2 uses a fixed page with the card key
     * appended as a query parameter, type 3 the URL from ShareUtil, and any other type reaches the
     * web view with an empty URL and title. Passes -1 as parent_card_type, where the gallery
     * passes 7.
     */
    private void intentToActivityByCardKey(String cardKey, int type) {
        if (StringUtils.isEmpty(cardKey)) {
            gotoAddInfoActivity(type);
        } else {
            String shareUrl = "";
            String title = "";
            switch (type) {
                case 2:
                    shareUrl = "http://m3.cardhost.example/H5/YQC_H5_V2.0/socialCard.html?card_key=" + cardKey;
                    title = "我的社交名片";
                    break;
                case 3:
                    shareUrl = ShareUtil.getInstance(getActivity()).getCardShareUrl(cardKey);
                    title = "我的求职名片";
                    break;
            }
            intentByType2WebView(shareUrl, type, cardKey, title, -1);
        }
    }

    /**
     * 打开名片夹中的名片
     *
     * @param type
     */
    private void intentToActivityByCardKeyFromShow(String cardKey, int type, String corpName, int parent_card_type) {
        if (StringUtils.isEmpty(cardKey)) {
            gotoAddInfoActivity(type);
        } else {
            String shareUrl = "";
            String title = "";
            switch (type) {
                case 1:
                    shareUrl = ShareUtil.getInstance(getActivity()).getCardShareUrl(cardKey);
                    title = corpName + "的商务名片";
                    break;
                case 2:
                    shareUrl = "http://m3.cardhost.example/H5/YQC_H5_V2.0/socialCard.html?card_key=" + cardKey;
                    title = corpName + "的社交名片";
                    break;
                case 3:
                    shareUrl = ShareUtil.getInstance(getActivity()).getCardShareUrl(cardKey);
                    title = corpName + "的求职名片";
                    break;
            }
            intentByType2WebView(shareUrl, type, cardKey, title, parent_card_type);
        }
    }


    /**
     * Both callers pass the URL as the first argument and the card key as the third; these go into
     * the extras url and localId.
     */
    private void intentByType2WebView(String cardKey, int type, String localId, String title, int parent_card_type) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("url", cardKey);
        intent.putExtra("card_type", type);
        intent.putExtra("localId", localId);
        intent.putExtra("parent_card_type", parent_card_type);
        intent.setClass(getActivity(), MyWebView4CardActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the card editor with operationType 0 for a result under REQUEST_CODE_MY_CARD, so a
     * card key that comes back can trigger a reload.
     */
    public void gotoAddInfoActivity(int type) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MySocialityCardActivity.class);
        intent.putExtra("title", "测试");
        intent.putExtra("type", type);
        intent.putExtra("operationType", 0);
        startActivityForResult(intent, REQUEST_CODE_MY_CARD);
    }

    /**
     * 点击三个动画 执行切换显示
     *
     * @param clickCount
     */
    private void showAnimCircle(int clickCount, int stopTag, int circleType) {
        if (clickCount % 3 == circleType) {
            circleImgClick(circleType);
        } else {
            switchDataByStopTag(stopTag);
            setImageViewBg(mCurrentCardType);
            setImageViewEnable(false);
            lineView.setVisibility(View.GONE);
            if (clickCount % 3 == stopTag) {
                logic2(500);
                showAnimLine(600);
            } else {
                logic(1000);
                showAnimLine(1500);
            }
        }
    }

    /**
     * The line height is read now, not when the delayed task runs, so it is 0 if the line has not
     * been laid out yet. The task shows the line unless the type is 2, animates it only once the
     * list is open, and unlocks the circles that showAnimCircle locked.
     */
    private void showAnimLine(int duration) {
        if (lineView != null) {
            final int height = lineView.getHeight();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentCardType != 2) {
                        lineView.setVisibility(View.VISIBLE);
                    }
                    if (isListOpened) {
                        lineView.startYAnim(2 * rate, height, 2 * rate, height, 2 * rate, height - 100 * rate, 100 * rate, height - 200 * rate);
                    }
                    setImageViewEnable(true);
                }
            }, duration);
        }
    }

    /**
     * 设置三个圆形按钮是否可以点击
     *
     * @param isEnable
     */
    private void setImageViewEnable(boolean isEnable) {
        img1.setEnabled(isEnable);
        img2.setEnabled(isEnable);
        img3.setEnabled(isEnable);
    }

    /**
     * 发送求职名片
     */
    private void sendJobCardToCorps() {
        SendJobCardRequest sRequest = new SendJobCardRequest();
        List<JobSearchResultInfoBean> corps = getSelectCorps();
        if (mCurrentCardType == 3) {
            if (corps != null && corps.size() <= 0) {
                ToastUtil.show(getActivity(), "请选择要发送的企业！");
                return;
            }
            String jsonString = sRequest.buildBody(corps, mCurrentCardKey);
            if (!StringUtils.isEmpty(jsonString)) {
                ((BaseActivity) getActivity()).showProgressDialog();
                sRequest.request(getActivity(), new String[]{jsonString}, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        switch (message.what) {
                            case -1:
                                ToastUtil.show(getActivity(), "发送失败！");
                                break;
                            case 0:
                                resetAllData();
                                ToastUtil.show(getActivity(), "发送成功！");
                                break;
                        }
                        ((BaseActivity) getActivity()).cancleProgressDialog();
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstInitOvl) {
            isFirstInitOvl = !isFirstInitOvl;
        }
        // BaseActivity.isLogout is a static flag; this fragment clears it and reloads while
        // keeping the current selections (isRefresh false).
        if (BaseActivity.isLogout) {
            BaseActivity.isLogout = false;
            loadData(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent skips every case whatever the resultCode, and resultCode itself is never
        // checked.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CODE://解析感兴趣界面返回的数据
                    CorpCardBean cardBean = new CorpCardBean();
                    String corp_name = data.getStringExtra("corp_name");
                    String corp_key = data.getStringExtra("corp_key");
                    String idx = data.getStringExtra("idx");
                    if (!StringUtils.isEmpty(corp_name)) {
                        // Strips the highlight tags from the search result name, so
                        // "<span>Foo</span> Bar" becomes "Foo Bar". Nothing is added when the name
                        // is empty.
                        if (corp_name.contains("<span>")) {
                            corp_name = corp_name.replaceAll("<span>", "");
                        }
                        if (corp_name.contains("</span>")) {
                            corp_name = corp_name.replaceAll("</span>", "");
                        }
                        if (!StringUtils.isEmpty(corp_key)) {
                            cardBean.setCorpKey(corp_key);
                        }
                        if (!StringUtils.isEmpty(corp_name)) {
                            cardBean.setCorpName(corp_name);
                        }
                        if (!StringUtils.isEmpty(idx)) {
                            cardBean.setIdx(idx);
                        }
                        // The new company is marked as self-added and preselected, put first in
                        // both selfDataList and the visible list, and saved at once.
                        cardBean.setCardType(mCurrentCardType + "");
                        cardBean.setSelected(true);
                        cardBean.setAddedBySelf(true);
                        selfDataList.add(0, cardBean);
                        saveSelfData(selfDataList);
                        mPersonListData.add(0, cardBean);
                        mPersonListAdapter.notifyDataSetChanged();
                        ToastUtil.show(getActivity(), "企业添加完成，点击\"发送名片\"按钮，完成名片发送。");
                    }
                    break;
                case REQUEST_CODE_MY_CORP:
                    String name = data.getStringExtra("corp_name");
                    String key = data.getStringExtra("corp_key");
                    // The default company's key is updated only when a default company exists.
                    if (dataBean.getDefaultCorp() != null) {
                        dataBean.getDefaultCorp().setCorpKey(key);
                    }
                    text_my_corp.setText(name);
                    break;
                case REQUEST_CODE_MY_CARD:
                    String selectedCardKey = data.getStringExtra("card_key");
                    if (!StringUtils.isEmpty(selectedCardKey)) {
                        LogWrapper.e(this.getClass().getName(), "card_key: " + selectedCardKey + ", mCurrentCardKey = " + mCurrentCardKey);
                        // Reloads only when a different card was picked; passing false keeps the
                        // current selections.
                        if (!selectedCardKey.equals(mCurrentCardKey))
                            loadData(false);
                    }
                    break;
            }
        }

    }

    /**
     * Stores the JSON and the user's phone as "json#phone" under TYPE_JSON_SELF_ADD_FAV; without
     * user info or a phone number nothing is saved.
     */
    private void saveSelfData(List<CorpCardBean> dataList) {
        String selfDataJson = setSelfDataJson(dataList);
        if (!StringUtils.isEmpty(selfDataJson)) {
            if (CommonUtils.getUserInfo(getActivity()) != null) {
                String phone = CommonUtils.getUserInfo(getActivity()).getPhone();
                if (!StringUtils.isEmpty(phone)) {
                    String str = selfDataJson + "#" + phone;
                    CommonUtils.saveInfo(getActivity(), str, HistoryInfo.TYPE_JSON_SELF_ADD_FAV);
                }
            }
        }
    }

    /**
     * Writes card_type as 1 for every entry, whatever the bean holds, and returns null if building
     * the JSON throws.
     */
    private String setSelfDataJson(List<CorpCardBean> list) {
        String jsonStr = null;
        try {
            JSONArray selfJson = new JSONArray();
            for (CorpCardBean bean : list) {
                JSONObject object = new JSONObject();
                object.put("corp_key", bean.getCorpKey());
                object.put("corp_name", bean.getCorpName());
                object.put("idx", bean.getIdx());
                object.put("card_type", 1);
                object.put("is_selected", bean.isSelected());
                object.put("is_add_by_self", bean.isAddedBySelf());
                object.put("card_key", bean.getCardKey());
                selfJson.put(object);
            }
            jsonStr = selfJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Rebuilds selfDataList from the cache. Data saved under another phone number, or data that
     * cannot be read, leaves it empty.
     */
    private void getSelfData(boolean isRefresh) {
        if (selfDataList == null) {
            selfDataList = new ArrayList<>();
        }
        selfDataList.clear();
        HistoryInfo historyInfo = CacheDatabase.getInstance(getActivity()).getHistory(HistoryInfo.TYPE_JSON_SELF_ADD_FAV);
        if (historyInfo != null) {
            String result = historyInfo.getContent();
            result = checkDataByPhone(result);
            if (!StringUtils.isEmpty(result)) {
                try {
                    JSONArray json = new JSONArray(result);
                    for (int i = 0; i < json.length(); i++) {
                        CorpCardBean bean = new CorpCardBean();
                        JSONObject object = json.optJSONObject(i);
                        if (object != null) {
                            bean.parseJson(object);
                            //当点击刷新时， 不能选中
                            if (isRefresh)
                                bean.setSelected(false);
                            selfDataList.add(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Returns the JSON part of "json#phone" only when the split gives exactly two parts and the
     * phone matches the logged-in user, otherwise null. A '#' inside a saved company name also
     * gives more than two parts, so that data is not restored.
     */
    private String checkDataByPhone(String result) {
        String dataStr = null;
        if (!StringUtils.isEmpty(result)) {
            String[] split = result.split("#");
            if (split.length == 2 && CommonUtils.getUserInfo(getActivity()) != null) {
                String phone = CommonUtils.getUserInfo(getActivity()).getPhone();
                if (!StringUtils.isEmpty(phone) && phone.equals(split[1])) {
                    dataStr = split[0];
                }
            }
        }
        return dataStr;
    }

    /**
     * Inserts a company at the front of the current type's list in dataBean.
     */
    private void addItem(CorpCardBean bean) {
        switch (mCurrentCardType) {
            case 1:
                dataBean.getBusinessCardCorps().add(0, bean);
                break;
            case 2:
                dataBean.getSocialCardCorps().add(0, bean);
                break;
            case 3:
                dataBean.getJobCardCorps().add(0, bean);
                break;

        }
    }

    /**
     * Removes an item by index from the current type's list in dataBean; the index must be valid
     * for that list.
     */
    private void deleteItem(int position) {
        switch (mCurrentCardType) {
            case 1:
                dataBean.getBusinessCardCorps().remove(position);
                break;
            case 2:
                dataBean.getSocialCardCorps().remove(position);
                break;
            case 3:
                dataBean.getJobCardCorps().remove(position);
                break;

        }
    }

    /**
     * Returns the view's top edge on screen in pixels, or 0 for a null view.
     */
    private int getViewY(View view) {
        int x = 0;
        int y = 0;
        if (view != null) {
            int[] position = new int[2];
            view.getLocationOnScreen(position);
            x = position[0];
            y = position[1];
            Log.i(this.getClass().getName(), "search_qiye_layout  y  == " + y);
        }
        return y;
    }

    /**
     * 根据当前的类型展示图片背景
     *
     * @param cardType
     */
    private void setImageViewBg(int cardType) {
        switch (cardType) {
            case 1:
                img_business.setVisibility(View.VISIBLE);
                img_business_middle.setVisibility(View.INVISIBLE);
                img_business_up.setVisibility(View.INVISIBLE);
                text_circle_business.setVisibility(View.VISIBLE);

                img_job_middle.setVisibility(View.INVISIBLE);
                img_job_up.setVisibility(View.VISIBLE);
                img_job.setVisibility(View.INVISIBLE);
                text_circle_job.setVisibility(View.VISIBLE);

                img_social_up.setVisibility(View.VISIBLE);
                img_social.setVisibility(View.INVISIBLE);
                img_social_middle.setVisibility(View.INVISIBLE);
                text_circle_social.setVisibility(View.VISIBLE);
                break;
            case 2:
                img_social.setVisibility(View.VISIBLE);
                img_social_middle.setVisibility(View.INVISIBLE);
                img_social_up.setVisibility(View.INVISIBLE);
                text_circle_social.setVisibility(View.VISIBLE);

                img_business_middle.setVisibility(View.INVISIBLE);
                img_business_up.setVisibility(View.VISIBLE);
                img_business.setVisibility(View.INVISIBLE);
                text_circle_business.setVisibility(View.VISIBLE);

                img_job_up.setVisibility(View.VISIBLE);
                img_job.setVisibility(View.INVISIBLE);
                img_job_middle.setVisibility(View.INVISIBLE);
                text_circle_job.setVisibility(View.VISIBLE);
                break;
            case 3:
                img_job.setVisibility(View.VISIBLE);
                img_job_middle.setVisibility(View.INVISIBLE);
                img_job_up.setVisibility(View.INVISIBLE);
                text_circle_job.setVisibility(View.VISIBLE);

                img_social_middle.setVisibility(View.INVISIBLE);
                img_social_up.setVisibility(View.VISIBLE);
                img_social.setVisibility(View.INVISIBLE);
                text_circle_social.setVisibility(View.VISIBLE);

                img_business_up.setVisibility(View.VISIBLE);
                img_business.setVisibility(View.INVISIBLE);
                img_business_middle.setVisibility(View.INVISIBLE);
                text_circle_business.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Places the view so its top-left sits a quarter of its size up and left of the given point,
     * keeping its size. A 200×200 view at (400, 300) gets left 350, top 250, right 550 and bottom
     * 450. A position set with View.layout lasts only until the parent lays out again.
     */
    private void moveViewByLayout(View v, int newX, int newY) {
        newX -= (v.getWidth() / 4);
        newY -= (v.getHeight() / 4);
        int left = newX;
        int top = newY;
        int right = newX + v.getWidth();
        int bottom = newY + v.getHeight();
        //重新设置View的位置
        v.layout(left, top, right, bottom);
    }

    /**
     * 准备
     */

    private void initLogic(final int duration) {
        rate = getResources().getDisplayMetrics().widthPixels / 1080f;

        ovlview.initCurrentPosition((int) (img1Position[0][0] * rate), (int) (img1Position[0][1] * rate));
        ovlview.startPathAnim(duration, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                float[] values = (float[]) message.obj;
                return false;
            }
        });
        clickCount1++;
        ovlview2.initCurrentPosition((int) (img2Position[0][0] * rate), (int) (img2Position[0][1] * rate));
        ovlview2.startPathAnim(duration, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                float[] values = (float[]) message.obj;
                return false;
            }
        });
        clickCount2++;
        ovlview3.initCurrentPosition((int) (img3Position[0][0] * rate), (int) (img3Position[0][1] * rate));
        ovlview3.startPathAnim(duration, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                float[] values = (float[]) message.obj;
                return false;
            }
        });
        clickCount3++;
    }

    /**
     * One rotation step. Each circle scales from its entry at (count-1) % 3 to the one at count %
     * 3, while its OvlView path, started at row count % 3, moves it frame by frame; then its
     * counter goes up. With the counters at 1, img1 grows from 0.8 to 1.0 from row 1 and the
     * counters end at 2.
     */
    private void logic(final int duration) {
        float rate = getResources().getDisplayMetrics().widthPixels / 1080f;

        scaleValueAnimator(img1, img1Scale[(clickCount1 - 1) % 3], img1Scale[clickCount1 % 3], duration);

        ovlview.initCurrentPosition((int) (img1Position[clickCount1 % 3][0] * rate), (int) (img1Position[clickCount1 % 3][1] * rate));
        ovlview.startPathAnim(duration, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                float[] values = (float[]) message.obj;
                moveViewByLayout(img1, (int) values[0], (int) values[1]);
                return false;
            }
        });
        clickCount1++;
        scaleValueAnimator(img2, img2Scale[(clickCount2 - 1) % 3], img2Scale[clickCount2 % 3], duration);
        ovlview2.initCurrentPosition((int) (img2Position[clickCount2 % 3][0] * rate), (int) (img2Position[clickCount2 % 3][1] * rate));
        ovlview2.startPathAnim(duration, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                float[] values = (float[]) message.obj;
                moveViewByLayout(img2, (int) values[0], (int) values[1]);

                return false;
            }
        });
        clickCount2++;
        scaleValueAnimator(img3, img3Scale[(clickCount3 - 1) % 3], img3Scale[clickCount3 % 3], duration);
        ovlview3.initCurrentPosition((int) (img3Position[clickCount3 % 3][0] * rate), (int) (img3Position[clickCount3 % 3][1] * rate));
        ovlview3.startPathAnim(duration, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                float[] values = (float[]) message.obj;
                moveViewByLayout(img3, (int) values[0], (int) values[1]);
                return false;
            }
        });
        clickCount3++;
    }

    /**
     * Two rotation steps: one now and one more through logic after the same duration, so a circle
     * two slots away reaches the front after twice the duration.
     */
    private void logic2(final int duration) {
        float rate = getResources().getDisplayMetrics().widthPixels / 1080f;
        scaleValueAnimator(img1, img1Scale[(clickCount1 - 1) % 3], img1Scale[clickCount1 % 3], duration);

        ovlview.initCurrentPosition((int) (img1Position[clickCount1 % 3][0] * rate), (int) (img1Position[clickCount1 % 3][1] * rate));
        ovlview.startPathAnim(duration, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                float[] values = (float[]) message.obj;
                moveViewByLayout(img1, (int) values[0], (int) values[1]);
                return false;
            }
        });
        clickCount1++;

        scaleValueAnimator(img2, img2Scale[(clickCount2 - 1) % 3], img2Scale[clickCount2 % 3], duration);
        ovlview2.initCurrentPosition((int) (img2Position[clickCount2 % 3][0] * rate), (int) (img2Position[clickCount2 % 3][1] * rate));
        ovlview2.startPathAnim(duration, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                float[] values = (float[]) message.obj;
                moveViewByLayout(img2, (int) values[0], (int) values[1]);

                return false;
            }
        });
        clickCount2++;

        scaleValueAnimator(img3, img3Scale[(clickCount3 - 1) % 3], img3Scale[clickCount3 % 3], duration);
        ovlview3.initCurrentPosition((int) (img3Position[clickCount3 % 3][0] * rate), (int) (img3Position[clickCount3 % 3][1] * rate));
        ovlview3.startPathAnim(duration, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                float[] values = (float[]) message.obj;
                moveViewByLayout(img3, (int) values[0], (int) values[1]);
                return false;
            }
        });
        clickCount3++;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                logic(duration);
            }
        }, duration);
    }

    /**
     * @param view     ...需要执行属性动画的View
     * @param currentX ...目前的缩放比例
     * @param newX     ...需要缩放至的缩放比例
     * @param duration ...动画执行的时间
     */
    public void scaleValueAnimator(final View view, float currentX, float newX, int duration) {
        PropertyValuesHolder pvhx = PropertyValuesHolder.ofFloat("scaleX", currentX, newX);
        PropertyValuesHolder pvhy = PropertyValuesHolder.ofFloat("scaleY", currentX, newX);
        ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(pvhx, pvhy);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue("scaleX");
                float y = (float) animation.getAnimatedValue("scaleY");
                view.setScaleX(x);
                view.setScaleY(y);
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setTarget(view);
        valueAnimator.start();
    }

    @Override
    public void callInfo(int code, String info) {
        switch (mCurrentCardType) {
            case 1:
                mPage++;
                break;
            case 3:
                mPageJob++;
                break;
        }
        switchData(mCurrentCardType);
    }
}
