/*
 * Reads questions from data.questionList into QuestionInfo objects, each with one Choice per entry
 * of its answerList. questionList stays null when the data holds no questions.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.Choice;
import com.bradanex.android.bean.QuestionInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionsJson extends DefaultJson {
    
    public List<QuestionInfo> questionList = null;
    
    private JSONObject dataObject = null;
    private JSONArray questionArray;
    private JSONArray answerArray;

    @Override
    public void parse(JSONObject jo) {
        try {
            code = jo.optString("code");
            dataObject = jo.optJSONObject("data");
            // A response without a data object throws here, and the catch leaves questionList
            // null.
            questionArray = dataObject.optJSONArray("questionList");
            
            // Empty and missing question arrays are treated alike: questionList stays null rather
            // than empty.
            if (questionArray == null || questionArray.length() == 0) {
                return;
            }
            questionList = new ArrayList<QuestionInfo>();
            for (int i = 0; i < questionArray.length(); i++) {
                // A non-object element gives null here, so the next call throws and the catch
                // keeps only the questions added so far.
                JSONObject ob = questionArray.optJSONObject(i);
                answerArray = ob.optJSONArray("answerList");
                QuestionInfo question = new QuestionInfo();
                // optInt gives 0 for a missing idx.
                question.setQuestionId(ob.optInt("idx"));
                question.setTitle(ob.optString("question"));
                question.setType(ob.optString("type"));
                
                // Questions without answers keep whatever default items QuestionInfo has rather than
                // an empty list.
                if (answerArray != null && answerArray.length() != 0) {
                    List<Choice> answerList = new ArrayList<Choice>();
                    for (int j = 0; j < answerArray.length(); j++) {
                        JSONObject obj = answerArray.optJSONObject(j);
                        Choice choice = new Choice();
                        choice.setName(obj.optString("answer"));
                        // answer_order is stored as read; choices stay in array order and are not
                        // sorted by it.
                        choice.setIndex(obj.optInt("answer_order"));
                        
                        answerList.add(choice);
                    }
                    question.setItems(answerList);
                }
                questionList.add(question);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parse(JSONArray jArray) {
        
    }

}
