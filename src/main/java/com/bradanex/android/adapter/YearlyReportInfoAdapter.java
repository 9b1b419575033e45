/*
 * Feeds an ExpandableListView with report sections: each group is a YearlyReportDetailListBean
 * header, and each child is a ReportInfo row from that group's getArrayList(). Headers are built
 * in getParentView, which reuses convertView through a ViewHolderParent tag and then applies
 * visibility, a per-type colour, a per-type checkbox drawable, and the title and checked state.
 * Child rows are rebuilt on every call: getChildLayoutByType inflates a layout by the row's type
 * and fills only the holder fields that layout has. setNormalItemData then dispatches on the same
 * type to a setter that uses those fields. Taps go through ItemClickListener to intentToActivity,
 * which either calls the ICallback or starts an activity, and refreshCheckBox lets the caller sync
 * a header's checkbox with its bean.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.bean.YearlyReportDetailListBean;
import com.bradanex.android.bean.ReportInfo;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.interf.ICallback;

import java.util.ArrayList;

/**
 * Holds no expansion or selection state of its own; whether a header's checkbox is checked comes
 * only from each bean's isChecked().
 */
public class YearlyReportInfoAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The caller's list reference is stored, not a copy, so group positions index straight into
     * it; it must be non-null because getGroupCount calls size() on it.
     */
    private ArrayList<YearlyReportDetailListBean> mArrayList;
    /**
     * May be null; intentToActivity checks it before making the connect-info callback.
     */
    private ICallback iCallback;
    /**
     * Log tag used by the LogWrapper calls in the header and child binders.
     */
    private String TAG = "CompanyDetailInfoAdapter";

    /**
     * The inflater comes from the same context that later resolves colours and drawables and
     * starts activities.
     */
    public YearlyReportInfoAdapter(Context context, ArrayList<YearlyReportDetailListBean> mArrayList, ICallback iCallback) {
        this.mArrayList = mArrayList;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.iCallback = iCallback;
    }

    @Override
    public int getGroupCount() {
        return mArrayList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose getArrayList() is null counts as having no children, as in setLayoutState.
        return null == mArrayList.get(groupPosition).getArrayList() ? 0
                : mArrayList.get(groupPosition).getArrayList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mArrayList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null guard here, unlike getChildrenCount; the list view asks only for child
        // positions below getChildrenCount, so a group with a null list, counted as zero, is not
        // reached.
        return mArrayList.get(groupPosition).getArrayList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group index doubles as its id; hasStableIds returns false, so these ids are not
        // expected to survive data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child of a group gets the same id, the group's index, rather than a per-child
        // value.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only the bean is passed on, not the group index; header binding depends on the bean's
        // type, list and title alone.
        return getParentView(convertView, mArrayList.get(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // convertView is handed to the private overload, which does not use it and builds a new
        // row each time.
        return getChildView(convertView, mArrayList.get(groupPosition).getArrayList().get(childPosition),
                groupPosition, childPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Because children are not selectable, taps are handled by click listeners set on views
        // inside each row rather than by a child-click callback.
        return false;
    }

    /**
     * @explain 父节点
     */
    public class ViewHolderParent {
        /**
         * 设置右侧内容的父布局
         */
        public RelativeLayout layoutRightControl;
        /**
         * 左侧线条
         */
        public TextView leftLine;
        /**
         * 标题
         */
        public TextView textTitle;
        /**
         * 暂无数据
         */
        public TextView textNoContent;
        /**
         * 展开收起按钮
         */
        public CheckBox cbExpend;
    }

    /**
     * @param view   视图
     * @param parent 父节点对应的数据
     * @return View 父节点视图
     * @explain 父节点内容
     */
    private View getParentView(View view, YearlyReportDetailListBean parent) {
        View layout;
        ViewHolderParent viewHolderParent;

        // A header is inflated only when there is no view to recycle; the holder is stored as the
        // tag so a recycled header skips the findViewById lookups.
        if (view == null) {
            viewHolderParent = new ViewHolderParent();
            // Inflated with a null root so it is not attached here; the list view adds the
            // returned view itself.
            layout = mInflater.inflate(R.layout.title_layout, null);
            viewHolderParent.layoutRightControl = (RelativeLayout) layout.findViewById(R.id.layout_right_control);
            viewHolderParent.leftLine = (TextView) layout.findViewById(R.id.text_left_line);
            viewHolderParent.textTitle = (TextView) layout.findViewById(R.id.text_title);
            viewHolderParent.textNoContent =
                    (TextView) layout.findViewById(R.id.text_no_extend);
            viewHolderParent.cbExpend = (CheckBox) layout.findViewById(R.id.cb_extend);
            layout.setTag(viewHolderParent);
        } else {
            layout = view;
            // The recycled view must carry a ViewHolderParent tag, which only this method and
            // refreshCheckBox set.
            viewHolderParent = (ViewHolderParent) layout.getTag();
        }

        // With a null bean, a recycled header keeps whatever title, colours and visibility it last
        // showed.
        if (null != parent) {
            int type = parent.getType();
            // The four steps touch different views, so their order does not matter. All of them
            // must run on every bind because a recycled header may still carry another type's
            // state.
            setLayoutState(type, viewHolderParent, parent);
            setParentTextColor(type, viewHolderParent);
            setParentCheckBoxColor(type, viewHolderParent);
            setParentTextContent(viewHolderParent, parent);
        }
        return layout;
    }

    private void setLayoutState(int type, ViewHolderParent viewHolderParent, YearlyReportDetailListBean parentBean) {
        // Base-info headers hide the whole right-hand control. Every other type shows it and then
        // picks between the expand checkbox and the no-content label.
        switch (type) {
            case YearlyReportDetailListBean.TYPE_BASE_INFO:
                viewHolderParent.layoutRightControl.setVisibility(View.GONE);
                break;
            default:
                viewHolderParent.layoutRightControl.setVisibility(View.VISIBLE);
                // Null and empty child lists are treated alike, as in getChildrenCount: a list of
                // size 0 shows the label and hides the checkbox, while size 3 shows the checkbox
                // and hides the label.
                if (null == parentBean.getArrayList() || (null != parentBean.getArrayList()
                        && parentBean.getArrayList().size() <= 0)) {
                    viewHolderParent.cbExpend.setVisibility(View.GONE);
                    viewHolderParent.textNoContent.setVisibility(View.VISIBLE);
                } else {
                    viewHolderParent.cbExpend.setVisibility(View.VISIBLE);
                    viewHolderParent.textNoContent.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void setParentTextColor(int type, ViewHolderParent viewHolderParent) {
        // Starts at n_blue, so base info and any type without a case below both end up n_blue.
        int color = mContext.getResources().getColor(R.color.n_blue);
        switch (type) {
            case YearlyReportDetailListBean.TYPE_BASE_INFO:
                color = mContext.getResources().getColor(R.color.n_blue);
                break;

            case YearlyReportDetailListBean.TYPE_CONNECT_INFO:
                color = mContext.getResources().getColor(R.color.dl_blue);
                break;

            case YearlyReportDetailListBean.TYPE_PARTNER_INFO://股东信息
                color = mContext.getResources().getColor(R.color.l_yellow);
                break;

            case YearlyReportDetailListBean.TYPE_WEB_INFO://网址信息
                color = mContext.getResources().getColor(R.color.d_gray);
                break;

            case YearlyReportDetailListBean.TYPE_INVESTMENT_INFO://对外投资信息
                color = mContext.getResources().getColor(R.color.d_orange);
                break;

            case YearlyReportDetailListBean.TYPE_COMPANY_ACCOUNT_INFO://资产信息
                color = mContext.getResources().getColor(R.color.l_purple);

                break;
            case YearlyReportDetailListBean.TYPE_REVISION_HISTORY://变更信息
                color = mContext.getResources().getColor(R.color.gray_red);
                break;

            case YearlyReportDetailListBean.TYPE_GUARANTEE_INFO://担保信息
                color = mContext.getResources().getColor(R.color.l_green);
                break;

            case YearlyReportDetailListBean.TYPE_LICENSE_INFO://行政许可信息
                color = mContext.getResources().getColor(R.color.gray_green);
                break;

            default:
                break;
        }

        // The one chosen colour tints both the left line's background and the title text.
        viewHolderParent.leftLine.setBackgroundColor(color);
        viewHolderParent.textTitle.setTextColor(color);
    }

    private void setParentCheckBoxColor(int type, ViewHolderParent viewHolderParent) {
        // check_box_lan is the fallback kept by base info and by any type without a case.
        int drawableId = R.drawable.check_box_lan;
        switch (type) {
            case YearlyReportDetailListBean.TYPE_BASE_INFO:
                break;

            case YearlyReportDetailListBean.TYPE_CONNECT_INFO:
                drawableId = R.drawable.check_box_connect;

                break;

            case YearlyReportDetailListBean.TYPE_PARTNER_INFO://股东信息
                drawableId = R.drawable.check_box_gudong;
                break;

            case YearlyReportDetailListBean.TYPE_WEB_INFO://网址信息
                drawableId = R.drawable.check_box_web;
                break;

            case YearlyReportDetailListBean.TYPE_INVESTMENT_INFO://对外投资信息
                drawableId = R.drawable.check_box_touzi;

                break;

            case YearlyReportDetailListBean.TYPE_COMPANY_ACCOUNT_INFO://资产信息
                drawableId = R.drawable.check_box_zichan;
                break;

            case YearlyReportDetailListBean.TYPE_REVISION_HISTORY:
                drawableId = R.drawable.check_box_change;
                break;//变更信息
            case YearlyReportDetailListBean.TYPE_GUARANTEE_INFO://担保信息
                drawableId = R.drawable.check_box_danbao;
                break;

            case YearlyReportDetailListBean.TYPE_LICENSE_INFO://行政许可信息
                drawableId = R.drawable.check_box_xingzheng;
                break;

            default:
                break;
        }

        // The button drawable is set on every bind, so a recycled header never keeps the drawable
        // of the type it showed before.
        viewHolderParent.cbExpend.setButtonDrawable(mContext.getResources().getDrawable(drawableId));


    }

    /**
     * @param parentHolder 父节点holder
     * @param parentBean   对应的父节点
     * @explain 赋值
     */
    private void setParentTextContent(ViewHolderParent parentHolder, YearlyReportDetailListBean parentBean) {
        // Unlike the child binders there is no empty check here, so whatever the bean holds
        // replaces the previous title.
        parentHolder.textTitle.setText(parentBean.getTitle());
        LogWrapper.i(TAG, "setParentTextContent: parentBean.isChecked()" + parentBean.isChecked());

        // The checkbox only mirrors the bean's isChecked(); nothing in this adapter writes that
        // flag back, so the caller must update the bean and then rebind or call refreshCheckBox.
        parentHolder.cbExpend.setChecked(parentBean.isChecked());
    }

    /**
     * One holder class serves every child layout. Each layout builder fills only the fields its
     * layout has and leaves the rest null, so a setter may touch only the fields its paired
     * builder filled.
     */
    public class ViewHolderChild {
        /**
         * 合作伙伴父布局
         */
        public LinearLayout layout_partner_top;
        /**
         * 主title
         */
        public TextView textTitle;
        /**
         * 主内容
         */
        public TextView textScript;

        /**
         * 左上角的标题
         */
        public TextView textTitleLeftTop;
        /**
         * 左上角的内容
         */
        public TextView textContentLeftTop;

        /**
         * 左下角的标题
         */
        public TextView textTitleLeftBottom;
        /**
         * 左下角的内容
         */
        public TextView textContentLeftBottom;

        /**
         * 右上角的标题
         */
        public TextView textTitleRightTop;
        /**
         * 右上角的内容
         */
        public TextView textContentRightTop;

        /**
         * 右下角的标题
         */
        public TextView textTitleRightBottom;
        /**
         * 右下角的内容
         */
        public TextView textContentRightBottom;

        /**
         * 修改的事项
         */
        public TextView textModifyItem;
        /**
         * 修改的日期
         */
        public TextView textModifyDate;
        /**
         * 修改前
         */
        public TextView textModifyBefore;
        /**
         * 修改后
         */
        public TextView textModifyAfter;

        /**
         * 右上角箭头
         */
        public ImageView imgRightArrow;

        /**
         * 右上角内容
         */
        public LinearLayout layoutRightTop;
        /**
         * 网站信息item布局
         */
        public LinearLayout layoutWebItem;
        /**
         * 父布局
         */
        public RelativeLayout layout_parent;
    }

    /**
     * @param view          View
     * @param childHolder   子节点数据
     * @param groupPosition 父节点位置
     * @param position      子节点位置
     * @return View
     * @explain 子节点内容
     */
    private View getChildView(View view, ReportInfo childHolder, int groupPosition, final int position) {

        LogWrapper.i(TAG, "childInfo==" + childHolder);
        // A fresh holder and layout are built on every call instead of reusing convertView, which
        // keeps the holder's fields matched to the layout they were looked up in, whatever type
        // the row has.
        ViewHolderChild viewHolderChild = new ViewHolderChild();
        View layout = getChildLayoutByType(childHolder.getType(), viewHolderChild);
        // Nothing in this adapter reads a child's tag back.
        layout.setTag(viewHolderChild);
        // Binding depends on the row's type and child position; the group position goes no further
        // than setData.
        setData(viewHolderChild, childHolder, groupPosition, position);
        return layout;
    }

    /**
     * Returns an empty view for any type that has no case here, such as 308. ExpandableListView cannot
     * accept a null child view, so every type that appears as a child needs a layout in this
     * switch.
     */
    private View getChildLayoutByType(int type, ViewHolderChild viewHolderChild) {
        View layout = null;
        switch (type) {
            // Base, connect and company-account rows share the horizontal two-text layout, the
            // only one that fills imgRightArrow, which setText2HInfo sets without a null check.
            case YearlyReportDetailListBean.TYPE_BASE_INFO:
            case YearlyReportDetailListBean.TYPE_CONNECT_INFO:
            case YearlyReportDetailListBean.TYPE_COMPANY_ACCOUNT_INFO://资产信息
                layout = type2HSideTextLayout(viewHolderChild);
                break;
            case YearlyReportDetailListBean.TYPE_PARTNER_INFO://合作伙伴
                layout = typePartnerLayout(viewHolderChild);
                break;
            case YearlyReportDetailListBean.TYPE_WEB_INFO:
                // Web rows get a layout that fills layoutWebItem but not layout_parent, so
                // setText2VInfo can attach their click only to layoutWebItem.
                layout = type2VSideTextLayout(viewHolderChild);
                break;
            case YearlyReportDetailListBean.TYPE_INVESTMENT_INFO:
                // Investment rows also go through setText2VInfo, but this layout fills
                // layout_parent and leaves layoutWebItem null, so their click lands on
                // layout_parent.
                layout = type2VSide2TextLayout(viewHolderChild);
                break;
            case YearlyReportDetailListBean.TYPE_REVISION_HISTORY://变更信息
                layout = type2VSide4TextLayout(viewHolderChild);
                break;
            case YearlyReportDetailListBean.TYPE_GUARANTEE_INFO:
                layout = typeWarrantLayout(viewHolderChild);
                break;
            default:
                // A bare View fills no holder fields; setNormalItemData's default branch writes
                // nothing, so no null field is touched for such rows.
                layout = new View(mContext);
                break;
        }
        return layout;

    }

    /**
     * 根据不同的类型去跳转不同的页面
     *
     * @param map
     */
    private void intentToActivity(final ReportInfo map, int position) {
        // A null row makes a tap do nothing.
        if (null != map) {
            // This plain Intent is used only by the web branch; the company branches replace it
            // with a new explicit one.
            Intent intent = new Intent();
            switch (map.getType()) {
                case YearlyReportDetailListBean.TYPE_CONNECT_INFO:

                    if (iCallback != null) {
                        // Connect rows start no activity: the tapped child's position and its
                        // corpKey go to the callback, and nothing happens when no callback was
                        // given.
                        iCallback.callInfo(position, map.getCorpKey());
                    }

                    break;
                case YearlyReportDetailListBean.TYPE_INVESTMENT_INFO://被投资公司信息
                    // remark is sent as the "corp_key" extra of the company detail page; when it
                    // is empty the tap does nothing.
                    if (!StringUtils.isEmpty(map.getRemark())) {
                        intent = new Intent(mContext, DetailCompanyActivity.class);
                        intent.putExtra("corp_key", map.getRemark());
                        mContext.startActivity(intent);
                    }
                    break;

                // Behaves like the investment branch: it opens the company detail page keyed by
                // remark, or does nothing when remark is empty.
                case YearlyReportDetailListBean.TYPE_GUARANTEE_INFO://为他人担保公司
                    if (!StringUtils.isEmpty(map.getRemark())) {
                        intent = new Intent(mContext, DetailCompanyActivity.class);
                        intent.putExtra("corp_key", map.getRemark());
                        mContext.startActivity(intent);
                    }
                    break;
                case YearlyReportDetailListBean.TYPE_WEB_INFO://网址列表
                    // Web rows always open the web view, with no empty checks. corpName fills both
                    // title and companyName, corpKey is sent as the url, and two fixed strings set
                    // publish_type and type.
                    intent.setClass(mContext, MyWebViewActivity.class);
                    intent.putExtra("title", map.getCorpName());
                    intent.putExtra("companyName", map.getCorpName());
                    intent.putExtra("url", map.getCorpKey());
                    intent.putExtra("publish_type", "15");
                    intent.putExtra("type", "year");
                    mContext.startActivity(intent);

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 合作伙伴
     *
     * @param viewHolderChild
     * @return
     */
    private View typePartnerLayout(ViewHolderChild viewHolderChild) {
        // Besides the partner header views, finds eight corner views; setParternerInfo writes only
        // the four content views, so the corner titles keep the layout's own text.
        View layout = mInflater.inflate(R.layout.item_partner_layout, null);
        viewHolderChild.layout_partner_top = (LinearLayout) layout.findViewById(R.id.layout_partner_top);
        viewHolderChild.textTitle = (TextView) layout.findViewById(R.id.text_partner_title);
        viewHolderChild.textScript = (TextView) layout.findViewById(R.id.text_partner_content);
        viewHolderChild.textTitleLeftTop = (TextView) layout.findViewById(R.id.text_title_left_top);
        viewHolderChild.textContentLeftTop = (TextView) layout.findViewById(R.id.text_content_left_top);
        viewHolderChild.textTitleLeftBottom = (TextView) layout.findViewById(R.id.text_title_left_bottom);
        viewHolderChild.textContentLeftBottom = (TextView) layout.findViewById(R.id.text_content_left_bottom);
        viewHolderChild.textTitleRightTop = (TextView) layout.findViewById(R.id.text_title_right_top);
        viewHolderChild.textContentRightTop = (TextView) layout.findViewById(R.id.text_content_right_top);
        viewHolderChild.textTitleRightBottom = (TextView) layout.findViewById(R.id.text_title_right_bottom);
        viewHolderChild.textContentRightBottom = (TextView) layout.findViewById(R.id.text_content_right_bottom);
        return layout;
    }

    /**
     * 担保
     *
     * @param viewHolderChild
     * @return
     */
    private View typeWarrantLayout(ViewHolderChild viewHolderChild) {
        // Fills the title, the clickable layout_parent, and the left-top and right-top pairs,
        // exactly the fields setWarrantyInfo uses.
        View layout = mInflater.inflate(R.layout.item_warrantyinfo_layout, null);
        viewHolderChild.textTitle = (TextView) layout.findViewById(R.id.text_partner_title);
        viewHolderChild.layout_parent = (RelativeLayout) layout.findViewById(R.id.layout_parent);
        viewHolderChild.textTitleLeftTop = (TextView) layout.findViewById(R.id.text_title_left_top);
        viewHolderChild.textContentLeftTop = (TextView) layout.findViewById(R.id.text_content_left_top);
        viewHolderChild.textTitleRightTop = (TextView) layout.findViewById(R.id.text_title_right_top);
        viewHolderChild.textContentRightTop = (TextView) layout.findViewById(R.id.text_content_right_top);

        return layout;
    }

    /**
     * @param viewHolderChild 子节点holder
     * @return View
     * @explain 两头显示文字 上下显示的布局
     */
    private View type2VSideTextLayout(ViewHolderChild viewHolderChild) {
        View layout;
        // Only the title, content and layoutWebItem are looked up; layout_parent stays null for
        // rows built here.
        layout = mInflater.inflate(R.layout.item_2_text_v_side, null);
        viewHolderChild.textTitleLeftTop = (TextView) layout.findViewById(R.id.text_title_left_top);
        viewHolderChild.textContentLeftTop = (TextView) layout.findViewById(R.id.text_content_left_top);
        viewHolderChild.layoutWebItem = (LinearLayout) layout.findViewById(R.id.layout_item);

        return layout;
    }

    /**
     * @param viewHolderChild 子节点holder
     * @return View
     * @explain 两头显示文字 上下显示的布局 另一个
     */
    private View type2VSide2TextLayout(ViewHolderChild viewHolderChild) {
        View layout;

        // Here layout_parent is the click target, and layoutWebItem stays null.
        layout = mInflater.inflate(R.layout.item_2_text_v_side_2, null);
        viewHolderChild.textTitleLeftTop = (TextView) layout.findViewById(R.id.text_title_left_top);
        viewHolderChild.textContentLeftTop = (TextView) layout.findViewById(R.id.text_content_left_top);
        viewHolderChild.layout_parent = (RelativeLayout) layout.findViewById(R.id.layout_parent);


        return layout;
    }

    /**
     * @param viewHolderChild 子节点holder
     * @return View
     * @explain 四头显示文字
     */
    private View type2VSide4TextLayout(ViewHolderChild viewHolderChild) {
        View layout;

        // Only the four modify views are filled; setText4HInfo is the one setter that writes them.
        layout = mInflater.inflate(R.layout.item_2_text_v_side_4, null);
        viewHolderChild.textModifyItem = (TextView) layout.findViewById(R.id.text_modify_item);
        viewHolderChild.textModifyDate = (TextView) layout.findViewById(R.id.text_modify_date);
        viewHolderChild.textModifyBefore = (TextView) layout.findViewById(R.id.text_modify_before);
        viewHolderChild.textModifyAfter = (TextView) layout.findViewById(R.id.text_modify_after);
        return layout;
    }

    /**
     * @param viewHolderChild 子节点holder
     * @return View
     * @explain 两头显示文字 左右显示的布局
     */
    private View type2HSideTextLayout(ViewHolderChild viewHolderChild) {
        View layout;

        // Besides the text pair, finds layout_parent and the right arrow. setText2HInfo needs the
        // arrow, since it always sets the arrow's visibility.
        layout = mInflater.inflate(R.layout.item_2_text_h_side, null);

        viewHolderChild.layout_parent = (RelativeLayout) layout.findViewById(R.id.layout_parent);

        viewHolderChild.textTitleLeftTop = (TextView) layout.findViewById(R.id.text_title_left_top);
        viewHolderChild.textContentLeftTop = (TextView) layout.findViewById(R.id.text_content_left_top);
        viewHolderChild.imgRightArrow = (ImageView) layout.findViewById(R.id.img_arrow_right);

        return layout;
    }

    /**
     * @param viewHolderChild 子节点
     * @param data            对应的数据
     * @param position        position
     * @explain 赋值
     */
    private void setData(final ViewHolderChild viewHolderChild, final ReportInfo data, int groupPosition, final int position) {
        setNormalItemData(viewHolderChild, data, position);
    }

    /**
     * @param viewHolderChild 子节点holder
     * @param data            子节点对应的数据
     * @param position        position
     * @explain 普通的item数据赋值
     */
    private void setNormalItemData(ViewHolderChild viewHolderChild, final ReportInfo data, final int position) {
        // Each case must stay paired with the layout chosen for the same type in
        // getChildLayoutByType. The setters write holder fields without null checks, except for
        // click targets, so routing a type to a setter whose fields its layout lacks would throw
        // NullPointerException.
        switch (data.getType()) {
            case YearlyReportDetailListBean.TYPE_BASE_INFO:
            case YearlyReportDetailListBean.TYPE_COMPANY_ACCOUNT_INFO://资产信息
                setText2HInfo(viewHolderChild, data, false, position);
                break;
            case YearlyReportDetailListBean.TYPE_CONNECT_INFO:
                // Only connect rows show the arrow, which matches intentToActivity: of these three
                // types, connect is the only one that reacts to a tap.
                setText2HInfo(viewHolderChild, data, true, position);
                break;
            case YearlyReportDetailListBean.TYPE_PARTNER_INFO://合作伙伴
                setParternerInfo(viewHolderChild, data);
                break;
            case YearlyReportDetailListBean.TYPE_WEB_INFO:
                setText2VInfo(viewHolderChild, data, position);
                break;
            case YearlyReportDetailListBean.TYPE_INVESTMENT_INFO://对外投资
                setText2VInfo(viewHolderChild, data, position);
                break;
            case YearlyReportDetailListBean.TYPE_REVISION_HISTORY://变更信息
                setText4HInfo(viewHolderChild, data);
                break;
            case YearlyReportDetailListBean.TYPE_GUARANTEE_INFO://担保公司
                setWarrantyInfo(viewHolderChild, data);
                break;
            default:
                break;
        }

    }

    /**
     * @param viewHolderChild 子节点holder
     * @param data            子节点对应的数据
     * @explain 两个标题左右显示布局数据赋值
     */
    private void setText2HInfo(ViewHolderChild viewHolderChild, final ReportInfo data, boolean isShowArrow, final int position) {
        String textTitle = data.getCorpName();
        // The row was freshly inflated, so skipping an empty title leaves the layout's default
        // text rather than stale text from another row.
        if (!StringUtils.isEmpty(textTitle)) {
            viewHolderChild.textTitleLeftTop.setText(textTitle);
        }
        String content = data.getCorpKey();

        // Empty or missing content shows a fixed placeholder string instead.
        if (StringUtils.isEmpty(content)) {
            viewHolderChild.textContentLeftTop.setText("暂无相关信息");
        } else {
            viewHolderChild.textContentLeftTop.setText(content);
        }
        if (isShowArrow) {
            viewHolderChild.imgRightArrow.setVisibility(View.VISIBLE);
        } else {
            viewHolderChild.imgRightArrow.setVisibility(View.GONE);
        }


        // The listener is attached for base and account rows too; for them intentToActivity falls
        // to its default branch and does nothing.
        if (null != viewHolderChild.layout_parent) {
            viewHolderChild.layout_parent.setOnClickListener(new ItemClickListener(data, position));
        }

    }

    /**
     * @param viewHolderChild 子节点holder
     * @param data            子节点对应的数据
     * @explain 四个字段赋值
     */
    private void setText4HInfo(ViewHolderChild viewHolderChild, final ReportInfo data) {
        // Change-history rows read their four values through the fax, legalPerson, zipCode and
        // city getters of ReportInfo.
        String modifyItem = data.getFax();//修改事项
        // Empty values become "" here, so the first three views are always overwritten on bind.
        if (StringUtils.isEmpty(modifyItem)) {
            modifyItem = "";
        }
        viewHolderChild.textModifyItem.setText(modifyItem);

        String modifyDate = data.getLegalPerson();//修改日期
        if (StringUtils.isEmpty(modifyDate)) {
            modifyDate = "";
        }
        viewHolderChild.textModifyDate.setText(modifyDate);


        String modifyBefore = data.getZipCode();//修改前
        if (StringUtils.isEmpty(modifyBefore)) {
            modifyBefore = "";
        }
        viewHolderChild.textModifyBefore.setText(modifyBefore);


        String modifyAfter = data.getCity();//修改后
        // Unlike the other three, the after value is written only when non-empty, so an empty one
        // leaves the layout's default text.
        if (!StringUtils.isEmpty(modifyAfter)) {
            viewHolderChild.textModifyAfter.setText(modifyAfter);
        }

    }

    /**
     * @param viewHolderChild 子节点holder
     * @param data            子节点对应的数据
     * @explain 两个标题上下布局数据的赋值
     */
    private void setText2VInfo(ViewHolderChild viewHolderChild, final ReportInfo data, final int position) {
        // top-left
        String textTitle = data.getCorpName();
        if (!StringUtils.isEmpty(textTitle)) {
            viewHolderChild.textTitleLeftTop.setText(textTitle);
        }
        // For both title and content, an empty value leaves the freshly inflated layout's text
        // untouched.
        String content = data.getCorpKey();

        if (!StringUtils.isEmpty(content)) {
            viewHolderChild.textContentLeftTop.setText(content);

        }
        // Set for investment rows, whose layout fills layout_parent; it is null for web rows.
        if (null != viewHolderChild.layout_parent) {
            viewHolderChild.layout_parent.setOnClickListener(new ItemClickListener(data, position));
        }

        if (null != viewHolderChild.layoutWebItem) {
            // The tap is bound to layoutWebItem only when the type equals 303; any other type that
            // reaches here with that field set gets no listener.
            if (data.getType() == 303) {

                viewHolderChild.layoutWebItem.setOnClickListener(new ItemClickListener(data, position));
            }
        }
    }


    /**
     * 合作伙伴
     *
     * @param viewHolderChild
     * @param data
     */
    private void setParternerInfo(ViewHolderChild viewHolderChild, final ReportInfo data) {
        // Six values map to six views, and each is skipped when empty: title and subTitle go to
        // the header, date and time to the left column, address and phone to the right column.
        String title = data.getTitle();
        if (!StringUtils.isEmpty(title)) {
            viewHolderChild.textTitle.setText(title);
        }
        String script = data.getSubTitle();
        if (!StringUtils.isEmpty(script)) {
            viewHolderChild.textScript.setText(script);
        }
        String content1 = data.getDate();
        if (!StringUtils.isEmpty(content1)) {
            viewHolderChild.textContentLeftTop.setText(content1);
        }
        String content2 = data.getTime();
        if (!StringUtils.isEmpty(content2)) {
            viewHolderChild.textContentLeftBottom.setText(content2);
        }
        String content3 = data.getAddress();
        if (!StringUtils.isEmpty(content3)) {
            viewHolderChild.textContentRightTop.setText(content3);
        }
        String content4 = data.getPhone();
        if (!StringUtils.isEmpty(content4)) {
            viewHolderChild.textContentRightBottom.setText(content4);
        }

        // An inline listener is used instead of ItemClickListener, and only the top part of the
        // row responds to taps, opening the company page keyed by remark when it is non-empty.
        viewHolderChild.layout_partner_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(data.getRemark())) {
                    Intent intent = new Intent(mContext, DetailCompanyActivity.class);
                    intent.putExtra("corp_key", data.getRemark());
                    mContext.startActivity(intent);
                }
            }
        });
    }


    /**
     * 担保信息
     *
     * @param viewHolderChild
     * @param data
     */
    private void setWarrantyInfo(ViewHolderChild viewHolderChild, final ReportInfo data) {
        // Warranty rows read their title from email, the left value from website and the right
        // value from legalPerson.
        String title = data.getEmail();
        if (!StringUtils.isEmpty(title)) {
            viewHolderChild.textTitle.setText(title);
        }
        String content1 = data.getWebsite();
        if (!StringUtils.isEmpty(content1)) {
            viewHolderChild.textContentLeftTop.setText(content1);
        }
        String content2 = data.getLegalPerson();
        if (!StringUtils.isEmpty(content2)) {
            viewHolderChild.textContentRightTop.setText(content2);
        }

        if (null != viewHolderChild.layout_parent) {
            // Position 0 is passed because intentToActivity uses the position only for connect
            // rows, so guarantee rows never read it.
            viewHolderChild.layout_parent.setOnClickListener(new ItemClickListener(data, 0));
        }
    }

    /**
     * Captures the row's bean and child position at bind time. A new listener is made on every
     * bind, so it always refers to the data of the bind that created it.
     */
    class ItemClickListener implements View.OnClickListener {
        private ReportInfo bean;
        private int position;

        public ItemClickListener(ReportInfo bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            intentToActivity(bean, position);
        }
    }

    /**
     * @param view       父控件
     * @param parentBean 父控件对应的字段
     * @explain 更新父控件的状态
     */
    public void refreshCheckBox(View view, YearlyReportDetailListBean parentBean) {
        // The view should be a header returned by getGroupView, so that its tag is a
        // ViewHolderParent.
        ViewHolderParent viewHolderParent;
        // With a null view, a header is inflated and tagged the same way as in getParentView, and
        // only its checkbox is set; that new view is not returned.
        if (view == null) {
            viewHolderParent = new ViewHolderParent();
            view = mInflater.inflate(R.layout.title_layout, null);
            viewHolderParent.layoutRightControl = (RelativeLayout) view.findViewById(R.id.layout_right_control);
            viewHolderParent.leftLine = (TextView) view.findViewById(R.id.text_left_line);
            viewHolderParent.textTitle = (TextView) view.findViewById(R.id.text_title);
            viewHolderParent.textNoContent = (TextView) view.findViewById(R.id.text_no_extend);
            viewHolderParent.cbExpend = (CheckBox) view.findViewById(R.id.cb_extend);
            view.setTag(viewHolderParent);
        } else {
            viewHolderParent = (ViewHolderParent) view.getTag();
        }
        // Only the checked state is refreshed; the title, colours and visibility stay as they
        // were.
        viewHolderParent.cbExpend.setChecked(parentBean.isChecked());
    }
}
