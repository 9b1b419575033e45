/*
 * Builds each child row from its CompanyEditDetail's type by matching that type against the fixed
 * type arrays. Rows typed in place write every change straight back into their detail object, so
 * the list passed in holds the edits. Taps on pictures, captions, picked values, longer texts and
 * the scan row go to AddClick with the group and child positions. mSelectedGroup and
 * mSelectedChild remember the picture tapped last so rebuilt rows can mark it, until clearState
 * drops the mark.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.bean.CompanyEditDetail;
import com.bradanex.android.bean.CompanyEditInfo;

import java.io.File;
import java.util.List;

/**
 * 编辑公司主页的分组列表：each group is a CompanyEditInfo (its title), each child one of its
 * CompanyEditDetail rows. What a row offers follows its type: a title or a short value typed in
 * place, a picture (tap to replace, "+" to add more), a longer text edited on its own page, a
 * value picked from a list, or a web address read from a QR code. The taps go back to the screen
 * through AddClick.
 */
public class MyCommonEditAdapter extends BaseExpandableListAdapter {

	/**
	 * Each callback gets the group and child positions so the screen can find the detail to
	 * update; select receives them as my_pId and my_cId.
	 */
	public interface AddClick {
		/**
		 * operate_type is the row's own type when a picture is replaced, or TYPE_IMAGE_LIST_ADD
		 * when the "+" under a group is tapped.
		 */
		void addImage(String operate_str, int child_type, int type, int child_position, int operate_type);

		void saoyisao(String operate_str, int child_type, int type, int child_position, int operate_type);

		void addText(String operate_str, String content, int type, int child_position, int operate_type);

		void select(String operate_str, int child_type, int my_pId, int my_cId);
	}

	/** rows whose title is typed in place */
	private static final int[] TITLE_TYPES = {101, 102, 108, 110, 112, 123};
	/** rows whose value is typed in place */
	private static final int[] VALUE_TYPES = {114, 8, 119, 117};
	/** rows whose value is picked from a list */
	private static final int[] SELECT_TYPES = {2, 3, 4, 5, 6, 7, 104};
	/** groups made of pictures */
	private static final int[] IMAGE_TYPES = {125, 103, 100, 120, 109, 111, 113, 107, 122, 124};
	/** rows with a longer text edited on its own page */
	private static final int[] TEXT_TYPES = {106, 116, 121};
	/** rows showing a tag list */
	private static final int[] LABEL_TYPES = {105, 115};

	private Context mCtx;
	private List<CompanyEditInfo> objs;
	private AddClick mAddClick;
	private LayoutInflater inflater;
	/**
	 * Positions of the picture tapped last, -1 for none; they are set in the picture's click
	 * listener and read when rows are rebuilt.
	 */
	private int mSelectedGroup = -1;
	private int mSelectedChild = -1;

	public MyCommonEditAdapter(Context mCtx, List<CompanyEditInfo> objs, AddClick addClick) {
		this.mCtx = mCtx;
		this.objs = objs;
		this.mAddClick = addClick;
		this.inflater = LayoutInflater.from(mCtx);
	}

	/**
	 * Drops the mark on the picture tapped last, once the group's pictures have been refreshed.
	 */
	public void clearState(int groupPosition) {
		// A call for any other group leaves the mark where it is.
		if (groupPosition == mSelectedGroup) {
			mSelectedGroup = -1;
			mSelectedChild = -1;
		}
	}

	@Override
	public int getGroupCount() {
		return objs == null ? 0 : objs.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose detail list is null shows no children.
		List<CompanyEditDetail> list = objs.get(groupPosition).getmArrayList();
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return objs.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return objs.get(groupPosition).getmArrayList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds is false, so the list view does not rely on
		// them across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Group views are reused, and only the title is rebound.
			convertView = inflater.inflate(R.layout.item_common_edit_group, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.group_title_tv);
		CompanyEditInfo info = objs.get(groupPosition);
		title.setText(info.getTitle() == null ? "" : info.getTitle());
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Rows hold EditTexts bound to their own detail, so each row is built anew.
		View view = inflater.inflate(R.layout.item_common_edit_child, null);
		final CompanyEditInfo info = objs.get(groupPosition);
		final CompanyEditDetail detail = info.getmArrayList().get(childPosition);
		final int childType = detail.getType();
		// The label falls back from the detail's title to the group's title to "", so a detail
		// without its own title shows its group's title.
		final String label = detail.getTitle() == null ? (info.getTitle() == null ? "" : info.getTitle()) : detail.getTitle();

		TextView labelTv = (TextView) view.findViewById(R.id.child_label_tv);
		EditText editEt = (EditText) view.findViewById(R.id.child_edit_et);
		TextView contentTv = (TextView) view.findViewById(R.id.child_content_tv);
		ImageView imageIv = (ImageView) view.findViewById(R.id.child_image_iv);
		TextView addImageTv = (TextView) view.findViewById(R.id.child_add_image_tv);
		TextView scanTv = (TextView) view.findViewById(R.id.child_scan_tv);

		// All six widgets start hidden, so each type branch turns on only what it uses; a type
		// found in no array gives a blank row.
		labelTv.setVisibility(View.GONE);
		editEt.setVisibility(View.GONE);
		contentTv.setVisibility(View.GONE);
		imageIv.setVisibility(View.GONE);
		addImageTv.setVisibility(View.GONE);
		scanTv.setVisibility(View.GONE);

		// The type arrays share no value, so at most one branch of this chain applies, and picture
		// types fall through it to the separate block below.
		if (contains(TITLE_TYPES, childType)) {
			editEt.setVisibility(View.VISIBLE);
			editEt.setHint(info.getTitle());
			editEt.setText(detail.getTitle());
			// The listener is added after setText, so filling in the stored title does not write
			// it back; every later keystroke updates detail's title.
			editEt.addTextChangedListener(new Watcher() {
				@Override
				public void afterTextChanged(Editable s) {
					detail.setTitle(s.toString());
				}
			});
		} else if (contains(VALUE_TYPES, childType)) {
			labelTv.setVisibility(View.VISIBLE);
			labelTv.setText(label);
			editEt.setVisibility(View.VISIBLE);
			editEt.setText(detail.getContent());
			editEt.addTextChangedListener(new Watcher() {
				@Override
				public void afterTextChanged(Editable s) {
					detail.setContent(s.toString());
				}
			});
		} else if (contains(SELECT_TYPES, childType)) {
			labelTv.setVisibility(View.VISIBLE);
			labelTv.setText(label);
			contentTv.setVisibility(View.VISIBLE);
			contentTv.setText(detail.getContent());
			contentTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row only shows the content stored at bind time; the picked value is
					// handled by the screen through select.
					mAddClick.select(label, childType, groupPosition, childPosition);
				}
			});
		} else if (contains(LABEL_TYPES, childType)) {
			contentTv.setVisibility(View.VISIBLE);
			// Tags are joined with two spaces, e.g. ["A", "B"] shows "A  B"; with no tag list the
			// content is shown. The row has no click handler.
			contentTv.setText(detail.getLabels() == null ? detail.getContent() : TextUtils.join("  ", detail.getLabels()));
		} else if (contains(TEXT_TYPES, childType)) {
			labelTv.setVisibility(View.VISIBLE);
			labelTv.setText(label);
			contentTv.setVisibility(View.VISIBLE);
			contentTv.setText(detail.getContent());
			contentTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The content is read when the tap happens, so edits made after binding are
					// passed on.
					mAddClick.addText(label, detail.getContent(), groupPosition, childPosition, childType);
				}
			});
		}

		if (contains(IMAGE_TYPES, childType)) {
			imageIv.setVisibility(View.VISIBLE);
			String url = detail.getUrl();
			// The mark follows positions, so it stays on whichever picture occupies that slot
			// after a rebuild.
			imageIv.setSelected(groupPosition == mSelectedGroup && childPosition == mSelectedChild);
			// An empty URL or one containing "default_img" loads nothing and keeps the layout's
			// image; a value starting with "http" (https too) loads remotely, anything else is
			// read as a local file path.
			if (!TextUtils.isEmpty(url) && !url.contains("default_img")) {
				if (url.startsWith("http")) {
					Glide.with(mCtx).load(url).into(imageIv);
				} else {
					Glide.with(mCtx).load(new File(url)).into(imageIv);
				}
			}
			imageIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is recorded before the callback, so rows rebuilt afterwards
					// show this picture as marked.
					mSelectedGroup = groupPosition;
					mSelectedChild = childPosition;
					mAddClick.addImage(label, childType, groupPosition, childPosition, childType);
				}
			});
			// Only the last child of a non-logo picture group shows "+", so each such group gets a
			// single add button; in a group of three pictures it appears under child 2.
			if (childType != CompanyEditInfo.TYPE_LOGO && isLastChild) {
				addImageTv.setVisibility(View.VISIBLE);
				addImageTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAddClick.addImage(label, childType, groupPosition, childPosition, CompanyEditInfo.TYPE_IMAGE_LIST_ADD);
					}
				});
			}
			// Each non-logo picture also has a caption, which is edited on its own page through
			// addText.
			if (childType != CompanyEditInfo.TYPE_LOGO) {
				contentTv.setVisibility(View.VISIBLE);
				contentTv.setText(detail.getContent());
				contentTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAddClick.addText(label, detail.getContent(), groupPosition, childPosition, childType);
					}
				});
			}
			if (childType == CompanyEditInfo.TYPE_WEB_TITLE) {
				scanTv.setVisibility(View.VISIBLE);
				// The scan row shows the stored website address once one is set; otherwise the
				// layout's text stays.
				if (!TextUtils.isEmpty(detail.getWebsite_url())) {
					scanTv.setText(detail.getWebsite_url());
				}
				scanTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAddClick.saoyisao(label, childType, groupPosition, childPosition, childType);
					}
				});
			}
		}
		return view;
	}

	/**
	 * Linear search over the small type arrays.
	 */
	private static boolean contains(int[] types, int type) {
		for (int t : types) {
			if (t == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Empty before and during callbacks, so the anonymous row watchers only override
	 * afterTextChanged.
	 */
	private abstract static class Watcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
}
