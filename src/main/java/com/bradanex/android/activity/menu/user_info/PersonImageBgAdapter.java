/*
 * RecyclerView adapter that shows one image per AdInfo. Glide loads each image from its URL, and
 * every image fills the width at a fixed height that keeps a 1125:525 width-to-height ratio of the
 * screen width. Tapping an image reports the bound position to the listener given to the
 * constructor.
 */
package com.bradanex.android.activity.menu.user_info;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.bean.index.AdInfo;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class PersonImageBgAdapter extends RecyclerView.Adapter<PersonImageBgAdapter.MyViewHolder> {

    private Context mContext;
    private List<AdInfo> mDatas;
    private int screenWidth;//屏幕宽
    private int imgHeight;// ImageView的高
    private MyOnItemClickListener myOnItemClickListener;

    public PersonImageBgAdapter(Context context, List<AdInfo> datas, MyOnItemClickListener myOnItemClickListener) {
        this.mContext = context;
        this.mDatas = datas;
        this.myOnItemClickListener = myOnItemClickListener;
        // Computes imgHeight here, before any view holder exists, because each MyViewHolder reads
        // it when it is built.
        initValues(context);
    }

    private void initValues(Context context) {
        screenWidth = ScreenUtil.getScreenWidth(context);
        // The float cast keeps the ratio from truncating to 0 in integer division. For a 1080 px
        // screen, 1080 / 1125 * 525 gives 504 px.
        imgHeight = (int) (screenWidth / (float) 1125 * 525);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_2, // RecyclerView样式
                parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        AdInfo adInfo = mDatas.get(position);
        if (adInfo != null) {
            String url = adInfo.getUrl();
            // With a missing or empty URL nothing is loaded, so a recycled view may still show its
            // earlier image.
            if (!StringUtils.isEmpty(url)) {
                // The banal_bg image is shown when the load fails.
                Glide.with(mContext).load(url).error(R.mipmap.banal_bg).into(holder.img);
            }
        }
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound; the listener must not be
                // null.
                myOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public MyViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
            // Width matches the parent and height is the precomputed imgHeight, set as
            // RelativeLayout params.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
            img.setLayoutParams(param);
        }
    }

    /**
     * Package-private, so only callers in this package can implement it.
     */
    interface MyOnItemClickListener {
        void onItemClick(int position);
    }
}
