/*
 * Binds SortModel rows for the member list and acts as a SectionIndexer keyed by the character
 * code of each row's sort letter, which the side bar uses to find the first row for a letter.
 * getView fills the avatar through Glide, plus the name, phone, dues icon, corp title and level
 * text, and hides the level, dues icon and title when avail is "1". avail is read from the first
 * row's member whenever position 0 is bound, and setAvail can set it from outside.
 */
package com.bradanex.android.activity.org_link;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.sort_list.SortModel;
import com.bradanex.android.activity.web.MyWebViewOrgMemberDetailActivity;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.CircleImageView;

import java.util.List;

public class OrganizationSortAdapter extends BaseAdapter implements SectionIndexer{
    /**
     * Holds the caller's list directly; updateListView swaps it, and filterData may pass
     * SourceDateList itself, so the adapter and the activity share that list.
     */
    private List<SortModel> list = null;
    private Context mContext;
	private String avail;

    public void setAvail(String avail) {
        this.avail = avail;
    }

	public OrganizationSortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}
	
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<SortModel> list){
		// The list is assigned, not copied, so later changes made through the caller's reference
		// show up at the next refresh.
		this.list = list;
		notifyDataSetChanged();
	}

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list is filtered or reloaded.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder = null;
        final SortModel mContent = list.get(position);
        // A holder is made once per inflated view and kept as its tag; recycled views keep the
        // previous row's state, so every visibility below is set in both branches.
        if (view == null) {
    	  holder = new ViewHolder();
           view = LayoutInflater.from(mContext).inflate(R.layout.item_organization_member_sort , null);
          //公司名字
    	  holder.title = (TextView) view.findViewById(R.id.title);
    	  holder.catalog = (TextView) view.findViewById(R.id.catalog);
            //线
            holder.line = (TextView) view.findViewById(R.id.line);
		  //电话
		  holder.phoneNo = (TextView) view.findViewById(R.id.text_phone_no);
		  //头像
		  holder.avatar = (CircleImageView) view.findViewById(R.id.img_avatar);
		  holder.nameLayout = (LinearLayout) view.findViewById(R.id.layout_name);
		  holder.name = (TextView) view.findViewById(R.id.text_name);
		  //级别
		  holder.lever = (TextView) view.findViewById(R.id.text_lever);
		  holder.duesIcon  = (ImageView) view.findViewById(R.id.dues_iv) ;
          view.setTag(holder);
    } else {
    	holder = (ViewHolder) view.getTag();
     }

        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
       if(position == getPositionForSection(section)){
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(mContent.getSortLetters());
        }else{
            holder.catalog.setVisibility(View.GONE);
        }

         holder.catalog.setVisibility(View.GONE);
		final  SortModel item =  list.get(position) ;
		if(item != null ) {
            String url = item . getMembers () . getIcon () ;
            if(!StringUtils.isEmpty(url)) {
	            Glide.with(mContext)
		            .load(url)
		            .into(holder.avatar);
            } else {
	            // Loading null with a placeholder shows the default image and replaces any avatar
	            // left on a recycled view.
	            Glide.with(mContext).load((String) null).placeholder(R.mipmap.morentx).into(holder.avatar);
            }
            String member_name = item . getMembers () . getMember_name() ;
            if(!StringUtils.isEmpty(member_name)) {
	            holder.nameLayout.setVisibility(View.VISIBLE);
	            holder.name.setText(member_name);
            }else {
	            holder.nameLayout.setVisibility(View.GONE);
            }
            String lever ="";
			String member_title = item . getMembers () . getMember_title();
			if("1".equals(member_title)) {
				lever = "";
			}else if("2".equals(member_title)) {
				lever = "";
			}else if("3".equals(member_title)) {
				lever = "";
			}else if("4".equals(member_title)) {
				lever = "";
			}else if("5".equals(member_title)) {
				lever = "";
			}else if("6".equals(member_title)) {
				lever = "";
			}

            // avail changes whenever position 0 is bound; rows bound after that, and avatar
            // clicks, use the new value.
            if(position == 0) {
                avail= item . getMembers () . getAvail();
            }
			if(!StringUtils.isEmpty(lever)) {
				holder.lever.setText(lever);
			}
			String phoneNum = item . getMembers () . getMember_phone() ;
			if(!StringUtils.isEmpty(phoneNum)) {
				holder.phoneNo.setVisibility(View.VISIBLE);
				holder.phoneNo.setText(phoneNum);
			}else {
				holder.phoneNo.setVisibility(View.GONE);
			}

			String dues_status = item . getMembers () . getDues_status() ;
            if(!StringUtils.isEmpty(dues_status)) {
                if("1".equals(dues_status)) {
					holder.duesIcon.setVisibility(View.VISIBLE);
                }else {
                    holder.duesIcon.setVisibility(View.GONE);
                }
            }else {
	            holder.duesIcon.setVisibility(View.GONE);
            }
			String corp_name = item.getMembers().getCorp_name();
			if (!StringUtils.isEmpty(corp_name)) {
				holder.title.setText(corp_name);
				holder.title.setVisibility(View.VISIBLE);
			} else {
				holder.title.setVisibility(View.GONE);
			}
			// Organizations with avail "1" show no level, dues icon or corp title on any row.
			if(!StringUtils.isEmpty(avail) && "1".equals(avail)) {
				holder.lever.setVisibility(View.GONE);
				holder.duesIcon.setVisibility(View.GONE);
				holder.title.setVisibility(View.GONE);
			}else {
				holder.lever.setVisibility(View.VISIBLE);
			}

			// Opens the detail page with startActivity, so no result reaches the list activity and
			// no org key or member type is passed.
			holder.avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转到web成员详情页面
					Intent intent = new Intent(mContext, MyWebViewOrgMemberDetailActivity.class);
					intent.putExtra("member_key", item . getMembers () . getMember_key() );
					intent.putExtra("member_phone", item . getMembers () . getMember_phone() );
					intent.putExtra("dues_status", item . getMembers () . getDues_status() );
					intent.putExtra("official_title", item . getMembers () . getOffice_title() );
					intent.putExtra("orgtype", avail);
					mContext.startActivity(intent);
				}
			});
		}
        return view;
        
	}
	
	
	final static class ViewHolder {
    TextView catalog;

      //线
      TextView line;
      TextView phoneNo;
	  CircleImageView avatar;
		//名字
	LinearLayout nameLayout;
	TextView name;
	//级别
	TextView lever;
	ImageView duesIcon ;
      //公司名字
      TextView title;
	}




	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	@Override
	public int getSectionForPosition(int position) {
		// "#" gives 35 and "A" gives 65; rows need a non-empty sort letter.
		return list.get(position).getSortLetters().charAt(0);
	}	

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	@Override
	public int getPositionForSection(int section) {
		// Linear scan that returns the first row whose uppercased letter matches the code, or -1
		// when none does, which the side bar uses to skip scrolling.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		
		return -1;
	}

	
	/**
	 * 取首字符并转为大写，不匹配时用#代替。
	 */
	private String getAlpha(String str) {
		String  sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
