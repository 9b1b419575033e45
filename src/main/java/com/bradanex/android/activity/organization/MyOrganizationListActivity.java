/*
 * Shows a corporation's organizations on three swipeable pages, one per type 1, 2 and 3, with a
 * tab row and a sliding indicator bar. onCreate finds views and reads type, corp_name and corp_key
 * from the intent. It then builds the three fragments, moves to the page for the given type and
 * sizes the indicator; that last step needs the fragment list to be filled first. Selecting a page
 * updates type, which the search button and update() pass on. loadData sends fetched lists to the
 * matching fragment, update opens AddOrganizationActivity to edit a bean, and quitOrganization
 * confirms before deleting.
 */
package com.bradanex.android.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.MyFragmentAdapter;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.OrganizationBean;
import com.bradanex.android.common.data.OrganizationJson;
import com.bradanex.android.common.logic.orgmember.OrganizeApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.fragment.MyAssociationFragment;
import com.bradanex.android.fragment.MyChamberofCFragment;
import com.bradanex.android.fragment.MySocietyFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrganizationListActivity extends BaseActivity {
    private MyChamberofCFragment mChamberofCFragment;
    private MySocietyFragment mSocietyFragment;
    private MyAssociationFragment mAssociationFragment;
    /**
     * Pages in order: chamber, society, association fragment; position p matches type p+1 in both
     * onPageSelected and refreshFragment.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private MyFragmentAdapter mFragmentAdapter;
    private ViewPager mPageVp;
    private ImageView mIndicator = null;// 页卡显示
    private TextView my_shanghui_tv;
    private TextView my_xiehui_tv;
    private TextView my_shetuan_tv;
    private RelativeLayout layout_right;
    /**
     * Screen width in pixels; stays 0 until initIndicator runs.
     */
    private int mScreenWidth;
    private int mCurrentIndex;// 当前页卡编号
    private String corp_name;
    private String corp_key;
    private int type;//type=1是商会，2是协会，3是社团
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_organization_layout);
        initView();
        initViewPage();
        // Must follow initViewPage: the indicator width divides by mFragments.size(), which is 0
        // before the fragments are added.
        initIndicator();
    }

    /**
     * Fetches one type and hands the result to that type's fragment; a reply without an
     * OrganizationJson is shown as an empty list.
     */
    public void loadData(final int type) {
        OrganizeApi.getByCorpKey(this, type, corp_key, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                ArrayList<OrganizationBean> list = msg.obj instanceof OrganizationJson ? ((OrganizationJson) msg.obj).listBean : null;
                refreshFragment(type, list != null ? list : new ArrayList<OrganizationBean>());
                return false;
            }
        });
    }

    /**
     * 按类型刷新对应组织的列表
     * @param type
     * @param listBean
     */
    private void refreshFragment(int type, ArrayList<OrganizationBean> listBean) {
        // Types outside 1 to 3 are ignored, so the list is dropped.
        if(type==1){
           mChamberofCFragment.notifityView(listBean);
       }else if(type==2){
            mSocietyFragment.notifityView(listBean);
       }else if(type==3){
            mAssociationFragment.notifityView(listBean);
       }
    }

    private void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        layout_right= (RelativeLayout) findViewById(R.id.layout_right);
        layout_right.setOnClickListener(this);
        // Defaults to -1 when the extra is absent; then no page is preselected and type stays -1
        // until a page is selected.
        type=getIntent().getIntExtra("type",-1);
        corp_name=getIntent().getStringExtra("corp_name");
        corp_key=getIntent().getStringExtra("corp_key");
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(corp_name);
        save_tv= (TextView) findViewById(R.id.save_tv);
        save_tv.setText("加入");
        mIndicator = (ImageView) findViewById(R.id.head_indicator);
        my_shanghui_tv = (TextView) findViewById(R.id.my_shanghui_tv);
        my_xiehui_tv = (TextView) findViewById(R.id.my_xiehui_tv);
        my_shetuan_tv = (TextView) findViewById(R.id.my_shetuan_tv);
        my_shanghui_tv.setOnClickListener(this);
        my_xiehui_tv.setOnClickListener(this);
        my_shetuan_tv.setOnClickListener(this);
        mPageVp = (ViewPager) findViewById(R.id.m_viewpager);
    }

    private void initViewPage() {
        mChamberofCFragment=new MyChamberofCFragment();
        mFragments.add(mChamberofCFragment);
        mSocietyFragment=new MySocietyFragment();
        mFragments.add(mSocietyFragment);
        mAssociationFragment=new MyAssociationFragment();
        mFragments.add(mAssociationFragment);
        mFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mFragments);

        mPageVp.setAdapter(mFragmentAdapter);
        mPageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            // position :当前页面，及你点击滑动的页面; offset:当前页面偏移的百分比;offsetPixels:当前页面偏移的像素位置
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixes) {
                LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mIndicator.getLayoutParams();

                // 两个相邻页面的偏移量 = 页面宽度*position + size 的偏移计算
                mLayoutParams.leftMargin = mScreenWidth * position / mFragments.size() + offsetPixes / mFragments.size(); // 平滑滚动条
                mIndicator.setLayoutParams(mLayoutParams);
            }

            // 新的页卡被选中时调用
            public void onPageSelected(int position) {
                // Greys all three tabs, then highlights the selected one and records its type;
                // that type is what layout_right and update() send on.
                resetTextView();
                switch (position) {
                    case 0:
                        my_shanghui_tv.setTextColor(getResources().getColor(R.color.t_blue));
                        type = 1;
                        break;
                    case 1:
                        my_xiehui_tv.setTextColor(getResources().getColor(R.color.t_blue));
                         type = 2;
                        break;
                    case 2:
                        my_shetuan_tv.setTextColor(getResources().getColor(R.color.t_blue));
                         type = 3;
                        break;
                }
                mCurrentIndex = position;

            }
        });
        if (type == 1) {
            mPageVp.setCurrentItem(0);
        } else if (type == 2) {
            mPageVp.setCurrentItem(1);
        } else if (type == 3) {
            mPageVp.setCurrentItem(2);
        }
    }




    public void initIndicator() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;

        // 指示条宽度为屏幕宽度平分到每个页卡
        ViewGroup.LayoutParams mLayoutParams = mIndicator.getLayoutParams();
        // For example, 1080 px over three pages gives a 360 px bar, matching the slot size used in
        // onPageScrolled.
        mLayoutParams.width = mScreenWidth / mFragments.size(); // 宽度
        mIndicator.setLayoutParams(mLayoutParams);
    }

    private void resetTextView() {
        my_shanghui_tv.setTextColor(getResources().getColor(R.color.q_gray));
        my_xiehui_tv.setTextColor(getResources().getColor(R.color.q_gray));
        my_shetuan_tv.setTextColor(getResources().getColor(R.color.q_gray));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.my_shanghui_tv:
                mPageVp.setCurrentItem(0);
                break;
            case R.id.my_xiehui_tv:
                mPageVp.setCurrentItem(1);
                break;
            case R.id.my_shetuan_tv:
                mPageVp.setCurrentItem(2);
                break;
            case R.id.layout_right:
                // Reuses this activity's intent so corp_key and corp_name carry over to the search
                // screen, with type set to the currently selected page's type.
                Intent it = getIntent();
                it.setClass(this,SearchOrganizationActivity.class);
                it.putExtra("type",type);
                startActivity(it);
                // Registers this activity under the key "MyOrganizationListActivity" with the
                // application object; AddOrganizationActivity closes screens through the same
                // object by key after a successful save.
                MyApplicationTools.getApplication().addDestoryActivity(this, "MyOrganizationListActivity");
                break;
        }
    }

    /**
     * Opens the edit form with tag "update" and the bean; no "from" extra is set, so the form
     * prefills its fields from the bean. Registers itself by key, as the search button does.
     */
    public void update(OrganizationBean bean) {
        Intent it=new Intent();
        it.putExtra("OrganizationBean",bean);
        it.putExtra("type",type);
        it.putExtra("tag","update");
        it.putExtra("corp_key",corp_key);
        it.putExtra("corp_name",corp_name);
        it.setClass(this, AddOrganizationActivity.class);
        startActivity(it);
        MyApplicationTools.getApplication().addDestoryActivity(this, "MyOrganizationListActivity");
    }
    /**
     * Shows a confirmation dialog for name, and only confirming sends the delete for type and idx.
     * The caller's callback receives the reply message first, and the dialog is cancelled
     * afterwards, whatever msg.what is.
     */
    public void quitOrganization(final int type, final String name, final int idx , final Handler.Callback callback){
        DialogUtil.showDialog(this, name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrganizeApi.deleteOrganize(MyOrganizationListActivity.this,type,idx,new Handler.Callback(){
                    @Override
                    public boolean handleMessage(Message msg) {
                        callback.handleMessage(msg);
                        DialogUtil.cancleDialog();
                        return false;
                    }
                });
            }
        });
    }
    public interface QutiCallback{
        void qutiOrganize(OrganizationBean entity);
    }
}
