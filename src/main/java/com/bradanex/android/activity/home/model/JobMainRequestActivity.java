/*
 * Shows a job screen whose background comes from HomeAdLogic.loadBackground with position 2 and
 * whose two image buttons open JobRequestActivity with a "type" extra. A -1 message sets the
 * bundled background, and a 0 message loads the ad URL through Glide with that same image as the
 * error fallback. Any other value leaves the background as it was.
 */
package com.bradanex.android.activity.home.model;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.index.AdInfo;
import com.bradanex.android.common.logic.HomeAdLogic;

public class JobMainRequestActivity extends BaseActivity{

    private ImageView job_search_bg;
    private ImageView zhaop_iv,qiuzhi_iv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_job_request_layout);
        initView();
        loadBanner();
    }

    private void initView() {
        job_search_bg = (ImageView) findViewById(R.id.job_search_bg);
        zhaop_iv = (ImageView) findViewById(R.id.zhaop_iv);
        zhaop_iv.setOnClickListener(this);
        qiuzhi_iv = (ImageView) findViewById(R.id.qiuzhi_iv);
        qiuzhi_iv.setOnClickListener(this);
        // back_layout and title_tv are not declared in this class, so they are fields inherited
        // from BaseActivity.
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("求职招聘");
    }

    private void loadBanner(){
        HomeAdLogic.loadBackground(this, 2, new Handler.Callback(){

            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what){
                    case -1:
                        job_search_bg.setImageResource(R.mipmap.jobsearch_bg);
                        break;
                    case 0:
                        AdInfo adInfo = (AdInfo)msg.obj;
                        // The cast assumes every what 0 message carries an AdInfo.
                        String pic_url = adInfo.getUrl();
                        //加载 顶部整体背景
                        Glide.with(JobMainRequestActivity.this).load(pic_url).centerCrop().error(R.mipmap.jobsearch_bg).into(job_search_bg);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.zhaop_iv:
                // zhaop_iv opens JobRequestActivity with type 5 and qiuzhi_iv with type 2.
                // intent2DetailActivity puts that number under the "type" extra.
                intent2DetailActivity(5, JobRequestActivity.class);
                break;
            case R.id.qiuzhi_iv:
                intent2DetailActivity(2, JobRequestActivity.class);
                break;
        }
    }

    private void intent2DetailActivity(int type, Class cls){
        Intent intent = new Intent();
        intent.putExtra("type", type);
        start(this, intent, cls);
    }
}
