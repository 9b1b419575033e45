/*
 * Binds SortModel rows, sorted by letter, to the card sort list. Each row shows a name, a company
 * and an avatar, and a letter header appears only on the first row of its letter group. The header
 * decision uses both section lookups: getSectionForPosition returns the code of a row's first sort
 * letter, and getPositionForSection returns the first row whose upper-cased first letter has that
 * code. Avatars load through Glide from a full URL or from Constants.host plus a relative path,
 * with a bundled default image otherwise.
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

public class CardSortAdapter extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    /**
     * The row source. It must not be null, and each row's sort letters must be non-empty, because
     * charAt(0) is read.
     */
    private List<SortModel> list = null;

    public CardSortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }


    /**
     * Replaces the row source with the given list object and asks the ListView to redraw.
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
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
        // Positions serve as ids.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SortModel mContent = list.get(position);
        CardSortItemHolder holder = null;
        // Inflation happens only for new rows. Recycled rows reuse the holder stored as the view's
        // tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new CardSortItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_card_sort, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            holder.lineView = (TextView) convertView.findViewById(R.id.line);
            holder.companyNameView = (TextView) convertView.findViewById(R.id.text_company_name);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.img_avatar);
            convertView.setTag(holder);
        } else {
            holder = (CardSortItemHolder) convertView.getTag();
        }
        // 根据position获取字母的ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置
        if (position == getPositionForSection(section)) {
            // Example: rows sorted "C", "C", "D" have sections 67, 67, 68.
            // getPositionForSection(67) is 0, so only rows 0 and 2 show a catalog header.
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(mContent.getSortLetters());
        } else {
            holder.catalogView.setVisibility(View.GONE);
        }
        holder.titleView.setText(list.get(position).getMyCardBean().getCn_name());
        String companyName = list.get(position).getMyCardBean().getCompany();
        // An empty company name clears the text a recycled row already had.
        if (!StringUtils.isEmpty(companyName)){
            holder.companyNameView.setText(companyName);
        } else {
            holder.companyNameView.setText("");
        }
        setHeard(list.get(position).getMyCardBean().getImageUrl(),holder.avatarView);
        return convertView;
    }

    /**
     * A URL starting with "http", or an http .jpg URL, loads directly. A relative path is joined
     * to Constants.host with exactly one slash. "default_img" or an empty URL shows the default
     * avatar.
     */
    private void setHeard(String imageUrl, CircleImageView view) {
        if (!StringUtils.isEmpty(imageUrl)) {
            if (imageUrl.startsWith("http") || (imageUrl.contains("http")&&imageUrl.contains(".jpg"))){
                Glide.with(mContext)
                        .load(imageUrl)
                        .into(view);
            }else if (!"default_img".equals(imageUrl)) {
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
                    // An OutOfMemoryError thrown while the load is set up is swallowed after
                    // requesting garbage collection, and the avatar is left as it was.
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
    public int getSectionForPosition(int position) {
        // The character code of the first sort letter, used as the section number. For example,
        // "D" gives 68.
        return list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // A linear scan from row 0. The first match wins, and -1 means no row's upper-cased first
        // letter equals sectionIndex.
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
     * Maps a string to its upper-cased first non-blank letter, or "#" if that letter is not A–Z:
     * "li" → "L", "_x" → "#". Throws on an empty or blank string.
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
     * Holds a row's child views between recycles. lineView is found but not written by getView.
     */
    final static class CardSortItemHolder {
        TextView titleView;
        TextView catalogView;
        TextView lineView;
        CircleImageView avatarView;
        TextView companyNameView;
    }

}
