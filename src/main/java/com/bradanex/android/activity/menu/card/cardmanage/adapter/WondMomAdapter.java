/*
 * A list adapter that draws each WondmomBean as an editable row and forwards every tap on that row
 * to a WondMomCallback, passing the row's position. getView inflates or reuses a row and stores
 * its views in a ViewHolder kept in the view's tag. setView and setListener then fill that row
 * through the shared mHodler field, so both must run right after getView assigns it. The adapter
 * only reads mList and never changes it. Reordering, deleting and adding are left to the callback.
 */
package com.bradanex.android.activity.menu.card.cardmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.bean.WondmomBean;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class WondMomAdapter extends BaseAdapter {
    private List<WondmomBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Points at the holder of the row currently being bound. It is valid only between its
     * assignment in getView and the return, because setView and setListener read it instead of
     * taking the holder as a parameter.
     */
    private ViewHolder mHodler = null;

    private WondMomCallback mListener;

    public WondMomAdapter(Context context, List<WondmomBean> list, WondMomCallback listener) {
        mInflater = LayoutInflater.from(context);
        mList = list;
        mContext = context;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so a row's id changes whenever the callback reorders or
        // removes items.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A null view means a fresh row, and each lookup is done once. A recycled view already
        // carries its holder as its tag, so every later bind reuses it.
        if (view == null) {
            view = mInflater.inflate(R.layout.wond_mom_item, null);
            mHodler = new ViewHolder();
            mHodler.deleteImage = (ImageView) view.findViewById(R.id.img_delete);
            mHodler.addImage = (ImageView) view.findViewById(R.id.add_image_iv);
            mHodler.addWondMomImage = (ImageView) view.findViewById(R.id.add_wondf_mom_iv);
            mHodler.upButton = (ImageView) view.findViewById(R.id.up_btn);
            mHodler.downButton = (ImageView) view.findViewById(R.id.down_btn);
            mHodler.contentText = (TextView) view.findViewById(R.id.add_content_ev);
            mHodler.upDownLayout = (FrameLayout) view.findViewById(R.id.up_down_layout);
            mHodler.textLayout = (LinearLayout) view.findViewById(R.id.add_text_layout);
            mHodler.imageLayout = (LinearLayout) view.findViewById(R.id.add_image_layout);
            mHodler.addLayout = (LinearLayout) view.findViewById(R.id.add_layout);
            mHodler.relativeLayout = (RelativeLayout) view.findViewById(R.id.add_relativeLayout);
            view.setTag(mHodler);
        } else {
            mHodler = (ViewHolder) view.getTag();
        }

        // Binding comes before the listeners, and both run on every call, because a recycled row
        // still holds the previous row's state and click handlers.
        setView(mList.get(position), position);
        setListener(position);
        return view;
    }

    private void setView(WondmomBean bean, int position) {
        // The arrows depend on where the row sits. With three items, position 0 shows only down, 1
        // shows both and 2 shows only up. A single item shows neither, and that test must come
        // first because position 0 is also the last position.
        if (mList.size() == 1) {
            mHodler.upButton.setVisibility(View.GONE);
            mHodler.downButton.setVisibility(View.GONE);
        } else if (position == 0) {
            mHodler.upButton.setVisibility(View.GONE);
            mHodler.downButton.setVisibility(View.VISIBLE);
        } else if (position == mList.size() - 1) {
            mHodler.upButton.setVisibility(View.VISIBLE);
            mHodler.downButton.setVisibility(View.GONE);
        } else {
            mHodler.upButton.setVisibility(View.VISIBLE);
            mHodler.downButton.setVisibility(View.VISIBLE);
        }

        if (bean.getType() == 1) {
            mHodler.addImage.setVisibility(View.GONE);
        } else {
            mHodler.addImage.setVisibility(View.VISIBLE);
        }

        // A non-empty URL makes the image visible and loads it with Glide. An empty one hides it,
        // so a reused row cannot keep showing another bean's picture.
        if (!StringUtils.isEmpty(bean.getImageUrl())) {
            mHodler.addImage.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(bean.getImageUrl()).into(mHodler.addImage);
        } else {
            mHodler.addImage.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(bean.getTextContent())) {
            mHodler.contentText.setText(bean.getTextContent());
        } else {
            // Clearing the text with null keeps a recycled row from showing the previous bean's
            // content.
            mHodler.contentText.setText(null);
        }
        // The flag swaps the expanded add-options layout with the single add icon, so exactly one
        // of the two is visible.
        if (bean.isClcikAdd()) {
            mHodler.addLayout.setVisibility(View.VISIBLE);
            mHodler.addWondMomImage.setVisibility(View.GONE);
        } else {
            mHodler.addLayout.setVisibility(View.GONE);
            mHodler.addWondMomImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each handler captures the position given at bind time. Until the list is redrawn after a
     * change, a click reports that old index. The content-text handler reads the bean's text from
     * mList only when it is clicked.
     */
    private void setListener(final int position) {

        mHodler.addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.updateImage(position);
            }
        });
        mHodler.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.delete(position);
            }
        });

        mHodler.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.addWondMomText(mList.get(position).getTextContent(), position);
            }
        });

        mHodler.addWondMomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.clickAddView(position);
            }
        });

        mHodler.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.clickAddLayout(position);
            }
        });

        mHodler.textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.clickAddBtnAddTextView(position);
            }
        });

        mHodler.imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.clickAddBtnAddTextImageView(position);
            }
        });

        mHodler.upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.clickUpBtn(position);
            }
        });

        mHodler.downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.clickDownBtn(position);
            }
        });
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        private ImageView deleteImage;
        private ImageView addImage;
        private ImageView addWondMomImage;
        private ImageView upButton;
        private ImageView downButton;
        private TextView contentText;
        private FrameLayout upDownLayout;
        private LinearLayout textLayout;
        private LinearLayout imageLayout;
        private LinearLayout addLayout;
        private RelativeLayout relativeLayout;
    }

    /**
     * Each int argument is the row's position in the list the adapter was built with. For rows to
     * refresh, the implementer changes that same list object and calls notifyDataSetChanged, since
     * the adapter keeps only the reference.
     */
    public interface WondMomCallback {
        void delete(int index);

        void updateImage(int index);

        void addWondMomText(String str, int current);

        void clickAddView(int index);

        void clickAddLayout(int index);

        void clickAddBtnAddTextView(int index);

        void clickAddBtnAddTextImageView(int index);

        void clickUpBtn(int index);

        void clickDownBtn(int index);
    }

}
