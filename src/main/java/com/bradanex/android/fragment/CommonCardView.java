/*
 * Shows one card face, either a business card (type 1), a job card (type 3) or an "add" tile, and
 * reacts to a tap on it. The card data arrives through a constructor, the layout is picked by
 * mCardType in onCreateView, views are bound in onActivityCreated, and setData fills them. The
 * no-argument and boolean constructors leave mCardType at 0, so they get the add layout. A tap
 * opens the card's web page, or the template picker for the add tile.
 */
package com.bradanex.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.SelectCardModelActivity;
import com.bradanex.android.activity.web.NewCardWebView;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.manager.Index3Manager;
import com.bradanex.android.view.CircleImageView;

public class CommonCardView extends Fragment {

    private ImageView card_tag_img;
    private ImageView card_image;
    private ImageView social_iv;
    private CircleImageView img_heard;
    private TextView cn_name;
    private TextView company;
    private TextView wechat;
    private TextView position;
    private TextView education;
    private TextView expected_salary;
    private TextView work_years;
    private TextView tel_phone;
    private LinearLayout mobile_phone;
    private LinearLayout work_years_layout;
    private LinearLayout social_layout;
    private LinearLayout education_layout;
    private View mView;
    private int mCardType;
    private String mCardKey = "";
    private boolean isAddView = false;
    private MyCardBean mCardBean;

    public CommonCardView() {
    }

    /**
     * data must not be null, because its type and key are read at once. The card's type then
     * decides the layout.
     */
    @SuppressLint("ValidFragment")
    public CommonCardView(MyCardBean data) {
        mCardBean = data;
        mCardType = mCardBean.getCard_type();
        mCardKey = mCardBean.getCard_key();
    }

    @SuppressLint("ValidFragment")
    public CommonCardView(boolean isAddView) {
        this.isAddView = isAddView;
    }

    public MyCardBean getCardBean() {
        return mCardBean;
    }

    public int getCardType() {
        return mCardType;
    }

    public String getCardKey() {
        return mCardKey;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Type 1 uses the business layout and type 3 the job layout. Every other value, including
        // the 0 left by the other constructors, uses the add layout.
        if (mCardType == 1) {
            mView = inflater.inflate(R.layout.business_card_view, null);
        } else if (mCardType == 3) {
            mView = inflater.inflate(R.layout.job_card_view, null);
        } else {
            mView = inflater.inflate(R.layout.add_card_view, null);
        }
        // The whole card is the tap target; go2DetailActivity decides where the tap leads.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2DetailActivity();
            }
        });
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isAddView) {
            initAddCardView(mView);
            card_image.setImageResource(R.mipmap.add_card_bg);
            card_tag_img.setImageResource(R.mipmap.add_icon);
        } else {
            initCardView(mView);
            setData();
        }
    }

    private void initAddCardView(View view) {
        card_tag_img = (ImageView) view.findViewById(R.id.card_tag_img);
        card_image = (ImageView) view.findViewById(R.id.card_image);
    }

    private void initCardView(View view) {
        card_tag_img = (ImageView) view.findViewById(R.id.card_tag_img);
        img_heard = (CircleImageView) view.findViewById(R.id.img_heard);
        cn_name = (TextView) view.findViewById(R.id.en_name);
        card_image = (ImageView) view.findViewById(R.id.card_image);
        position = (TextView) view.findViewById(R.id.position);
        tel_phone = (TextView) view.findViewById(R.id.tel_phone);
        mobile_phone = (LinearLayout) view.findViewById(R.id.mobile_phone);

        // Type 1 binds the business-only fields. Any other type binds the job-only fields, which
        // setData fills on its else path.
        if (mCardType == 1) {
            company = (TextView) view.findViewById(R.id.company);
            wechat = (TextView) view.findViewById(R.id.wechat);
            social_iv = (ImageView) view.findViewById(R.id.social_iv);
            social_layout = (LinearLayout) view.findViewById(R.id.social_layout);
        } else {
            education_layout = (LinearLayout) view.findViewById(R.id.education_layout);
            education = (TextView) view.findViewById(R.id.education);
            expected_salary = (TextView) view.findViewById(R.id.expected_salary);
            work_years_layout = (LinearLayout) view.findViewById(R.id.work_years_layout);
            work_years = (TextView) view.findViewById(R.id.work_years);
        }
    }

    private void setData() {
        if (mCardBean != null) {
            // 公共部分
            Index3Manager.getInstance(getActivity()).loadImage(mCardBean.getImageUrl(), img_heard);
            setCardBg(mCardBean.getTemplate_url(), card_image);
            cn_name.setText(null2Change(mCardBean.getCn_name()));
            tel_phone.setText(null2Change(mCardBean.getMobile_phone()));

            if (mCardType == 1) {
                card_tag_img.setImageResource(R.mipmap.business_card_tag);
                position.setText(null2Change(mCardBean.getTitle()));
                company.setText(null2Change(mCardBean.getCompany()));
                setWechatText();
            } else {
                card_tag_img.setImageResource(R.mipmap.job_card_tag);
                position.setText(null2Change(mCardBean.getPosition()));
                // The education row is hidden when the degree is empty, yet its text is still set
                // to the placeholder.
                if (StringUtils.isEmpty(mCardBean.getHighest_eduction_degree())) {
                    education_layout.setVisibility(View.GONE);
                } else {
                    education_layout.setVisibility(View.VISIBLE);
                }
                education.setText(null2Change(mCardBean.getHighest_eduction_degree()));
                expected_salary.setText(null2Change(mCardBean.getExpected_salary()));
                work_years.setText(null2Change(mCardBean.getWorking_life()));
                if (StringUtils.isEmpty(mCardBean.getWorking_life())) {
                    work_years_layout.setVisibility(View.GONE);
                } else {
                    work_years_layout.setVisibility(View.VISIBLE);
                }
            }

            // The phone row is visible only when phone_show is exactly 1.
            if (mCardBean.getPhone_show() == 1) {
                mobile_phone.setVisibility(View.VISIBLE);
            } else {
                mobile_phone.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows one contact line in the same field, chosen in the order email, WeChat, QQ. The first
     * non-empty one wins and gets its icon. If all are empty, the row is hidden.
     */
    private void setWechatText() {
        if (!StringUtils.isEmpty(mCardBean.getEmail())) {
            wechat.setText(mCardBean.getEmail());
            social_iv.setImageResource(R.mipmap.card_email_icon);
        } else if (!StringUtils.isEmpty(mCardBean.getWechat())) {
            wechat.setText(mCardBean.getWechat());
            social_iv.setImageResource(R.mipmap.weixin_icon);
        } else if (!StringUtils.isEmpty(mCardBean.getQq())) {
            wechat.setText(mCardBean.getQq());
            social_iv.setImageResource(R.mipmap.card_qq_icon);
        } else {
            social_layout.setVisibility(View.GONE);
        }
    }

    /**
     * A URL containing "http" is loaded as it is. Any other URL is taken as relative to
     * Constants.host, with a slash added when missing: host "h" and url "img/a.png" become
     * "h/img/a.png". An empty url or host leaves the image unset.
     */
    private void setCardBg(String url, ImageView iv) {
        if (!StringUtils.isEmpty(url)) {
            if (url.contains("http")) {
                Glide.with(getActivity()).load(url).into(iv);
            } else { // 相对路径
                try {
                    String host = Constants.host;
                    if (!StringUtils.isEmpty(host)) {
                        if (!host.endsWith("/")) {
                            host += "/";
                        }
                        url = host + url;
                        Glide.with(getActivity()).load(url).into(iv);
                    }
                } catch (OutOfMemoryError e) {
                    System.gc();
                }
            }
        }
    }

    /**
     * Null or empty text is replaced with the "暂无信息" (no information) placeholder, so no field
     * shows blank.
     */
    private String null2Change(String text) {
        if (StringUtils.isEmpty(text)) {
            return "暂无信息";
        }
        return text;
    }

    /**
     * The add tile opens the template picker with no extras. A real card opens its page, built
     * from the key through ShareUtil.
     */
    private void go2DetailActivity() {
        if (isAddView) {
            BaseActivity.start(getActivity(), null, SelectCardModelActivity.class);
        } else {
            String url = ShareUtil.getInstance(getActivity()).getCardUrl(mCardKey);
            intentByType2WebView(url, mCardKey, mCardType);
        }
    }

    /**
     * 根据名片类型跳转WebView
     *
     * @param url
     * @param cardKey
     * @param cardType
     */
    private void intentByType2WebView(String url, String cardKey, int cardType) {
        Intent intent = new Intent();

        // Only type 1 is titled as a business card; every other type gets the job-card title.
        if (cardType == 1) {
            intent.putExtra("title", "我的商务名片");
        } else {
            intent.putExtra("title", "我的求职名片");
        }

        intent.putExtra("url", url);
        intent.putExtra("card_type", cardType);
        intent.putExtra("card_key", cardKey);
        BaseActivity.start(getActivity(), intent, NewCardWebView.class);
    }
}
