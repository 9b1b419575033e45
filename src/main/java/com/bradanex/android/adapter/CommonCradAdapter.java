/*
 * Drives an expandable list from a List<CradListBean>: each bean is a group and its detail beans
 * are the children. Group and child views are reused, so every bind first clears listeners and
 * views left by the previous row. It then chooses a row mode from the item's type or its section's
 * type and installs one click listener that reports positions back through AddClick. The screen
 * changes the beans and calls refresh. Plain text rows write typed text straight into their bean,
 * and mState remembers one marked row per section until clearState.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.bean.CradListBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 名片编辑列表适配器 (social, job and business card editors): one group per card section
 * (CradListBean), one row per item (CradDetailBean). A row shows itself by its item type and hands
 * every action back to the screen through AddClick:
 * - text fields (contact, job intention, my work...) are typed in place;
 * - the basic-info and related-company rows (100, 104) are left to the list's own child click;
 *   the avatar and cover rows open the photo choice (modify); the card-show row (121) switches;
 * - pickers (1007-1013) call select; long texts (102, 103, 107, 111-113, 115) call addText;
 * - work, project and education records (108-110) call modify, their section header calls add;
 * - image rows (106, 114, 117) call showSelectImagePopwindow: the empty "default_img" row adds
 *   images (117), a filled row replaces its image.
 * With contact picking on (the card is made for someone else), the mobile row offers the phone's
 * contacts (selectPhoneNum).
 */
public class CommonCradAdapter extends BaseExpandableListAdapter {

	/**
	 * Every callback gets the group and child position, so the screen can find the bean, change it
	 * and then call refresh.
	 */
	public interface AddClick {
		/**
		 * childPosition is where a new item goes. The header add button passes the current child
		 * count, for example 3 for a section of three rows. An empty record row passes its own
		 * index.
		 */
		void add(String title, int type, int parentPosition, int childPosition);

		void modify(int parentPosition, int childPosition, int itemType);

		/**
		 * Raised only by the first row of the contact section, and only when picking contacts is
		 * on.
		 */
		void selectPhoneNum(int parentPosition, int childPosition, int itemType);

		void addText(String title, String content, int type, int parentPosition, int childPosition);

		void select(String title, int type, int parentPosition, int childPosition);

		void showSelectImagePopwindow(int parentPosition, int childPosition, int type);
	}

	protected Context mContext;
	/**
	 * The caller's list itself, not a copy. Beans edited by the screen show only after refresh.
	 */
	protected List<CradListBean> mList;
	protected AddClick mAddClick;
	/**
	 * Decides whether the first contact row shows the contact picker view.
	 */
	protected boolean mPickContact;
	private LayoutInflater mInflater;
	/** Per section, the row last tapped (shown marked until clearState). */
	private HashMap<Integer, Integer> mState = new HashMap<Integer, Integer>();

	public CommonCradAdapter(Context context, List<CradListBean> list, AddClick addClick) {
		this(context, list, addClick, false);
	}

	public CommonCradAdapter(Context context, List<CradListBean> list, AddClick addClick, boolean pickContact) {
		mContext = context;
		mList = list;
		mAddClick = addClick;
		mPickContact = pickContact;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Only redraws. It keeps mState, so a marked row stays highlighted until clearState.
	 */
	public void refresh() {
		notifyDataSetChanged();
	}

	/** Forgets the marked row of one section. */
	public void clearState(int groupPosition) {
		// Removing a section that holds no mark does nothing, so the call can be repeated.
		mState.remove(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null list gives no groups. The other methods index mList directly and are only asked
		// about positions below this count.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Children are the detail beans in list order. These indexes are the childPosition values
		// sent through AddClick.
		return mList.get(groupPosition).getCradDetailBeans().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).getCradDetailBeans().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so hasStableIds reports false. Inserting an item changes the id
		// of every later one.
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
		// Every row is selectable, so the list's own child click still reaches rows that get no
		// listener here, such as the related-company rows.
		return true;
	}

	/**
	 * Record sections get a header add button and per-row add or modify.
	 */
	protected static boolean isRecordType(int type) {
		return type == CradListBean.TYPE_WORK_EXPERIENCE || type == CradListBean.TYPR_PROJECT_EXPERIENCE || type == CradListBean.TYPE_EDUCATINAL_BACKGROUND;
	}

	/**
	 * Long-text rows are shown read-only and edited in a dialog through addText.
	 */
	protected static boolean isTextType(int type) {
		return type == CradListBean.TYPE_PERSONAL_COLOR || type == CradListBean.TYPE_ENTERPRISE_INTRODUCTION || type == CradListBean.TYPE_MY_ADVANTAGE || type == CradListBean.TYPE_PERSONAL_INTRODUCTION || type == CradListBean.TYPE_HOBBY || type == CradListBean.TYPE_JOIN_ASSOCIATIONS_ORGANIZAtions || type == CradListBean.TYPE_OTHER;
	}

	/**
	 * TYPE_IMAGE_LIST_ADD is included so the empty add row is drawn as an image row too.
	 */
	protected static boolean isImageType(int type) {
		return type == CradListBean.TYPE_WONDERFULMOMENT || type == CradListBean.TYPE_MY_HONOR || type == CradListBean.TYPE_IMAGE_LIST_ADD;
	}

	/**
	 * Matched by range with both ends inclusive, so any type from 1007 to 1013 becomes a picker
	 * row.
	 */
	protected static boolean isPickerType(int type) {
		return type >= 1007 && type <= 1013;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the root's own layout_* attributes are ignored and the
			// list gives it default params.
			convertView = mInflater.inflate(R.layout.item_card_edit_group, null);
		}
		final CradListBean group = mList.get(groupPosition);
		TextView title = (TextView) convertView.findViewById(R.id.text_group_title);
		TextView add = (TextView) convertView.findViewById(R.id.text_group_add);
		TextView tip = (TextView) convertView.findViewById(R.id.text_group_tip);
		title.setText(group.getTitle());
		final int type = group.getType();
		// Only record and related-company sections get the add button. It is hidden, and its
		// listener dropped, on other headers because header views are reused.
		if (isRecordType(type) || type == CradListBean.TYPE_INVESTMENTENTERPRISES) {
			add.setVisibility(View.VISIBLE);
			add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The current child count is passed as the position, so the new item is
					// appended.
					mAddClick.add(group.getTitle(), type, groupPosition, getChildrenCount(groupPosition));
				}
			});
		} else {
			add.setVisibility(View.GONE);
			add.setOnClickListener(null);
		}
		// Called after the add button is set, so subclasses only deal with the tip.
		bindGroupTip(tip, group, groupPosition);
		return convertView;
	}

	/** The plain editors have no section tips. */
	protected void bindGroupTip(TextView tip, CradListBean group, int groupPosition) {
		// A reused header may have shown a business tip, so both visibility and listener are
		// reset.
		tip.setVisibility(View.GONE);
		tip.setOnClickListener(null);
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_card_edit_child, null);
		}
		final CradListBean group = mList.get(groupPosition);
		final CradDetailBean bean = group.getCradDetailBeans().get(childPosition);
		final int groupType = group.getType();
		final int type = bean.getType();

		TextView title = (TextView) convertView.findViewById(R.id.text_child_title);
		TextView content = (TextView) convertView.findViewById(R.id.text_child_content);
		EditText edit = (EditText) convertView.findViewById(R.id.edit_child_content);
		ImageView image = (ImageView) convertView.findViewById(R.id.img_child);
		TextView contact = (TextView) convertView.findViewById(R.id.text_child_contact);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.check_child);

		// Old listeners belong to the row this view showed before.
		convertView.setOnClickListener(null);
		// setOnClickListener, even with null, marks a view clickable. Clickable is turned off
		// afterwards so that rows without a listener do not swallow taps meant for the list's
		// child click.
		convertView.setClickable(false);
		// Views used by only one branch start hidden, and only the branch that needs them turns
		// them on.
		contact.setVisibility(View.GONE);
		contact.setOnClickListener(null);
		check.setVisibility(View.GONE);
		// The watcher lives in the EditText tag so the next bind can remove it. Otherwise a reused
		// view would keep writing typed text into the bean of the row it showed before, and each
		// bind would add one more watcher.
		Object oldWatcher = edit.getTag();
		if (oldWatcher instanceof TextWatcher) {
			edit.removeTextChangedListener((TextWatcher) oldWatcher);
		}
		// Only image rows write mState. After a tap on image row 2 of group 5, mState holds 5→2
		// and that row keeps the marked colour until clearState(5).
		Integer marked = mState.get(groupPosition);
		convertView.setBackgroundColor(marked != null && marked == childPosition ? 0xFFEAF2FF : 0xFFFFFFFF);

		title.setText(bean.getTitle());
		// Stays null for related-company and in-place text rows, which therefore keep the cleared,
		// unclickable view.
		View.OnClickListener click = null;

		// Either the row's type or the section's type selects this mode, so every row of an image
		// section is drawn as an image whatever its own type. The caption shows only when it is
		// not empty.
		if (isImageType(type) || isImageType(groupType)) {
			show(title, content, edit, image, false, !TextUtils.isEmpty(bean.getContent()), false, true);
			content.setText(bean.getContent());
			// A null url, or one containing "default_img", is the placeholder add row. It shows no
			// picture, and its tap reports TYPE_IMAGE_LIST_ADD instead of the row type, so the
			// screen adds an image instead of replacing one.
			final boolean empty = bean.getUrl() == null || bean.getUrl().contains("default_img");
			if (empty) {
				image.setImageDrawable(null);
			} else {
				loadImage(image, bean.getUrl(), group.getHost());
			}
			click = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Marked before the popup opens, so the row stays highlighted while the user
					// chooses.
					mState.put(groupPosition, childPosition);
					mAddClick.showSelectImagePopwindow(groupPosition, childPosition, empty ? CradListBean.TYPE_IMAGE_LIST_ADD : type);
				}
			};
		} else if ((type == CradListBean.TYPE_PERSONAL_INFO && "头像".equals(bean.getTitle())) || (type == CradListBean.TYPE_PERSONAL_ADD_INFO && "封面".equals(bean.getTitle()))) {
			// The avatar and cover rows are recognised by their title text. If a title changes,
			// the row falls through to the later branches.
			show(title, content, edit, image, true, false, false, true);
			// The url is resolved against the section's host when it is neither a web address nor
			// an existing file.
			loadImage(image, bean.getUrl(), group.getHost());
			click = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mAddClick.modify(groupPosition, childPosition, type);
				}
			};
		} else if (type == CradListBean.TYPE_CARD_SHOW) {
			// The card-show switch: "1" shows the card in the card show, "0" not.
			show(title, content, edit, image, true, false, false, false);
			check.setVisibility(View.VISIBLE);
			// Content other than "1", null included, shows as unchecked.
			check.setChecked("1".equals(bean.getContent()));
			click = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the bean changes here; the redraw makes the checkbox follow. Any value
					// that is not "1" becomes "1".
					bean.setContent("1".equals(bean.getContent()) ? "0" : "1");
					notifyDataSetChanged();
				}
			};
		} else if (isPickerType(type)) {
			// The value is shown read-only. The screen picks a new value, stores it in the bean
			// and refreshes.
			show(title, content, edit, image, true, true, false, false);
			content.setText(bean.getContent());
			click = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mAddClick.select(bean.getTitle(), type, groupPosition, childPosition);
				}
			};
		} else if (isRecordType(type)) {
			// A record counts as filled when it has a name or a date. An unfilled row shows the
			// section title with no details, and its tap asks to add at its own position instead
			// of modifying.
			boolean filled = !TextUtils.isEmpty(bean.getName()) || !TextUtils.isEmpty(bean.getDate());
			show(title, content, edit, image, true, true, false, false);
			title.setText(filled ? bean.getName() : group.getTitle());
			// For example, date "2010-2014", empty otherInfo and descript "CS" give "2010-2014
			// CS".
			content.setText(filled ? join(bean.getDate(), bean.getOtherInfo(), bean.getDescript()) : "");
			if (filled) {
				click = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAddClick.modify(groupPosition, childPosition, type);
					}
				};
			} else {
				click = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAddClick.add(group.getTitle(), type, groupPosition, childPosition);
					}
				};
			}
		} else if (isTextType(type)) {
			// An empty row title hides the title view, and the dialog then uses the section title.
			show(title, content, edit, image, !TextUtils.isEmpty(bean.getTitle()), true, false, false);
			content.setText(bean.getContent());
			final String textTitle = TextUtils.isEmpty(bean.getTitle()) ? group.getTitle() : bean.getTitle();
			click = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The content is read when tapped, not when bound, so the dialog gets the
					// latest value stored in the bean.
					mAddClick.addText(textTitle, bean.getContent(), type, groupPosition, childPosition);
				}
			};
		} else if (groupType == CradListBean.TYPE_INVESTMENTENTERPRISES) {
			// Edited on their own page: the list's child click takes them (the base rows other than
			// the avatar are typed in here, below).
			show(title, content, edit, image, true, true, false, false);
			// The related-company row shows its name when it has one. Other rows of that section
			// show their content.
			content.setText(type == CradListBean.TYPE_INVESTMENTENTERPRISES && !TextUtils.isEmpty(bean.getName()) ? bean.getName() : bean.getContent());
		} else {
			// The default mode: the text is typed in place and stored by the watcher below.
			show(title, content, edit, image, true, false, true, false);
			// Set while no watcher is attached. The old watcher was removed above, and the new one
			// is added only after this line, so filling the field writes into no bean.
			edit.setText(bean.getContent());
			TextWatcher watcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Each change stores the whole text into this row's bean, which is the only
					// place typed text is saved.
					bean.setContent(s.toString());
				}
			};
			// Added after setText so that the initial fill does not fire it.
			edit.addTextChangedListener(watcher);
			edit.setTag(watcher);
			// Only row 0 of the contact section gets the picker view; the JSON builder writes that
			// row as "mobile".
			if (mPickContact && type == CradListBean.TYPE_CONTACT_INFORMATION && childPosition == 0) {
				contact.setVisibility(View.VISIBLE);
				contact.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAddClick.selectPhoneNum(groupPosition, childPosition, type);
					}
				});
			}
		}
		// Setting a listener makes the row clickable again; without one, the row stays unclickable
		// as cleared above.
		if (click != null) {
			convertView.setOnClickListener(click);
		}
		return convertView;
	}

	/**
	 * Sets all four views in every branch, so no view keeps the state of the row shown before.
	 */
	private static void show(TextView title, TextView content, EditText edit, ImageView image, boolean showTitle,
			boolean showContent, boolean showEdit, boolean showImage) {
		title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		content.setVisibility(showContent ? View.VISIBLE : View.GONE);
		edit.setVisibility(showEdit ? View.VISIBLE : View.GONE);
		image.setVisibility(showImage ? View.VISIBLE : View.GONE);
	}

	/**
	 * Null or empty parts are skipped and the separator goes only between kept parts. If every
	 * part is empty, the result is "".
	 */
	private static String join(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			if (!TextUtils.isEmpty(p)) {
				if (sb.length() > 0) {
					sb.append("  ");
				}
				sb.append(p);
			}
		}
		return sb.toString();
	}

	/**
	 * An image is a web address, a local file (stored without its leading "/"), or a path on the
	 * card's host.
	 */
	protected void loadImage(ImageView image, String url, String host) {
		// Clearing matters on reused views, which would otherwise keep the previous row's picture.
		if (TextUtils.isEmpty(url)) {
			image.setImageDrawable(null);
			return;
		}
		// Any url starting with "http", including https, is loaded from the network as given.
		if (url.startsWith("http")) {
			Glide.with(mContext).load(url).into(image);
			return;
		}
		// For example, "storage/a.jpg" is tried as "/storage/a.jpg", and "/storage/a.jpg" is used
		// unchanged.
		File file = new File(url.startsWith("/") ? url : "/" + url);
		if (file.exists()) {
			Glide.with(mContext).load(file).into(image);
		} else if (!TextUtils.isEmpty(host)) {
			// Exactly one "/" is added when the host lacks it: host "h" and url "a.jpg" give
			// "h/a.jpg", and so does host "h/".
			Glide.with(mContext).load(host.endsWith("/") ? host + url : host + "/" + url).into(image);
		} else {
			// With no local file and no host there is nothing to load, so the view is cleared.
			image.setImageDrawable(null);
		}
	}
}
