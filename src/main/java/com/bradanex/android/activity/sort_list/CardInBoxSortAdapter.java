/*
 * Adapts a list of SortModel rows that are grouped by sort letter. Each row shows a name, a
 * company and a circular avatar. The letter header is shown only on the first row of each letter
 * group: getSectionForPosition gives the character code of a row's first sort letter,
 * getPositionForSection finds the first row starting with that code, and getView compares that
 * position with its own. Avatars are loaded with Glide, either from a full URL or from a path
 * joined to Constants.host.
 */
package com.bradanex.android.activity.sort_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.CircleImageView;

import java.util.List;

public class CardInBoxSortAdapter extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    /**
     * Every row needs a non-empty sort-letters string, because the section lookups read charAt(0).
     */
    private List<SortModel> list = null;

    public CardInBoxSortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Keeps the list object it is given and redraws the rows from it.
     */
    public void updateListView(List<SortModel> modelList) {
        this.list = modelList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final SortModel mContent = list.get(i);
        CardInBoxItemHolder mHolder = null;
        // A row is inflated only when there is no recycled view. A recycled view's child views
        // come from the holder stored in its tag.
        if (view == null) {
            mHolder = new CardInBoxItemHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_card_sort, null);
            mHolder.titleView = (TextView) view.findViewById(R.id.title);
            mHolder.catalogView = (TextView) view.findViewById(R.id.catalog);
            mHolder.lineView = (TextView) view.findViewById(R.id.line);
            mHolder.companyNameView = (TextView) view.findViewById(R.id.text_company_name);
            mHolder.avatarView = (CircleImageView) view.findViewById(R.id.img_avatar);
            view.setTag(mHolder);
        } else {
            mHolder = (CardInBoxItemHolder) view.getTag();
        }
        // 根据position获取字母的ascii值
        int section = getSectionForPosition(i);
        // 如果当前位置等于该分类首字母的Char的位置
        if (i == getPositionForSection(section)) {
            // Example: sort letters "A", "A", "B" give sections 65, 65, 66. Rows 0 and 2 show
            // headers, and row 1 hides its header.
            mHolder.catalogView.setVisibility(View.VISIBLE);
            mHolder.catalogView.setText(mContent.getSortLetters());
        } else {
            mHolder.catalogView.setVisibility(View.GONE);
        }
        mHolder.titleView.setText(list.get(i).getMyCardBean().getCn_name());
        String companyName = list.get(i).getMyCardBean().getCompany();
        // An empty company name clears a recycled row's previous text.
        if (!StringUtils.isEmpty(companyName)) {
            mHolder.companyNameView.setText(companyName);
        } else {
            mHolder.companyNameView.setText("");
        }
        setHeard(list.get(i).getMyCardBean().getImageUrl(), mHolder.avatarView);
        return view;
    }

    /**
     * URLs starting with "http", and http .jpg URLs, are loaded as given. Any other value except
     * "default_img" is resolved against Constants.host with a single slash: host "h" and path
     * "a.png" become "h/a.png". An empty host loads nothing.
     */
    private void setHeard(String imageUrl, CircleImageView view) {
        if (!StringUtils.isEmpty(imageUrl)) {
            if (imageUrl.startsWith("http") || (imageUrl.contains("http") && imageUrl.contains(".jpg"))) {
                Glide.with(mContext)
                        .load(imageUrl)
                        .into(view);
            } else if (!"default_img".equals(imageUrl)) {
                try {
                    String host = Constants.host;
                    if (!StringUtils.isEmpty(host)) {
                        if (!host.endsWith("/")) {
                            host = host + "/";
                        }
                        Glide.with(mContext)
                                .load(host + imageUrl)
                                .into(view);
                    }
                } catch (OutOfMemoryError e) {
                    // If Glide throws OutOfMemoryError while loading, it is caught and a
                    // collection is requested. The row keeps whatever image it already had.
                    System.gc();
                }
            } else {
                view.setImageResource(R.mipmap.morentx);
            }
        } else {
            view.setImageResource(R.mipmap.morentx);
        }
    }

    @Override
    public int getSectionForPosition(int i) {
        // Returns a character code, not an index. For example, "B" returns 66.
        return list.get(i).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top on every call, so each getView costs a pass over the list. Returns -1
        // when no row's upper-cased first letter equals sectionIndex.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Upper-cases the first non-blank character and keeps it only if it is A–Z: " zhang" → "Z",
     * "3d" → "#". An empty or blank string makes substring throw.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups. lineView is
     * looked up but never set in getView.
     */
    final static class CardInBoxItemHolder {
        TextView titleView;
        TextView catalogView;
        TextView lineView;
        CircleImageView avatarView;
        TextView companyNameView;
    }

}
