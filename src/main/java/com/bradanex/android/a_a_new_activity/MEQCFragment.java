/*
 * Drives a home screen page with a banner, search shortcuts, a horizontal row of companies and a
 * vertical list of news. onCreateView inflates the layout, binds views through ButterKnife and
 * keeps the inflater that later builds each list row. The lazy-fragment base calls
 * onFragmentFirstVisible once to load the banner and both lists, then onFragmentVisibleChange
 * reloads both lists each time the page becomes visible again. Each request posts a JSON-encoded
 * bean as the "request" parameter and, on a "200" result, rebuilds its container from scratch.
 * Clicks on shortcuts go through onViewClicked, which builds a SearchActivity intent carrying a
 * type code.
 */
package com.bradanex.android.a_a_new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.bean.EQCInterestedListBean;
import com.bradanex.android.a_a_new_adapter.bean.EQCInterestedRequest;
import com.bradanex.android.a_a_new_adapter.bean.HotNewsRequest;
import com.bradanex.android.a_a_new_adapter.bean.NewsListBean;
import com.bradanex.android.a_a_new_base.YBaseLazyFragment;
import com.bradanex.android.a_a_new_utils.ContentKey;
import com.bradanex.android.a_a_new_utils.GsonUtils;
import com.bradanex.android.a_a_new_utils.SystemContentUtil;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.SearchActivity;
import com.bradanex.android.common.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MEQCFragment extends YBaseLazyFragment {

    @Bind(R.id.search_btn) TextView searchBtn;
    @Bind(R.id.type_01_btn) RelativeLayout type01Btn;
    @Bind(R.id.type_02_btn) RelativeLayout type02Btn;
    @Bind(R.id.type_03_btn) RelativeLayout type03Btn;
    @Bind(R.id.type_04_btn) RelativeLayout type04Btn;
    @Bind(R.id.type_05_btn) RelativeLayout type05Btn;
    @Bind(R.id.type_06_btn) RelativeLayout type06Btn;
    @Bind(R.id.type_07_btn) RelativeLayout type07Btn;
    @Bind(R.id.type_08_btn) RelativeLayout type08Btn;
    @Bind(R.id.type_layout) LinearLayout typeLayout;
    @Bind(R.id.btn_more_new_reg) TextView btnMoreNewReg;
    @Bind(R.id.listlayout_new_reg) LinearLayout listlayoutNewReg;
    @Bind(R.id.layout_new_reg) HorizontalScrollView layoutNewReg;
    @Bind(R.id.btn_more_qy_score) TextView btnMoreQyScore;
    @Bind(R.id.listlayout_qy_score) LinearLayout listlayoutQyScore;

    @Bind(R.id.img_user_info) ImageView img_user_info;
    /**
     * Set in onCreateView and used by both row builders. Those builders are reached only from
     * callbacks started after the view exists.
     */
    LayoutInflater mInflater;

    ImageView bannerAd;

    ArrayList<String> urls = new ArrayList<String>();

    /**
     * One Gson instance serves both directions: encoding the request beans and decoding both
     * responses.
     */
    Gson gson = new Gson();
    /**
     * Reused across calls. getHttpDataNews resets its page to 1 and size to 20 every time, so
     * repeated loads always fetch the first page.
     */
    HotNewsRequest requestBean = new HotNewsRequest();

    private EQCInterestedRequest interRequest = new EQCInterestedRequest();
    /**
     * Holds the last response that had data. It stays null until such a response arrives and is
     * replaced on each later one.
     */
    private EQCInterestedListBean eqcInterestedListBean = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // container only supplies layout params.
        View rootView = inflater.inflate(R.layout.y_fragment_meqc, container, false);
        // Binding happens right after inflation so every @Bind field is set before the
        // lazy-visibility callbacks use the containers.
        ButterKnife.bind(this, rootView);
        this.mInflater = inflater;

        bannerAd = (ImageView)rootView.findViewById(R.id.banner_img);
        // The banner always opens the same web page. Title, URL and share text and image are fixed
        // extras rather than values from any response.
        bannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity() , CommonWebViewActivity.class);
                intent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME, "示例通－简易商务企业查询平台");
                intent.putExtra(ContentKey.WEB_VIEW_URL, "http://service.example/web-app/view/appInfo.html");
                intent.putExtra(ContentKey.WEB_VIEW_SHARE_TITLE, "示例通－简易商务企业查询平台");
                intent.putExtra(ContentKey.WEB_VIEW_SHARE_CONTENT, "全国1.3亿企业关联信息高效、简易、精准查询，也是个人与企业、企业与企业间的商务沟通的平台，旨在让企业查询、商务沟通更加高效便利。");
                intent.putExtra(ContentKey.WEB_VIEW_SHARE_IMAGE, "http://file.service.example/group1/M00/00/00/rBBD3Fnlc62AHMSOAABeILzsr9E85.JPEG");

                startActivity(intent);
            }
        });

        return rootView;
    }

    /**
     * Fragment前后台切换监听
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Only becoming visible does anything; hiding the page issues no request. Both lists are
        // fetched again and rebuilt, so they reflect the latest server state each time the page
        // returns.
        if(isVisible){
            getHttpDataFromIntrasting();
            getHttpDataNews();
        }
    }

    /**
     * 第一次加载完成
     */
    @Override
    protected void onFragmentFirstVisible() {
        // The banner image is loaded only here, once, while the lists are also reloaded on later
        // visibility changes. The two requests are asynchronous, so either list may finish first.
        setBanner();
        getHttpDataFromIntrasting();
        getHttpDataNews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super runs first, then ButterKnife.unbind nulls the bound fields through the generated
        // binder.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.img_user_info , R.id.search_btn, R.id.btn_more_new_reg, R.id.btn_more_qy_score, R.id.type_01_btn, R.id.type_06_btn, R.id.type_08_btn,
            R.id.type_05_btn, R.id.type_07_btn, R.id.type_04_btn, R.id.type_03_btn, R.id.type_02_btn})
    public void onViewClicked(View view) {
        // Built before the switch and shared by every search case. Cases that open other screens
        // create their own intent and leave this one unused.
        Intent intent = new Intent(getActivity(), SearchActivity.class);

        switch (view.getId()) {
            // Assumes the host activity is IndexActivity; any other host makes this cast throw
            // ClassCastException.
            case R.id.img_user_info:
                // 个人中心
                ((IndexActivity) getActivity()).menuToToggle();
                break;

            case R.id.search_btn:
                // 搜索
                intent.setClass(getActivity(), SearchActivity.class);
                // The plain search button sends searchTypeName "0" with no hint and no search_type
                // extra, unlike the type buttons.
                intent.putExtra("searchTypeName", "0");

                startActivity(intent);
                break;

            case R.id.btn_more_new_reg:
                // 更多新注册企业
                startActivity(new Intent(getActivity(), EQCInterstedActivity.class));
                break;

            case R.id.btn_more_qy_score:
                // 更多企业评分
                startActivity(new Intent(getActivity(), EQCHotNewsActivity.class));
                break;

            // Each type button sends the same code twice: as the string searchTypeName and as the
            // int search_type, along with a hint. The codes do not follow button order; for
            // example type_06_btn sends 3 and type_03_btn sends 4.
            case R.id.type_01_btn:

                intent.putExtra("searchTypeName", "1");
                intent.putExtra("hint", "请输入企业名");
                //并把searchType置为1：企业全文
                intent.putExtra("search_type", 1);
                startActivity(intent);

                break;
            case R.id.type_02_btn:

                intent.putExtra("searchTypeName", "2");
                intent.putExtra("hint", "请输入法人股东名");
                //并把searchType置为2：法人股东
                intent.putExtra("search_type", 2);
                startActivity(intent);

                break;
            case R.id.type_06_btn:

                intent.putExtra("searchTypeName", "3");
                intent.putExtra("hint", "请输入商标品牌名");
                //并把searchType置为3：商标
                intent.putExtra("search_type", 3);
                startActivity(intent);

                break;
            case R.id.type_08_btn:

                intent.putExtra("searchTypeName", "9");
                intent.putExtra("hint", "请输入域名网址名");
                //并把searchType置为9：域名网址
                intent.putExtra("search_type", 9);
                startActivity(intent);

                break;
            case R.id.type_05_btn:

                intent.putExtra("searchTypeName", "10");
                intent.putExtra("hint", "请输入专利名");
                //并把searchType置为10：专利
                intent.putExtra("search_type", 10);
                startActivity(intent);

                break;

            case R.id.type_07_btn:

                intent.putExtra("searchTypeName", "12");
                intent.putExtra("hint", "请输入著作权名");
                //并把searchType置为12：作品著作权
                intent.putExtra("search_type", 12);
                startActivity(intent);

                break;
            case R.id.type_04_btn:

                intent.putExtra("searchTypeName", "7");
                intent.putExtra("hint", "请输入电话");
                //并把searchType置为7：联系电话
                intent.putExtra("search_type", 7);
                startActivity(intent);

                break;
            case R.id.type_03_btn:

                intent.putExtra("searchTypeName", "4");
                intent.putExtra("hint", "请输入地址名");
                //并把searchType置为4：地理位置
                intent.putExtra("search_type", 4);
                startActivity(intent);

                break;

        }
    }

    /**
     * Loads a fixed image into bannerAd with Glide, so it must run after onCreateView.
     */
    private void setBanner() {
        Glide.with(getActivity()).load("http://file.service.example/group1/M00/00/00/rBBD3Fnlc62AHMSOAABeILzsr9E85.JPEG").into(bannerAd);

    }

    public void getHttpDataNews() {

        requestBean.setCurPage(1);
        requestBean.setPageSize(20);

        // The cache mode is set on the shared OkGo instance rather than on this one request. It
        // can therefore also apply to requests made afterwards that set none of their own, such as
        // the one in getHttpDataFromIntrasting.
        OkGo.getInstance().setCacheMode( CacheMode.FIRST_CACHE_THEN_REQUEST );
        OkGo.get("http://api.service.example/app/new/newsList")//
                .tag(this)//
                .params("request", gson.toJson(requestBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i("app_eq_search", "新闻列表" + s);
                        try{
                            JSONObject object = new JSONObject( s );
                            // resultCode is compared as a string. If the key is missing, getString
                            // throws JSONException, which is caught below, so nothing changes on
                            // screen.
                            if(object.getString("resultCode").equals("200")){
                                // The raw body passes through GsonUtils.wipeNullStr before Gson
                                // maps it. Rows are rebuilt only when data and its list are
                                // present, the list is non-empty and countSize is non-zero;
                                // otherwise the old rows stay.
                                NewsListBean bean = gson.fromJson(GsonUtils.wipeNullStr(s), NewsListBean.class);
                                //检测返回的数据
                                if(bean.getData() == null || bean.getData().getList() == null || bean.getData().getList().isEmpty() || bean.getData().getCountSize() == 0){
                                    //返回数据为空
                                    //不处理
                                }else{
                                    //解析正确
                                    setComScoreDataToPage(bean.getData().getList());
                                }

                            }

                        }catch (JSONException e){e.printStackTrace();}

                    }

                    // These overrides only call super, so a failed request leaves whatever rows
                    // are already shown.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }
                });

    }

    /**
     * Clears listlayoutQyScore and adds one inflated row per news item, in list order. With three
     * items the container ends with exactly three rows, whatever it held before.
     */
    private void setComScoreDataToPage(final List<NewsListBean.DataBean.ListBean> mNewsList) {

        listlayoutQyScore.removeAllViews();

        for(int i = 0 ; i < mNewsList.size() ; i++){

            // The parent is passed so the row gets its layout params, but attachToRoot is false;
            // the explicit addView below is what adds it.
            View view = mInflater.inflate(R.layout.y_item_main_score, listlayoutQyScore, false);
            RelativeLayout layout = ButterKnife.findById(view, R.id.layout_item);
            ImageView itemHead = ButterKnife.findById(view, R.id.item_head_iv);
            TextView itemName = ButterKnife.findById(view, R.id.item_name_tv);
            TextView itemFrom = ButterKnife.findById(view, R.id.item_from_tv);
            TextView itemTime = ButterKnife.findById(view, R.id.item_time_tv);
            listlayoutQyScore.addView(view);

            // The image URL is the file-host prefix joined with the item's imgUrl. Placeholder and
            // error use the same drawable, so a failed load still shows the default icon.
            Glide.with(getContext())//
                    .load( "http://file.service.example/group1/"+mNewsList.get(i).getImgUrl() )//
                    .placeholder(R.drawable.y_news_default_icon)
                    .error(R.drawable.y_news_default_icon)//
                    .into(itemHead);

            itemName.setText(mNewsList.get(i).getTitle());
            itemFrom.setText(mNewsList.get(i).getFromName());
            itemTime.setText(mNewsList.get(i).getPublishTime());

            // The loop index is copied into a final local so each listener keeps its own position;
            // with three rows they capture 0, 1 and 2.
            final int finalI = i;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a web view whose detail URL ends with the item's id. Title, share text
                    // and share image also come from that item.
                    Intent intent = new Intent(getActivity() , CommonWebViewActivity.class);
                    intent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME, mNewsList.get(finalI).getTitle());
                    intent.putExtra(ContentKey.WEB_VIEW_URL, "http://www.service.example/web-app/view/newsDetail.html?id="+mNewsList.get(finalI).getId());
                    intent.putExtra(ContentKey.WEB_VIEW_SHARE_TITLE, mNewsList.get(finalI).getTitle());
                    intent.putExtra(ContentKey.WEB_VIEW_SHARE_CONTENT, mNewsList.get(finalI).getShareDesc());
                    intent.putExtra(ContentKey.WEB_VIEW_SHARE_IMAGE, "http://file.service.example/group1/"+mNewsList.get(finalI).getImgUrl());

                    startActivity(intent);
                }
            });

        }

    }

    /**
     * Page and size are strings here ("1" and "8") and the uuid comes from SystemContentUtil. If
     * no network is available, no request is made and the current rows are kept.
     */
    private void getHttpDataFromIntrasting(){
        interRequest.setCurPage("1");
        interRequest.setPageSize("8");
        interRequest.setUuid(SystemContentUtil.getMyUUID(getContext()));

        if(NetworkUtil.isNetworkAvailable(getContext())){
            Log.i("app_eq_insten", "可能感兴趣的企业："+gson.toJson(interRequest));
            Log.i("app_uuid", "可能感兴趣的企业："+gson.toJson(interRequest));
            OkGo.get("http://api.service.example/app/api/corp/searchHistory")//
                    .tag(this)//
                    .params("request", gson.toJson(interRequest))//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.i("app_eq_search", "感兴趣的：" + s);
                            try{
                                JSONObject object = new JSONObject( s );
                                // The list is parsed only when resultCode is "200" and data is not
                                // JSON null. The else-if covering a literal null data does
                                // nothing, so the old rows stay.
                                if(object.getString("resultCode").equals("200") && !object.isNull("data")){

                                    // Unlike the news response, this body is handed to Gson
                                    // without wipeNullStr, and the parsed bean is kept in
                                    // eqcInterestedListBean.
                                    eqcInterestedListBean = gson.fromJson(s, EQCInterestedListBean.class);
                                    setNewRegDataToPage(eqcInterestedListBean.getData().getList());
                                }else if(object.getString("resultCode").equals("200") && object.getString("data").equals("null")){

                                }

                            }catch (JSONException e){e.printStackTrace();}

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }

                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                        }

                        @Override
                        public void onAfter(String s, Exception e) {
                            super.onAfter(s, e);
                        }
                    });
        }

    }

    /**
     * Clears listlayoutNewReg, the strip inside the horizontal scroll view, and adds one row per
     * company in list order.
     */
    private void setNewRegDataToPage(final List<EQCInterestedListBean.DataBean.ListBean> listBean) {
        listlayoutNewReg.removeAllViews();

        for(int i = 0 ; i < listBean.size() ; i++){

            View view = mInflater.inflate(R.layout.y_item_main_newreg, listlayoutNewReg, false);
            ImageView itemHead = ButterKnife.findById(view, R.id.item_head);
            TextView companyName = ButterKnife.findById(view, R.id.item_company_name);
            TextView personName = ButterKnife.findById(view, R.id.item_person_name);
            TextView regMoney = ButterKnife.findById(view, R.id.item_reg_money);
            TextView regTime = ButterKnife.findById(view, R.id.item_reg_time);
            listlayoutNewReg.addView(view);

            // Every row gets y_default_copr as placeholder and error image; the load target does
            // not depend on the item.
            Glide.with(getContext())//
                    .load( "" )//
                    .placeholder(R.drawable.y_default_copr)
                    .error(R.drawable.y_default_copr)//
                    .into(itemHead);

            companyName.setText(listBean.get(i).getCorpName());
            // Each value follows a fixed label. Java string concatenation turns a null value into
            // the text "null" rather than failing.
            personName.setText("法人定代表："+listBean.get(i).getLegalPersonName());
            regMoney.setText("注册资本："+listBean.get(i).getRegCapital());
            regTime.setText("成立日期："+listBean.get(i).getEstiblishTime());


            final int finalI = i;
            // The listener is set on the whole row view, not on an inner layout as in the news
            // rows. It opens DetailCompanyActivity with the company name as keyword and its
            // corp_key.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("app_log", listBean.get(finalI).getCorpName()+"\n==11=="+listBean.get(finalI).getCorpKey());
                    Intent intent = new Intent(getActivity(), DetailCompanyActivity.class);
                    intent.putExtra("keyword", listBean.get(finalI).getCorpName());
                    intent.putExtra("corp_key", listBean.get(finalI).getCorpKey());

                    startActivity(intent);
                }
            });


        }

    }
}
