/*
 * Builds the home screen: it inflates the layout, binds click handlers for the search entries, the
 * four tiles, the arrows and the invitation banner, and fills a ViewPager with one IndexFragment
 * per company read from cached JSON, plus one trailing page that has no arguments. Choosing a page
 * shows that company's counts on the tiles (business, job, organization, supply) and replays a
 * staggered bounce of the tiles, which stay hidden on the trailing page. onResume starts the scan
 * and wave animations and calls IndexLogic.mainEnterprise. Its callback reloads the cache and,
 * 3000 ms later, fetches pending invitations, which become scrolling banner text or tribe chat
 * joins. Page i maps to dataList[i] on every page except the last.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gelitenight.waveview.library.WaveView;
import com.taobao.openimui.sample.NotificationInitSampleHelper;
import com.bradanex.android.R;
import com.bradanex.android.location.LocationHelper;
import com.bradanex.android.activity.homebusiness.BusinessContactsActivity;
import com.bradanex.android.activity.homebusiness.BusinessJobActivity;
import com.bradanex.android.activity.homebusiness.SupplyDemandActivity;
import com.bradanex.android.activity.menu.advertise.NotifyHomeDialog;
import com.bradanex.android.activity.org_link.OrgLinkInvitationActivity;
import com.bradanex.android.activity.org_link.OrgLinkListActivity;
import com.bradanex.android.adapter.MainIndexPageAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.MainPageEnterpriseBean;
import com.bradanex.android.bean.NotifyInfo;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.logic.IndexLogic;
import com.bradanex.android.common.logic.company.DefaultLogoUploader;
import com.bradanex.android.common.logic.orgmember.SendOrgMemberRequest;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.WaveAnimator;
import com.bradanex.android.common.util.TribeManager;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.db.CacheDatabase;
import com.bradanex.android.fragment.IndexFragment;
import com.bradanex.android.view.ViewAnimatorWordComponent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页fragment
 */
public class Index_Home_Fragment extends BaseFragment implements
		NotificationInitSampleHelper.MessageCallback {

	/**
	 * Delay in milliseconds before the scan image appears in startAnimal.
	 */
	private static final int delayTime = 500;
	private static final String TAG = Index_Home_Fragment.class.getName();
	private ImageView libiao_iv;
	private ImageView img_share;
	protected String nick_name = "";
	
	/**
	 * Drives the WaveView animation; started in onResume and stopped in onStop.
	 */
	private WaveAnimator mWaveHelper;
	private LinearLayout layout_my_corp, layout_user_info;
	private RelativeLayout layout_im, layout_card;
	private RelativeLayout layoutBg;
	private LinearLayout search_layout,search_qiye_layout,search_faren_layout,search_zl_layout,search_jf_layout,search_dz_layout, search_shixin_layout;
	private ImageView img_home,img_card,is_claimer, is_partner;
	private TextView text_home,text_card,text_unread_count, my_name_tv, jf_tv;
	private RelativeLayout layout_menu, layout_supply, layout_business,layout_job_request,layout_organization;
	private ImageView img_right_arrow, img_left_arrow;
	private ViewPager index_viewpager;
	private MainIndexPageAdapter pageAdapter;
	/**
	 * Pages of the ViewPager. After parseData succeeds this holds dataList.size() + 1 entries, the
	 * extra one being the trailing page with no arguments.
	 */
	private List<Fragment> fragments = null;
	private Index_3_Fragment index_fragment;
	
	private ImageView score_level;
	private LinearLayout tj_layout, pj_layout;
	private LinearLayout xx_layout, gy_layout, sz_layout;
	private LinearLayout dd_layout, gz_layout, share_layout;
	private LinearLayout my_wallet_layout, my_card_layout;
	private LinearLayout my_enterprise_layout;
	
	private String mCurrentUser = "";
	/**
	 * Translucent white border colour, passed to the WaveView together with a border width of 0.
	 */
	private int mBorderColor = Color.parseColor("#44FFFFFF");
	private int mBorderWidth = 0;
	private LocationHelper locationService;
	/**
	 * One bean per company, in the same order as the first pages in fragments, so one index serves
	 * both lists.
	 */
	private List<MainPageEnterpriseBean> dataList = new ArrayList<MainPageEnterpriseBean>();
	/**
	 * Index of the selected page, set in onPageSelected and read by the arrows, deleteItem and the
	 * tile animations.
	 */
	private int mCurrentPagePosition = 0;
	private FrameLayout head_layout;
	private ImageView my_head_iv, img_light, img_map_scan;
	private LinearLayout user_status_layout;
	private LinearLayout eqc_partner_layout, ad_layout, jf_layout;
	private TextView patern_btn, text_business_account, text_supply_account, text_organization_count, text_job_count;
	private TextView my_enterprise_line;
	private TextView text_vip;
	/**
	 * Values parsed from the string fields of the selected bean; an empty field counts as 0.
	 */
	private int businessCount = 0, recruitCount = 0, supplyDemandCount = 0, organizationCount = 0;
	/**
	 * Taken from the last non-null bean given to setCounts and passed as extras to the tile
	 * screens. A null bean resets only claim_status, so corp_key and company_name keep their
	 * previous values.
	 */
	private String corp_key, company_name, claim_status = "";
	/**
	 * Membership value of the selected bean; only the business tile passes it on.
	 */
	private int isMember = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.activity_index_3_home_test, container, false);
		// The order matters: initObj creates the adapter that initView attaches, and loadData
		// comes last because parseData writes to the arrow and count views that initView looks up.
		initObj();
		initView(view);
		loadData();
		setCurrentView();
		return view;
	}
	
	private void initObj() {
		// A single placeholder IndexFragment gives the pager one page before any company data is
		// parsed.
		fragments = new ArrayList<Fragment>();
		fragments.add(new IndexFragment());
		// The adapter uses the child fragment manager. parseData and deleteItem change the
		// fragments list and then call notifyDataSetChanged on this adapter.
		pageAdapter = new MainIndexPageAdapter(getChildFragmentManager(), fragments);
	}
	
	private void setCurrentView() {
		
	}
	
	private void setTitleBarShow(boolean show) {
		
	}
	
	/**
	 * Looks up every view it uses and registers this fragment as the click listener, so all taps
	 * go to the switch in onClick.
	 */
	void initView(View view) {
		WaveView waveView = (WaveView) view.findViewById(R.id.wave);
		waveView.setWaveColor(
                Color.parseColor("#28f16d7a"),
                Color.parseColor("#3cf16d7a"));
		waveView.setBorder(mBorderWidth, mBorderColor);
		mWaveHelper = new WaveAnimator(waveView);
		
		layoutBg = (RelativeLayout) view.findViewById(R.id.layout_bg);
		libiao_iv = (ImageView) view.findViewById(R.id.libiao_iv);
		libiao_iv.setOnClickListener(this);
		img_share = (ImageView) view.findViewById(R.id.img_share);
		img_share.setOnClickListener(this);
		//新版b首页
		search_layout = (LinearLayout) view.findViewById(R.id.search_layout);
		search_layout.setOnClickListener(this);
		search_qiye_layout = (LinearLayout) view.findViewById(R.id.search_qiye_layout);
		search_qiye_layout.setOnClickListener(this);
		search_shixin_layout = (LinearLayout) view.findViewById(R.id.search_shixin_layout);
		search_shixin_layout.setOnClickListener(this);
		search_faren_layout = (LinearLayout) view.findViewById(R.id.search_faren_layout);
		search_faren_layout.setOnClickListener(this);
		search_zl_layout = (LinearLayout) view.findViewById(R.id.search_zl_layout);
		search_zl_layout.setOnClickListener(this);
		search_dz_layout = (LinearLayout) view.findViewById(R.id.search_dz_layout);
		search_dz_layout.setOnClickListener(this);
		search_jf_layout = (LinearLayout) view.findViewById(R.id.search_jf_layout);
		search_jf_layout.setOnClickListener(this);
		
		layout_my_corp = (LinearLayout) view.findViewById(R.id.layout_my_corp);
		img_home = (ImageView) view.findViewById(R.id.img_home);
		text_home = (TextView) view.findViewById(R.id.text_home);
		img_card = (ImageView) view.findViewById(R.id.img_card);
		text_card = (TextView) view.findViewById(R.id.text_card);
		text_unread_count = (TextView) view.findViewById(R.id.text_unread_count);
		
		layout_im = (RelativeLayout) view.findViewById(R.id.layout_im);
		layout_card = (RelativeLayout) view.findViewById(R.id.layout_card);
		layout_user_info = (LinearLayout) view.findViewById(R.id.layout_user_info);
		
		layout_my_corp.setOnClickListener(this);
		layout_im.setOnClickListener(this);
		layout_card.setOnClickListener(this);
		layout_user_info.setOnClickListener(this);
		
		layout_menu = (RelativeLayout) view.findViewById(R.id.layout_menu);
		// Makes the menu layout fully transparent while it still takes up layout space; nothing in
		// this class changes the alpha again.
		layout_menu.setAlpha(0);
		
		
		layout_supply = (RelativeLayout) view.findViewById(R.id.layout_supply);
		layout_business = (RelativeLayout) view.findViewById(R.id.layout_business);
		layout_job_request = (RelativeLayout) view.findViewById(R.id.layout_job_request);
		layout_organization = (RelativeLayout) view.findViewById(R.id.layout_organization);
		layout_supply.setOnClickListener(this);
		layout_business.setOnClickListener(this);
		layout_job_request.setOnClickListener(this);
		layout_organization.setOnClickListener(this);
		
		
		img_right_arrow = (ImageView) view.findViewById(R.id.img_right_arrow);
		img_left_arrow = (ImageView) view.findViewById(R.id.img_left_arrow);
		// The arrows stay hidden until parseData finds more than one page.
		img_right_arrow.setVisibility(View.GONE);
		img_left_arrow.setVisibility(View.GONE);
		img_right_arrow.setOnClickListener(this);
		img_left_arrow.setOnClickListener(this);
		
		index_viewpager = (ViewPager) view.findViewById(R.id.index_viewpager);
		
		
		text_business_account = (TextView) view.findViewById(R.id.text_business_account);
		text_job_count = (TextView) view.findViewById(R.id.text_job_count);
		text_supply_account = (TextView) view.findViewById(R.id.text_supply_account);
		text_organization_count = (TextView) view.findViewById(R.id.text_organization_count);
		// Needs pageAdapter, so initObj must already have run.
		index_viewpager.setAdapter(pageAdapter);
		
		img_map_scan = (ImageView) view.findViewById(R.id.img_map_scan);
		img_light = (ImageView) view.findViewById(R.id.img_light);
		
		// These two fields are declared further down the class, next to the invitation code that
		// uses them.
		layout_notify_info = (LinearLayout) view.findViewById(R.id.layout_notify_info);
		layout_notify_info.setOnClickListener(this);
		viewAnimatorWordComponent = (ViewAnimatorWordComponent) view.findViewById(R.id.wordAnimator);
		
		
		// Each page change records the position, refreshes the tile counts and replays the tile
		// animation. On the trailing page the position equals dataList.size(), so the counts show
		// 0 and the tiles are hidden.
		index_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				mCurrentPagePosition = position;
				setCountsLogic(position);
				startAllAnimal();
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
	}
	
	/**
	 * 删除当前的页面
	 */
	public void deleteItem() {
		
		// Removes the same index from both lists so they stay aligned. Only use this on a company
		// page (position < dataList.size()): on the trailing page dataList.remove throws
		// IndexOutOfBoundsException.
		fragments.remove(mCurrentPagePosition);
		dataList.remove(mCurrentPagePosition);
		// The counts now show the bean that moved into this index. For example, removing index 1
		// of 3 companies shows the company that was at index 2.
		setCountsLogic(mCurrentPagePosition);
		pageAdapter.notifyDataSetChanged();
	}
	
	void loadData() {
		// Starts an upload of the two named default images, then calls CommonUtils.parseJson, then
		// shows the cached companies straight away.
		DefaultLogoUploader uploader = new DefaultLogoUploader();
		List<String> imageNames = new ArrayList<String>();
		imageNames.add("default_heard.jpg");
		imageNames.add("logo.jpg");
		// The callback ignores the result of the upload and returns false.
		uploader.uploadImages(getActivity(), imageNames, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				return false;
			}
		});
		CommonUtils.parseJson(getActivity());
		loadDataFromDB();
	}
	
	/**
	 * 开启动画
	 * @param imageView
	 */
	private void startAnimal(final ImageView imageView) {
		// Does nothing for a null view. The view is shown after delayTime (500 ms) with scan_anim
		// on a linear interpolator, and a separate timer calls stopAnimal at 3500 ms, so the scan
		// runs for about 3 seconds before img_light replaces it.
		if (imageView != null) {
			
			// A no-argument Handler binds to the calling thread's Looper, which is the main thread
			// when this is called from onResume.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					imageView.setVisibility(View.VISIBLE);
					Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scan_anim);
					animation.setInterpolator(new LinearInterpolator());
					imageView.startAnimation(animation);
				}
			}, delayTime);
			Handler handler2 = new Handler();
			handler2.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					stopAnimal();
				}
			}, 3500);
			
		}
		
	}
	
	private void loadDataFromDB() {
		// Reads the cached main-page JSON stored under TYPE_JSON_MAIN. If nothing is cached, it
		// leaves the pager as it is. This runs at startup and again when the refresh callback
		// reports what == 0.
		HistoryInfo historyInfo = CacheDatabase.getInstance(getActivity()).getHistory(HistoryInfo.TYPE_JSON_MAIN);
		if (historyInfo != null) {
			parseData(historyInfo.getContent());
		}
	}
	
	private void parseData(String json) {
		// Expects {"data":{"my_corps":[...]}}. The pages are rebuilt only when my_corps is
		// present; otherwise only the counts are refreshed. Any exception is caught here, and an
		// exception midway leaves the lists holding only the entries added so far.
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null){
				JSONArray my_corps = data.optJSONArray("my_corps");
				if (my_corps != null) {
					// Both lists are cleared together so that their indexes line up again.
					dataList.clear();
					fragments.clear();
					for (int i = 0; i < my_corps.length(); i++) {
						JSONObject temp = my_corps.getJSONObject(i);
						MainPageEnterpriseBean enterpriseBean = new MainPageEnterpriseBean();
						enterpriseBean.parseData(temp);
						dataList.add(enterpriseBean);
						IndexFragment fragment = new IndexFragment();
						Bundle bundle = new Bundle();
						// Each company page receives its bean under the key "obj".
						bundle.putSerializable("obj", enterpriseBean);
						fragment.setArguments(bundle);
						fragments.add(fragment);
					}
					//添加一个页面
					IndexFragment fragment = new IndexFragment();
					fragments.add(fragment);
					pageAdapter.notifyDataSetChanged();
					// Any company makes at least two pages, so the arrows are shown. An empty
					// my_corps leaves only the trailing page and hides them.
					if (fragments.size() > 1) {
						img_right_arrow.setVisibility(View.VISIBLE);
						img_left_arrow.setVisibility(View.VISIBLE);
						// Starts the tile animation here only if it has not started yet and
						// startAllAnimal4Out has set isOutCallAnimal.
						if (!isAnimalViewStarted && isOutCallAnimal) {
							startAllAnimal();
						}
					} else {
						img_right_arrow.setVisibility(View.GONE);
						img_left_arrow.setVisibility(View.GONE);
					}
				}
			}
			
			// Runs even when my_corps is missing. A stored position past the new list size falls
			// through to zero counts.
			setCountsLogic(mCurrentPagePosition);
		} catch (Exception e) {
			
		}
		
		
	}
	
	/**
	 * Returns true when some entry has a non-empty corp_key equal to the given bean's key. Entries
	 * with empty keys never match.
	 */
	private boolean isExistObj(List<MainPageEnterpriseBean> enterpriseBeans, MainPageEnterpriseBean enterpriseBean) {
		boolean isExist = false;
		for (int i = 0; i < enterpriseBeans.size(); i++) {
			MainPageEnterpriseBean temp = enterpriseBeans.get(i);
			if (temp != null && !StringUtils.isEmpty(temp.getCorp_key()) && temp.getCorp_key().equals(enterpriseBean.getCorp_key())) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}
	
	private void setCountsLogic(int position) {
		// Maps a page to its bean. Any position past the last bean, including the trailing page,
		// gives null. With 2 beans, for example, position 2 calls setCounts(null).
		int count = dataList.size();
		LogWrapper.e(getClass().getName(), "page position is: " + position + ", and list size is: " + count);
		if (position > count - 1) {
			setCounts(null);
		} else {
			setCounts(dataList.get(position));
		}
	}
	
	private void setCounts(MainPageEnterpriseBean entity) {
		// A null bean resets the four count texts to "0" and clears claim_status; isMember,
		// corp_key and company_name are left unchanged.
		if (entity == null) {
			text_business_account.setText("0");
			text_job_count.setText("0");
			text_supply_account.setText("0");
			text_organization_count.setText("0");
			claim_status = "";
		} else {
			isMember = entity.getIsMember();
			if (StringUtils.isEmpty(entity.getBusiness_count())) {
				businessCount = 0;
			} else {
				// A non-numeric count throws NumberFormatException. parseData's catch absorbs it,
				// but the calls from onPageSelected and deleteItem do not.
				businessCount = Integer.parseInt(entity.getBusiness_count());
			}
			
			if (StringUtils.isEmpty(entity.getRecruit_count())) {
				recruitCount = 0;
			} else {
				recruitCount = Integer.parseInt(entity.getRecruit_count());
			}
			
			if (StringUtils.isEmpty(entity.getSupply_demand_count())) {
				supplyDemandCount = 0;
			} else {
				supplyDemandCount = Integer.parseInt(entity.getSupply_demand_count());
			}
			
			if (StringUtils.isEmpty(entity.getOrganization_count())) {
				organizationCount = 0;
			} else {
				organizationCount = Integer.parseInt(entity.getOrganization_count());
			}
			
			// Each count is capped for display: 150 shows "99+", while 99 shows "99".
			if (businessCount > 99) {
				text_business_account.setText("99+");
			} else {
				text_business_account.setText(businessCount + "");
			}
			
			if (recruitCount > 99) {
				text_job_count.setText("99+");
			} else {
				text_job_count.setText(recruitCount + "");
			}
			
			if (supplyDemandCount > 99) {
				text_supply_account.setText("99+");
			} else {
				text_supply_account.setText(supplyDemandCount + "");
			}
			
			if (organizationCount > 99) {
				text_organization_count.setText("99+");
			} else {
				text_organization_count.setText(organizationCount + "");
			}
			
			corp_key = entity.getCorp_key();
			company_name = entity.getCorp_name();
			claim_status = entity.getClaim_status();
			
		}
		
	}
	
	/**
	 * Switches the bottom bar highlight: true makes the home entry red and the card entry gray,
	 * false does the reverse. The card label is always set to "E名片".
	 */
	private void setBarView(boolean isEuqalEnterprise) {
		if (isEuqalEnterprise) {
			img_home.setImageResource(R.mipmap.index_barqiye);
			text_home.setTextColor(getResources().getColor(R.color.red));
			img_card.setImageResource(R.mipmap.index_symingp);
			text_card.setTextColor(getResources().getColor(R.color.p_gray));
		} else {
			img_home.setImageResource(R.mipmap.home_g);
			text_home.setTextColor(getResources().getColor(R.color.p_gray));
			img_card.setImageResource(R.mipmap.index_creditcard_red);
			text_card.setTextColor(getResources().getColor(R.color.red));
		}
		text_card.setText("E名片");
	}
	
	/**
	 * Works like setBarView but uses the search icons, and always sets the card label to "查企业".
	 */
	private void setBarView_Personal(boolean isEuqalEnterprise) {
		if (isEuqalEnterprise) {
			img_home.setImageResource(R.mipmap.index_barqiye);
			text_home.setTextColor(getResources().getColor(R.color.red));
			img_card.setImageResource(R.mipmap.index_search);
			text_card.setTextColor(getResources().getColor(R.color.p_gray));
		} else {
			img_home.setImageResource(R.mipmap.home_g);
			text_home.setTextColor(getResources().getColor(R.color.p_gray));
			img_card.setImageResource(R.mipmap.index_search_red);
			text_card.setTextColor(getResources().getColor(R.color.red));
		}
		text_card.setText("查企业");
	}
	
	
	@Override
	public void onClick(View v) {
		// Shared intent for the search cases; the tile and invitation cases build their own
		// intents.
		Intent intent = new Intent();
		// Casts the host to IndexActivity, so the fragment must be attached to one or this throws
		// ClassCastException.
		boolean isLogin = ((IndexActivity)getActivity()).isLogin();
		switch (v.getId()) {
		case R.id.search_layout:
			intent.setClass(getActivity(), SearchActivity.class);
			intent.putExtra("searchTypeName", "0");
			startActivity(intent);
			break;
		case R.id.layout_supply://供需
		{
			// Logs an operation code, the label, the formatted time and "latitude,lontitude" from
			// preferences (defaulting to 0). This happens before the login check, so taps from
			// logged-out users are logged too.
			OperationLogger.logOperation("10001", "供需",
					TimeUtils.formatTime(System.currentTimeMillis()), "10001",
					SharedPreferencesUtils.getFloat(getActivity(), "latitude", 0) + "," + SharedPreferencesUtils.getFloat(getActivity(), "lontitude", 0), getActivity());
			// A logged-out user is sent to LoginActivity, and the selected company is not opened.
			if (!isLogin) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				return;
			}
			Intent intent3 = new Intent();
			// Passes the selected company's key, name and claim status, all taken from the last
			// setCounts call.
			intent3.putExtra("corp_key", corp_key);
			intent3.putExtra("company_name", company_name);
			intent3.putExtra("claim_status", claim_status);
			BaseActivity.start(getActivity(), intent3, SupplyDemandActivity.class);
		}
			break;
		case R.id.layout_job_request://求职
		{
			OperationLogger.logOperation("10001", "求职",
					TimeUtils.formatTime(System.currentTimeMillis()), "10001",
					SharedPreferencesUtils.getFloat(getActivity(), "latitude", 0) + "," + SharedPreferencesUtils.getFloat(getActivity(), "lontitude", 0), getActivity());
			if (!isLogin) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				return;
			}
			Intent intent2 = new Intent();
			intent2.putExtra("corp_key", corp_key);
			intent2.putExtra("company_name", company_name);
			intent2.putExtra("claim_status", claim_status);
			BaseActivity.start(getActivity(), intent2, BusinessJobActivity.class);
		}
			break;
		case R.id.layout_organization://组织
			if (!isLogin) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				return;
			}
			Intent intent1 = new Intent();
			intent1.putExtra("corp_key", corp_key);
			// This screen receives the name under "corp_name", not "company_name".
			intent1.putExtra("corp_name", company_name);
			BaseActivity.start(getActivity(), intent1, OrgLinkListActivity.class);
			// Unlike the supply, job and business tiles, this log runs after the login check, so
			// logged-out taps are not logged.
			OperationLogger.logOperation("10001", "组织",
					TimeUtils.formatTime(System.currentTimeMillis()), "10001",
					SharedPreferencesUtils.getFloat(getActivity(), "latitude", 0) + "," + SharedPreferencesUtils.getFloat(getActivity(), "lontitude", 0), getActivity());
			break;
		case R.id.search_qiye_layout://查企业
			OperationLogger.logOperation("10001", "查企业",
					TimeUtils.formatTime(System.currentTimeMillis()), "10001",
					SharedPreferencesUtils.getFloat(getActivity(), "latitude", 0) + "," + SharedPreferencesUtils.getFloat(getActivity(), "lontitude", 0), getActivity());
			// The numeric search entries pass searchTypeName "1" to "4" together with a matching
			// int search_type. The failing-credit and patent entries pass label text and no
			// search_type.
			intent.putExtra("searchTypeName", "1");
			intent.putExtra("hint", "请输入企业名");
			intent.putExtra("search_type", 1);
			intent.setClass(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.search_faren_layout://查股东
			OperationLogger.logOperation("10001", "查股东",
					TimeUtils.formatTime(System.currentTimeMillis()), "10001",
					SharedPreferencesUtils.getFloat(getActivity(), "latitude", 0) + "," + SharedPreferencesUtils.getFloat(getActivity(), "lontitude", 0), getActivity());
			intent.putExtra("searchTypeName", "2");
			intent.putExtra("hint", "请输入企业股东姓名");
			intent.putExtra("search_type", 2);
			intent.setClass(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.search_shixin_layout://失信名单
			
			// This case writes no operation log, and neither does the trademark case.
			intent.putExtra("searchTypeName", "失信：");
			intent.putExtra("hint", "请输入失信人姓名");
			intent.setClass(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.search_zl_layout://专利
			OperationLogger.logOperation("10001", "商标专利",
					TimeUtils.formatTime(System.currentTimeMillis()), "10001",
					SharedPreferencesUtils.getFloat(getActivity(), "latitude", 0) + "," + SharedPreferencesUtils.getFloat(getActivity(), "lontitude", 0), getActivity());
			intent.putExtra("searchTypeName", "专利：");
			intent.putExtra("hint", "请输入企业专利信息");
			intent.setClass(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.search_jf_layout://商标
			
			intent.putExtra("searchTypeName", "3");
			intent.putExtra("hint", "请输入商标品牌");
			intent.putExtra("search_type", 3);
			intent.setClass(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.search_dz_layout://地址反查
			OperationLogger.logOperation("10001", "地址反查",
					TimeUtils.formatTime(System.currentTimeMillis()), "10001",
					SharedPreferencesUtils.getFloat(getActivity(), "latitude", 0) + "," + SharedPreferencesUtils.getFloat(getActivity(), "lontitude", 0), getActivity());
			intent.putExtra("searchTypeName", "4");
			intent.putExtra("hint", "请输入企业地址");
			intent.putExtra("search_type", 4);
			intent.setClass(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.libiao_iv:
			((IndexActivity)getActivity()).menuToToggle();
			break;
		case R.id.img_share://分享
			((IndexActivity)getActivity()).callShare();
			break;
		case R.id.img_right_arrow:
			// Moves forward unless the trailing page is shown. With 2 companies, for example,
			// positions 0 and 1 advance, but position 2 stays put.
			if (mCurrentPagePosition <= dataList.size() - 1) {
				index_viewpager.setCurrentItem(mCurrentPagePosition + 1);
			}
			break;
		case R.id.img_left_arrow:
			// Moves back unless the first page is already shown.
			if (mCurrentPagePosition - 1 >= 0) {
				index_viewpager.setCurrentItem(mCurrentPagePosition - 1);
			}
			break;
		case R.id.layout_business:
			OperationLogger.logOperation("10001", "业务",
					TimeUtils.formatTime(System.currentTimeMillis()), "10001",
					SharedPreferencesUtils.getFloat(getActivity(), "latitude", 0) + "," + SharedPreferencesUtils.getFloat(getActivity(), "lontitude", 0), getActivity());
			if (!isLogin) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				return;
			}
			Intent intent4 = new Intent();
			intent4.putExtra("corp_key", corp_key);
			intent4.putExtra("company_name", company_name);
			intent4.putExtra("claim_status", claim_status);
			// Only the business tile passes isMember, and it starts the activity directly rather
			// than through BaseActivity.start.
			intent4.putExtra("isMember", isMember);
			intent4.setClass(getActivity(), BusinessContactsActivity.class);
			
			startActivity(intent4);
			break;
			
		case R.id.layout_notify_info:
			//邀请回来的，只有一个邀请的时候，直接跳到详情页面
			if (notifyLists != null && notifyLists.size() == 1) {
				String member_key = notifyLists.get(0).getMember_key();
				//组织名
				String name = notifyLists.get(0).getName();
				Intent intent7 = new Intent(getActivity(), OrgLinkInvitationActivity.class);
				intent7.putExtra("member_key", member_key);
				intent7.putExtra("org_name", name);
				intent7.putExtra("org_key", notifyLists.get(0).getOrg_key());
				startActivity(intent7);
			} else {
				startActivity(new Intent(getActivity(), NotifyHomeDialog.class));
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Receives the result of IndexLogic.mainEnterprise. what 0 reloads the pager from the cache,
	 * and what -1 shows msg.obj as a toast when it is non-null. Every message, whatever its what
	 * value, then schedules the invitation fetch.
	 */
	Handler.Callback callback = new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0: 
				loadDataFromDB();
				break;
			case -1:
				// Assumes that the error payload is a String.
				String errorMsg = (String)msg.obj;
				if (errorMsg != null) {
					ToastUtil.show(getActivity(), errorMsg);
				}
				break;
			}
			stopAnimalLogic();
			return false;
		}
	};
	
	/**
	 * Only posts getNotifyList to run 3000 ms later on the calling thread's Looper.
	 */
	private void stopAnimalLogic() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				getNotifyList();
			}
		}, 3000);
	}

	@Override
	public void onResume() {
		super.onResume();
		// When IndexActivity reports the invite button flag, the flag is cleared and all refresh
		// work is skipped for this resume.
		if (((IndexActivity) getActivity()).getInviteBtnClick()) {
			//导航的邀请按钮进入，不关闭导航
			((IndexActivity) getActivity()).setInviteBtnClick(false);
			
		} else {
			
			
			// Registers this fragment for message callbacks, starts the scan and wave animations,
			// and requests fresh company data, whose result arrives in callback.
			NotificationInitSampleHelper.getInstance().setMessageCallback(this);
			startAnimal(img_map_scan);
			mWaveHelper.start();
			IndexLogic.mainEnterprise(getActivity(), callback);
			// For a logged-out user the header is reset to the default avatar, "请登录" and 0 points,
			// but only when my_head_iv is non-null.
			if (!((IndexActivity)getActivity()).isLogin()) {
				if (my_head_iv != null) {
					my_head_iv.setImageResource(R.mipmap.morentx);
					my_name_tv.setText("请登录");
					jf_tv.setText("0");
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	
	
	/**
	 * Returns the view's top edge in absolute screen coordinates, or 0 for a null view.
	 */
	private int getViewY(View view) {
		int y = 0;
		if (view != null) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);//获取在屏幕内的绝对坐标
			int x = location[0];//view的绝对左边
			y = location[1];//view的绝对上边
			Log.i(getClass().getName(), "search_qiye_layout  y  == " + y);
		}
		return y;
		
	}

	@Override
	public void onStop() {
		super.onStop();
		// Ends what onResume started: the scan animation and the wave.
		stopAnimal();
		mWaveHelper.stop();
	}
	
	private void stopAnimal() {
		// Clears the scan animation, hides the scan image and shows img_light in its place. A null
		// scan view means initView has not run yet.
		if (img_map_scan != null) {
			img_map_scan.clearAnimation();
			img_map_scan.setVisibility(View.GONE);
			img_light.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
	}

	/**
	 * Required by MessageCallback; does nothing here.
	 */
	@Override
	public void newMessage() {
	}
	
	private LinearLayout layout_notify_info;
	private ViewAnimatorWordComponent viewAnimatorWordComponent;
	/**
	 * Result of the last successful invitation fetch, read when the banner is tapped.
	 */
	private List<NotifyInfo> notifyLists= new ArrayList<NotifyInfo>();
	private void getNotifyList() {
		// Sends the request with an empty argument array. A what 0 reply with a non-empty list
		// shows the messages and replaces the cache; an empty or null list clears the cache and
		// hides the banner. Replies with what 1 or -1 change nothing.
		SendOrgMemberRequest request = new SendOrgMemberRequest();
		request.request(getActivity(), new String[] {  }, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// 成功
					List<NotifyInfo> notifyLists = (List<NotifyInfo>) msg.obj;
					
					if (notifyLists != null && notifyLists.size() > 0) {
						// setData reads only its parameter, so it can run before the field is
						// refilled.
						setData(notifyLists);
						if (Index_Home_Fragment.this.notifyLists != null && Index_Home_Fragment.this.notifyLists.size() != 0) {
							Index_Home_Fragment.this.notifyLists.clear();
						}
						Index_Home_Fragment.this.notifyLists.addAll(notifyLists);
					} else {
						if (Index_Home_Fragment.this.notifyLists != null && Index_Home_Fragment.this.notifyLists.size() != 0) {
							Index_Home_Fragment.this.notifyLists.clear();
						}
						layout_notify_info.setVisibility(View.GONE);
					}
					break;
				case 1:
					
					break;

				case -1:
					break;
				}
				return false;
			}
		});
	}
	
	private void setData(List<NotifyInfo> notifyInfos) {
		// An invitation with an empty name is skipped. Status "01" joins the tribe chat using the
		// org key and member key and adds no text; any other status adds a greeting line. With no
		// user info the loop is skipped and the banner is hidden.
		List<String> messages = new ArrayList<String>();
		PersonalInfo personalInfo = CommonUtils
				.getUserInfo(getActivity());
		if (personalInfo != null) {
			String nickName = personalInfo.getNickname();
			if (StringUtils.isEmpty(nickName)) {
				// An empty nickname is normalized to "" before it is appended.
				nickName = "";
			}
			for (int i = 0; i < notifyInfos.size(); i++) {
				NotifyInfo notifyInfo = notifyInfos.get(i);
				String name = notifyInfo.getName();
				if (!StringUtils.isEmpty(name)) {
					String status = notifyInfo.getStatus();
					if ("01".equals(status)) {
						TribeManager.getInstance().joinTribeChat(getActivity(), notifyInfo.getOrg_key(), notifyInfo.getMember_key());
					} else {
						StringBuffer stringBuffer = new StringBuffer();
						stringBuffer.append("亲爱的会员").append(nickName).append("：").append("\"").append(name).append("\"").append("邀请您加入！");
						messages.add(stringBuffer.toString());
					}
				}
			}
		}
		// The banner is hidden when there are no lines to show, for example when every invitation
		// had status "01".
		if (messages.size() <= 0) {
			layout_notify_info.setVisibility(View.GONE);
		} else {
			layout_notify_info.setVisibility(View.VISIBLE);
			viewAnimatorWordComponent.setStrings(messages);
		}
	}
	
	/**
	 * Set to true once startAllAnimal schedules the tile sequence, and never reset in this class.
	 */
	boolean isAnimalViewStarted = false;
	boolean isOutCallAnimal = false;
	/**
	 * Entry point for callers outside this fragment. It records the flag so that parseData can
	 * start the animation once pages exist, and starts the animation now if it has not started
	 * yet.
	 */
	public void startAllAnimal4Out(boolean isOutCall) {
		isOutCallAnimal = isOutCall;
		if (!isAnimalViewStarted) {
			startAllAnimal();
		}
	}
	
	private void startAllAnimal() {
		// Returns when the tiles are not bound yet, that is, before initView has run.
		if (layout_supply == null || layout_business == null || layout_job_request == null || layout_organization == null) {
			return;
		}
		//如果是最后一个页面
		if (mCurrentPagePosition == fragments.size() - 1) {
			layout_supply.setVisibility(View.GONE);
			layout_business.setVisibility(View.GONE);
			layout_job_request.setVisibility(View.GONE);
			layout_organization.setVisibility(View.GONE);
		} else {
			if (fragments != null && fragments.size() > 1) {
				isAnimalViewStarted = true;
				layout_supply.setVisibility(View.GONE);
				layout_business.setVisibility(View.GONE);
				layout_job_request.setVisibility(View.GONE);
				layout_organization.setVisibility(View.GONE);
				// 依次弹出：业务、求职、组织、供需
				animHandler.sendEmptyMessage(0);
				animHandler.sendEmptyMessageDelayed(1, 500);
				animHandler.sendEmptyMessageDelayed(2, 1000);
				animHandler.sendEmptyMessageDelayed(3, 1500);
			}
		}
	}
	
	/**
	 * Created with the fragment on the main thread. Each what value selects one tile to animate.
	 */
	private Handler animHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3:
				startAnimal4Child(layout_supply);
				break;
			case 1:
				startAnimal4Child(layout_job_request);
				break;
			case 0:
				startAnimal4Child(layout_business);
				break;
			case 2:
				startAnimal4Child(layout_organization);
				break;
			}
		}
	};
	
	private void startAnimal4Child(View view) {
		// Checks the trailing page again when each message arrives, because the user may swipe
		// there during the 1.5 s sequence; in that case all four tiles are hidden instead of one
		// being shown.
		if (mCurrentPagePosition == fragments.size() - 1) {
			layout_supply.setVisibility(View.GONE);
			layout_business.setVisibility(View.GONE);
			layout_job_request.setVisibility(View.GONE);
			layout_organization.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			// Shows the tile with scale_in on a bounce interpolator.
			Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in);
			animation.setInterpolator(new BounceInterpolator());
			view.startAnimation(animation);
		}
		
	}
	
}
