/*
 * Builds the card-edit section for affiliated enterprises and partners as two vertical lists of
 * inflated item rows. setData reads the shared CardEditor singleton to fill both lists:
 * enterprises come from getInvestCorps, and partners come from getPartnerCorps or, when that is
 * null, from a comma-separated partners string. Enterprises are picked through Search4CardActivity
 * with request code 104 and added to both the layout and CardEditor on return, while partners are
 * typed into editable rows. Each row carries a tag list whose first entry is its type, so
 * deleteItem knows which layout and data to update. judgeEmpty writes the current partner rows
 * back to CardEditor as one string and always returns true.
 */
package com.bradanex.android.activity.menu.card.cardmanage.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.Search4CardActivity;
import com.bradanex.android.activity.menu.card.cardmanage.data.CardEditor;
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.bean.CradListBean;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EditCardBusinessAffCompPartnersFragment extends BaseAppFragment
        implements View.OnClickListener {
    /**
     * Type codes passed to addView to choose the row style and target layout; also stored as the
     * first element of each row's tag.
     */
    private final int AFFILIATED_ENTERPRISES = 1;
    private final int PARTNERS = 2;
    private ImageView add_affiliated_enterprises, add_partner;// 添加附属企业，合作伙伴
    private LinearLayout add_affiliated_enterprises_layout, add_partner_layout;// 布局


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout_* attributes are not resolved
        // against the container.
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.card_affiliated_comp_and_partners, null);
        initChildView(view);
        return view;
    }

    private void initChildView(View view) {
        add_affiliated_enterprises = (ImageView) view
                .findViewById(R.id.add_affiliated_enterprises);
        add_partner = (ImageView) view.findViewById(R.id.add_partner);
        add_affiliated_enterprises.setOnClickListener(this);
        add_partner.setOnClickListener(this);
        add_affiliated_enterprises_layout = (LinearLayout) view
                .findViewById(R.id.add_affiliated_enterprises_layout);
        add_partner_layout = (LinearLayout) view
                .findViewById(R.id.add_partner_layout);
        // Must run after the fields above are bound, because setData adds rows into both layouts.
        setData();

    }

    @Override
    public boolean judgeEmpty() {

        // No validation happens here; partners are rebuilt from the rows so that edits and
        // deletions made in the EditTexts reach CardEditor, while enterprises are kept in sync at
        // add and delete time.
        String partner = getPartnerString();
        CardEditor.getInstance().setPartners(partner);
        return true;
    }

    @Override
    public void setData() {
        CradListBean cardInvestCorpsBeans = CardEditor.getInstance()
                .getInvestCorps();
        if (cardInvestCorpsBeans != null) {
            // 添加附属企业
            addEnterprisesView(cardInvestCorpsBeans);
        }
        //合作伙伴
        String partner = CardEditor.getInstance().getPartners();
        // A partner bean list takes precedence, and the partners string is only parsed when this
        // list is null.
        CradListBean cardPartnerCorp = CardEditor.getInstance().getPartnerCorps();
        if (cardPartnerCorp != null) {
            //合作伙伴
            addPartnersView(cardPartnerCorp);
        } else {
            if (!StringUtils.isEmpty(partner)) {
                // For example, "A,,B" splits into "A", "" and "B", and each becomes a bean; the
                // empty one is dropped later by addView's empty-name check, leaving two editable
                // rows.
                String[] split = partner.split(",");
                CradListBean cradListBean = new CradListBean();
                CradDetailBean cradDetailBean;
                for (String str : split) {
                    cradDetailBean = new CradDetailBean();
                    cradDetailBean.setName(str);
                    cradListBean.getCradDetailBeans().add(cradDetailBean);
                }
                addPartnersView(cradListBean);
            }
        }

    }

    /**
     * Walks the partner rows in display order and keeps only non-empty texts, so rows "A", "" and
     * "B" produce the list [A, B], which CardEditor.joinWithComma turns into one string.
     */
    public String getPartnerString(){
        int childCount = add_partner_layout.getChildCount();
        List<String> mList = new ArrayList<>();
        for(int i = 0 ; i < childCount ; i ++){
            View child = add_partner_layout.getChildAt(i);
            // Every partner row is inflated from the same item layout, so each one has this
            // EditText.
            EditText view = (EditText) child.findViewById(R.id.add_content_et);
            String str = view.getText().toString();
            if(!StringUtils.isEmpty(str)){
                mList.add(str);
            }
        }
        return CardEditor.getInstance().joinWithComma(mList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_affiliated_enterprises:// 添加附属企业
                addAffiliatedCompany();
                break;
            case R.id.add_partner:// 添加合作伙伴
                addPartner();
                break;
            // Delete icons on every row share this listener, and their tag holds the row view to
            // remove.
            case R.id.img_delete:// 删除
                deleteItem(v);
                break;
        }
    }

    // 添加合作伙伴内容
    private void addPartner() {
        // A null bean yields a blank editable partner row.
        addView((CradDetailBean) null, PARTNERS);
    }

    private void addAffiliatedCompany() {
        // 添加附属企业
        Intent intent = new Intent();
        // The same 104 is used as the request code matched in onActivityResult; the search screen
        // receives a bean already typed as an investment enterprise.
        intent.putExtra("type", 104);
        CradDetailBean investCorp = new CradDetailBean();
        investCorp.setType(CradListBean.TYPE_INVESTMENTENTERPRISES);
        intent.setClass(getActivity(), Search4CardActivity.class);
        intent.putExtra("obj", investCorp);
        startActivityForResult(intent, 104);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns when no result intent comes back; resultCode itself is never checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 104:
                if (data != null) {
                    CradDetailBean investCorp = (CradDetailBean) data
                            .getSerializableExtra("obj");
                    if (investCorp != null) {
                        String content = investCorp.getContent();
                        String name = investCorp.getName();
                        // Strips span markup from the search result, e.g. "<span>Ab</span>c"
                        // becomes "Abc"; both content and name are expected to be non-null here.
                        content = content.replaceAll("<span>", "");
                        name = name.replaceAll("<span>", "");
                        content = content.replaceAll("</span>", "");
                        name = name.replaceAll("</span>", "");
                        investCorp.setName(name);
                        investCorp.setContent(content);

                        // 将添加企业填充
                        addView(investCorp, AFFILIATED_ENTERPRISES);

                        // The bean is also appended to CardEditor's list, which is created and
                        // stored when absent, so a later setData rebuild shows the new enterprise.
                        CradListBean cardInvestCorpsBeans = CardEditor.getInstance().getInvestCorps();
                        if (cardInvestCorpsBeans != null) {
                            cardInvestCorpsBeans.getCradDetailBeans()
                                    .add(investCorp);
                        }else{
                            cardInvestCorpsBeans = new CradListBean();
                            cardInvestCorpsBeans.getCradDetailBeans()
                                    .add(investCorp);
                            CardEditor.getInstance().setInvestCorps(cardInvestCorpsBeans);
                        }
                    }
                }
                break;
        }
    }

    /**
     * @param investCorpsBeans : 添加的附属企业
     *
     */
    private void addEnterprisesView(CradListBean investCorpsBeans) {

        // Clears old rows first so repeated setData calls do not duplicate entries.
        add_affiliated_enterprises_layout.removeAllViews();
        addView(investCorpsBeans, AFFILIATED_ENTERPRISES);
    }

    private void addPartnersView(CradListBean investCorpsBeans) {
        // Same clearing for partner rows before they are rebuilt.
        add_partner_layout.removeAllViews();
        addView(investCorpsBeans, PARTNERS);
    }

    private void addView(CradListBean investCorpsBeans, int type) {
        List<CradDetailBean> cradDetailBeans = investCorpsBeans
                .getCradDetailBeans();
        // A null or empty bean list adds nothing.
        if (cradDetailBeans != null && cradDetailBeans.size() > 0) {
            for (CradDetailBean investCorp : cradDetailBeans) {
                addView(investCorp, type);
            }
        }
    }

    // 添加附属企业或合作伙伴条目
    private void addView(CradDetailBean investCorp, int type) {
        View child = getActivity().getLayoutInflater().inflate(
                R.layout.common_enterprises_partners_item, null);
        // 标记：类型，附属企业还存其数据
        List<Object> tag = new ArrayList<Object>();
        // Enterprise rows are display-only and are added only when the name is non-empty; the tag
        // is [type, bean] so deletion can find the bean in CardEditor.
        if (type == AFFILIATED_ENTERPRISES) {
            TextView add_content_tv = (TextView) child
                    .findViewById(R.id.add_content_tv);
            if (investCorp != null && !StringUtils.isEmpty(investCorp.getName())) {
                add_content_tv.setText(investCorp.getName());
                // 为child打标记
                tag.add(type);
                tag.add(investCorp);
                child.setTag(tag);
                add_affiliated_enterprises_layout.addView(child);
            }

        } else {
            // Partner rows swap the TextView for an editable field, and their tag holds only the
            // type because their data lives in the field text.
            child.findViewById(R.id.add_content_tv).setVisibility(View.GONE);
            EditText et = (EditText) child.findViewById(R.id.add_content_et);
            et.setVisibility(View.VISIBLE);
            tag.add(type);
            if (investCorp != null) {
                // A bean with an empty name adds no row and returns before the delete icon is
                // wired.
                if (StringUtils.isEmpty(investCorp.getName())) {
                    return;
                }
                et.setText(investCorp.getName());
            }
            child.setTag(tag);
            add_partner_layout.addView(child);
        }

        ImageView img_delete = (ImageView) child.findViewById(R.id.img_delete);
        // Links the icon back to its row so deleteItem can read the row's tag.
        img_delete.setTag(child);
        img_delete.setOnClickListener(this);
    }

    public static final int imgDelete = R.attr.actionBarDivider;

    private void deleteItem(View v) {
        // Nothing is removed until the user confirms in the dialog.
        final View child = (View) v.getTag();

        DialogUtil.showDialog(getActivity(),
                "确定要删除该信息吗？", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (child != null) {
                            ArrayList<Object> tag = (ArrayList<Object>) child.getTag();
                            // The first tag element decides which layout the row belongs to; for
                            // enterprises, the exact bean object stored in the tag is also removed
                            // from CardEditor's list.
                            if ((Integer) (tag.get(0)) == AFFILIATED_ENTERPRISES) {
                                add_affiliated_enterprises_layout
                                        .removeView(child);
                                CradDetailBean removeDdetailBean = (CradDetailBean) tag.get(1);

                                CradListBean cardInvestCorpsBeans = CardEditor.getInstance().getInvestCorps();
                                if (cardInvestCorpsBeans != null) {
                                    cardInvestCorpsBeans.getCradDetailBeans()
                                            .remove(removeDdetailBean);
                                }
                            } else {
                                // Partner rows are only removed from the layout; CardEditor picks
                                // up the change at the next judgeEmpty through getPartnerString.
                                add_partner_layout.removeView(child);
                            }
                        }

                        // The dialog closes whether or not a row was found.
                        DialogUtil.cancleDialog();
                    }
                });
    }
}
