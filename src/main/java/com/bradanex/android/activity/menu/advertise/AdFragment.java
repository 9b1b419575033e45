/*
 * Shows one advertisement banner inside a fragment. onCreateView inflates the layout, binds the
 * views, then setData reads an AdShowInfo from the "obj" argument and fills in the company name,
 * slogan and background image. Tapping the background either opens the company detail screen for
 * the ad's corp key, logging the click through the host activity, or, when there is no key, may
 * open the web advert screen. The click handler reads mAdShowInfo, which setData assigns during
 * onCreateView, before the view is returned.
 */
package com.bradanex.android.activity.menu.advertise;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.web.MyWebViewAdvertiseActivity;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.ad.AdShowInfo;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.StringUtils;

public class AdFragment extends
		BaseFragment {

	private ImageView img_bg;
	private ImageView img_title;
	private TextView text_content;
	private TextView text_company_name;
	private AdShowInfo mAdShowInfo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.activity_ad_fragment, null);
		initView(mView);
		// Must follow initView, because setData writes into the views that initView looks up.
		setData();
		return mView;
	}
	

	private void initView(View v) {
		this.img_bg = (ImageView) v.findViewById(R.id.img_bg);
		this.img_title = (ImageView) v.findViewById(R.id.img_title);
		this.text_content = (TextView) v.findViewById(R.id.text_content);
		this.text_company_name = (TextView) v.findViewById(R.id.text_company_name);
		
		img_bg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String member_key = mAdShowInfo.getCorp_key();
				if(!StringUtils.isEmpty(member_key)) {
					DetailCompanyActivity mActivity = (DetailCompanyActivity) getActivity();
					if(mActivity!=null) {
						// Logs the click with the host's own corp key, the clicked ad's key and 1.
						// This relies on the host activity being a DetailCompanyActivity, since
						// the cast is unconditional.
						mActivity.adLogs(mActivity.getCorpKey(), member_key, 1);
					}
					Intent mIntent = new Intent(getActivity(), DetailCompanyActivity.class);
					// Marks the detail screen as opened from an ad (source 1).
					mIntent.putExtra("source", 1);
					mIntent.putExtra("corp_key", mAdShowInfo.getCorp_key());
					startActivity(mIntent);
				} else {
					// With no corp key, only corp info of type 0 leads anywhere. Any other type,
					// or missing corp info, makes the tap do nothing.
					if(mAdShowInfo.getCorpInfo()!=null) {
						if(mAdShowInfo.getCorpInfo().getType()==0) {
							Intent mIntent = new Intent(getActivity(), MyWebViewAdvertiseActivity.class);
							startActivity(mIntent);
						}
					}
				}
			}
		});
	}

	private void setData() {
		Bundle mIntent = getArguments();
		// Requires the fragment to have been created with an arguments Bundle holding a
		// serializable AdShowInfo under "obj".
		this.mAdShowInfo = (AdShowInfo) mIntent.getSerializable("obj");
		if(mAdShowInfo!=null) {
			String corpName = mAdShowInfo.getCorp_name();
			if(!StringUtils.isEmpty(corpName)) text_company_name.setText(corpName);
			if(mAdShowInfo.getCorpInfo()!=null) {
				String slogan = mAdShowInfo.getCorpInfo().getSlogan();
				if(!StringUtils.isEmpty(slogan)) {
					text_content.setText(slogan);
				} else {
					// An empty slogan hides the company name view, not the content view.
					text_company_name.setVisibility(View.GONE);
				}
				
				// scale the 1125x180 design height to the screen width
				int drawHeight = (int) (ScreenUtil.getScreenWidth(getActivity())/1125.0f * 180f);
				// For a 1080 px wide screen, drawHeight is 1080 / 1125 * 180 = 172.8, truncated to
				// 172, giving a full-width banner 172 px high.
				RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, drawHeight);
				img_bg.setLayoutParams(mLayoutParams);
				
				String url = mAdShowInfo.getCorpInfo().getBackground_url();
				// Only URLs beginning with "http" are loaded. Glide shows ad_bg while loading and
				// again if the load fails.
				if(!StringUtils.isEmpty(url) && url.startsWith("http")) {
					Glide.with(this).load(url).centerCrop().placeholder(R.mipmap.ad_bg).error(R.mipmap.ad_bg).into(img_bg);
				}
			}
		}
	}
	
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onClick(View v) {
		
	}
}
