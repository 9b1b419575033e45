/*
 * Shows a list of four-choice questions, each row with a title, four answer rows and a bottom bar
 * with a next button that appears only on the last row. Tapping an answer row calls change_select,
 * which marks one choice selected and records the question's position, then refreshes the list.
 * getView then rebuilds the row and calls set_select_style to colour and check the chosen answer.
 * The next button hands control back through the addClick callback. The QuestionInfo list passed
 * in is shared with the caller and changed in place by change_select.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.Choice;
import com.bradanex.android.bean.QuestionInfo;

import java.util.List;

public class QuestionAdapter extends BaseAdapter{
    
    private Context mCtx = null;
    private List<QuestionInfo> questionsInfos = null;
    /**
     * Holds the views of the row built most recently, replaced on every getView call; the click
     * listeners read the question position from view tags rather than from this field.
     */
    private QuestionHolder mHodler =null;
    private LayoutInflater inflater =null;
    private boolean tag=false;
    /**
     * Receives add() when the next button on the last row is tapped.
     */
    private addClick mClick = null;
    
    /**
     * The list is kept by reference, so selections made through change_select are visible to
     * whoever passed it in.
     */
    public QuestionAdapter(Context context,List<QuestionInfo> questionsInfos,addClick mClick) {
        super();
        this.mCtx = context;
        this.questionsInfos = questionsInfos;
        inflater = LayoutInflater.from(context);
        this.mClick = mClick;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so getView and getItem are never asked for a
        // position.
        if (questionsInfos==null||questionsInfos.size()==0) {
            return 0;
        }
        return questionsInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return questionsInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Holds the views of one row: the question title, four checkbox and text pairs, the four
     * clickable answer rows and the bottom bar with its next button.
     */
    class QuestionHolder{
        TextView questionTv;
        CheckBox checkA,checkB,checkC,checkD;
        TextView answerATv,answerBTv,answerCTv,answerDTv;
        LinearLayout layoutA,layoutB,layoutC,layoutD,layoutBottom;
        TextView nextBtn;
        
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so a reused view never
        // carries over checks or colours from another question.
        convertView = inflater.inflate(R.layout.item_question, null);
        mHodler = new QuestionHolder();
        mHodler.questionTv = (TextView) convertView.findViewById(R.id.question_tv);
        mHodler.checkA = (CheckBox) convertView.findViewById(R.id.a_checkbox);
        mHodler.checkB = (CheckBox) convertView.findViewById(R.id.check_b);
        mHodler.checkC = (CheckBox) convertView.findViewById(R.id.check_c);
        mHodler.checkD = (CheckBox) convertView.findViewById(R.id.check_d);
        mHodler.answerATv = (TextView) convertView.findViewById(R.id.answer_a);
        mHodler.answerBTv = (TextView) convertView.findViewById(R.id.answer_b);
        mHodler.answerCTv = (TextView) convertView.findViewById(R.id.answer_c);
        mHodler.answerDTv = (TextView) convertView.findViewById(R.id.answer_d);
        mHodler.layoutA = (LinearLayout) convertView.findViewById(R.id.layout_a);
        mHodler.layoutB = (LinearLayout) convertView.findViewById(R.id.layout_b);
        mHodler.layoutC = (LinearLayout) convertView.findViewById(R.id.layout_c);
        mHodler.layoutD = (LinearLayout) convertView.findViewById(R.id.layout_d);
        mHodler.layoutBottom = (LinearLayout) convertView.findViewById(R.id.layout_bottom);
        mHodler.nextBtn = (TextView) convertView.findViewById(R.id.next_btn);
        convertView.setTag(mHodler);
        QuestionInfo mQuestionInfo = questionsInfos.get(position);
        if (mQuestionInfo!=null) {
            mHodler.questionTv.setText(mQuestionInfo.getTitle());
            List<Choice> choices = mQuestionInfo.getItems();
            // A non-empty choice list is read at indices 0 to 3, so a list with one to three
            // choices throws IndexOutOfBoundsException here.
            if (choices!=null&&choices.size()!=0) {
                mHodler.answerATv.setText(choices.get(0).getName());
                mHodler.answerBTv.setText(choices.get(1).getName());
                mHodler.answerCTv.setText(choices.get(2).getName());
                mHodler.answerDTv.setText(choices.get(3).getName());

                // The first selected choice is styled only when the stored selected index equals
                // this row's position. For example, tapping the third answer of question 2 stores
                // selectedIndex 2 and marks choice 2, so row 2 gets set_select_style with index 2.
                for(int i=0;i<choices.size();i++){
                    if (choices.get(i).getSelected()) {
                        if(position==mQuestionInfo.getSelectedIndex()){
                            set_select_style(mHodler.answerATv, mHodler.answerBTv,
                                    mHodler.answerCTv, mHodler.answerDTv,
                                    mHodler.checkA, mHodler.checkB,
                                    mHodler.checkC, mHodler.checkD,
                                    i);
                            break;
                        }
                    }
                }
            }
            // Each answer row carries its question position as a tag, and its listener reads it
            // back and passes it to change_select together with its own fixed choice index, 0 for
            // A up to 3 for D.
            mHodler.layoutA.setTag(position);
            mHodler.layoutA.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The tag was set from an int, so it comes back as an Integer and is unboxed
                    // here.
                    int index = (Integer) v.getTag();
                    change_select(0,index);
                }
            });
            mHodler.layoutB.setTag(position);
            mHodler.layoutB.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    change_select(1,index);
                }
            });
            mHodler.layoutC.setTag(position);
            mHodler.layoutC.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    change_select(2,index);
                }
            });
            mHodler.layoutD.setTag(position);
            mHodler.layoutD.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    change_select(3,index);
                }
            });
            // Only the final question shows the bottom bar. Every other row hides it with GONE, so
            // it takes no space.
            if (position==(questionsInfos.size()-1)) {
                mHodler.layoutBottom.setVisibility(View.VISIBLE);
                mHodler.nextBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mClick.add();
                    }
                });
            }else{
                mHodler.layoutBottom.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * @param index 被选中项
     * @param position 问题创建时的下表
     */
    void change_select(int index,int position){
        // Clears all four choices and sets only the tapped one, so at most one choice per question
        // is selected. An index outside 0 to 3 matches no case, and nothing changes and nothing is
        // refreshed.
        switch (index) {
        case 0://选中第一个
            questionsInfos.get(position).getItems().get(0).setSelected(true);
            questionsInfos.get(position).getItems().get(1).setSelected(false);
            questionsInfos.get(position).getItems().get(2).setSelected(false);
            questionsInfos.get(position).getItems().get(3).setSelected(false);
            // Stores the question's own position, not the choice index. getView compares this
            // value with the row position before it styles a selection.
            questionsInfos.get(position).setSelectedIndex(position);
            // Makes the list call getView again, which rebuilds the row from the updated selection
            // flags.
            QuestionAdapter.this.notifyDataSetChanged();
            break;
            
        case 1://选中第二个
            questionsInfos.get(position).getItems().get(0).setSelected(false);
            questionsInfos.get(position).getItems().get(1).setSelected(true);
            questionsInfos.get(position).getItems().get(2).setSelected(false);
            questionsInfos.get(position).getItems().get(3).setSelected(false);
            questionsInfos.get(position).setSelectedIndex(position);

            QuestionAdapter.this.notifyDataSetChanged();
            break;
            
        case 2://选中第三个
            questionsInfos.get(position).getItems().get(0).setSelected(false);
            questionsInfos.get(position).getItems().get(1).setSelected(false);
            questionsInfos.get(position).getItems().get(2).setSelected(true);
            questionsInfos.get(position).getItems().get(3).setSelected(false);
            questionsInfos.get(position).setSelectedIndex(position);
            QuestionAdapter.this.notifyDataSetChanged();
            break;
            
        case 3://选中第四个
            questionsInfos.get(position).getItems().get(0).setSelected(false);
            questionsInfos.get(position).getItems().get(1).setSelected(false);
            questionsInfos.get(position).getItems().get(2).setSelected(false);
            questionsInfos.get(position).getItems().get(3).setSelected(true);
            questionsInfos.get(position).setSelectedIndex(position);
            QuestionAdapter.this.notifyDataSetChanged();
            break;
        }
    }
    
    /**
     * Gives the chosen answer selector_color and a checked box, and gives the other three
     * un_selector_color and clears their boxes. An index outside 0 to 3 leaves all eight views as
     * they are.
     */
    void set_select_style(TextView atv,TextView btv,TextView ctv,TextView dtv,
            CheckBox acheck,CheckBox bcheck,CheckBox ccheck,CheckBox dcheck,int index){
        switch (index) {
        case 0:
            atv.setTextColor(mCtx.getResources().getColor(R.color.selector_color));
            btv.setTextColor(mCtx.getResources().getColor(R.color.un_selector_color));
            ctv.setTextColor(mCtx.getResources().getColor(R.color.un_selector_color));
            dtv.setTextColor(mCtx.getResources().getColor(R.color.un_selector_color));
            acheck.setChecked(true);
            bcheck.setChecked(false);
            ccheck.setChecked(false);
            dcheck.setChecked(false);
            break;
        case 1:
            btv.setTextColor(mCtx.getResources().getColor(R.color.selector_color));
            atv.setTextColor(mCtx.getResources().getColor(R.color.un_selector_color));
            ctv.setTextColor(mCtx.getResources().getColor(R.color.un_selector_color));
            dtv.setTextColor(mCtx.getResources().getColor(R.color.un_selector_color));
            acheck.setChecked(false);
            bcheck.setChecked(true);
            ccheck.setChecked(false);
            dcheck.setChecked(false);
            break;
        case 2:
            ctv.setTextColor(mCtx.getResources().getColor(R.color.selector_color));
            atv.setTextColor(mCtx.getResources().getColor(R.color.un_selector_color));
            btv.setTextColor(mCtx.getResources().getColor(R.color.un_selector_color));
            dtv.setTextColor(mCtx.getResources().getColor(R.color.un_selector_color));
            acheck.setChecked(false);
            bcheck.setChecked(false);
            ccheck.setChecked(true);
            dcheck.setChecked(false);
            break;
        case 3:
            dtv.setTextColor(mCtx.getResources().getColor(R.color.selector_color));
            atv.setTextColor(mCtx.getResources().getColor(R.color.un_selector_color));
            btv.setTextColor(mCtx.getResources().getColor(R.color.un_selector_color));
            ctv.setTextColor(mCtx.getResources().getColor(R.color.un_selector_color));
            acheck.setChecked(false);
            bcheck.setChecked(false);
            ccheck.setChecked(false);
            dcheck.setChecked(true);
            break;
        }
    }
    /**
     * Implemented by the screen that owns the list. add() is called when the next button on the
     * last question is tapped.
     */
    public interface addClick{
        void add();
    }
}
