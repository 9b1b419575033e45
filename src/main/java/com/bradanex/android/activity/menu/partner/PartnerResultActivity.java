/*
 * Shows the questionnaire result passed in by PartnerQuestionsActivity. The score extra sets the
 * score text, the pass or fail message, the visible button and how many of the five stars are
 * filled. A score of 3 or more passes: it hides the out button and shows next, which opens
 * ApplyJoinActivity with type 101 and closes this screen. A lower score hides next, so out and
 * back are left to close the screen. A non-empty content extra replaces the tip text.
 */
package com.bradanex.android.activity.menu.partner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.util.StringUtils;

/**
 * 成为合伙人
 */
public class PartnerResultActivity extends BaseActivity {
    private RelativeLayout back_layout;
    private TextView title_tv;
    private TextView out_btn;
    private TextView next_btn;

    private TextView score_tv;
    private TextView test_result_tv;
    private TextView tip_tv;

    private ImageView image_iv1;
    private ImageView image_iv2;
    private ImageView image_iv3;
    private ImageView image_iv4;
    private ImageView image_iv5;
    /**
     * -1 means no score was passed. It prints as "-1分", fails the pass check and fills no star.
     */
    private int score = -1;
    /**
     * getStringExtra replaces this with null when the intent lacks "content", so the empty default
     * holds only without an intent.
     */
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_result);
        getParamter();
        initView();
    }

    void getParamter() {
        if (getIntent() != null) {
            score = getIntent().getIntExtra("score", -1);
            content = getIntent().getStringExtra("content");
        }
    }

    void initView() {
        out_btn = (TextView) findViewById(R.id.out_btn);
        out_btn.setOnClickListener(this);
        next_btn = (TextView) findViewById(R.id.next_btn);
        next_btn.setOnClickListener(this);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("成为合伙人");

        score_tv = (TextView) findViewById(R.id.score_tv);
        // String concatenation, e.g. score 4 shows "4分".
        score_tv.setText(score + "分");

        test_result_tv = (TextView) findViewById(R.id.test_result_tv);//答题结果
        tip_tv = (TextView) findViewById(R.id.tip_tv);
        // Pass threshold, e.g. 3 passes and 2 fails.
        if (score >= 3) {
            test_result_tv.setText(getResources().getString(R.string.tip_test_str));
            // out_btn is hidden only on a pass; on a fail next is hidden instead.
            out_btn.setVisibility(View.GONE);
            next_btn.setVisibility(View.VISIBLE);
        } else {
            test_result_tv.setText(getResources().getString(R.string.un_pass_str));
            next_btn.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(content)) {
            tip_tv.setText(content);
        }

        image_iv1 = (ImageView) findViewById(R.id.image_iv1);
        image_iv2 = (ImageView) findViewById(R.id.image_iv2);
        image_iv3 = (ImageView) findViewById(R.id.image_iv3);
        image_iv4 = (ImageView) findViewById(R.id.image_iv4);
        image_iv5 = (ImageView) findViewById(R.id.image_iv5);
        // This must follow the five findViewById calls above, because setImageCheckedStatus writes
        // to those views.
        setImageCheckedStatus(score);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                this.finish();
                break;
            case R.id.out_btn:
                this.finish();
                break;
            case R.id.next_btn:
                Intent intent = new Intent(
                        PartnerResultActivity.this, ApplyJoinActivity.class);
                intent.putExtra("type", 101);
                startActivity(intent);
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Fills the first starCount stars with stardati and sets the rest to starmbdati, e.g. 3 gives
     * three stardati and two starmbdati. Any value outside 1 to 5, including 0 and -1, changes
     * nothing and leaves the layout images. The first star is set as a background and the others
     * as the image source.
     */
    void setImageCheckedStatus(int starCount) {
        switch (starCount) {
            case 1:
                image_iv1.setBackgroundResource(R.mipmap.stardati);
                image_iv2.setImageResource(R.mipmap.starmbdati);
                image_iv3.setImageResource(R.mipmap.starmbdati);
                image_iv4.setImageResource(R.mipmap.starmbdati);
                image_iv5.setImageResource(R.mipmap.starmbdati);
                break;
            case 2:
                image_iv1.setBackgroundResource(R.mipmap.stardati);
                image_iv2.setImageResource(R.mipmap.stardati);
                image_iv3.setImageResource(R.mipmap.starmbdati);
                image_iv4.setImageResource(R.mipmap.starmbdati);
                image_iv5.setImageResource(R.mipmap.starmbdati);
                break;
            case 3:
                image_iv1.setBackgroundResource(R.mipmap.stardati);
                image_iv2.setImageResource(R.mipmap.stardati);
                image_iv3.setImageResource(R.mipmap.stardati);
                image_iv4.setImageResource(R.mipmap.starmbdati);
                image_iv5.setImageResource(R.mipmap.starmbdati);
                break;
            case 4:
                image_iv1.setBackgroundResource(R.mipmap.stardati);
                image_iv2.setImageResource(R.mipmap.stardati);
                image_iv3.setImageResource(R.mipmap.stardati);
                image_iv4.setImageResource(R.mipmap.stardati);
                image_iv5.setImageResource(R.mipmap.starmbdati);
                break;
            case 5:
                image_iv1.setBackgroundResource(R.mipmap.stardati);
                image_iv2.setImageResource(R.mipmap.stardati);
                image_iv3.setImageResource(R.mipmap.stardati);
                image_iv4.setImageResource(R.mipmap.stardati);
                image_iv5.setImageResource(R.mipmap.stardati);
                break;
            default:
                break;
        }
    }
}
