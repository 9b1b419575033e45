/*
 * Drives an expandable list in which groupData gives the header texts and childData holds one list
 * of OrganizationBean per group at the same index. The group index decides which bean fields are
 * used. Group 0 uses the sh_ name and key, group 1 the xh_ fields, and any later group the st_
 * fields. This choice applies both to the row text and to the extras sent to
 * OrganizationDetailActivity. After that screen starts, a MyOrganizationListShowActivity context
 * is registered with the application through addDestoryActivity. Children report as not
 * selectable, so child taps arrive only through the listener on each child's layout.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.organization.MyOrganizationListShowActivity;
import com.bradanex.android.activity.organization.OrganizationDetailActivity;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.bean.OrganizationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 按类型分组的组织列表适配器
 */
public class OrganizationAdapter extends BaseExpandableListAdapter {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 组数据
     */
    private List<String> groupData;
    /**
     * 子数据
     */
    private List<ArrayList<OrganizationBean>> childData;

    /**
     * Both lists are kept as given; childData must have an entry for every index of groupData.
     */
    public OrganizationAdapter(Context context, List<String> groupData, List<ArrayList<OrganizationBean>> childData) {
        this.context = context;
        this.groupData = groupData;
        this.childData = childData;
    }

    /**
     * 组数
     */
    @Override
    public int getGroupCount() {
        // groupData must not be null; its size alone sets the group count.
        return groupData.size();
    }

    /**
     * 该组子数据数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws for a group index with no matching entry in childData.
        return childData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child ID is only the position within its group, so children of different groups
        // share IDs; hasStableIds returns false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 获取父布局
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is inflated on every call without reusing convertView. So the shadow starts
        // from its layout default each time, and only group 0 hides it. For example, groups 1 and
        // 2 keep the layout's own setting.
        View view = LayoutInflater.from(context).inflate(R.layout.item_organization_layout, null);
        OrganizationHolder holder = new OrganizationHolder();
        holder.textView = (TextView) view.findViewById(R.id.textView);
        holder.shadowTv = (TextView) view.findViewById(R.id.shadow_tv);
        view.setTag(holder);
        if (groupPosition == 0) {
        	holder.shadowTv.setVisibility(View.GONE);
        }
        holder.textView.setText(groupData.get(groupPosition));
        return view;
    }

    /**
     * 获取子布局
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        OrganizationHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_organization_child_layout, null);
            holder = new OrganizationHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            holder.menberLevelTv = (TextView) convertView.findViewById(R.id.textView_menber_level);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.textView_layout);
            convertView.setTag(holder);
        } else {
            holder = (OrganizationHolder) convertView.getTag();
        }
        // Any index from 2 upward uses the st_ name; group 2 and group 5 both read getSt_name.
        if (groupPosition == 0) {
            holder.textView.setText(childData.get(groupPosition).get(childPosition).getSh_name());
        } else if (1 == groupPosition) {
            holder.textView.setText(childData.get(groupPosition).get(childPosition).getXh_name());
        } else {
            holder.textView.setText(childData.get(groupPosition).get(childPosition).getSt_name());
        }
        // The level text is set for every group, whichever name field was used.
        holder.menberLevelTv.setText(childData.get(groupPosition).get(childPosition).getMenber_level());
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bean is looked up at click time from the captured positions, so it reflects
                // the list content when tapped.
                OrganizationBean dto = childData.get(groupPosition).get(childPosition);
                Intent intent = new Intent();
                if (groupPosition == 0) {
                    intent.putExtra("type", 1);// 商会
                    intent.putExtra("key", dto.getSh_key());
                    intent.putExtra("title", dto.getSh_name());
                } else if (1 == groupPosition) {
                    intent.putExtra("type", 2);// 协会
                    intent.putExtra("key", dto.getXh_key());
                    intent.putExtra("title", dto.getXh_name());
                } else {
                    intent.putExtra("type", 3);// 商团
                    intent.putExtra("key", dto.getSt_key());
                    intent.putExtra("title", dto.getSt_name());
                }
                // An explicit class target; the type, key and title extras are set before the
                // intent starts.
                intent.setClass(context, OrganizationDetailActivity.class);
                context.startActivity(intent);
                // Registration happens only when the adapter is hosted by that activity; other
                // contexts just start the detail screen.
                if (context instanceof MyOrganizationListShowActivity) {
                	MyOrganizationListShowActivity activity = (MyOrganizationListShowActivity)context;
					MyApplicationTools.getApplication().addDestoryActivity(activity, "MyOrganizationListShowActivity");
				}
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so the list's own child-click handling is not used.
        return false;
    }

    /**
     * 父布局子布局控件
     */
    class OrganizationHolder {
    	/**
    	 * One holder type serves both view kinds: shadowTv is filled only for group views, and
    	 * menberLevelTv and layout only for child views.
    	 */
    	TextView shadowTv;
        TextView textView, menberLevelTv;
        RelativeLayout layout;
    }
}
