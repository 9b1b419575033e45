/*
 * Backs a two-level expandable list of company details: each CompanyDetailInfoListBean is a group
 * row, and the CompanyDetailInfo entries in its list are that group's child rows. Group rows
 * recycle a title layout through ViewHolderParent. Group 0 is shown as a company-name header, and
 * the other groups as colored section titles whose checkbox mirrors the bean's checked flag. Child
 * rows are inflated fresh on each call, with one of four layouts picked by the child's type. They
 * are then filled by section: the section index is the group position minus one, and within the
 * first section the child position picks which fields are shown. Partner rows open
 * DetailCompanyActivity for the owner's company key when their top area is tapped.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.bean.CompanyDetailInfo;
import com.bradanex.android.bean.CompanyDetailInfoListBean;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 详细及工商信息展示
 */
public class CompanyDetailInfoAdapter extends BaseExpandableListAdapter {

    /**
     * Tag for the LogWrapper calls in setParentTextContent and getChildView.
     */
    private String TAG = "CompanyDetailInfoAdapter";
    /**
     * Groups in display order, stored as given, so the adapter and its caller share one list and
     * every count and lookup reads it live; it must not be null, since getGroupCount calls size on
     * it directly.
     */
    private ArrayList<CompanyDetailInfoListBean> mArrayList;
    /**
     * Built once from the constructor's context and used for every group and child inflation.
     */
    private LayoutInflater mInflater;
    /**
     * Source of the colors, drawables and strings used here, and the context that starts
     * DetailCompanyActivity from a partner row.
     */
    private Context mContext;

    public CompanyDetailInfoAdapter(Context context, ArrayList<CompanyDetailInfoListBean> arrayList) {
        this.mArrayList = arrayList;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * One group row per bean, so an empty list gives an empty view.
     */
    @Override
    public int getGroupCount() {
        return mArrayList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null child list has no children, matching setLayoutState, which treats
        // null as "no content".
        if (mArrayList.get(groupPosition).getArrayList() == null) {
            return 0;
        }
        return mArrayList.get(groupPosition).getArrayList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mArrayList.get(groupPosition);
    }

    /**
     * Only reached for groups whose count is above zero, which getChildrenCount ensures by
     * reporting 0 for a null child list.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mArrayList.get(groupPosition).getArrayList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Every child of a group reports the group's own position as its id, so the children of one
     * group share an id; hasStableIds returns false below.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getParentView(convertView, mArrayList.get(groupPosition), groupPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getChildView(convertView,
                mArrayList.get(groupPosition).getArrayList().get(childPosition),
                groupPosition, childPosition);
    }

    /**
     * No child row can be selected; a tap on a partner row is handled instead by the click
     * listener set in setParternerInfo.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Binds a group row, reusing convertView and its tagged ViewHolderParent when given, so every
     * visibility toggled here must be set both ways or a recycled row keeps another group's state.
     */
    private View getParentView(View convertView, CompanyDetailInfoListBean groupBean, int groupPosition) {
        View view = convertView;
        ViewHolderParent holderParent = null;
        // First use of a row: all seven holder fields are looked up once and the holder is stored
        // as the view's tag.
        if (view == null) {
            holderParent = new ViewHolderParent();
            view = mInflater.inflate(R.layout.title_layout, null);
            holderParent.textCompanyName = (TextView) view.findViewById(R.id.text_company_name);
            holderParent.layoutParentItem = (LinearLayout) view.findViewById(R.id.layout_parent_item);
            holderParent.layoutRightControl = (RelativeLayout) view.findViewById(R.id.layout_right_control);
            holderParent.leftLine = (TextView) view.findViewById(R.id.text_left_line);
            holderParent.textTitle = (TextView) view.findViewById(R.id.text_title);
            holderParent.textNoContent = (TextView) view.findViewById(R.id.text_no_extend);
            holderParent.cbExpend = (CheckBox) view.findViewById(R.id.cb_extend);
            view.setTag(holderParent);
        } else {
            holderParent = (ViewHolderParent) view.getTag();
        }

        if (groupBean != null) {
            int type = groupBean.getType();
            // Group 0 is the company header: its bean title goes into textCompanyName and the
            // regular title row is hidden, while any other group shows the title row and puts its
            // title into textTitle.
            if (groupPosition == 0) {
                holderParent.textCompanyName.setVisibility(View.VISIBLE);
                holderParent.textCompanyName.setText(groupBean.getTitle());
                holderParent.layoutParentItem.setVisibility(View.GONE);
            } else {
                holderParent.textCompanyName.setVisibility(View.GONE);
                holderParent.layoutParentItem.setVisibility(View.VISIBLE);
            }
            // These four calls also run for group 0, so its hidden title row is still colored and
            // filled.
            setLayoutState(type, holderParent, groupBean);
            setParentTextColor(type, holderParent);
            setParentCheckBoxColor(type, holderParent);
            setParentTextContent(holderParent, groupBean);
        }

        return view;
    }

    /**
     * Decides whether the expand checkbox or the no-content text shows. For example, TYPE_ZS with
     * three children shows the checkbox, while TYPE_ZS with a null or empty list shows the text
     * instead. TYPE_NOMAL hides the whole right control and leaves the two inner views as they
     * were; unknown types change nothing.
     */
    private void setLayoutState(int type, ViewHolderParent holderParent, CompanyDetailInfoListBean groupBean) {
        switch (type) {
            case CompanyDetailInfoListBean.TYPE_NOMAL:
                holderParent.layoutRightControl.setVisibility(View.GONE);
                break;
            case CompanyDetailInfoListBean.TYPE_LAN:
            case CompanyDetailInfoListBean.TYPE_ZS:
            case CompanyDetailInfoListBean.TYPE_CS:

                holderParent.layoutRightControl.setVisibility(View.VISIBLE);

                if (groupBean.getArrayList() == null) {
                    holderParent.cbExpend.setVisibility(View.GONE);
                    holderParent.textNoContent.setVisibility(View.VISIBLE);
                } else if (groupBean.getArrayList() != null && groupBean.getArrayList().size() > 0) {
                    holderParent.cbExpend.setVisibility(View.VISIBLE);
                    holderParent.textNoContent.setVisibility(View.GONE);
                } else {
                    holderParent.cbExpend.setVisibility(View.GONE);
                    holderParent.textNoContent.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts from n_blue so unknown types fall back to it; the chosen color paints both the left
     * bar background and the title text, for example TYPE_CS gives light_orange to both.
     */
    private void setParentTextColor(int type, ViewHolderParent holder) {
        int color = mContext.getResources().getColor(R.color.n_blue);
        switch (type) {
            case CompanyDetailInfoListBean.TYPE_NOMAL:
                color = mContext.getResources().getColor(R.color.n_blue);
                break;
            case CompanyDetailInfoListBean.TYPE_LAN:
                color = mContext.getResources().getColor(R.color.d_blue);
                break;
            case CompanyDetailInfoListBean.TYPE_ZS:
                color = mContext.getResources().getColor(R.color.purple);
                break;
            case CompanyDetailInfoListBean.TYPE_CS:
                color = mContext.getResources().getColor(R.color.light_orange);
                break;
            default:
                break;
        }
        holder.leftLine.setBackgroundColor(color);
        holder.textTitle.setTextColor(color);
    }

    /**
     * TYPE_NOMAL and unknown types keep whatever button drawable the view already had, which stays
     * out of sight for TYPE_NOMAL because setLayoutState hides the right control for that type.
     */
    private void setParentCheckBoxColor(int type, ViewHolderParent holder) {
        switch (type) {
            case CompanyDetailInfoListBean.TYPE_NOMAL:
                break;
            case CompanyDetailInfoListBean.TYPE_LAN:
                holder.cbExpend.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.check_box_lan));
                break;
            case CompanyDetailInfoListBean.TYPE_ZS:
                holder.cbExpend.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.check_box_zs));
                break;
            case CompanyDetailInfoListBean.TYPE_CS:
                holder.cbExpend.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.check_box_cs));
                break;
            default:
                break;
        }
    }

    private void setParentTextContent(ViewHolderParent holder, CompanyDetailInfoListBean groupBean) {
        holder.textTitle.setText(groupBean.getTitle());
        LogWrapper.i(TAG, "setParentTextContent: parentBean.isChecked()" + groupBean.isChecked());
        // The checkbox shows the bean's checked flag rather than the list's own expansion state,
        // so the caller must keep isChecked in step with expanding and collapsing.
        holder.cbExpend.setChecked(groupBean.isChecked());
    }

    /**
     * convertView is not used: each call inflates a new layout and holder, so holder fields bound
     * for a different child type never carry into this row.
     */
    private View getChildView(View convertView, CompanyDetailInfo childInfo, int groupPosition, int childPosition) {
        LogWrapper.i(TAG, "childInfo==" + childInfo);
        ViewHolderChild holderChild = new ViewHolderChild();
        View view1;
        view1 = getChildLayoutByType(childInfo.getType(), holderChild);
        view1.setTag(holderChild);
        // The shift by one makes the first section after the header index 0. Group 1 becomes 0 and
        // is filled by child position. Groups 2, 3 and 4 become 1, 2 and 3 for partner, member and
        // branch rows. Group 0 becomes -1, which fills nothing.
        setData(holderChild, childInfo, groupPosition - 1, childPosition);
        return view1;
    }

    /**
     * Only the four listed types produce a view; any other value returns null, so every child must
     * carry one of these types.
     */
    private View getChildLayoutByType(int type, ViewHolderChild holderChild) {
        View convertView = null;
        switch (type) {
            case CompanyDetailInfo.TYPE_8_TEXT:
                convertView = type8TextLayout(holderChild);
                break;
            case CompanyDetailInfo.TYPE_2_V_TEXT:
                convertView = type2VTextLayout(holderChild);
                break;
            case CompanyDetailInfo.TYPE_2_H_TEXT:
                convertView = type2HTextLayout(holderChild);
                break;
            case CompanyDetailInfo.TYPE_PARTNER:
                convertView = typePartner(holderChild);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Binds the four title/content pairs plus the right-top container; the fifth row of the first
     * section needs this layout, since only this method binds layoutRightTop.
     */
    private View type8TextLayout(ViewHolderChild holderChild) {
        View convertView = mInflater.inflate(R.layout.item_8_text, null);
        holderChild.layoutRightTop = (LinearLayout) convertView.findViewById(R.id.layout_right_top);
        holderChild.textTitleLeftTop = (TextView) convertView.findViewById(R.id.text_title_left_top);
        holderChild.textContentLeftTop = (TextView) convertView.findViewById(R.id.text_content_left_top);
        holderChild.textTitleLeftBottom = (TextView) convertView.findViewById(R.id.text_title_left_bottom);
        holderChild.textContentLeftBottom = (TextView) convertView.findViewById(R.id.text_content_left_bottom);
        holderChild.textTitleRightTop = (TextView) convertView.findViewById(R.id.text_title_right_top);
        holderChild.textContentRightTop = (TextView) convertView.findViewById(R.id.text_content_right_top);
        holderChild.textTitleRightBottom = (TextView) convertView.findViewById(R.id.text_title_right_bottom);
        holderChild.textContentRightBottom = (TextView) convertView.findViewById(R.id.text_content_right_bottom);
        return convertView;
    }

    /**
     * Binds only the top-left pair and its container; every other holder field stays null for this
     * row.
     */
    private View type2VTextLayout(ViewHolderChild holderChild) {
        View convertView = mInflater.inflate(R.layout.item_2_text_v, null);
        holderChild.layout_2_text_v = (LinearLayout) convertView.findViewById(R.id.layout_2_text_v);
        holderChild.textTitleLeftTop = (TextView) convertView.findViewById(R.id.text_title_left_top);
        holderChild.textContentLeftTop = (TextView) convertView.findViewById(R.id.text_content_left_top);
        return convertView;
    }

    /**
     * Binds only the top-left title and content, with no container.
     */
    private View type2HTextLayout(ViewHolderChild holderChild) {
        View convertView = mInflater.inflate(R.layout.item_2_text_h, null);
        holderChild.textTitleLeftTop = (TextView) convertView.findViewById(R.id.text_title_left_top);
        holderChild.textContentLeftTop = (TextView) convertView.findViewById(R.id.text_content_left_top);
        return convertView;
    }

    /**
     * The top area is kept in layout_2_text_v, which setParternerInfo uses as the tap target.
     */
    private View typePartner(ViewHolderChild holderChild) {
        View view = mInflater.inflate(R.layout.item_partner_layout, null);
        holderChild.layout_content = (LinearLayout) view.findViewById(R.id.layout_content);
        holderChild.layout_2_text_v = (LinearLayout) view.findViewById(R.id.layout_partner_top);
        holderChild.text_partner_content = (TextView) view.findViewById(R.id.text_partner_content);
        holderChild.text_partner_title = (TextView) view.findViewById(R.id.text_partner_title);

        holderChild.textTitleLeftTop = (TextView) view.findViewById(R.id.text_title_left_top);
        holderChild.textTitleLeftBottom = (TextView) view.findViewById(R.id.text_title_left_bottom);
        holderChild.textContentLeftTop = (TextView) view.findViewById(R.id.text_content_left_top);
        holderChild.textContentLeftBottom = (TextView) view.findViewById(R.id.text_content_left_bottom);

        holderChild.textTitleRightTop = (TextView) view.findViewById(R.id.text_title_right_top);
        holderChild.textTitleRightBottom = (TextView) view.findViewById(R.id.text_title_right_bottom);
        holderChild.textContentRightTop = (TextView) view.findViewById(R.id.text_content_right_top);
        holderChild.textContentRightBottom = (TextView) view.findViewById(R.id.text_content_right_bottom);

        // The four invisible copies receive the opposite column's text when both values of a row
        // exist, so each column reserves room for the taller of the two texts.
        holderChild.textContentLeftTopInvisible = (TextView) view.findViewById(R.id.text_content_left_top_invisible);
        holderChild.textContentRightTopInvisible = (TextView) view.findViewById(R.id.text_content_right_top_invisible);
        holderChild.textContentLeftBottomInvisible = (TextView) view.findViewById(R.id.text_content_left_bottom_invisible);
        holderChild.textContentRightBottomInvisible = (TextView) view.findViewById(R.id.text_content_right_bottom_invisible);
        return view;
    }

    /**
     * groupPosition has already been shifted by one here, so 0 means the first section after the
     * header.
     */
    private void setData(ViewHolderChild holderChild, CompanyDetailInfo childInfo, int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            setChildItemData(holderChild, childInfo, childPosition);
        } else {
            setNormalItemData(holderChild, childInfo, groupPosition);
        }
    }

    /**
     * Sections 1, 2 and 3 pick partner, member and branch filling; any other section is left as
     * inflated.
     */
    private void setNormalItemData(ViewHolderChild holderChild, CompanyDetailInfo childInfo, int number) {
        switch (number) {
            case 1:
                setParternerInfo(holderChild, childInfo);
                break;
            case 2:
                setMemberInfo(holderChild, childInfo);
                break;
            case 3:
                setBranchInfo(holderChild, childInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Each value overwrites the layout text only when non-empty, so an empty field keeps the
     * layout's default text; because the row is always freshly inflated, no earlier partner's text
     * can remain.
     */
    private void setParternerInfo(ViewHolderChild holderChild, final CompanyDetailInfo info) {
        String partnerName = info.getPartnerName();
        String corp_ShouldCapi = info.getCorp_ShouldCapi();
        String corp_ShoudDate = info.getCorp_ShoudDate();
        String corp_RealCapi = info.getCorp_RealCapi();
        String corp_CapiDate = info.getCorp_CapiDate();
        String partnerScript = info.getPartnerScript();
        if (!StringUtils.isEmpty(partnerName)) {
            holderChild.text_partner_title.setText(partnerName);
        }
        if (!StringUtils.isEmpty(corp_ShouldCapi)) {
            holderChild.textContentLeftTop.setText(corp_ShouldCapi);
        }
        if (!StringUtils.isEmpty(corp_ShoudDate)) {
            holderChild.textContentRightTop.setText(corp_ShoudDate);
        }
        if (!StringUtils.isEmpty(corp_RealCapi)) {
            holderChild.textContentLeftBottom.setText(corp_RealCapi);
        }
        if (!StringUtils.isEmpty(corp_CapiDate)) {
            holderChild.textContentRightBottom.setText(corp_CapiDate);
        }
        if (!StringUtils.isEmpty(partnerScript)) {
            holderChild.text_partner_content.setText(partnerScript);
        }
        setPartnerView(holderChild, info);
        // Tapping the top area opens the owner's company detail with the key under "corp_key"; the
        // listener holds the final info and does nothing when the owner key is empty.
        holderChild.layout_2_text_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(info.getOwnerCorpKey())) {
                    Intent intent = new Intent(mContext, DetailCompanyActivity.class);
                    intent.putExtra("corp_key", info.getOwnerCorpKey());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Hides the whole capital block when all four values are empty. Otherwise it handles the upper
     * row (ShouldCapi, ShoudDate) and the lower row (RealCapi, CapiDate) in the same way, case by
     * case, depending on which of a row's two values exist.
     */
    private void setPartnerView(ViewHolderChild holder, CompanyDetailInfo info) {

        String corp_ShouldCapi = info.getCorp_ShouldCapi();
        String corp_ShoudDate = info.getCorp_ShoudDate();
        String corp_RealCapi = info.getCorp_RealCapi();
        String corp_CapiDate = info.getCorp_CapiDate();
        if (StringUtils.isEmpty(corp_ShouldCapi) && StringUtils.isEmpty(corp_ShoudDate)
                && StringUtils.isEmpty(corp_RealCapi) && StringUtils.isEmpty(corp_CapiDate)) {
            holder.layout_content.setVisibility(View.GONE);
        } else {
            // Both values empty: the whole upper row, titles included, is removed.
            if (StringUtils.isEmpty(corp_ShouldCapi) && StringUtils.isEmpty(corp_ShoudDate)) {
                holder.textTitleLeftTop.setVisibility(View.GONE);
                holder.textTitleRightTop.setVisibility(View.GONE);
                holder.textContentLeftTop.setVisibility(View.GONE);
                holder.textContentRightTop.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(corp_ShouldCapi) && !StringUtils.isEmpty(corp_ShoudDate)) {
                // the invisible left copy keeps both columns the same height
                holder.textContentLeftTop.setVisibility(View.INVISIBLE);
                holder.textContentLeftTop.setText(corp_ShoudDate);
                holder.textContentRightTop.setVisibility(View.VISIBLE);
                holder.textContentRightTop.setText(corp_ShoudDate);
            } else if (!StringUtils.isEmpty(corp_ShouldCapi) && StringUtils.isEmpty(corp_ShoudDate)) {
                // Mirror case: a ShouldCapi value with no date is shown on the left, and the same
                // text goes into the invisible right view so both columns take its height.
                holder.textContentLeftTop.setVisibility(View.VISIBLE);
                holder.textContentLeftTop.setText(corp_ShouldCapi);
                holder.textContentRightTop.setVisibility(View.INVISIBLE);
                holder.textContentRightTop.setText(corp_ShouldCapi);
            } else {
                holder.textContentLeftTopInvisible.setText(corp_ShoudDate);
                holder.textContentLeftTopInvisible.setVisibility(View.INVISIBLE);
                holder.textContentRightTopInvisible.setText(corp_ShouldCapi);
                holder.textContentRightTopInvisible.setVisibility(View.INVISIBLE);
            }
            // The lower row follows the same four cases with RealCapi and CapiDate in place of the
            // upper pair.
            if (StringUtils.isEmpty(corp_RealCapi) && StringUtils.isEmpty(corp_CapiDate)) {
                holder.textTitleLeftBottom.setVisibility(View.GONE);
                holder.textTitleRightBottom.setVisibility(View.GONE);
                holder.textContentLeftBottom.setVisibility(View.GONE);
                holder.textContentRightBottom.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(corp_RealCapi) && !StringUtils.isEmpty(corp_CapiDate)) {
                holder.textContentLeftBottom.setVisibility(View.INVISIBLE);
                holder.textContentLeftBottom.setText(corp_CapiDate);
                holder.textContentRightBottom.setVisibility(View.VISIBLE);
                holder.textContentRightBottom.setText(corp_CapiDate);
            } else if (!StringUtils.isEmpty(corp_RealCapi) && StringUtils.isEmpty(corp_CapiDate)) {
                holder.textContentLeftBottom.setVisibility(View.VISIBLE);
                holder.textContentLeftBottom.setText(corp_RealCapi);
                holder.textContentRightBottom.setVisibility(View.INVISIBLE);
                holder.textContentRightBottom.setText(corp_RealCapi);
            } else {
                holder.textContentLeftBottomInvisible.setText(corp_CapiDate);
                holder.textContentLeftBottomInvisible.setVisibility(View.INVISIBLE);
                holder.textContentRightBottomInvisible.setText(corp_RealCapi);
                holder.textContentRightBottomInvisible.setVisibility(View.INVISIBLE);
            }

            // Reached only when some capital value exists; when all four are empty, the script
            // view keeps the visibility set in its layout.
            String partnerScript = info.getPartnerScript();
            if (StringUtils.isEmpty(partnerScript)) {
                holder.text_partner_content.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty or missing values become "" so both texts are written in every case; the name goes
     * into the title view and the professional value into the content view.
     */
    private void setMemberInfo(ViewHolderChild holderChild, CompanyDetailInfo info) {
        String memberName = info.getMemberName();
        String position = info.getProfessional();
        if (StringUtils.isEmpty(memberName)) {
            memberName = "";
        }
        holderChild.textTitleLeftTop.setText(memberName);
        if (StringUtils.isEmpty(position)) {
            position = "";
        }
        holderChild.textContentLeftTop.setText(position);
    }

    private void setBranchInfo(ViewHolderChild holderChild, CompanyDetailInfo info) {
        String branchName = info.getBranchName();
        if (StringUtils.isEmpty(branchName)) {
            branchName = "";
        }
        holderChild.textTitleLeftTop.setText(branchName);
        // Guards against a child layout that did not bind the content view; the branch row shows
        // only the name.
        if (holderChild.textContentLeftTop != null) {
            holderChild.textContentLeftTop.setVisibility(View.GONE);
        }
    }

    /**
     * Child positions 0 to 4 of the first section pick fixed field sets; any later position is
     * left unfilled.
     */
    private void setChildItemData(ViewHolderChild holderChild, CompanyDetailInfo info, int childPosition) {
        switch (childPosition) {
            case 0:
                setFirstChildItemData(holderChild, info);
                break;
            case 1:
                setSecondChildItemData(holderChild, info);
                break;
            case 2:
                setThirdChildItemData(holderChild, info);
                break;
            case 3:
                setForthChildItemData(holderChild, info);
                break;
            case 4:
                setFifthChildItemData(holderChild, info);
                break;
            default:
                break;
        }
    }

    /**
     * Writes all four quadrants, so this child needs a layout that binds them, either the 8-text
     * or the partner layout; missing values are written as "".
     */
    private void setFirstChildItemData(ViewHolderChild holderChild, CompanyDetailInfo info) {
        holderChild.textTitleLeftTop.setText(mContext.getText(R.string.registe_account));
        String registerAccount = info.getRegistAccount();
        if (StringUtils.isEmpty(registerAccount)) {
            registerAccount = "";
        }
        holderChild.textContentLeftTop.setText(registerAccount);
        holderChild.textTitleLeftBottom.setText(mContext.getText(R.string.establishment_date));
        String establishmentDate = info.getEstablishmentDate();
        if (StringUtils.isEmpty(establishmentDate)) {
            establishmentDate = "";
        }
        holderChild.textContentLeftBottom.setText(establishmentDate);
        holderChild.textTitleRightTop.setText(mContext.getText(R.string.artificial_person));
        String artificialPerson = info.getArtificialPerson();
        if (StringUtils.isEmpty(artificialPerson)) {
            artificialPerson = "";
        }
        holderChild.textContentRightTop.setText(artificialPerson);
        holderChild.textTitleRightBottom.setText(mContext.getText(R.string.operating_state));
        String operatingState = info.getOperatingState();
        if (StringUtils.isEmpty(operatingState)) {
            operatingState = "";
        }
        holderChild.textContentRightBottom.setText(operatingState);
    }

    /**
     * Same four-quadrant pattern as the first row, filled with the registration number, credit
     * code, organization code and company type, with "" for any missing value.
     */
    private void setSecondChildItemData(ViewHolderChild holderChild, CompanyDetailInfo info) {
        holderChild.textTitleLeftTop.setText(mContext.getText(R.string.register_no));
        String registeNo = info.getRegisterNo();
        if (StringUtils.isEmpty(registeNo)) {
            registeNo = "";
        }
        holderChild.textContentLeftTop.setText(registeNo);
        holderChild.textTitleLeftBottom.setText(mContext.getText(R.string.social_credit_code));
        String socialCreditCode = info.getSocialCreditCode();
        if (StringUtils.isEmpty(socialCreditCode)) {
            socialCreditCode = "";
        }
        holderChild.textContentLeftBottom.setText(socialCreditCode);
        holderChild.textTitleRightTop.setText(mContext.getText(R.string.organization_code));
        String organizationCode = info.getOrganizationCode();
        if (StringUtils.isEmpty(organizationCode)) {
            organizationCode = "";
        }
        holderChild.textContentRightTop.setText(organizationCode);
        holderChild.textTitleRightBottom.setText(mContext.getText(R.string.company_type));
        String companyType = info.getCompanyType();
        if (StringUtils.isEmpty(companyType)) {
            companyType = "";
        }
        holderChild.textContentRightBottom.setText(companyType);
    }

    /**
     * Uses only the top-left pair, which all four child layouts bind.
     */
    private void setThirdChildItemData(ViewHolderChild holderChild, CompanyDetailInfo info) {
        holderChild.textTitleLeftTop.setText(mContext.getText(R.string.business));
        String business = info.getBusiness();
        if (StringUtils.isEmpty(business)) {
            business = "";
        }
        holderChild.textContentLeftTop.setText(business);
    }

    private void setForthChildItemData(ViewHolderChild holderChild, CompanyDetailInfo info) {
        holderChild.textTitleLeftTop.setText(mContext.getText(R.string.location));
        String location = info.getLocation();
        if (StringUtils.isEmpty(location)) {
            location = "";
        }
        holderChild.textContentLeftTop.setText(location);
    }

    /**
     * Needs the 8-text layout, since it hides layoutRightTop, which only that layout binds; the
     * right-top cell disappears and the other three cells are filled.
     */
    private void setFifthChildItemData(final ViewHolderChild holderChild, CompanyDetailInfo info) {
        holderChild.textTitleLeftTop.setText(mContext.getText(R.string.business_period));
        holderChild.layoutRightTop.setVisibility(View.GONE);
        String businessPeriod = info.getBusinessPeriod();
        // Unlike the registering organization, an empty period or development date is skipped, so
        // the layout's default text stays.
        if (!StringUtils.isEmpty(businessPeriod)) {
            holderChild.textContentLeftTop.setText(businessPeriod);
        }
        holderChild.textTitleLeftBottom.setText(mContext.getText(R.string.development_date));
        String developmentDate = info.getDevelopmentDate();
        if (!StringUtils.isEmpty(developmentDate)) {
            holderChild.textContentLeftBottom.setText(developmentDate);
        }
        holderChild.textTitleRightBottom.setText(mContext.getText(R.string.registe_organization));
        String registeOrganization = info.getRegisteOrganization();
        if (StringUtils.isEmpty(registeOrganization)) {
            registeOrganization = "";
        }
        holderChild.textContentRightBottom.setText(registeOrganization);
    }

    /**
     * Sets the checkbox of a group row from the bean without rebinding the rest of the row; v
     * should come from getParentView, whose tag is the ViewHolderParent cast here, and groupBean
     * must not be null.
     */
    public void refreshCheckBox(View v, CompanyDetailInfoListBean groupBean) {
        View view = v;
        ViewHolderParent holder;
        // Binds only the five fields this path needs, so textCompanyName and layoutParentItem stay
        // null on this holder.
        if (view == null) {
            holder = new ViewHolderParent();
            view = mInflater.inflate(R.layout.title_layout, null);
            holder.layoutRightControl = (RelativeLayout) view.findViewById(R.id.layout_right_control);
            holder.leftLine = (TextView) view.findViewById(R.id.text_left_line);
            holder.textTitle = (TextView) view.findViewById(R.id.text_title);
            holder.textNoContent = (TextView) view.findViewById(R.id.text_no_extend);
            holder.cbExpend = (CheckBox) view.findViewById(R.id.cb_extend);
            view.setTag(holder);
        } else {
            holder = (ViewHolderParent) view.getTag();
        }
        holder.cbExpend.setChecked(groupBean.isChecked());

    }

    /**
     * Group row views, found once per inflated title layout and kept as that view's tag for reuse.
     */
    public class ViewHolderParent {
        public TextView textCompanyName;
        public TextView leftLine;
        public TextView textTitle;
        public TextView textNoContent;
        public CheckBox cbExpend;
        public RelativeLayout layoutRightControl;
        public LinearLayout layoutParentItem;
    }

    /**
     * Child row views; each layout method fills only its own subset of these fields, and the rest
     * stay null for that row.
     */
    public class ViewHolderChild {

        public LinearLayout layout_2_text_v;
        public LinearLayout layout_content;
        public LinearLayout layoutRightTop;
        public TextView textTitleLeftTop;
        public TextView textTitleLeftBottom;
        public TextView textTitleRightTop;
        public TextView textTitleRightBottom;
        public TextView textContentLeftTop;
        public TextView textContentLeftBottom;
        public TextView textContentRightTop;
        public TextView textContentRightBottom;
        public TextView text_partner_title;
        public TextView text_partner_content;
        public TextView textContentLeftTopInvisible;
        public TextView textContentRightTopInvisible;
        public TextView textContentLeftBottomInvisible;
        public TextView textContentRightBottomInvisible;

    }
}
