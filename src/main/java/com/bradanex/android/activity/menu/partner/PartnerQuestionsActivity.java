/*
 * Runs the partner questionnaire. onCreate starts fetching the questions and binds the list, and
 * the fetch callback refills questionsInfos in place and refreshes the adapter that shares that
 * list. When the user submits, the adapter calls add, which shows a progress dialog and calls
 * getScore. getScore checks that every question is answered, posts the answers and on success
 * opens PartnerResultActivity with the returned score and content. The incomplete-answer path and
 * both reply cases close the dialog that add opened.
 */
package com.bradanex.android.activity.menu.partner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.QuestionAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.QuestionInfo;
import com.bradanex.android.common.data.GetScoreJson;
import com.bradanex.android.common.data.QuestionsJson;
import com.bradanex.android.common.logic.validate.RemoteRequests;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 合伙人
 */
public class PartnerQuestionsActivity extends BaseActivity implements QuestionAdapter.addClick {
    private RelativeLayout back_layout;
    private TextView title_tv;

    // 存储问题列表
    private List<QuestionInfo> questionsInfos = new ArrayList<>();

    private ListView m_listview = null;
    private QuestionAdapter mAdapter = null;

    /**
     * Set when any question is unanswered. getScore resets it to false before returning, so each
     * submit starts clean.
     */
    boolean tag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_questions);
        // loadData runs before initView creates mAdapter. The callback calls notifyDataSetChanged,
        // so the reply must arrive after onCreate returns.
        loadData();
        initView();

    }

    void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("成为合伙人");
        m_listview = (ListView) findViewById(R.id.m_listview);
        mAdapter = new QuestionAdapter(PartnerQuestionsActivity.this, questionsInfos, this);
        m_listview.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                this.finish();
                break;
            case R.id.out_btn:
                finish();
                break;
            default:
                break;

        }
    }

    void loadData() {
        RemoteRequests.fetchQuestions(this, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        QuestionsJson json = (QuestionsJson) msg.obj;
                        if (json != null && json.questionList != null) {

                            List<QuestionInfo> questionList = json.questionList;
                            if (questionsInfos != null) {
                                questionsInfos.clear();
                            }
                            // Clearing first means a second successful fetch replaces the list
                            // instead of appending to it. A null questionList leaves the old
                            // contents as they are.
                            questionsInfos.addAll(questionList);
                            mAdapter.notifyDataSetChanged();
                        }
                        // Any other message code leaves the list unchanged and shows nothing.
                        break;

                }
                return false;
            }
        });
    }



    void getScore() {
        // A selected index of -1 marks an unanswered question. The loop checks every item, e.g.
        // indexes 0, -1, 2 set tag on the second item.
        for (int i = 0; i < questionsInfos.size(); i++) {
            if (questionsInfos.get(i).getSelectedIndex() == -1) {
                tag = true;//有未选择的选项
            }
        }
        if (tag) {
            ToastUtil.showToast(PartnerQuestionsActivity.this, "请完善答题！");
            tag = false;
            // No request is sent, so the dialog opened by add is closed here.
            DialogUtil.cancelProgressDialog();
            return;
        }

        RemoteRequests.fetchScore(PartnerQuestionsActivity.this, questionsInfos, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        DialogUtil.cancelProgressDialog();
                        GetScoreJson json =
                                (GetScoreJson) msg.obj;
                        if (json != null) {
                            String content = json.content;
                            int score = json.score;
                            Intent intent = new Intent(
                                    PartnerQuestionsActivity.this, PartnerResultActivity.class);
                            intent.putExtra("content", content);
                            intent.putExtra("score", score);
                            startActivity(intent);
                            // Finishing keeps back on the result screen from returning to the
                            // answered form.
                            finish();
                        }
                        break;
                    case -1:
                        DialogUtil.cancelProgressDialog();
                        String info = (String) msg.obj;
                        // A non-empty server message is shown as it is; otherwise a fixed failure
                        // text is shown.
                        if (!StringUtils.isEmpty(info)) {
                            ToastUtil.showToast(PartnerQuestionsActivity.this, info);
                        } else {
                            ToastUtil.showToast(PartnerQuestionsActivity.this, "提交问卷失败！");
                        }
                        break;

                }
                return false;
            }
        });
    }

    @Override
    public void add() {
        // The dialog is shown before validation, so getScore must close it on each of its exit
        // paths.
        DialogUtil.showProgressDialog(PartnerQuestionsActivity.this, "提交中...");
        getScore();
    }
}
