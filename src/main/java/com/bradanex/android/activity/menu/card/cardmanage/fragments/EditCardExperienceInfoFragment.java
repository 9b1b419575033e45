/*
 * Shows the card's work and project experience as two lists, each backed by a local ArrayList.
 * setData copies those lists from CardEditor, and judgeEmpty writes them back. The add icons and
 * item taps open CardEditManageActivity with request code 0x6c for work or 0x6d for project. The
 * bean that comes back is appended, or replaces the row at clickPosition when an item tap set
 * isUpdate. Deletes arrive through the adapter's DeleteCallback and need a dialog confirmation.
 * After each change the mutated list is handed back to its adapter.
 */
package com.bradanex.android.activity.menu.card.cardmanage.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.CardEditManageActivity;
import com.bradanex.android.activity.menu.card.cardmanage.data.CardEditor;
import com.bradanex.android.adapter.CardExperienceAdapter;
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.view.ListViewForScrollView;

import java.util.ArrayList;

/**
 *   个人名片的经历信息
 */
public class EditCardExperienceInfoFragment extends BaseAppFragment implements
        View.OnClickListener,CardExperienceAdapter.DeleteCallback {

    private ImageView work_experience_iv, program_experience_iv;
    private ListViewForScrollView work_experience_list, program_experience_list;
    /**
     * Working copies; CardEditor sees changes only when judgeEmpty runs.
     */
    private ArrayList<CradDetailBean> workExperList;
    private ArrayList<CradDetailBean> projectExperList;
    private CardExperienceAdapter mWorkExperAdapter;
    private CardExperienceAdapter mProjectExperAdapter;
    /**
     * Set by an item tap and cleared once a bean comes back, so the setters know whether to
     * replace or append.
     */
    private boolean isUpdate=false;
    /**
     * Row index of the tapped item; -1 means no row is being edited.
     */
    private int clickPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.card_experience_fragment, null);
        initChildView(view);
        return view;
    }

    private void initChildView(View view) {
        // The lists are created before the adapters receive them, and later code mutates these
        // same instances rather than replacing them.
        projectExperList = new ArrayList<CradDetailBean>();
        workExperList = new ArrayList<CradDetailBean>();
        work_experience_list = (ListViewForScrollView) view.findViewById(R.id.work_experience_list);
        program_experience_list = (ListViewForScrollView) view.findViewById(R.id.program_experience_list);
        work_experience_iv = (ImageView) view.findViewById(R.id.work_experience_iv);
        program_experience_iv = (ImageView) view.findViewById(R.id.program_experience_iv);
        work_experience_iv.setOnClickListener(this);
        program_experience_iv.setOnClickListener(this);

        // 108 and 109 equal the request codes 0x6c (work) and 0x6d (project) used below.
        mWorkExperAdapter = new CardExperienceAdapter(getActivity(), 108,this);
        mProjectExperAdapter = new CardExperienceAdapter(getActivity(), 109,this);

        work_experience_list.setAdapter(mWorkExperAdapter);
        program_experience_list.setAdapter(mProjectExperAdapter);
        mWorkExperAdapter.setItems(workExperList);
        mProjectExperAdapter.setItems(projectExperList);

        // The tap records isUpdate and the position before launching, so the result can replace
        // that row. The type is 1 for work and 0 for project, as in the add calls.
        work_experience_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isUpdate=true;
                clickPosition=position;
                intent2Updata("工作经历", 1, 0x6c, workExperList.get(position));
            }
        });
        program_experience_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isUpdate=true;
                clickPosition=position;
                intent2Updata("项目经历", 0, 0x6d, projectExperList.get(position));
            }
        });
    }




    @Override
    public boolean judgeEmpty() {
        // Pushes both lists into CardEditor and always returns true, so experience entries are
        // never required.
        if(projectExperList!=null) {
            CardEditor.getInstance().setProjectExperiences(projectExperList);
        }
        if(workExperList!=null){
            CardEditor.getInstance().setWorkExperiences(workExperList);
        }
        return true;
    }




    @Override
    public void setData() {
        // Refills the lists with clear and addAll instead of reassigning them, keeping the
        // adapters' references valid; a null list from CardEditor leaves the current rows.
        ArrayList<CradDetailBean> pList = CardEditor.getInstance().getProjectExperiences();// 项目经历
        ArrayList<CradDetailBean> wList = CardEditor.getInstance().getWorkExperiences();//工作经历
        if (pList != null) {
            projectExperList.clear();
            projectExperList.addAll(pList);
            mProjectExperAdapter.setItems(projectExperList);
        }
        if (wList != null) {
            workExperList.clear();
            workExperList.addAll(wList);
            mWorkExperAdapter.setItems(workExperList);
        }
    }

    /**
     * 跳转界面(添加情况，还没有数据)
     */
    private void intent2DetailActivity(String title, int type, int requestCode) {
        // No "obj" extra is sent, so the edit screen opens without existing data.
        Intent data = new Intent();
        data.setClass(getActivity(), CardEditManageActivity.class);
        data.putExtra("title", title);
        data.putExtra("type", type);
        startActivityForResult(data, requestCode);
    }

    /**
     * 跳转界面(修改情景，已带数据)
     */
    private void intent2Updata(String title, int type, int requestCode,CradDetailBean bean) {
        // Same as intent2DetailActivity, plus the bean under "obj" so the screen opens with that
        // entry filled in.
        Intent data = new Intent();
        data.setClass(getActivity(), CardEditManageActivity.class);
        data.putExtra("title", title);
        data.putExtra("type", type);
        data.putExtra("obj",bean);
        startActivityForResult(data, requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.work_experience_iv: //添加工作经历
                intent2DetailActivity("添加工作经历", 1, 0x6c);
                break;
            case R.id.program_experience_iv: //添加项目经历
                 intent2DetailActivity("添加项目经历", 0, 0x6d);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no intent, the edit state is reset so a later add is not treated as a replacement.
        if(data==null){
            isUpdate=false;
            clickPosition=-1;
            return;
        }
        // Both request codes read the bean from "obj_4"; if it is null, isUpdate and clickPosition
        // keep their values.
        CradDetailBean obj = (CradDetailBean) data.getSerializableExtra("obj_4");
        switch (requestCode) {
            case 0x6c://工作经历
                if(obj!=null) {
                    setWorktExperData(obj);

                    isUpdate=false;
                    clickPosition=-1;
                }
                break;
            case 0x6d: //项目经历
                if(obj!=null) {
                    setProjectExperData(obj);

                    isUpdate=false;
                    clickPosition=-1;
                }
                break;

        }
    }

    /**
     *   设置项目经历
     */
    private void setProjectExperData(CradDetailBean obj) {
            // Remove followed by add at the same index keeps the order: editing row 2 of 4 still
            // leaves 4 rows, with the new bean at 2.
            if(isUpdate && clickPosition>=0){  //更新项目经历
                projectExperList.remove(clickPosition);
                projectExperList.add(clickPosition,obj);
            }else{
                projectExperList.add(obj);
            }
        mProjectExperAdapter.setItems(projectExperList);
    }

    /**
     *   设置工作经历
     */
    private void setWorktExperData(CradDetailBean obj) {
        if(isUpdate && clickPosition>=0){  //更新工作经历
            workExperList.remove(clickPosition);
            workExperList.add(clickPosition,obj);
        }else{
            workExperList.add(obj);
        }
        mWorkExperAdapter.setItems(workExperList);
    }

    @Override
    public void deleteWorkExperience(final int position) {
        // The row is removed only when the dialog's confirm click fires, using the position
        // captured from the adapter callback.
        DialogUtil.showDialog(getActivity(), "确定要删除该信息？",new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //删除该信息
                workExperList.remove(position);
                mWorkExperAdapter.setItems(workExperList);
                DialogUtil.cancleDialog();
            }
        });
    }

    @Override
    public void deleteProjectExperience(final int position) {
        // Same confirm-then-remove flow for the project list.
        DialogUtil.showDialog(getActivity(), "确定要删除该信息？",new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //删除该信息
                projectExperList.remove(position);
                mProjectExperAdapter.setItems(projectExperList);
                DialogUtil.cancleDialog();
            }
        });
    }
}
