/*
 * Builds the company rating screen, which serves two modes chosen by the "type" intent extra:
 * "create", where the user drags five sliders, writes up to 200 characters and submits, and a
 * read-only mode that shows an existing comment. onCreate reads the extras, finds the views,
 * inflates the five slider rows, then requests averages and the user's own comment through
 * CommentLogic. Each slider move converts progress into a score field and a text level, and posts
 * a message to mHandler, which swaps the tip text. The tip label's horizontal position follows the
 * thumb through setTipLocation, using screenWidth and the shared tempProgress offset.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CommentBean;
import com.bradanex.android.bean.StatisticsBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.CommentAvgJson;
import com.bradanex.android.common.data.SimpleResultJson;
import com.bradanex.android.common.logic.CommentLogic;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.LeiDaView;

/**
 * 企业评论和添加评论
 */
public class CompanyCommentActivity extends BaseActivity {
    private TextView jishuqi_tv, date_tv;
    private ImageView imgPP;
    private EditText comment_et;
    private TextView time;
    /*多边形评价内容*/
    private LeiDaView leiDaView;

    private RelativeLayout back_layout, head_layout;
    private TextView title_tv;

    private ScrollView my_scrollview;

    /**
     * Set from the intent in getParamter; "create" enables editing and submitting, and any other
     * value makes the screen read-only.
     */
    private String type = "";

    private LinearLayout submit_comment_layout;

    /**
     * One score per slider row, each progress/20.0, so 0–5. They start at 0 and are sent as they
     * stand by submitComment.
     */
    private double product_quality_score = 0, after_sales_score = 0, employee_quality_score = 0,
            agreement_case_score = 0, social_responsibility_score = 0;

    private SeekBar seekBar1, seekBar2, seekBar3, seekBar4, seekBar5;

    /*评分标准显示*/
    private TextView tips_tv1, tips_tv2, tips_tv3, tips_tv4, tips_tv5;

    private TextView title_tv1, title_tv2, title_tv3, title_tv4, title_tv5;

    private LinearLayout layout_commend;
    private View view1, view2, view3, view4, view5;
    /**
     * These arrays are built while the individual fields are still null, so every slot is null
     * until initViewLayout fills it with the inflated row and its children.
     */
    private View[] views = new View[]{view1, view2, view3, view4, view5};
    private SeekBar[] seekBars = new SeekBar[]{seekBar1, seekBar2, seekBar3, seekBar4, seekBar5};
    private TextView[] tips_tvs = new TextView[]{tips_tv1, tips_tv2, tips_tv3, tips_tv4, tips_tv5};
    private TextView[] title_tvs = new TextView[]{title_tv1, title_tv2, title_tv3, title_tv4, title_tv5};
    /**
     * Row i of titles, contents, contents_bg and tips_bg describes slider i. Each contents row
     * holds six texts, one per level 0–5 from setContentByPosition.
     */
    private String[] titles = new String[]{"1.薪资发放", "2.欠款偿还", "3.服务意识", "4.积极进取", "5.企业印象"};
    /*每一个评分等级对应的内容*/
    private String[][] contents = new String[][]{
            {"拖欠工资已成习惯", "偶尔欠薪，但奖金不能兑现", "偶尔欠薪，奖金则大大折扣", "从不拖欠工资，奖金偶尔打折", "从不拖欠工资，偶尔延时发放", "从不拖欠工资，按时发放"},
            {"彻彻底底的老赖，欠钱不还", "付款拖延，且有赖账行为", "付款拖延，履约较差", "多数情况及时付款，履约一般", "付款及时，契约精神较好", "付款及时，契约精神佳"},
            {"垃圾到无法合作", "契约精神一般，服务质量差", "契约精神一般，服务质量较差", "契约精神较好，服务质量一般", "契约精神佳，服务质量好", "重合同守信用，造福社会"},
            {"贪图享乐，根本无心事业", "贪图享乐，不思进取", "不够进取，随遇而安", "高管事业心强，但投入不足", "高管事业心强，但不够勤劳", "高管事业心强，身先士卒"},
            {"没有存在的必要，应该关门", "经营状况较差，产品服务差", "经营状况较差，产品服务较差", "造福社会，创新及品质一般", "造福社会，创新及品质良好", "造福社会、创新进取，品质一流"}};
    private int[] contents_bg = new int[]{R.mipmap.tv_bg_green, R.mipmap.tv_bg_red, R.mipmap.tv_bg_yellow, R.mipmap.tv_bg, R.mipmap.tv_bg_deep_blue};
    private int[] tips_bg = new int[]{R.mipmap.seekbar_tips_green, R.mipmap.seekbar_tips_red, R.mipmap.seekbar_tips_yellow, R.mipmap.seekbar_tips, R.mipmap.seekbar_tips_deep_blue};

    /**
     * Filled in initViewLayout and read by setTipLocation for margin arithmetic, so sliders cannot
     * be dragged meaningfully before that runs.
     */
    private int screenWidth = 0;

    private String comm_key;

    /**
     * Progress at which the tip label first passed its left limit. It is shared by all five
     * sliders and is written only while it is still 0.
     */
    private int tempProgress = 0;

    /**
     * Counts for the radar chart, in the order LeiDaView draws them. Replaced by adapterView with
     * zeros and by freshAvg with server data.
     */
    int[] evaluationResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_comment);

        // Must run first because initView reads type, and loadData needs corp_key and comm_key.
        getParamter();
        evaluationResults = new int[5];
        initView();
        // Runs after initView because it fills layout_commend, which initView looks up.
        initViewLayout();
        loadData(comm_key);
    }


    /**
     * A missing comm_key becomes "" so that loadData always passes a string. type and corp_key are
     * copied as they arrive.
     */
    void getParamter() {
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            corp_key = getIntent().getStringExtra("corp_key");
            comm_key = getIntent().getStringExtra("comm_key");

            if (comm_key == null) {
                comm_key = "";
            }

        }


    }

    private void loadData(String comm_key) {

        // The callback handles only what == 0. It feeds the average counts to the radar chart and
        // the user's comment to the text box. When there is no comment, the date line shows the
        // current time.
        CommentLogic.getCommentAverage(this, Constants.USER_KEY, corp_key, comm_key, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        CommentAvgJson json = (CommentAvgJson) msg.obj;
                        StatisticsBean entity = json.averageInfo;
                        CommentBean commentEntity = json.commentBean;


                        if (entity != null) {
                            freshAvg(entity);
                        }

                        if (commentEntity != null) {
                            freshStarts(commentEntity);
                        } else {
                            time.setText(TimeUtils.formatTime(System.currentTimeMillis()));
                        }

                        break;
                }
                return false;
            }
        });
    }

    private void freshAvg(StatisticsBean entity) {
        // Reorders the counts so that the second through fifth counts come first and the first
        // count comes last, matching the chart's axis order.
        evaluationResults = new int[]{entity.getSecondCount(), entity.getThirdCount(), entity.getFourthCount(), entity.getFifthCount(), entity.getFirstCount()};
        leiDaView.setEvaluationResults(evaluationResults);
        // invalidate forces a redraw, because the chart was first drawn with the zeros from
        // adapterView.
        leiDaView.invalidate();
    }

    private void freshStarts(CommentBean entity) {
        time.setText(entity.getCommentTime());
        String content = entity.getContent();
        // Comments over 200 characters are cut to 198 plus an ellipsis and the counter shows 0.
        // Otherwise the counter shows the room left, e.g. 150 characters leaves "50".
        int len = entity.getContent().length();
        if (len > 200) {
            content = content.substring(0, 198) + "……";
            jishuqi_tv.setText("0");
        } else {
            jishuqi_tv.setText((200 - len) + "");
        }
        comment_et.setText(content);
        // setEditEnable also locks the box when not creating. The placeholder is shown only in
        // that read-only case with empty text.
        if (!setEditEnable(comment_et)) { //查看评价
            if (len == 0) {
                comment_et.setHint("暂无评价内容！");
            }
        }
    }


    private void adapterView() {
        // Fixed 464:600 aspect ratio. On a 1080-pixel-wide screen the height is (int)(1080*0.7733)
        // = 835.
        float radio = (float) 464 / 600;
        int height = (int) (ScreenUtil.getScreenWidth(this) * radio);
        RelativeLayout.LayoutParams lp = new
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);

        // The same LayoutParams object is given to both the background image and the radar chart,
        // so they overlay at identical size.
        imgPP.setLayoutParams(lp);
        leiDaView.setLayoutParams(lp);

        leiDaView.setAdapterView(this, radio);
        // Starts the chart at all zeros until freshAvg supplies real counts.
        evaluationResults = new int[]{0, 0, 0, 0, 0};
        leiDaView.setEvaluationResults(evaluationResults);
    }

    void initView() {
        time = (TextView) findViewById(R.id.time);

        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        // This activity is the click listener; onClick dispatches on view id.
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("企业评价");
        jishuqi_tv = (TextView) findViewById(R.id.jishuqi_tv);
        date_tv = (TextView) findViewById(R.id.text_comment_date);
        imgPP = (ImageView) findViewById(R.id.img_pp);
        imgPP.setOnClickListener(this);
        leiDaView = (LeiDaView) findViewById(R.id.leida_view);


        adapterView();
        comment_et = (EditText) findViewById(R.id.comment_et);
        // The counter tracks the 200-character limit. Past it, a toast appears and the counter
        // keeps its last value, because the text itself is not trimmed.
        comment_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.toString().length();
                if ((200 - len) >= 0) {
                    jishuqi_tv.setText((200 - len) + "");
                } else {
                    ToastUtil.showToast(CompanyCommentActivity.this, "超过字数限制了");
                }
            }

        });

        submit_comment_layout = (LinearLayout) findViewById(R.id.submit_comment_layout);
        submit_comment_layout.setOnClickListener(this);
        my_scrollview = (ScrollView) findViewById(R.id.my_scrollview);

        // Read-only mode hides the counter and the submit bar. Create mode adds 40dp bottom
        // padding so the scroll content clears the submit bar.
        if (!type.equals("create")) {
            jishuqi_tv.setVisibility(View.GONE);
            submit_comment_layout.setVisibility(View.GONE);
        } else {
            my_scrollview.setPadding(0, 0, 0, ScreenUtil.dip2px(this, 40));
        }
        String companyName = getIntent().getStringExtra("corpName");
        // A non-empty "corpName" extra replaces the default title.
        if (!StringUtils.isEmpty(companyName)) {// 传过来的有值
            title_tv.setText(companyName);
        }

        layout_commend = (LinearLayout) findViewById(R.id.layout_commend);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;

            case R.id.img_pp:
                // Opens the company detail screen for the same corp_key.
                Intent intent = new Intent(this, DetailCompanyActivity.class);
                intent.putExtra("corp_key", corp_key);
                startActivity(intent);
                break;
            case R.id.submit_comment_layout:
                submitComment();
                break;
        }
    }

    private void submitComment() {
        String content = comment_et.getText().toString();
        String companyName = getIntent().getStringExtra("corpName");
        long currentTime = System.currentTimeMillis();

        // Records the comment action before the network submit, whether or not the submit later
        // succeeds.
        OperationLogger.logBehavior(corp_key, "comment", 0L, 1, currentTime, content, "", null, this);

        // Sends the five slider scores and text. Only a result message equal to "success" closes
        // the screen. Any other server message is toasted as is, and what == -1 shows a generic
        // failure.
        CommentLogic.addComment(this, Constants.USER_KEY, corp_key, companyName,
                product_quality_score, after_sales_score, employee_quality_score,
                agreement_case_score, social_responsibility_score, content, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                SimpleResultJson json = (SimpleResultJson) msg.obj;
                                String message = json.message;
                                if ("success".equals(message)) {
                                    ToastUtil.showToast(CompanyCommentActivity.this, "提交成功！");
                                    finish();
                                } else {
                                    ToastUtil.showToast(CompanyCommentActivity.this, message);

                                }
                                break;
                            case -1:
                                ToastUtil.showToast(CompanyCommentActivity.this, "提交失败，请稍后再试！");
                                break;
                        }
                        return false;
                    }
                });

    }


    /**
     * Returns true only in create mode. Otherwise it disables the view and returns false, which
     * freshStarts uses to decide on the empty-text hint.
     */
    private boolean setEditEnable(View v) {
        if (!type.equals("create")) {// 前一个界面传过来的type,不是创建，所以该输入框不能编辑
            v.setEnabled(false);
            v.setClickable(false);
            return false;
        } else {
            return true;
        }

    }

    private void initViewLayout() {
        // Clears any earlier rows so that repeated calls do not stack duplicates.
        layout_commend.removeAllViews();
        for (int i = 0; i < views.length; i++) {
            // 给每个layout获取一个view
            views[i] = LayoutInflater.from(this).inflate(R.layout.activity_my_evaluation_layout, null);
            seekBars[i] = (SeekBar) views[i].findViewById(R.id.seekBar);
            tips_tvs[i] = (TextView) views[i].findViewById(R.id.tips_tv);

            title_tvs[i] = (TextView) views[i].findViewById(R.id.title_tv);
            title_tvs[i].setText(titles[i]);
            tips_tvs[i].setText(contents[i][0]);
            tips_tvs[i].setBackgroundResource(contents_bg[i]);
            seekBars[i].setThumb(getResources().getDrawable(tips_bg[i]));

            layout_commend.addView(views[i]);
            screenWidth = ScreenUtil.getScreenWidth(this);
            // The listener carries the row index, so one class serves all five sliders.
            seekBars[i].setOnSeekBarChangeListener(new MyOnSeekBarChangeListener(i));
        }


    }

    private void initLoadedDataView() {
    }

    /**
     * Created during field initialisation, so it binds to the thread that builds the activity.
     * Message arg1 is the row and arg2 is the level index into contents.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int position = msg.arg1;
                    int tipsPosition = msg.arg2;
                    tips_tvs[position].setText(contents[position][tipsPosition]); // 提示内容的TextView
                    break;

            }
        }
    };

    /**
     * 动态设置滑动小提示条显示的位置。滑到中间的时候不变否则随着滑块移动
     */
    private void setTipLocation(int thumb_width, int progress, TextView tips_tv) {
        // The integer division happens first: with a width of 1080, 1080/100 = 10, so progress 50
        // gives 500.
        int beforeMargin = screenWidth / 100 * progress;

        //减去的45是滑块自身移动的距离造成本来应该滑到最右边了但是却不是，所以要减，thumb_width是滑块的提示条宽度
        int limit = (int) (thumb_width / 2 - (screenWidth * 45) / 1080f);

        // The first time the raw margin passes the limit, that progress becomes the offset, so the
        // label then moves from 0 instead of jumping. E.g. progress 11 on 1080 gives 110 > 105,
        // tempProgress = 11, and afterMargin = 0.
        if (beforeMargin > (limit) && tempProgress == 0) {
            tempProgress = progress;
        } else if (beforeMargin <= (limit)) {

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.seekBar);
            lp.setMargins(0, 0, 0, 0);
            tips_tv.setLayoutParams(lp);
            return;
        }
        // Movement since the recorded offset. On 1080 with tempProgress 11, progress 50 gives
        // 10*39 = 390.
        int afterMargin = screenWidth / 100 * (progress - tempProgress);
        LogWrapper.e(this.getClass().getName(), "afterMargin : " + afterMargin);

        // Clamps the label so that its right edge never passes the screen edge. With 1080 and a
        // 300-pixel label, the margin is capped at 780.
        if ((afterMargin + thumb_width) >= screenWidth) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.seekBar);
            lp.setMargins((screenWidth - thumb_width), 0, 0, 0);
            tips_tv.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.seekBar);
            lp.setMargins(afterMargin, 0, 0, 0);
            tips_tv.setLayoutParams(lp);
        }
    }

    // seekBar滑动状态监听器
    class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        int position = 0;

        public MyOnSeekBarChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

            // 提示条的宽度作为滑块宽度
            int thumb_width = tips_tvs[position].getWidth();
            LogWrapper.i(this.getClass().getName(), "seek bar progress-----   " + progress + ", tips width : " + thumb_width);
            setTipLocation(thumb_width, progress, tips_tvs[position]);
            // Positions the label first, then updates the score and queues the text change.
            setContentByPosition(progress, position);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Maps progress to a level: under 20 is 0, under 40 is 1, under 60 is 2, under 80 is 3, under
     * 95 is 4, and 95–100 is 5. E.g. 73 gives level 3.
     */
    private void setContentByPosition(int progress, int position) {
        int tipsPosition = 0;

        if (progress < 20) {
            tipsPosition = 0;
        } else if (progress < 40) {
            tipsPosition = 1;
        } else if (progress < 60) {
            tipsPosition = 2;
        } else if (progress < 80) {
            tipsPosition = 3;
        } else if (progress < 95) {
            tipsPosition = 4;
        } else if (progress <= 100) {
            tipsPosition = 5;
        }
        // Row index selects the score field, scaled to 0–5. E.g. progress 73 on row 2 gives
        // employee_quality_score = 3.65.
        switch (position) {
            case 0:
                product_quality_score = progress / 20.0;
                break;
            case 1:
                after_sales_score = progress / 20.0;
                break;
            case 2:
                employee_quality_score = progress / 20.0;
                break;

            case 3:
                agreement_case_score = progress / 20.0;
                break;
            case 4:
                social_responsibility_score = progress / 20.0;
                break;

        }
        // The text change goes through mHandler and is applied when the message queue reaches it,
        // not inside the slider callback.
        Message msg = new Message();
        msg.arg1 = position;
        msg.arg2 = tipsPosition;
        msg.what = 0;
        mHandler.sendMessage(msg);
    }

}
