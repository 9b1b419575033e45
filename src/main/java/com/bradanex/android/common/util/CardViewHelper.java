/*
 * Builds a card view from a MyCardBean: createCardView inflates a business layout for card type 1
 * or a job layout for type 3 and hands it to fillCardView. fillCardView shows the given bitmap as
 * the QR image, hides the tag and round header images, and writes the bean's fields into text
 * views. Empty fields get a placeholder through textOrDefault. Optional rows (the contact slot,
 * education, work years, mobile phone) are hidden when their data is missing or not enabled.
 * fillCardView can be called on an already inflated view as long as it has the ids its branch
 * looks up.
 */
package com.bradanex.android.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.view.CircleImageView;

public class CardViewHelper {
    public static View createCardView(Context context, MyCardBean mCardBean, Bitmap bitmap){
        // Any card type other than 1 or 3 leaves this null, and the method returns null without
        // filling anything.
        View cardView = null;
        if (mCardBean.getCard_type() == 1) {
            cardView = LayoutInflater.from(context).inflate(
                    R.layout.business_card_view, null);
        } else if (mCardBean.getCard_type() == 3) {
            cardView = LayoutInflater.from(context).inflate(
                    R.layout.job_card_view, null);
        }
        if (mCardBean != null && cardView != null) {
            fillCardView(cardView, mCardBean, bitmap);
        }
        return cardView;
    }

    public static void fillCardView(View cardView, MyCardBean mCardBean, Bitmap bitmap) {
        ImageView qrImageView = (ImageView) cardView
                .findViewById(R.id.qr_image);
        qrImageView.setVisibility(View.VISIBLE);
        qrImageView.setImageBitmap(bitmap);
        ((ImageView) cardView.findViewById(R.id.card_tag_img))
                .setVisibility(View.GONE);
        ((CircleImageView) cardView.findViewById(R.id.img_heard))
                .setVisibility(View.GONE);

        // 所有的名片都有
        TextView enNameTV = (TextView) cardView.findViewById(R.id.en_name);
        // Position, tel and mobile views are looked up for every card, so both layouts must define
        // these ids.
        TextView positionTV = (TextView) cardView.findViewById(R.id.position);
        TextView telPhoneTV = (TextView) cardView
                .findViewById(R.id.tel_phone);
        LinearLayout mobilePhone = (LinearLayout) cardView
                .findViewById(R.id.mobile_phone);

        // The name view gets cn_name, and the tel view gets the mobile phone number.
        enNameTV.setText(textOrDefault(mCardBean.getCn_name()));
        telPhoneTV.setText(textOrDefault(mCardBean
                .getMobile_phone()));

        // Only type 1 takes the business branch; every other type, including 3, takes the job
        // branch.
        if (mCardBean.getCard_type() == 1) {// 商务名片
            TextView companyTV = (TextView) cardView
                    .findViewById(R.id.company);
            TextView weixinTV = (TextView) cardView.findViewById(R.id.wechat);
            ImageView snsIV = (ImageView) cardView.findViewById(R.id.social_iv);
            LinearLayout snsLayout = (LinearLayout) cardView
                    .findViewById(R.id.social_layout);

            positionTV.setText(textOrDefault(mCardBean.getTitle()));
            companyTV.setText(textOrDefault(mCardBean
                    .getCompany()));

            // The contact slot shows the first non-empty value of email, WeChat and QQ with its
            // icon: a bean with no email but a WeChat id shows WeChat, and QQ is never reached.
            if (!StringUtils.isEmpty(mCardBean.getEmail())) {
                // 邮箱
                weixinTV.setText(mCardBean.getEmail());
                snsIV.setImageResource(R.mipmap.card_email_icon);
            } else {
                if (!StringUtils.isEmpty(mCardBean.getWechat())) {
                    // 微信号
                    weixinTV.setText(mCardBean.getWechat());
                    snsIV.setImageResource(R.mipmap.weixin_icon);
                } else {
                    // 第三个显示QQ号
                    if (!StringUtils.isEmpty(mCardBean.getQq())) {
                        weixinTV.setText(mCardBean.getQq());
                        snsIV.setImageResource(R.mipmap.card_qq_icon);
                    } else {
                        // 不显示第三部分
                        snsLayout.setVisibility(View.GONE);
                    }
                }
            }
        } else {// 求职名片
            LinearLayout educationLayout = (LinearLayout) cardView
                    .findViewById(R.id.education_layout);
            TextView educationTV = (TextView) cardView
                    .findViewById(R.id.education);
            TextView expextSalaryTV = (TextView) cardView
                    .findViewById(R.id.expected_salary);
            LinearLayout workYearsLayout = (LinearLayout) cardView
                    .findViewById(R.id.work_years_layout);
            TextView workYearsTV = (TextView) cardView
                    .findViewById(R.id.work_years);
            positionTV.setText(textOrDefault(mCardBean.getPosition()));

            // The row is hidden when the degree is empty, yet its text is still set to the
            // placeholder, so visibility alone decides what appears.
            if (StringUtils.isEmpty(mCardBean.getHighest_eduction_degree())) {
                educationLayout.setVisibility(View.GONE);
            } else {
                educationLayout.setVisibility(View.VISIBLE);
            }
            educationTV.setText(textOrDefault(mCardBean
                    .getHighest_eduction_degree()));
            expextSalaryTV.setText(textOrDefault(mCardBean
                    .getExpected_salary()));
            workYearsTV.setText(textOrDefault(mCardBean
                    .getWorking_life()));

            // Work years follows the same rule: text is always set, and the row is shown only when
            // the value is non-empty.
            if (StringUtils.isEmpty(mCardBean.getWorking_life())) {
                workYearsLayout.setVisibility(View.GONE);
            } else {
                workYearsLayout.setVisibility(View.VISIBLE);
            }

        }
        // Any phone_show value other than exactly 1 hides the mobile row.
        if (mCardBean.getPhone_show() == 1) {// 1：显示手机号
            mobilePhone.setVisibility(View.VISIBLE);
        } else {
            mobilePhone.setVisibility(View.GONE);
        }

    }

    /**
     * Whenever StringUtils.isEmpty reports the text empty, the fixed placeholder "暂无信息" is
     * returned, so every filled text view shows something.
     */
    public static String textOrDefault(String text) {
        if (StringUtils.isEmpty(text)) {
            return "暂无信息";
        }
        return text;
    }
}
