/*
 * Row view for news items. getInflateView caches the row container, thumbnail and three text
 * views, and bindData loads the thumbnail with Glide and fills the title, source and publish time.
 * Taps on the row are reported by position to the listener given at construction.
 */
package com.bradanex.android.a_a_new_adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.bean.NewsListBean;
import com.bradanex.android.a_a_new_base.YBaseHolder;

import java.util.List;

/**
 * 新闻资讯
 */
public class MainNewsHolder extends YBaseHolder<NewsListBean.DataBean.ListBean> {
    RelativeLayout layout_item;
    ImageView item_head_iv;
    TextView item_name_tv;
    TextView item_from_tv;
    TextView item_time_tv;
    OnClickNewsItemListener onClickNewsItemListener;

    public MainNewsHolder(Context context, List<NewsListBean.DataBean.ListBean> lists, OnClickNewsItemListener onClickNewsItemListener) {
        super(context, lists);
        this.onClickNewsItemListener = onClickNewsItemListener;
    }

    @Override
    public View getInflateView(Context context) {
        View inflate = View.inflate(context, R.layout.y_item_main_score, null);
        layout_item = ButterKnife.findById(inflate, R.id.layout_item);
        item_head_iv = ButterKnife.findById(inflate, R.id.item_head_iv);
        item_name_tv = ButterKnife.findById(inflate, R.id.item_name_tv);
        item_from_tv = ButterKnife.findById(inflate, R.id.item_from_tv);
        item_time_tv = ButterKnife.findById(inflate, R.id.item_time_tv);
        return inflate;
    }

    @Override
    public void bindData(final int position) {
        // The image path is appended to a fixed file-server prefix. The same default icon serves
        // as placeholder and error image, so a reused row shows the default while loading or after
        // a failed load instead of its previous picture.
        Glide.with(mContext).load("http://file.newsfiles.example/group1/"+mLists.get(position).getImgUrl()).placeholder(R.drawable.y_news_default_icon).error(R.drawable.y_news_default_icon).into(item_head_iv);
        item_name_tv.setText(mLists.get(position).getTitle());
        item_from_tv.setText(mLists.get(position).getFromName());
        item_time_tv.setText(mLists.get(position).getPublishTime());
        // The whole row is clickable, and the position is captured anew on each bind.
        layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNewsItemListener.onClickNewsItem(position);
            }
        });
    }

    /**
     * Implemented by the list's owner, which maps the position back to its news entry.
     */
    public interface OnClickNewsItemListener {
        void onClickNewsItem(int position);
    }
}
