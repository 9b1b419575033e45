/*
 * Drives the home screen: a pager of the user's enterprises with per-enterprise counters, a bottom
 * bar that switches between the home view and an E-card fragment, a left sliding menu, search
 * shortcuts, a scan animation and an IM unread badge. onCreate builds the adapter, views, menu,
 * cached data and IM login in a fixed order, and onResume requests enterprises, partner state and
 * personal info again each time. Cached JSON flows through parseData into the parallel dataList
 * and fragments lists. The page position picks whose counts and keys the click handlers use, and
 * the status kept in mCurrentUser chooses the tab layout.
 */
package com.bradanex.android.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.slidingmenu.lib.SlidingMenu;
import com.taobao.openimui.demo.IMLoginManage;
import com.taobao.openimui.sample.NotificationInitSampleHelper;
import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.BusinessContactsActivity;
import com.bradanex.android.activity.homebusiness.BusinessJobActivity;
import com.bradanex.android.activity.homebusiness.SupplyDemandActivity;
import com.bradanex.android.activity.menu.AboutActivity;
import com.bradanex.android.activity.menu.AttendActivity;
import com.bradanex.android.activity.menu.CommentActivity;
import com.bradanex.android.activity.menu.EQCPartnerActivity;
import com.bradanex.android.activity.menu.IntegralActivity;
import com.bradanex.android.activity.menu.MessageActivity;
import com.bradanex.android.activity.menu.MyCardActivity;
import com.bradanex.android.activity.menu.PersonInfoActivity;
import com.bradanex.android.activity.menu.SettingActivity;
import com.bradanex.android.activity.menu.advertise.AdCompanyActivity;
import com.bradanex.android.activity.org_link.OrgLinkCreateActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.activity.web.MyWebViewShareDollerActivity;
import com.bradanex.android.activity.web.MyWebViewShareDollerActivity2;
import com.bradanex.android.adapter.MainIndexPageAdapter;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.MainPageEnterpriseBean;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.UserProfile;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.PartnerJson;
import com.bradanex.android.common.data.PersonalJson;
import com.bradanex.android.common.logic.IndexLogic;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.logic.PersonalInfoApi;
import com.bradanex.android.common.logic.company.DefaultLogoUploader;
import com.bradanex.android.common.util.ChatLauncher;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.common.util.VersionManange;
import com.bradanex.android.db.CacheDatabase;
import com.bradanex.android.fragment.IndexFragment;
import com.bradanex.android.location.LocationHelper;
import com.bradanex.android.lockpattern.LockPatternManager;
import com.bradanex.android.lockpattern.UnlockGesturePasswordActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Index_HomeActivity extends BaseActivity implements NotificationInitSampleHelper.MessageCallback {
	private static final String TAG = Index_HomeActivity.class.getName();

	/**
	 * Set from the profile nickname in setValue; it stays empty until a profile has been parsed.
	 */
	protected String nick_name="";
	
	/**
	 * Left sliding menu, created once by initMenu; onResume checks it for null before asking
	 * whether it is showing.
	 */
	private SlidingMenu menu;

	/**
	 * Entries in the sliding menu; all are looked up in initMenu and share one MenuClickListener.
	 */
	private LinearLayout share_layout, sz_layout, gy_layout, jf_layout, tj_layout,
			pj_layout, dd_layout, xx_layout, gz_layout, ad_layout, my_card_layout, eqc_partner_layout;
	private ImageView my_head_iv, is_claimer, is_partner, score_level;
	private TextView my_name_tv, jf_tv, patern_btn;
	private FrameLayout head_layout;
	private LinearLayout my_wallet_layout, my_enterprise_layout;
	private TextView my_enterprise_line;
	private TextView text_vip;
	private LinearLayout user_status_layout;//用户状态

	private LinearLayout layout_my_corp, layout_user_info;
	private RelativeLayout layout_im, layout_card, layoutBg, layout_menu;

	/**
	 * Counter tiles for the selected enterprise; onClick opens the matching screen for the
	 * enterprise on the current page.
	 */
	private RelativeLayout layout_supply, layout_business, layout_job_request, layout_organization;
	private ImageView img_left_arrow, img_right_arrow;
	/**
	 * Counter texts, written only by setCounts.
	 */
	private TextView text_business_account,text_supply_account,text_job_count,text_organization_count;

	private ViewPager index_viewpager;
	private ImageView libiao_iv;
	private ImageView img_map_scan,img_light,img_share;
	private LinearLayout search_layout,search_qiye_layout,search_jf_layout,search_dz_layout,search_zl_layout,search_faren_layout,search_shixin_layout;
	/**
	 * Built in initObj over the fragments list; parseData and deleteItem change that list and then
	 * call notifyDataSetChanged to refresh the pager.
	 */
	private MainIndexPageAdapter pageAdapter = null;
	/**
	 * One page per entry of dataList, in the same order, plus one trailing IndexFragment without
	 * arguments, so fragments.size() equals dataList.size() + 1 after initObj, parseData or
	 * deleteItem.
	 */
	private List<Fragment> fragments = null; 
	/**
	 * Compared in onResume with the stored status, so the layout is rebuilt only when that status
	 * changes.
	 */
	private String mCurrentUser = ""; //当前的用户类型(第一种是账号，第二种是个人)
	private RelativeLayout fragmentContainer;
	/**
	 * Assigned only when addECardFragment actually creates the fragment.
	 */
	private Index_3_Fragment index_fragment;
	private TextView text_unread_count;

	/**
	 * Beans parsed from the cached main-page JSON; index i describes page i of the pager.
	 */
	private List<MainPageEnterpriseBean> dataList = new ArrayList<MainPageEnterpriseBean>();
	/**
	 * Last page reported by onPageSelected. It equals dataList.size() when the trailing page is
	 * shown, which the click handlers treat as no enterprise selected.
	 */
	private int mCurrentPagePosition = 0;
	
	private int businessCount = 0;//业务个数
	private int recruitCount = 0;//求职个数
	private int supplyDemandCount = 0;//供需个数
	private int organizationCount = 0;//组织个数
	
	/**
	 * Reset to an empty string when no bean is selected, so the equals checks in onClick then
	 * match neither "3" nor "6".
	 */
	private String claim_status = "";//认领者状态，用来判断是否有权限操作
	
	private TextView text_home,text_card;
	private ImageView img_home,img_card;//主页Bar图标,名片Bar图标
	/**
	 * Receives the result of IndexLogic.mainEnterprise, started in onResume. A what of -1 shows
	 * the message in obj if there is one, and a what of 0 rereads the cached main-page JSON
	 * through loadDataFromDB. Any result, other codes included, schedules the scan animation to
	 * stop 3000 ms later. Returning false leaves the message unconsumed.
	 */
	Handler.Callback callback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case -1:
					String error = (String) msg.obj;
					if (error != null) {
						ToastUtil.show(Index_HomeActivity.this, error);
					}
					break;
				case 0:
					loadDataFromDB();
					break;
			}

			stopAnimalLogic();
			return false;
		}
	};
	/**
	 * Location service taken from the application object in onStart.
	 */
	private LocationHelper locationService;
	/**
	 * The order matters. initObj builds the adapter that initView attaches to the pager, and
	 * loadData ends in setCountsLogic, which writes to counter views found by initView.
	 * setCurrentView needs the bar and container views, so it runs last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_3_home);
		initObj();
		initView();
		initMenu();
		loadData();
		checkPermission();
		checkVersion();
		imLoginInit();
		setCurrentView();
	}
	
	/**
	 * Only an extra "from" equal to "send_card" switches to the card layout; a null intent or any
	 * other value leaves the current layout as it is.
	 */
	private void intentSendCardView(Intent intent) {
		if (intent != null) {
			String from = intent.getStringExtra("from");
			if (!StringUtils.isEmpty(from) && from.equals("send_card")) {
				setCurrentCardView();
			}
		}
	}

	/**
	 * Called when an intent reaches this running instance; only the send_card extra changes what
	 * is shown.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		intentSendCardView(intent);
	}
	
	/**
	 * Starts with a single empty IndexFragment so the pager has a page before any cached data is
	 * parsed; dataList is empty here, which keeps the size + 1 relation.
	 */
	private void initObj() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new IndexFragment());
		pageAdapter = new MainIndexPageAdapter(getSupportFragmentManager(), fragments);
	}
	
	/**
	 * Shows or hides both title-bar icons together; every caller hides them when the fragment
	 * container is shown and shows them when it is gone.
	 */
	private void setTitleBarShow(boolean isShow) {
		if (isShow) {
			img_share.setVisibility(View.VISIBLE);
			libiao_iv.setVisibility(View.VISIBLE);
		} else {
			img_share.setVisibility(View.GONE);
			libiao_iv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置当前的默认显示
	 */
	private void setCurrentView() {
		// With no stored profile nothing changes. A status other than "1" or "2" is still recorded
		// in mCurrentUser but leaves the layout untouched.
		PersonalInfo perInfo = CommonUtils.getUserInfo(Index_HomeActivity.this);
		if (perInfo != null) {
			String status = perInfo.getStatus();
			mCurrentUser = status;
			if ("1".equals(status)) { //企业版
				//1.设置显示企业版
				setBarView(true);
				fragmentContainer.setVisibility(View.GONE);
				//3.显示标题
				setTitleBarShow(true);
			} else if ("2".equals(status)) { //个人版
				//1.设置显示个人版
				setBarView_Personal(true);
				fragmentContainer.setVisibility(View.VISIBLE);
				//3.不显示标题
				setTitleBarShow(false);
				// Adds the E-card fragment once; later calls find it by its tag and do nothing.
				addECardFragment();
			}
		}
	}
	
	/**
	 * 从名片进来默认操作
	 */
	private void setCurrentCardView() {
		// Unlike setCurrentView, the container is shown and the title hidden for every stored
		// status, because those steps sit outside the status checks. Only status "1" adds the
		// E-card fragment here.
		PersonalInfo perInfo = CommonUtils.getUserInfo(Index_HomeActivity.this);
		if (perInfo != null) {
			String status = perInfo.getStatus();
			mCurrentUser = status;
			if ("1".equals(status)) { //企业版
				//1.设置名片显示企业版
				setBarView(false);
				addECardFragment();
			} else if ("2".equals(status)) { //个人版
				//1.设置名片显示个人版
				setBarView_Personal(true);
			} 
			fragmentContainer.setVisibility(View.VISIBLE);
			//3.不显示标题
			setTitleBarShow(false);
		}
	}
	
	/**
	 * 检查更新
	 */
	private void checkVersion() {
		VersionManange.getInstance().checkVersionSilently(this, null);
	}

	protected void initMenu() {
		// Guard so a second call does not create and attach another sliding menu.
		if (menu==null) {
			menu = new SlidingMenu(this);
			menu.setMode(SlidingMenu.LEFT);
			// SLIDING_CONTENT wraps the activity content, so this must run after setContentView in
			// onCreate.
			menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
			// 设置滑动菜单视图的宽度
			menu.setBehindOffsetRes(R.dimen.dp85);
			// 设置渐入渐出效果的值
			menu.setFadeDegree(0.35f);

			// 设置触摸屏幕的模式
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

			// Inflates the menu layout; the findViewById lookups below resolve only after this,
			// because those ids live in that layout.
			menu.setMenu(R.layout.activity_my);

			// Refreshes or resets the profile header each time the menu starts opening.
			menu.setOnOpeningListener(new MenuOpeningListener());
			
			// A single listener instance handles every menu entry by its view id.
			MenuClickListener menuListener = new MenuClickListener();
			my_head_iv = (ImageView) findViewById(R.id.my_head_iv);
			score_level = (ImageView) findViewById(R.id.score_level);
			is_claimer = (ImageView) findViewById(R.id.is_claimer);
			is_partner = (ImageView) findViewById(R.id.is_partner);
			my_name_tv = (TextView) findViewById(R.id.my_name_tv);
			jf_tv = (TextView) findViewById(R.id.jf_tv);
			jf_tv.setOnClickListener(menuListener);
			my_card_layout = (LinearLayout) findViewById(R.id.my_card_layout);
			my_card_layout.setOnClickListener(menuListener);
			ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
			ad_layout.setOnClickListener(menuListener);
			gz_layout = (LinearLayout) findViewById(R.id.gz_layout);
			gz_layout.setOnClickListener(menuListener);
			pj_layout = (LinearLayout) findViewById(R.id.pj_layout);
			pj_layout.setOnClickListener(menuListener);
			xx_layout = (LinearLayout) findViewById(R.id.xx_layout);
			xx_layout.setOnClickListener(menuListener);
			dd_layout = (LinearLayout) findViewById(R.id.dd_layout);
			dd_layout.setOnClickListener(menuListener);
			tj_layout = (LinearLayout) findViewById(R.id.tj_layout);
			tj_layout.setOnClickListener(menuListener);
			gy_layout = (LinearLayout) findViewById(R.id.gy_layout);
			gy_layout.setOnClickListener(menuListener);
			sz_layout = (LinearLayout) findViewById(R.id.sz_layout);
			sz_layout.setOnClickListener(menuListener);	
			
			head_layout=(FrameLayout) findViewById(R.id.head_layout);
			head_layout.setOnClickListener(menuListener);
			jf_layout=(LinearLayout) findViewById(R.id.jf_layout);
			jf_layout.setOnClickListener(menuListener);
			my_wallet_layout = (LinearLayout) findViewById(R.id.my_wallet_layout);
			my_wallet_layout.setOnClickListener(menuListener);
			share_layout = (LinearLayout) findViewById(R.id.share_layout);
			share_layout.setOnClickListener(menuListener);
			eqc_partner_layout = (LinearLayout) findViewById(R.id.eqc_partner_layout);
			eqc_partner_layout.setOnClickListener(menuListener);
			my_enterprise_layout = (LinearLayout) findViewById(R.id.my_enterprise_layout);
			my_enterprise_layout.setOnClickListener(menuListener);
			patern_btn = (TextView) findViewById(R.id.patern_btn);
			patern_btn.setOnClickListener(menuListener);
			//用户等级
			user_status_layout = (LinearLayout) findViewById(R.id.user_status_layout);
			user_status_layout.setOnClickListener(menuListener);


		}
	}

	/**
	 * Finds the home views and routes their clicks to this activity's onClick.
	 */
	void initView() {
		layoutBg = (RelativeLayout) findViewById(R.id.layout_bg);
		libiao_iv = (ImageView) findViewById(R.id.libiao_iv);
		libiao_iv.setOnClickListener(this);
		img_share = (ImageView) findViewById(R.id.img_share);
		img_share.setOnClickListener(this);
		search_layout = (LinearLayout) findViewById(R.id.search_layout);
		search_layout.setOnClickListener(this);
		search_qiye_layout = (LinearLayout) findViewById(R.id.search_qiye_layout);
		search_qiye_layout.setOnClickListener(this);
		search_shixin_layout = (LinearLayout) findViewById(R.id.search_shixin_layout);
		search_shixin_layout.setOnClickListener(this);
		search_faren_layout = (LinearLayout) findViewById(R.id.search_faren_layout);
		search_faren_layout.setOnClickListener(this);
		search_zl_layout = (LinearLayout) findViewById(R.id.search_zl_layout);
		search_zl_layout.setOnClickListener(this);
		search_dz_layout = (LinearLayout) findViewById(R.id.search_dz_layout);
		search_dz_layout.setOnClickListener(this);
		search_jf_layout = (LinearLayout) findViewById(R.id.search_jf_layout);
		search_jf_layout.setOnClickListener(this);
		
		layout_my_corp = (LinearLayout) findViewById(R.id.layout_my_corp);
		img_home = (ImageView) findViewById(R.id.img_home);
		text_home = (TextView) findViewById(R.id.text_home);
		img_card =  (ImageView) findViewById(R.id.img_card);
		text_card = (TextView) findViewById(R.id.text_card);
		text_unread_count = (TextView) findViewById(R.id.text_unread_count);
		
		layout_im = (RelativeLayout) findViewById(R.id.layout_im);
		layout_card = (RelativeLayout) findViewById(R.id.layout_card);
		layout_user_info = (LinearLayout) findViewById(R.id.layout_user_info);
		
		layout_my_corp.setOnClickListener(this);
		layout_im.setOnClickListener(this);
		layout_card.setOnClickListener(this);
		layout_user_info.setOnClickListener(this);

		layout_menu = (RelativeLayout) findViewById(R.id.layout_menu);
		// Alpha 0 makes the view invisible while it still takes part in layout.
		layout_menu.setAlpha(0);

		layout_supply = (RelativeLayout) findViewById(R.id.layout_supply);
		layout_business = (RelativeLayout) findViewById(R.id.layout_business);
		layout_job_request = (RelativeLayout) findViewById(R.id.layout_job_request);
		layout_organization = (RelativeLayout) findViewById(R.id.layout_organization);

		layout_supply.setOnClickListener(this);
		layout_business.setOnClickListener(this);
		layout_job_request.setOnClickListener(this);
		layout_organization.setOnClickListener(this);

		img_right_arrow = (ImageView) findViewById(R.id.img_right_arrow);
		img_left_arrow = (ImageView) findViewById(R.id.img_left_arrow);
		img_right_arrow.setOnClickListener(this);
		img_left_arrow.setOnClickListener(this);

		index_viewpager = (ViewPager) findViewById(R.id.index_viewpager);
		
		text_business_account = (TextView) findViewById(R.id.text_business_account);
		text_job_count = (TextView) findViewById(R.id.text_job_count);
		text_supply_account = (TextView) findViewById(R.id.text_supply_account);
		text_organization_count = (TextView) findViewById(R.id.text_organization_count);
		// The adapter from initObj must already exist here, which is why initObj runs first.
		index_viewpager.setAdapter(pageAdapter);
		
		img_map_scan = (ImageView) findViewById(R.id.img_map_scan);
		img_light = (ImageView) findViewById(R.id.img_light);
		// The scan image appears and starts rotating 500 ms later; the enterprise callback's
		// stopAnimalLogic or onStop ends it.
		startAnimal(img_map_scan);
		fragmentContainer = (RelativeLayout) findViewById(R.id.fragmentContainer);
		
		// Keeps mCurrentPagePosition and the counters in step with the visible page; the scroll
		// callbacks do nothing.
		index_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mCurrentPagePosition = position;
				setCountsLogic(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	
	/**
	 * Removes the current enterprise page from both lists, so page i still matches dataList entry
	 * i. It then shows the counts of the bean that moves into this index, or zeros if the removed
	 * one was last. Precondition: the current page is an enterprise page, because on the trailing
	 * page dataList.remove throws IndexOutOfBoundsException. Example: with 3 enterprises at
	 * position 1, two remain and index 1 now holds the former third, whose counts are shown.
	 */
	public void deleteItem(){
		fragments.remove(mCurrentPagePosition);
		dataList.remove(mCurrentPagePosition);
		setCountsLogic(mCurrentPagePosition);
		pageAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 添加电子名片的fragment
	 */
	private void addECardFragment() {
		// The tag "keyFragement" is the only duplicate check, so every call after the first leaves
		// the existing fragment in place.
		FragmentManager fg = getSupportFragmentManager();
		if (fg.findFragmentByTag("keyFragement") == null) {
			LogWrapper.i("keyFragement", "Index_3_Fragment create");
			FragmentTransaction ft = fg.beginTransaction();
			index_fragment = new Index_3_Fragment();
			ft.add(R.id.fragmentContainer, index_fragment, "keyFragement");
			// commit schedules the transaction instead of running it immediately, so a tag lookup
			// in the same pass may not yet find the fragment.
			ft.commit();
		}
	}

	/**
	 * Starts the default image upload with a callback that ignores its result, then calls
	 * CommonUtils.parseJson. It then shows whatever enterprises are cached, so the pager has
	 * content before the request made in onResume reports back.
	 */
	void loadData() {
		//上传默认头像和logo图片
		DefaultLogoUploader uploader = new DefaultLogoUploader();
		List<String> paths = new ArrayList<String>();
		paths.add("default_heard.jpg");
		paths.add("logo.jpg");
		uploader.uploadImages(this, paths, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

				return false;
			}
		});

		CommonUtils.parseJson(this);
		
		loadDataFromDB();
	}
	
	/**
	 * 启动扫描动画
	 */
	private void startAnimal(final ImageView img_map_scan) {
		// Posted through a new Handler on the main thread; the view is made visible only when the
		// delayed runnable fires.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				img_map_scan.setVisibility(View.VISIBLE);
				
				//设置旋转动画  
				Animation anim = AnimationUtils.loadAnimation(Index_HomeActivity.this, R.anim.scan_anim);
				anim.setInterpolator(new LinearInterpolator());//设置匀速旋转
				img_map_scan.startAnimation(anim);  //开始动画
			}
		}, 500);
	}

	/**
	 * 从数据库中加载数据
	 */
	private void loadDataFromDB() {
		// Reads the entry stored under HistoryInfo.TYPE_JSON_MAIN; with no entry the pager and
		// counters keep their current state.
		CacheDatabase cacheDatabase = CacheDatabase.getInstance(this);
		HistoryInfo historyInfo = cacheDatabase.getHistory(HistoryInfo.TYPE_JSON_MAIN);
		if (historyInfo != null) {
			parseData(historyInfo.getContent());
		}
	}

	/**
	 * 解析数据
	 */
	private void parseData(String response) {
		// Expects a shape of {"data":{"my_corps":[...]}}. When the array is present, both lists
		// are rebuilt: for each entry one bean and one IndexFragment carrying it as "obj", then
		// one trailing IndexFragment without arguments. Example: 3 entries give a dataList of size
		// 3 and 4 pages. A missing data or my_corps leaves both lists as they were. Any exception
		// ends parsing, is ignored and skips every step after it.
		try {
			JSONObject json = new JSONObject(response);
			JSONObject jsonObject = json.optJSONObject("data");
			if (jsonObject != null) {
				JSONArray array = jsonObject.optJSONArray("my_corps");
				if (array != null) {
					dataList.clear();
					fragments.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						MainPageEnterpriseBean bean = new MainPageEnterpriseBean();
						bean.parseData(object);
						dataList.add(bean);

						IndexFragment fragment = new IndexFragment();
						Bundle bundle = new Bundle();
						bundle.putSerializable("obj", bean);
						fragment.setArguments(bundle);
						fragments.add(fragment);

					}
					fragments.add(new IndexFragment());
					pageAdapter.notifyDataSetChanged();
				}
			}
			// Runs whether or not the array was present. The position itself is kept, so after a
			// rebuild it may point at a different enterprise or at the trailing page.
			setCountsLogic(mCurrentPagePosition);
		} catch (Exception e) {
		}

	}
	
	/**
	 * 判断列表中是否已有相同corp_key的企业
	 */
	private boolean isExistObj(List<MainPageEnterpriseBean> list, MainPageEnterpriseBean item) {
		// Linear scan comparing corp_key values; list entries that are null or have an empty key
		// are skipped, and an empty list gives false. Example: keys "a", "" and "b" with an item
		// key of "b" give true at index 2.
		boolean isExist = false;
		for (int i = 0; i < list.size(); i++) {
			MainPageEnterpriseBean tmpItem = list.get(i);
			if (tmpItem != null && !StringUtils.isEmpty(tmpItem.getCorp_key())) {
				if (tmpItem.getCorp_key().equals(item.getCorp_key())) {
					isExist = true;
					break;
				}
			}
		}
		
		return isExist;
	}

	/**
	 * 设置业务、组织数量
	 * 
	 * @param currentPageIndex
	 */
	private void setCountsLogic(int currentPageIndex) {
		// An index up to size - 1 selects that bean, and anything larger clears the counters.
		// Example: with 2 enterprises, index 2 fails 2 <= 1 and calls setCounts(null); with no
		// enterprises, index 0 fails 0 <= -1 and also clears.
		int size = dataList.size();
		LogWrapper.e(this.getClass().getName(), "page position is: " + currentPageIndex + ", and list size is: " + size);
		if (currentPageIndex <= (size - 1)) {
			MainPageEnterpriseBean bean = dataList.get(currentPageIndex);
			setCounts(bean);
		} else {
			setCounts(null);
		}
	}

	/**
	 * 设置业务、组织数量
	 * 
	 * @param bean
	 */
	private void setCounts(MainPageEnterpriseBean bean) {
		// null sets all four counters to "0" and empties claim_status, but leaves corp_key and
		// company_name as they were.
		if (bean == null) {
			text_business_account.setText("0");
			text_job_count.setText("0");
			text_supply_account.setText("0");
			text_organization_count.setText("0");
			claim_status = "";
		} else {
			// An empty count means 0; a non-empty one must be a decimal integer, since
			// Integer.parseInt throws NumberFormatException otherwise.
			if (StringUtils.isEmpty(bean.getBusiness_count())) {
				businessCount = 0;
			} else {
				businessCount = Integer.parseInt(bean.getBusiness_count());
			}
			
			if (StringUtils.isEmpty(bean.getRecruit_count())) {
				recruitCount = 0;
			} else {
				recruitCount = Integer.parseInt(bean.getRecruit_count());
			}
			
			if (StringUtils.isEmpty(bean.getSupply_demand_count())) {
				supplyDemandCount = 0;
			} else {
				supplyDemandCount = Integer.parseInt(bean.getSupply_demand_count());
			}
			
			if (StringUtils.isEmpty(bean.getOrganization_count())) {
				organizationCount = 0;
			}
			// Counts above 99 are capped on screen: 150 shows "99+", while 99 shows "99".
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
			
			// Kept for onClick, which passes these values as extras to the screens it opens for
			// the selected enterprise.
			corp_key = bean.getCorp_key();
			company_name = bean.getCorp_name();
			claim_status = bean.getClaim_status();
		}
	}

	/**
	 * 展开/收缩
	 */
	protected void menuToToggle() {
		// Opens the menu when closed and closes it when open; menu is used without a null check,
		// so initMenu must have run.
		menu.toggle();
	}

	/**
	 * true highlights the home tab and greys the card tab, and false does the opposite; the second
	 * tab is labelled "E名片" either way.
	 */
	private void setBarView(boolean isQiye) {
		if (isQiye) {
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
	 * Same highlighting rule for the personal version, but the second tab uses search icons and
	 * the label "查企业". For status "2" that tab therefore leads to the search home, not to the
	 * E-card.
	 */
	private void setBarView_Personal(boolean isPersonal) {
		if (isPersonal) {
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

	/**
	 * Routes every click registered in initView. isLogin is read once per click, but only the
	 * supply, job and business entries check it. Those three refuse to open when claim_status is
	 * "3" or "6" or when the trailing page is shown; otherwise they pass the selected enterprise's
	 * values. Most entries also log the operation with a "latitude,longitude" string read from
	 * preferences, where both values default to 0 before any location fix.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		boolean isLogin = isLogin();
		switch (v.getId()) {
			case R.id.search_layout: //跳转到搜索界面
				intent.setClass(this, SearchActivity.class);
				intent.putExtra("searchTypeName", "0");//0代表全文检索
				startActivity(intent);
				break;
			case R.id.layout_supply:
				OperationLogger.logOperation("10001", "供需", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				if (!isLogin) { //未登录，则调到登录页面
					startActivity(new Intent(this, LoginActivity.class));
				} else if (claim_status.equals("3")) {//3为未付费
					ToastUtil.show((Context) this, "开通会员未完成，请到订单管理重新支付！");
				} else if (claim_status.equals("6")){//6 为编辑者（非认领者）
					ToastUtil.show((Context) this, "该企业已被开通会员，您无权操作！");
				} else if (mCurrentPagePosition == dataList.size()) {
					// Position equal to dataList.size() means the trailing page, which has no
					// enterprise behind it.
					ToastUtil.show((Context) this, "请先添加企业！");
				} else {
					Intent intentSupply = new Intent();
					intentSupply.putExtra("corp_key", corp_key);
					intentSupply.putExtra("company_name", company_name);
					intentSupply.putExtra("claim_status", claim_status);
					BaseActivity.start(Index_HomeActivity.this, intentSupply, SupplyDemandActivity.class);
				}
				break;
			case R.id.layout_job_request:
				OperationLogger.logOperation("10001", "求职", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				if (!isLogin) { //未登录，则调到登录页面
					startActivity(new Intent(this, LoginActivity.class));
				} else if (claim_status.equals("3")) {//3为未付费
					ToastUtil.show((Context) this, "开通会员未完成，请到订单管理重新支付！");
				} else if (claim_status.equals("6")){//6 为编辑者（非认领者）
					ToastUtil.show((Context) this, "该企业已被开通会员，您无权操作！");
				} else if (mCurrentPagePosition == dataList.size()) {
					ToastUtil.show((Context) this, "请先添加企业！");
				} else {
					Intent intentJob = new Intent();
					intentJob.putExtra("corp_key", corp_key);
					intentJob.putExtra("company_name", company_name);
					intentJob.putExtra("claim_status", claim_status);
					BaseActivity.start(Index_HomeActivity.this, intentJob, BusinessJobActivity.class);
				}
				break;

			case R.id.layout_organization:
				// The organization entry has no login or claim check and passes only corp_key and
				// company_name.
				ToastUtil.show((Context) this, "攻城狮开发中……");
				Intent intentOrg = new Intent();
				intentOrg.putExtra("corp_key", corp_key);
				intentOrg.putExtra("company_name", company_name);
				BaseActivity.start(Index_HomeActivity.this, intentOrg, OrgLinkCreateActivity.class);
				OperationLogger.logOperation("10001", "组织", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				break;
			case R.id.search_qiye_layout://查企业，输入企业名称
				OperationLogger.logOperation("10001", "查企业", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				
				intent.putExtra("searchTypeName", "1");//1代表企业名称
				intent.putExtra("hint", "请输入企业名");
				intent.putExtra("search_type", 1);
				intent.setClass(this, SearchActivity.class);
				startActivity(intent);
				break;
			case R.id.search_faren_layout: //查股东, 输入股东姓名
				OperationLogger.logOperation("10001", "查股东", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				intent.putExtra("searchTypeName", "2");//2代表股东姓名
				intent.putExtra("hint", "请输入企业股东姓名");
				intent.putExtra("search_type", 2);
				intent.setClass(this, SearchActivity.class);
				startActivity(intent);
				break;
			case R.id.search_shixin_layout: //输入人名
				// This entry and the patent entry below put a text label in searchTypeName and set
				// no search_type extra, unlike the numbered search entries.
				intent.putExtra("searchTypeName", "失信：");
				intent.putExtra("hint", "请输入失信人姓名");
				intent.setClass(this, SearchActivity.class);
				startActivity(intent);
				break;
			case R.id.search_zl_layout: //输入专利名称
				OperationLogger.logOperation("10001", "商标专利", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				
				intent.putExtra("searchTypeName", "专利：");
				intent.putExtra("hint", "请输入企业专利信息");
				intent.setClass(this, SearchActivity.class);
				startActivity(intent);
				break;
			case R.id.search_jf_layout://输入商标名称
				intent.putExtra("searchTypeName", "3");//3代表商标品牌
				intent.putExtra("hint", "请输入商标品牌");
				intent.putExtra("search_type", 3);
				/*类型，1-输入企业名称；2-输入股东姓名；3-输入商标品牌*/
				intent.setClass(this, SearchActivity.class);
				startActivity(intent);
				break;
			case R.id.search_dz_layout: //输入地址
				OperationLogger.logOperation("10001", "地址反查", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				
				intent.putExtra("searchTypeName", "4");//4代表地址
				intent.putExtra("hint", "请输入企业地址");
				intent.putExtra("search_type", 4);
				/*类型，1-输入企业名称；2-输入股东姓名；3-输入商标品牌；4-输入地址*/
				intent.setClass(this, SearchActivity.class);
				startActivity(intent);
				break;
			// Home tab: reapplies the setCurrentView layout for the recorded status but never adds
			// the fragment itself, so status "2" shows the fragment added earlier.
			case R.id.layout_my_corp: //首页
				if ("1".equals(mCurrentUser)) { //企业版
					//1.设置显示企业版
					setBarView(true);
					fragmentContainer.setVisibility(View.GONE);
					//3.显示标题
					setTitleBarShow(true);
				} else if ("2".equals(mCurrentUser)) { //个人版
					//1.设置显示个人版
					setBarView_Personal(true);
					fragmentContainer.setVisibility(View.VISIBLE);
					//3.不显示标题
					setTitleBarShow(false);
				}
				OperationLogger.logOperation("10001", "首页", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				
				break;
			case R.id.layout_user_info://个人
				OperationLogger.logOperation("10001", "我", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				
				menuToToggle();
				break;
			// Second tab: status "1" shows the E-card fragment over the content, while status "2"
			// hides the container and shows the title, which is the search home behind the "查企业"
			// label.
			case R.id.layout_card: //点击名片,显示名片界面
				if ("1".equals(mCurrentUser)) { //企业版
					//1.设置名片显示企业版
					setBarView(false);
					fragmentContainer.setVisibility(View.VISIBLE);
					//3.不显示标题
					setTitleBarShow(false);
					addECardFragment();
				} else if ("2".equals(mCurrentUser)) { //个人版
					//1.设置名片显示个人版
					setBarView_Personal(false);
					fragmentContainer.setVisibility(View.GONE);
					//3.显示标题
					setTitleBarShow(true);
				}
				OperationLogger.logOperation("10001", "E名片", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				break;
			case R.id.libiao_iv://展开侧边栏
				menuToToggle();
				break;
			case R.id.layout_im:
				OperationLogger.logOperation("10001", "E企聊", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				
				imLogin();
				break;
			case R.id.img_share:
				callShare();
				break;
			// Moves one page right and allows reaching the trailing page. With 2 enterprises,
			// positions 0 and 1 advance and position 2 stays.
			case R.id.img_right_arrow:
				if (mCurrentPagePosition <= dataList.size() - 1) {
					index_viewpager.setCurrentItem(mCurrentPagePosition + 1);
				}
				break;
			// Moves one page left unless the pager is already on page 0.
			case R.id.img_left_arrow:
				if ((mCurrentPagePosition - 1) >= 0) {
					index_viewpager.setCurrentItem(mCurrentPagePosition - 1);
				}
				break;
			// Unlike supply and job, this entry reuses the click's intent and starts
			// BusinessContactsActivity with startActivity.
			case R.id.layout_business: //业务
				OperationLogger.logOperation("10001", "业务", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				
				if (!isLogin) { //未登录，则调到登录页面
					startActivity(new Intent(this, LoginActivity.class));
				} else if (claim_status.equals("3")) {
					ToastUtil.show((Context) this, "开通会员未完成，请到订单管理重新支付！");
				} else if (claim_status.equals("6")){
					ToastUtil.show((Context) this, "该企业已被开通会员，您无权操作！");
				} else if (mCurrentPagePosition == dataList.size()) {
					ToastUtil.show((Context) this, "请先添加企业！");
				} else {//已登录，则跳到业务管理界面
					intent.putExtra("corp_key", corp_key);
					intent.putExtra("company_name", company_name);
					intent.putExtra("claim_status", claim_status);

					intent.setClass(this, BusinessContactsActivity.class);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 停止动画逻辑
	 */
	private void stopAnimalLogic() {
		// Delays stopAnimal by 3000 ms, so the scan keeps running for a while after the enterprise
		// request reports back.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				stopAnimal();
			}
		}, 3000);
	}

	/**
	 * Restarts the scan animation that onStop cleared; the next enterprise result, requested again
	 * in onResume, stops it.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		startAnimal(img_map_scan);
	}

	/**
	 * Runs on every return to the screen. It rebuilds the layout only if the status changed and
	 * registers for new-message callbacks. It then requests enterprises, partner status and
	 * personal info, resets the menu header when logged out, refreshes it when the menu is open,
	 * and updates the badge.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//第一种方式是账号，第二种方式是个人
		 PersonalInfo info=CommonUtils.getUserInfo(Index_HomeActivity.this);
		 if (info != null) {
			 String status=info.getStatus();
			//如果登录方式改变，刷新当前页
			if (!mCurrentUser.equals(status)) {
				 // Example: mCurrentUser is "1" and the stored status is now "2", so
				 // setCurrentView switches to the personal layout and adds the E-card fragment.
				 setCurrentView();
			}
		 }
		NotificationInitSampleHelper.getInstance().setMessageCallback(this);
		IndexLogic.mainEnterprise(this, callback);
		//是不是合伙人
		selectPatner();
		//个人信息
		requestPersonInfo();
		//是否登录
		if (!isLogin()) {
			// The logged-out state shows the default avatar, "请登录" and a score of 0.
			if (my_head_iv != null) {
				my_head_iv.setImageResource(R.mipmap.morentx);
				my_name_tv.setText("请登录");
				jf_tv.setText("0");
			}
		}
		//更新个人信息
		if (menu!=null && menu.isMenuShowing()) {
			// Refreshed here only while the menu is open; otherwise MenuOpeningListener refreshes
			// the header as the menu opens.
			refreshUserInfo();
		}
		
		showUnreadCount();
	}

	/**
	 * Registers mListener and starts locating each time the activity becomes visible; the listener
	 * stops location again after its first usable fix.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		locationService = ((MyApplicationTools) getApplication()).locationService;
		locationService.addLocationListener(mListener);
		locationService.setLocationOption(locationService.getDefaultOption());

		locationService.startLocation();
	}
	
	/**
	 * Returns the view's top edge in screen coordinates from getLocationOnScreen, or 0 for a null
	 * view.
	 */
	private int getViewY(View v){  
		int y = 0;
		if (v != null) {
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			int x = location[0];
			y = location[1];
			Log.i(this.getClass().getName(), "search_qiye_layout  y  == " + y);  
		}
        
        return y;  
    }

	/**
	 * Clears the scan animation and shows the light image while the activity is not visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		stopAnimal();
	}

	/**
	 * Kept in a field so that the same instance can be removed from the service after the first
	 * fix.
	 */
	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation result) {
			// The result is only kept when it is a usable fix (not a server, network or criteria
			// error). A good fix is saved to preferences as float coordinates, and then
			// the listener is removed and location stopped, so at most one fix is stored for each
			// onStart.
			if (LocationHelper.isUsableFix(result)) {
				LogWrapper.e("latitude=====", result.getLatitude() + "");
				LogWrapper.e("lontitude=======", result.getLongitude() + "");
				LogWrapper.e("city========", result.getCity());
				LogWrapper.e("addr======", result.getAddrStr());
				LogWrapper.e("district===", result.getAddress().district);
				// Saved under "latitude" and "lontitude"; the operation logs read these exact
				// keys, so both spellings must stay in step.
				SharedPreferencesUtils.saveFloat(Index_HomeActivity.this, "latitude", (float) result.getLatitude());
				SharedPreferencesUtils.saveFloat(Index_HomeActivity.this, "lontitude", (float) result.getLongitude());
				SharedPreferencesUtils.saveString(Index_HomeActivity.this, "addr", result.getAddrStr());
				SharedPreferencesUtils.saveString(Index_HomeActivity.this, "city", result.getCity());
				SharedPreferencesUtils.saveString(Index_HomeActivity.this, "district", result.getAddress().district);
				locationService.removeLocationListener(mListener);
				locationService.stopLocation();
			}
		}
	};

	/**
	 * 停止动画
	 */
	private void stopAnimal() {
		// The null check covers a stop before initView has found the image; the delayed stop and
		// onStop can both call this, and a second call leaves the same state.
		if (img_map_scan != null) {
			img_map_scan.clearAnimation();
			img_map_scan.setVisibility(View.GONE);
			img_light.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Back exits only on a second press within 2000 ms; the first press shows a toast and records
	 * the time. sys_time starts at 0, so the first press after launch always shows the toast.
	 * Example: presses at t and t + 1500 ms finish the activity and exit the application, while
	 * presses at t and t + 2500 ms show a second toast. The back key is always consumed by
	 * returning true.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - sys_time > 2000) {
				ToastUtil.show(this, "再按一次退出易企查");
				sys_time = System.currentTimeMillis();
			} else {
				finish();
				((MyApplicationTools) getApplication()).exit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Time in milliseconds of the last back press that showed the exit toast.
	 */
	long sys_time;

	/**
	 * Empties the application's activity list, sets it to null and then requests a garbage
	 * collection.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplicationTools.getApplication().getActiviyList().clear();
		MyApplicationTools.getApplication().setActiviyList(null);
		System.gc();
	}

	
	/**
	 * Message callback registered in onResume; it refreshes the unread badge.
	 */
	@Override
	public void newMessage() {
        showUnreadCount();
    }
	
	/**
	 * Rapid repeat clicks are dropped first. Most cases only choose the target class and fall
	 * through to intentToDestination; the share, settings and about cases act on their own and
	 * return early.
	 */
	class MenuClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (CommonUtils.isFastClick()) { //过滤掉快速点击
				return;
			}
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.my_card_layout: //我的名片
				intent.setClass(Index_HomeActivity.this, MyCardActivity.class);
				break;
			case R.id.ad_layout: //广告
				intent.setClass(Index_HomeActivity.this, AdCompanyActivity.class);
				break;
			case R.id.head_layout: //个人主页
				OperationLogger.logOperation("10001", "个人主页", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				
				intent.setClass(Index_HomeActivity.this, PersonInfoActivity.class);
				break;
				
			case R.id.jf_layout: //积分
			// Both the score row and the score text open the same screen.
			case R.id.jf_tv:
				OperationLogger.logOperation("10001", "积分", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				
				intent.setClass(Index_HomeActivity.this, IntegralActivity.class);
				break;
			case R.id.my_wallet_layout: //我的钱包
				OperationLogger.logOperation("10001", "我的钱包", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				
				LockPatternManager.getInstance(Index_HomeActivity.this).getLockPatternUtils().savedPatternExists();
				intent.setClass(Index_HomeActivity.this, UnlockGesturePasswordActivity.class);
				break;
			case R.id.dd_layout: //订单管理
				OperationLogger.logOperation("10001", "订单管理", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				
				intent.setClass(Index_HomeActivity.this, OrderManageActivity.class);
				break;
			case R.id.pj_layout: //我的评价
				OperationLogger.logOperation("10001", "我的评价", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				
				intent.setClass(Index_HomeActivity.this, CommentActivity.class);
				break;
			case R.id.tj_layout: //点击分享
				// 显示分享页面
				callShare();
				// Returns because callShare presents sharing itself, so no intent is needed.
				return;
			case R.id.sz_layout: //设置中心
				OperationLogger.logOperation("10001", "设置中心", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				
				startActivity(new Intent(Index_HomeActivity.this, SettingActivity.class));
				return;
			case R.id.xx_layout: //消息中心
				OperationLogger.logOperation("10001", "消息中心", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				
				intent.setClass(Index_HomeActivity.this, MessageActivity.class);
				break;
			case R.id.patern_btn: //成为合伙人
				OperationLogger.logOperation("10001", "成为合伙人", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				
				intent.putExtra("become_partner", "become_partner");
				intent.setClass(Index_HomeActivity.this, MyWebViewShareDollerActivity2.class);
				break;
			case R.id.eqc_partner_layout: //合伙人工作
				OperationLogger.logOperation("10001", "我的工作", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				
				intent.setClass(Index_HomeActivity.this, EQCPartnerActivity.class);
				break;
			case R.id.gz_layout: //关注企业
				OperationLogger.logOperation("10001", "关注企业", TimeUtils.formatDateTime(System.currentTimeMillis()), "10001",
						(SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "latitude", 0) + "") + "," + (SharedPreferencesUtils.getFloat(Index_HomeActivity.this, "lontitude", 0)+ ""), Index_HomeActivity.this);
				
				intent.setClass(Index_HomeActivity.this, AttendActivity.class);
				break;
			case R.id.gy_layout: //关于我们
				startActivity(new Intent(Index_HomeActivity.this, AboutActivity.class));
				return;
			// When a profile exists, partner status 1 is required; a non-partner gets a toast and
			// nothing opens. Without a stored profile the intent goes on without a phoneNo extra.
			case R.id.share_layout: //点击分享赚钱
				intent.setClass(Index_HomeActivity.this, MyWebViewShareDollerActivity.class);
				intent.putExtra("usr_key", Constants.USER_KEY);
				intent.putExtra("share_money", "share_money");
				PersonalInfo info=CommonUtils.getUserInfo(Index_HomeActivity.this);
				 if (info != null) {
					 intent.putExtra("phoneNo", info.getPhone());
					 if ( !(Constants.PARTNER_STATUS==1) ) {
						 ToastUtil.show((Context) Index_HomeActivity.this, "您还不是合伙人，成为合伙人后就能分享赚钱！");
						 return;
					}
				}
				break;
			// Opens the level description page in MyWebViewActivity with a fixed address, a title
			// and a "from" marker.
			case R.id.user_status_layout:
				intent.setClass(Index_HomeActivity.this,MyWebViewActivity.class);
				intent.putExtra("url", "http://m3.company.example/H5/YQC_H5_V2.0/userIdentity.html");
				intent.putExtra("title","用户等级说明");
				intent.putExtra("from", "level_desc");
				break;
			default:
				break;
			}

			// Reached by every case that breaks out of the switch, including an unmatched id.
			intentToDestination(intent);
		}
	}	

	/**
	 * 侧边栏打开监听
	 *
	 */
	class MenuOpeningListener implements SlidingMenu.OnOpeningListener {
		@Override
		public void onOpening() {
			// Logged-out users see the default header; logged-in users get refreshUserInfo, but
			// only once the menu views exist.
			if (!isLogin() && my_head_iv != null) {
				if (my_head_iv!=null && jf_tv!=null) {
					my_head_iv.setImageResource(R.mipmap.morentx);
					my_name_tv.setText("请登录");
					jf_tv.setText("0");
				}
			} else if (my_head_iv!=null && jf_tv!=null) {
				refreshUserInfo();
			}
		}
	}

	/**
	 * 赋值个人信息
	 * 
	 * @param personal
	 */
	private void setValue(PersonalJson personal) {
		// Returns early when the menu views are missing. A profile fills the avatar through Glide,
		// the name and the score, and copies avatar and nickname into the shared Constants fields;
		// an empty nickname shows a single space. No profile shows the logged-out text but leaves
		// the avatar unchanged.
		if (my_name_tv == null || jf_tv == null || my_head_iv == null) {
			return;
		}

		if (personal != null && personal.personalInfo != null) {
			Glide.with(this).load(personal.personalInfo.getAvatar()).into(my_head_iv);
			// 保存用户头像
			Constants.USER_HEAD_URL = personal.personalInfo.getAvatar();
			Constants.USER_NAME = personal.personalInfo.getNickname();
			nick_name=personal.personalInfo.getNickname();
			if (StringUtils.isEmpty(personal.personalInfo.getNickname())) {
				my_name_tv.setText(" ");
			} else {
				my_name_tv.setText(personal.personalInfo.getNickname());
			}
			jf_tv.setText(personal.personalInfo.getScore());
		} else {
			my_name_tv.setText("请登录");
			jf_tv.setText("0");
		}
	}

	/**
	 * 刷新用户信息
	 */
	protected void refreshUserInfo() {
		// Uses the cached personal JSON from CommonUtils.getDataInfo and skips the header update
		// when it is empty. Non-empty nickname and phone are saved under "user_name" and
		// "phone_no". The partner, claimer and level marks below come from static Constants
		// values, such as PARTNER_STATUS set by selectPatner, so they show the last value stored
		// there.
		String content = CommonUtils.getDataInfo(this);
		if (!StringUtils.isEmpty(content)) {
			PersonalJson personal = CommonUtils.parse(content, new PersonalJson());
			setValue(personal);

			if (personal != null && personal.personalInfo != null) {
				if (!StringUtils.isEmpty(personal.personalInfo.getNickname())) {
					SharedPreferencesUtils.saveString(Index_HomeActivity.this, "user_name", personal.personalInfo.getNickname());
				}

				if (!StringUtils.isEmpty(personal.personalInfo.getPhone())) {
					SharedPreferencesUtils.saveString(Index_HomeActivity.this, "phone_no", personal.personalInfo.getPhone());
				}
			}
		}

		// Logged out hides every partner element; logged in shows either the partner entry and
		// badge for status 1 or the join button.
		if (isLogin()) {
			if (Constants.PARTNER_STATUS == 1) {
				patern_btn.setVisibility(View.GONE);
				eqc_partner_layout.setVisibility(View.VISIBLE);
				is_partner.setVisibility(View.VISIBLE);
			} else { //默认显示成为合伙人
				patern_btn.setVisibility(View.VISIBLE);
				eqc_partner_layout.setVisibility(View.GONE);
				is_partner.setVisibility(View.GONE);
			}
		} else {
			patern_btn.setVisibility(View.GONE);
			eqc_partner_layout.setVisibility(View.GONE);
			is_partner.setVisibility(View.GONE);
		}
		
		// 认领标记
		if (Constants.IS_CLAIMER == 1) {
			is_claimer.setVisibility(View.VISIBLE);
		} else {
			is_claimer.setVisibility(View.GONE);
		}
		
		// Levels 1 to 5 each pick one badge image; any other value, including 0, hides the badge.
		if (Constants.SCORE_LEVEL == 1) {
			score_level.setVisibility(View.VISIBLE);
			score_level.setImageResource(R.mipmap.tiepai);
		} else if (Constants.SCORE_LEVEL == 2) {
			score_level.setVisibility(View.VISIBLE);
			score_level.setImageResource(R.mipmap.tongpai);
		} else if (Constants.SCORE_LEVEL == 3) {
			score_level.setVisibility(View.VISIBLE);
			score_level.setImageResource(R.mipmap.yinpai);
		} else if (Constants.SCORE_LEVEL == 4) {
			score_level.setVisibility(View.VISIBLE);
			score_level.setImageResource(R.mipmap.jinpai);
		} else if (Constants.SCORE_LEVEL == 5) {
			score_level.setVisibility(View.VISIBLE);
			score_level.setImageResource(R.mipmap.zhuanshi);
		} else {
			score_level.setVisibility(View.GONE);
		}
	}

	//合伙人状态
	protected void selectPatner() {
		// Calls the selectPatner overload with a callback. On what 0 it reads the stored partner
		// JSON and keeps the order if there is one. It parses partner_status into
		// Constants.PARTNER_STATUS, which must be a decimal integer for Integer.parseInt, and sets
		// the same partner views as refreshUserInfo. On -1 it only logs.
		selectPatner(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					PartnerJson partnerJson = CommonUtils.getPartnerJson(Index_HomeActivity.this);
					if (partnerJson != null) {
						if (partnerJson.order != null) {
							orderInfo = partnerJson.order;
						}
						Constants.PARTNER_STATUS = Integer.parseInt(partnerJson.partner.partner_status);
						Constants.CREATE_TIME = partnerJson.partner.create_time;
						
						//添加是否合伙人标记
						if (Constants.PARTNER_STATUS == 1) {
							patern_btn.setVisibility(View.GONE);
							eqc_partner_layout.setVisibility(View.VISIBLE);
							is_partner.setVisibility(View.VISIBLE);
						} else { //默认显示成为合伙人
							patern_btn.setVisibility(View.VISIBLE);
							eqc_partner_layout.setVisibility(View.GONE);
							is_partner.setVisibility(View.GONE);
						}
					}
					break;
				case -1:
					LogWrapper.v("result", "合伙人信息查询失败");
					break;
				default:
					break;
				}
				return false;
			}
		});
	}
	
	//查询个人信息
	protected void requestPersonInfo() {
		// Makes no request without a user key; the response callback ignores its message.
		if (StringUtils.isEmpty(Constants.USER_KEY)) {
			return;
		}
		
		PersonalInfoApi.getPersonalInfo(this, Constants.USER_KEY, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message message) {
				return false;
			}
		});
	}

	/**
	 * 初始化IM登录
	 */
	private void imLoginInit() {
		// With a stored IM user id, initializes IM and logs in with false as the third argument,
		// and updates the badge when the callback reports 0. Without a user id it opens
		// LoginActivity.
		UserProfile userProfile = CommonUtils.getIMUserInfo(this);
		if (userProfile != null && !StringUtils.isEmpty(userProfile.getUserId()) ) {
			IMLoginManage.getInstance(this).initIM(userProfile.getUserId());
			IMLoginManage.getInstance(this).loginIM(userProfile.getUserId(), userProfile.getPassword(), false, new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						showUnreadCount();
						break;
					default:
						break;
					}
					return false;
				}
			});
		} else {
			startActivity(new Intent(Index_HomeActivity.this, LoginActivity.class));
		}
	}
	
	/**
	 * Every message sent to this handler refreshes the unread badge, whatever its content.
	 */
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

	/**
	 * Replaces the handler returned by getHandler; the old instance still refreshes the badge for
	 * messages already sent to it.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * 显示未读消息
	 */
	public void showUnreadCount() {
		// Example: 3 unread messages show "3", while 0 or a negative count hides the badge.
		int count = ChatLauncher.getInstance().getUnreadCount();
		if (count > 0) {
			text_unread_count.setVisibility(View.VISIBLE);
			text_unread_count.setText(count + "");
		} else {
			text_unread_count.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * IM登录
	 */
	private void imLogin() {
		// Same profile check and IM setup as imLoginInit, but with true as the third argument and
		// a callback that ignores the result; without an IM user id it opens LoginActivity.
		UserProfile userProfile = CommonUtils.getIMUserInfo(this);
		if (userProfile != null && !StringUtils.isEmpty(userProfile.getUserId()) ) {
			IMLoginManage.getInstance(this).initIM(userProfile.getUserId());
			IMLoginManage.getInstance(this).loginIM(userProfile.getUserId(), userProfile.getPassword(), true, new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					int what = msg.what;
					return false;
				}
			});
		} else {
			startActivity(new Intent(Index_HomeActivity.this, LoginActivity.class));
		}
	}
}
