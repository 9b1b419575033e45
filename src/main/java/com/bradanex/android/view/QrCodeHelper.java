/*
 * Builds the view for an organization's QR code card. createQrCodeView inflates the layout and
 * hands it to bindQrCodeView, which can also refill an existing view of the same layout. Each
 * input is optional: a null bitmap or an empty string leaves that part of the layout as it was
 * inflated. The head image is fetched by Glide from its URL.
 */
package com.bradanex.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.common.util.StringUtils;

public class QrCodeHelper {

    /**
     * Returns the inflated view with no parent; the caller attaches it or draws it.
     */
    public static View createQrCodeView(Context context, Bitmap bgBitmap, Bitmap qrCodeBitmap, String orgName, String headUrl) {
        View v = LayoutInflater.from(context).inflate(R.layout.activity_org_group_qrcode,null);
        bindQrCodeView(context, v, bgBitmap, qrCodeBitmap, orgName, headUrl);
        return v;
    }

    public static void bindQrCodeView(Context context, View v, Bitmap bgBitmap, Bitmap qrCodeBitmap, String orgName, String headUrl) {
        FrameLayout fl = (FrameLayout) v.findViewById(R.id.qr_code_layout);
        if (bgBitmap != null) {
            fl.setBackgroundDrawable(new BitmapDrawable(bgBitmap));
        }
        ImageView qr_code_iv = (ImageView) v.findViewById(R.id.qr_code_iv);
        if (qrCodeBitmap != null) {
            qr_code_iv.setImageBitmap(qrCodeBitmap);
        }
        // The layout's circle_iv1 must be a CircleImageView, or this cast throws.
        CircleImageView headImage = (CircleImageView) v.findViewById(R.id.circle_iv1);
        if (!StringUtils.isEmpty(headUrl)) {
            // Glide loads asynchronously, so the head image appears only after the load finishes,
            // not when this method returns.
            Glide.with(context).load(headUrl).into(headImage);
        }
        TextView org_name_tv = (TextView) v.findViewById(R.id.org_name_tv);
        if (!StringUtils.isEmpty(orgName)) {
            org_name_tv.setText(orgName);
        }
    }
}
