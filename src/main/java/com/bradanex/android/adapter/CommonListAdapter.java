/*
 * Shows CommonListItem entries in rows of item_edit_list with a title, a description and an image
 * that is fetched on a background thread. Depending on the publish type, rows can also show a
 * date, a publisher, a top marker and edit controls. getView recycles rows through a ListHolder
 * tag and hands each item to setData, which chooses what to show from publish_type and isEdit.
 * loadImage tags the ImageView with an IconInfo, fetches a Bitmap with Glide on a new thread and
 * posts it to childHandler, which applies it only if the tag still matches. In edit mode, taps on
 * the top control go to the MyCallback passed in.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.bean.IconInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.CommonListShowJson;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class CommonListAdapter extends BaseAdapter {
    /**
     * Holds only the holder of the row being bound, because getView reassigns it on each call.
     */
    private ListHolder mHodler = null;
    private Context mCtx = null;
    private List<CommonListShowJson.CommonListItem> objs = null;
    private LayoutInflater inflater = null;
    private boolean isEdit = false;
    /**
     * Created while the adapter is constructed, so the no-argument Handler runs on that thread's
     * Looper and lets the worker thread hand bitmaps back for setImageBitmap. The == check
     * compares the ImageView's current tag with the IconInfo of the finished load. If setData has
     * since tagged the view for another load or cleared the tag, the bitmap is dropped.
     */
    Handler childHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    IconInfo icon = (IconInfo) msg.obj;
                    if (icon != null && icon.m_img.getTag(R.id.img_icon) == icon) {
                        icon.m_img.setImageBitmap(icon.m_bitmap);
                    }
                    break;
            }
        }
    };
    private int mType = 0;
    private String publish_type;
    private MyCallback callback;

    /**
     * publish_type must be non-null because setData calls equals on it, and isEdit stays fixed for
     * the adapter's life.
     */
    public CommonListAdapter(Context ctx, List<CommonListShowJson.CommonListItem> objs,
                             String publish_type, MyCallback callback, boolean isEdit) {
        this.mCtx = ctx;
        this.objs = objs;
        this.inflater = LayoutInflater.from(ctx);
        this.publish_type = publish_type;
        this.callback = callback;
        this.isEdit = isEdit;
    }

    @Override
    public int getCount() {
        return objs == null || objs.size() == 0 ? 0 : objs.size();
    }

    @Override
    public Object getItem(int position) {
        return objs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // The item is read before inflation, but hotView always inflates the same layout, so every
        // row has the same ListHolder shape.
        final CommonListShowJson.CommonListItem item = objs.get(i);
        if (convertView == null) {
            convertView = hotView(item);
            mHodler = new ListHolder();
            mHodler.title = (TextView) convertView.findViewById(R.id.tv_1);
            mHodler.description = (TextView) convertView.findViewById(R.id.tv_descript);
            mHodler.bottomLine = (TextView) convertView.findViewById(R.id.line_bottom);
            mHodler.icon = (ImageView) convertView.findViewById(R.id.img_icon);
            mHodler.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.layout_bottom);
            mHodler.date = (TextView) convertView.findViewById(R.id.tv_date);
            mHodler.editor = (TextView) convertView.findViewById(R.id.tv_editor);
            mHodler.toTop = (TextView) convertView.findViewById(R.id.tv_to_top);

            mHodler.controlLayout = (LinearLayout) convertView.findViewById(R.id.layout_bottom_control);
            mHodler.readCount = (TextView) convertView.findViewById(R.id.text_read_count);
            mHodler.zanCount = (TextView) convertView.findViewById(R.id.text_zan_count);
            mHodler.toTopControl = (TextView) convertView.findViewById(R.id.text_to_top_control);

            convertView.setTag(mHodler);
        } else {
            mHodler = (ListHolder) convertView.getTag();
        }
        // A null item skips setData, so a recycled row keeps its earlier content.
        if (item != null)
            setData(item, mHodler, i);
        return convertView;
    }

    private View hotView(CommonListShowJson.CommonListItem obj){
        return inflater.inflate(R.layout.item_edit_list, null);
    }

    private void setData(final CommonListShowJson.CommonListItem obj, ListHolder holder, final int position) {
        if (obj != null) {

            if (!StringUtils.isEmpty(obj.getTitle())) {
                holder.title.setText(obj.getTitle());
            } else {
                holder.title.setText("");
            }

            LogWrapper.e("pic_url===", obj.getPicUrl());
            if (!StringUtils.isEmpty(obj.getPicUrl())) {
                StringBuffer buffer = new StringBuffer();
                // The full URL is COMMON_IMG_HOST followed directly by the item's picture path,
                // with no separator added.
                buffer.append(Constants.COMMON_IMG_HOST).append(obj.getPicUrl());
                LogWrapper.e("img_url==", buffer.toString());
                loadImage(buffer.toString(), holder.icon);
            } else {
                // Clearing the tag makes any load still running for this view fail the tag check
                // in childHandler, so that load cannot replace the default image.
                holder.icon.setTag(R.id.img_icon, null);
                holder.icon.setImageResource(R.mipmap.picmoren);
            }

            // Publish type 8 shows the claim key in the description instead of the intro.
            if (publish_type.equals("8")) {
                holder.description.setText(obj.getClaimKey());
            } else {
                // An empty intro clears the text that was bound earlier on a recycled row.
                if (!StringUtils.isEmpty(obj.getIntro())) {
                    holder.description.setText(obj.getIntro());
                } else {
                    holder.description.setText("");
                }
            }

            // For types 3, 9 and 6 the description is hidden and the bottom layout is shown with
            // the date and publisher instead.
            if (publish_type.equals("3") || publish_type.equals("9") || publish_type.equals("6")) {
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.description.setVisibility(View.GONE);

                //发布时间和发布人
                String date = obj.getPublishTime();
                String editor = obj.getPublishName();

                // These views are hidden when the item has no value and shown again when it has
                // one, so a recycled row does not keep an earlier row's state.
                if(StringUtils.isEmpty(date)){
                    holder.date.setVisibility(View.GONE);
                } else {
                    holder.date.setVisibility(View.VISIBLE);
                }

                if(StringUtils.isEmpty(editor)){
                    holder.editor.setVisibility(View.GONE);
                } else {
                    holder.editor.setVisibility(View.VISIBLE);
                }

                holder.date.setText(obj.getPublishTime());
                holder.editor.setText(obj.getPublishName());
            }

            // This block runs after the one above, so for type 6 its choices can override the
            // publisher visibility set there.
            if (publish_type.equals("6")) {
                if (!isEdit) {
                    if (obj.getTop() == 1) {
                        // A topped item shows the top marker in place of the publisher: top 1
                        // hides the editor even when a publish name is set.
                        holder.toTop.setVisibility(View.VISIBLE);
                        holder.editor.setVisibility(View.GONE);
                    } else {
                        holder.toTop.setVisibility(View.GONE);
                    }

                    // Outside edit mode the controls are hidden and the bottom line is shown.
                    holder.controlLayout.setVisibility(View.GONE);
                    holder.bottomLine.setVisibility(View.VISIBLE);
                } else {
                    holder.toTop.setVisibility(View.GONE);
                    holder.bottomLine.setVisibility(View.GONE);
                    holder.editor.setVisibility(View.VISIBLE);
                    holder.controlLayout.setVisibility(View.VISIBLE);

                    holder.readCount.setText(obj.getReadText());
                    holder.zanCount.setText(obj.getLikesText());

                    // The top control is enabled only for items whose top is 0.
                    if (obj.getTop() == 0) {
                        holder.toTopControl.setEnabled(true);
                    } else {
                        holder.toTopControl.setEnabled(false);
                    }


                    // A new listener is set on each bind so it captures this row's item and
                    // position, not those of an earlier row that used the same view. The click
                    // repeats the top-0 check and does nothing when callback is null.
                    holder.toTopControl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null && obj.getTop() == 0) {
                                callback.control(obj, position);
                            }
                        }
                    });
                }
            }

        }
    }

    private void loadImage(final String url, final ImageView imageView) {

        // Loads are not cancelled; a late result for an earlier item is dropped because the
        // ImageView's tag no longer refers to that load.
        final IconInfo info = new IconInfo();
        info.m_img = imageView;
        imageView.setTag(R.id.img_icon, info);
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Blocks this worker thread until Glide returns a bitmap center-cropped to 400
                    // by 300.
                    Bitmap bitmap = Glide.with(mCtx).load(url)
                            .asBitmap().centerCrop().into(400, 300).get();
                    info.m_bitmap = bitmap;
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = info;
                    childHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Receives the item and its row position when the top control is tapped in edit mode.
     */
    public interface MyCallback {
        void control(Object obj, int position);
    }

    public void setType(int type) {
        mType = type;
    }


    /**
     * Caches every view of item_edit_list that setData may touch, and the same holder is reused
     * for every publish type.
     */
    class ListHolder {
        TextView title;
        TextView description;
        ImageView icon;
        RelativeLayout bottomLayout;
        TextView date;
        TextView editor;
        TextView toTop;
        TextView bottomLine;

        LinearLayout controlLayout;
        TextView readCount;
        TextView zanCount;
        TextView toTopControl;
    }
}
