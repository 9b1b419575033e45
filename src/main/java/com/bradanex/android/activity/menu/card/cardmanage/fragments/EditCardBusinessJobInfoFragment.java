/*
 * Collects the card holder's job title and company. The company is picked in Search4CardActivity,
 * and the beans returned by that search (chosen company, company description, partner and
 * investment lists) are stored in CardEditor. The optional RefreshOtherFragmentData listener is
 * then told, so other edit steps can reload. setData fills both fields from CardEditor. judgeEmpty
 * checks the title and then the company name, and writes them back only when both are present.
 */
package com.bradanex.android.activity.menu.card.cardmanage.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.Search4CardActivity;
import com.bradanex.android.activity.menu.card.cardmanage.data.CardEditor;
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.bean.CradListBean;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

/**
 * 企业职位信息
 *
 */
public class EditCardBusinessJobInfoFragment extends BaseAppFragment implements View.OnClickListener {

	/**
	 * Request code for the company search; onActivityResult handles only this code.
	 */
	private static final int CODE_REQUEST = 1;// 选择公司的请求码

	private TextView text_company_name,text_company_name_title ;//选取公司
	private EditText text_business_position;// 企业职位
	private TextView text_business_position_title ;

    /**
     * The last search result's parts, kept so each non-null one can be handed to CardEditor.
     */
    private CradDetailBean companyDescript;//主体公司
    private CradListBean parteners ;//合伙人公司
    private CradListBean invests ;//投资公司
    private CradDetailBean bean ;


    private RefreshOtherFragmentData mListener ;
    /**
     * The listener can only be set through this constructor; with the no-arg constructor it stays
     * null and refresh is skipped after a company is chosen.
     */
    @SuppressLint("ValidFragment")
    public EditCardBusinessJobInfoFragment(RefreshOtherFragmentData mListener){
        this.mListener = mListener ;
    }

    public EditCardBusinessJobInfoFragment() {
    }

    /**
     * Called after a company choice has been saved to CardEditor, so other fragments can reload
     * the company intro, partners and investments.
     */
    public interface RefreshOtherFragmentData {
        public void refresh() ;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.card_business_job_fragment, null) ;
		initChildView(view) ;
		return view;
	}

	private void initChildView(View v) {
		text_business_position = (EditText) v.findViewById(R.id.text_business_position) ;//输入职位
		text_company_name = (TextView) v.findViewById(R.id.text_company_name) ;//选择公司
		text_company_name.setOnClickListener(this);
        // setData runs before the two title labels are looked up; it only touches the company and
        // position fields, which are already bound.
        setData();
        text_business_position_title = (TextView) v.findViewById(R.id.text_business_position_title);
        text_company_name_title = (TextView) v.findViewById(R.id.text_company_name_title);
	}

    /**
     * The company name is filled only when the stored corp has non-empty content; the title comes
     * from CardEditor's stored title.
     */
    @Override
    public void setData() {
        CradDetailBean myInvest = CardEditor.getInstance().getMyCorp();
        if (myInvest != null && !StringUtils.isEmpty(myInvest.getContent())){
            setCompanyName(myInvest);
        }
        setPositionTv();
    }

    /**
     * The title is checked first, so with both fields empty only the title toast and animation
     * appear; CardEditor is changed only when both fields are filled.
     */
    @Override
    public boolean judgeEmpty() {
        String companyName = text_company_name.getText().toString() ;
        String position = text_business_position.getText().toString() ;
        if (StringUtils.isEmpty(position)){
            ToastUtil.show((Context) getActivity(), "职位不能为空！");
            startAnimal(text_business_position_title) ;
            return false ;
        }else if (StringUtils.isEmpty(companyName)){
            ToastUtil.show((Context) getActivity(), "公司名称不能为空！");
            startAnimal(text_company_name_title) ;
            return false ;
        }else {
            CardEditor.getInstance().setTitle(position);
            CardEditor.getInstance().setCompanyName(companyName);
        }
        return true;
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
	        case R.id.text_company_name://选择公司
                intent2ChooseCompany();
                break;
        }
    }

    /**
     * 选择公司
     */
    private void intent2ChooseCompany() {
        Intent intent = new Intent();
        // The search screen gets the personal-info type both as an extra and inside a template
        // bean under "obj".
        intent.putExtra("type", CradListBean.TYPE_PERSONAL_INFO);
        CradDetailBean tempBean = new CradDetailBean();
        tempBean.setType(CradListBean.TYPE_PERSONAL_INFO);
        intent.putExtra("obj", tempBean);
        intent.setClass(getActivity(), Search4CardActivity.class);
        startActivityForResult(intent, CODE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a data intent are ignored; each returned part is saved only when
        // present, so missing parts keep their earlier CardEditor values.
        if (data != null){
            switch (requestCode) {
                case CODE_REQUEST://选择公司
                    companyDescript = (CradDetailBean) data.getSerializableExtra("obj_detail");
                    parteners = (CradListBean) data.getSerializableExtra("obj_partners");
                    invests = (CradListBean) data.getSerializableExtra("obj_invests");
                    bean = (CradDetailBean) data.getSerializableExtra("obj") ;
                    // setCompanyName reads bean.getName() with no null check, so it is only called
                    // when the result carries "obj".
                    if (bean != null){
                        setCompanyName(bean);
                    }
                    if (companyDescript != null){
                        CardEditor.getInstance().setCompanyIntro(companyDescript);
                    }
                    if (parteners != null){
                        CardEditor.getInstance().setPartnerCorps(parteners);
                    }
                    if (invests != null){
                        CardEditor.getInstance().setInvestCorps(invests);
                    }
                    if (bean != null){
                        CardEditor.getInstance().setMyCorp(bean);
                    }
                    // Runs only after the chosen beans have been stored, so the listener sees the
                    // new values.
                    if (mListener != null){
                        mListener.refresh();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 设置公司名
     * @param bean
     */
    private void setCompanyName(CradDetailBean bean){
        // An empty name leaves the previous company text in place.
        if (!StringUtils.isEmpty(bean.getName())){
            text_company_name.setText(bean.getName());
        }
    }

    //设置职位
    private void setPositionTv(){
        // An empty stored title leaves the position field as it is.
        String title = CardEditor.getInstance().getTitle();
        if (!StringUtils.isEmpty(title)){
            text_business_position.setText(title);
        }
    }
}
