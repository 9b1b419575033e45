/*
 * Shows one home-screen ad taken from the serializable "obj" argument: it first sizes the image
 * view and then, if the ad's URL starts with "http", loads the image with Glide.
 */
package com.bradanex.android.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.index.AdInfo;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.StringUtils;

public class HomeAdFragment extends BaseFragment{
    private ImageView img_bg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home_ad_fragment,null);
        initView(view);
        setData();
        return view;
    }

    @Override
    public void onRefresh() {

    }

    private void initView(View view){
        img_bg = (ImageView)view.findViewById(R.id.img_bg);
        img_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void setData(){
        // getArguments() must be non-null; when no ad is stored under "obj", the image view keeps
        // its layout defaults.
        AdInfo adInfo = (AdInfo)getArguments().getSerializable("obj");
        if(adInfo != null){
            String url = adInfo.getUrl();
            if(!StringUtils.isEmpty(url)){
                // Keeps a 1125:525 ratio against the screen width, the same formula HomeFragment
                // uses for the ad container; e.g. a 1080-pixel-wide screen gives 1080 / 1125 * 525
                // = 504 pixels.
                int height = (int)(ScreenUtil.getScreenWidth(getActivity())/1125f *525);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                img_bg.setLayoutParams(layoutParams);
                // Other URLs keep the resized view but load nothing; banal_bg is shown while
                // loading and when loading fails.
                if(!StringUtils.isEmpty(url) && url.startsWith("http")){
                    Glide.with(this).load(url).centerCrop().placeholder(R.mipmap.banal_bg).error(R.mipmap.banal_bg).into(img_bg);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }


}
