/*
 * Collects feedback through a grid of six category options, one selected at a time, plus a text
 * field and an email field. setData gives each option its category index as count, marks the first
 * one selected and prefills the email from stored user info. Tapping an option moves the selection
 * through selectItem and mCurrentPosition. The send button checks the text and the email, then
 * passes email, text and category index to FeedbackRequest, and the screen finishes on success.
 */
package com.bradanex.android.activity.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.Option;
import com.bradanex.android.common.logic.FeedbackRequest;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来反馈问题的Activity
 */
public class QuestionRefrectActivity extends BaseActivity {

    /**
     * Index of the selected option; 0 matches the option that setData enables first.
     */
    private int mCurrentPosition = 0;
    private GridViewForScrollView mGridView;
    private TypeAdapter mAdapter;
    private List<Option> mDataList;
    private RelativeLayout layout_right;
    private TextView save_tv;
    private EditText editContent;
    private EditText editEmial;

    /**
     * Category labels; each label's array index becomes its option count and the type id that is
     * sent.
     */
    String[] strings = {"功能建议", "公司查不到", "查询速度慢", "体验不好", "逻辑混乱", "其他"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_question);
        // initObj runs first because initView hands mAdapter to the grid; setData runs last
        // because it fills editEmial.
        initObj();
        initView();
        setData();
    }

    private void initObj() {
        mDataList = new ArrayList<>();
        mAdapter = new TypeAdapter(this, mDataList);
    }

    private void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("问题反馈");

        // layout_right and save_tv both trigger sending.
        layout_right = (RelativeLayout) findViewById(R.id.layout_right);
        layout_right.setOnClickListener(this);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setVisibility(View.VISIBLE);
        save_tv.setText("发送");
        save_tv.setOnClickListener(this);

        mGridView = (GridViewForScrollView) findViewById(R.id.grid_view_type);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCurrentPosition = position;
                selectItem(position);
            }
        });

        editContent = (EditText) findViewById(R.id.edit_response);
        editEmial = (EditText) findViewById(R.id.edit_email);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.layout_right:
            case R.id.save_tv:

                String content = editContent.getText().toString();
                String email = editEmial.getText().toString();
                // The type id is the selected option's count. Example: after tapping the third
                // label, mCurrentPosition is 2 and typeId is "2".
                String typeId = String.valueOf(mDataList.get(mCurrentPosition).getCount());

                // Sending stops at the first failed check: empty content, then an email that
                // CommonUtils.checkEmail rejects.
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.showToast(this, "请填写反馈内容！");
                    return;
                }

                if (!CommonUtils.checkEmail(email)) {
                    ToastUtil.showToast(this, "邮箱信息错误！");
                    return;
                }

                sendData(email, content, typeId);

                break;
        }
    }

    /**
     * Single selection: only the tapped index is enabled, and notifyDataSetChanged repaints the
     * grid colours.
     */
    private void selectItem(int position) {
        for(int i = 0; i<mDataList.size(); i++){
            if(i == position){
                mDataList.get(i).setEnabled(true);
            }else{
                mDataList.get(i).setEnabled(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void setData(){
        for (int i = 0; i < strings.length; i++) {
            Option option = new Option();
            option.setName(strings[i]);
            option.setCount(i);
            option.setEnabled(false);
            if(i==0){
                option.setEnabled(true);
            }
            mDataList.add(option);
        }
        mAdapter.notifyDataSetChanged();

        // Prefills the email only when stored user info has a non-empty one.
        PersonalInfo personalInfo = CommonUtils.getUserInfo(this);
        if (personalInfo != null) {
            String email = personalInfo.getEmail();
            if (!StringUtils.isEmpty(email)) {
                editEmial.setText(email);
            }
        }

    }

    /**
     * FeedbackRequest receives the array in the order email, suggestion, type. Any callback
     * message closes the progress dialog, and only what 0 shows thanks and finishes.
     */
    private void sendData(String email, String suggest, String type) {

        showProgressDialog();
        new FeedbackRequest().request(this, new String[]{email, suggest, type}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:

                        ToastUtil.showToast(QuestionRefrectActivity.this, "反馈成功，我们将尽快改善，谢谢您的宝贵意见！");
                        finish();

                        break;
                }
                cancleProgressDialog();
                return false;
            }
        });
    }


    /**
     * Shares the activity's mDataList, so changes made by setData and selectItem show after
     * notifyDataSetChanged.
     */
    class TypeAdapter extends BaseAdapter{


        private List<Option> mDatas;
        private LayoutInflater mInflater;

        public TypeAdapter(Context context, List<Option> list){
            this.mDatas = list;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Recycles rows through a ViewHolder tag to skip repeated findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.grid_question_item, null);
                holder.textView = (TextView) convertView.findViewById(R.id.text_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Option option = mDatas.get(position);

            if (option != null) {
                // An enabled option gets white text and the selected state; any other gets blue
                // text.
                if(option.getEnabled()){
                    holder.textView.setTextColor(getResources().getColor(R.color.white));
                    holder.textView.setSelected(true);
                }else{
                    holder.textView.setTextColor(getResources().getColor(R.color.blue));
                    holder.textView.setSelected(false);
                }
                // Text is set only for a non-empty name.
                if (!StringUtils.isEmpty(option.getName())) {
                    holder.textView.setText(option.getName());
                }
            }
            return convertView;
        }
        class ViewHolder {
            TextView textView;
        }
    }
}
