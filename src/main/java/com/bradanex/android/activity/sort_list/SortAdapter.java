/*
 * Backs a ListView of SortModel rows grouped by initial letter, acting as its own SectionIndexer.
 * A section is the character code of the row's sort letter. getView shows a letter header only on
 * the first row of each letter, which assumes the list is sorted by letter. With type 1 each row
 * gets a check box whose clicks toggle it and report the new state and model to the
 * IImoortMailCallback.
 */
package com.bradanex.android.activity.sort_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.interf.IImoortMailCallback;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModel> list = null;
	private Context mContext;
	private int type;
	private IImoortMailCallback mIRefresh;
	private boolean flag;

	/**
	 * Display-only constructor: type stays 0 and there is no callback, so no row gets selection
	 * listeners.
	 */
	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;

	}

	public SortAdapter(Context mContext, List<SortModel> list, int type,
			IImoortMailCallback iRefresh) {
		this.mContext = mContext;
		this.list = list;
		this.type = type;
		this.mIRefresh = iRefresh;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<SortModel> list) {
		// Keeps the given list by reference, not a copy, and redraws from it.
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final SortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item, null);

			viewHolder.titleView = (TextView) view.findViewById(R.id.title);
			viewHolder.catalogView = (TextView) view.findViewById(R.id.catalog);
			viewHolder.lineView = (TextView) view.findViewById(R.id.line);

			viewHolder.layoutSelect = (LinearLayout) view
					.findViewById(R.id.layout_select);
			viewHolder.checkBox = (CheckBox) view.findViewById(R.id.ck_select);
			viewHolder.layoutContent = (LinearLayout) view
					.findViewById(R.id.layout_content);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 根据position获取首字母的Char ascii值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			viewHolder.catalogView.setVisibility(View.VISIBLE);
			viewHolder.catalogView.setText(mContent.getSortLetters());
		} else {
			viewHolder.catalogView.setVisibility(View.GONE);
		}
		// 选择模式：显示勾选框
		if (type == 1) {
			viewHolder.layoutSelect.setVisibility(View.VISIBLE);
			viewHolder.checkBox.setChecked(mContent.isSelected());
			viewHolder.layoutSelect.setTag(Integer.valueOf(position));
			viewHolder.layoutSelect.setOnClickListener(new CheckItemListener(
					mContent, viewHolder.checkBox));
			viewHolder.layoutContent.setOnClickListener(new CheckItemListener(
					mContent, viewHolder.checkBox));
		}
		viewHolder.titleView.setText(this.list.get(position).getName());

		return view;

	}

	final static class ViewHolder {
		TextView titleView;
		TextView catalogView;
		TextView lineView;
		LinearLayout layoutSelect;
		CheckBox checkBox;
		LinearLayout layoutContent;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the char code of the first sort letter, e.g. "#" gives 35.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			// The stored letter is upper-cased before comparing, so the section must be an
			// upper-case code; -1 means no row has it.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 * 
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		// No section array is provided; lookup works only through getPositionForSection and
		// getSectionForPosition.
		return null;
	}

	public class CheckItemListener implements View.OnClickListener {
		private SortModel model;
		private CheckBox checkBox;

		public CheckItemListener(SortModel model, CheckBox cb) {
			this.model = model;
			this.checkBox = cb;
		}

		@Override
		public void onClick(View v) {
			// Toggles first and then reports the new checked state, so the callback receives the
			// state the user now sees.
			checkBox.setChecked(!checkBox.isChecked());
			mIRefresh.handleSelect(checkBox.isChecked(), model);
		}

	}
}
