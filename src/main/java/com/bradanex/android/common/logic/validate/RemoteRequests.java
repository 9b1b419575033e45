/*
 * Sends JSON POST requests to a remote service to load questions, submit answers for a score,
 * create, look up and quit partners, and verify a phone code. Each static method builds a
 * JSONObject body, logs it, hands its string to the XUtilsManager singleton with an anonymous
 * CallBack, and reports the outcome only through the supplied Handler.Callback, never as a return
 * value. On a reply the body is read into a response bean and its code compared with the string
 * "200": a match yields a Message with what 0, any other code or the failed() path yields what -1,
 * sometimes with the server message in obj. Several bodies include Constants.USER_KEY, so that
 * value must be set before those calls. fetchPartners alone also stores the raw reply, through
 * saveHistory.
 */
package com.bradanex.android.common.logic.validate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.QuestionInfo;
import com.bradanex.android.bean.Choice;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.GetScoreJson;
import com.bradanex.android.common.data.PartnerJson;
import com.bradanex.android.common.data.QuestionsJson;
import com.bradanex.android.common.data.SimpleResultJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.db.CacheDatabase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一些请求URL，简单的交互
 *
 */
public class RemoteRequests {

    /**
     * 获取问题
     */
    public static void fetchQuestions(final Context context, final Handler.Callback callback) {
        // This try covers only building and handing off the request; if that throws, the exception
        // is printed and the callback is never told anything.
        try {
            String method = "http://m3.service.example/question/getQuestion.do";
            // No fields are added, so the body posted is "{}".
            final JSONObject jsonObject = new JSONObject();

            LogWrapper.e("method", method);
            XUtilsManager.getInstance().requestUrlPost(context, method, jsonObject.toString(),
                    new XUtilsManager.CallBack() {

                        @Override
                        public void callBack(String result) {
                            LogWrapper.e("result===", result);
                            // CommonUtils.parse fills the empty QuestionsJson passed in; success
                            // is decided only by its code field.
                            QuestionsJson questionsJson = CommonUtils.parse(result, new QuestionsJson());
                            // Success is an exact text match on "200"; any other code, such as
                            // "201" or "500", takes the -1 branch.
                            if (questionsJson.code.equals("200")) {
                                // handleMessage is called directly rather than through a Handler,
                                // so the Message is never queued and runs on whatever thread
                                // invoked callBack.
                                Message message = new Message();
                                message.what = 0;
                                message.obj = questionsJson;
                                callback.handleMessage(message);
                            } else {
                                Message message = new Message();
                                // Unlike the other endpoints, this non-200 branch puts no server
                                // message in obj, so callers get the same bare -1 as a transport
                                // failure.
                                message.what = -1;
                                callback.handleMessage(message);
                            }
                        }

                        @Override
                        public void failed() {
                            // Transport failure: what is -1 and obj stays null.
                            Message message = new Message();
                            message.what = -1;
                            callback.handleMessage(message);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取分数
     */
    public static void fetchScore(Context context,
                                  List<QuestionInfo> questions, final Handler.Callback callback) {
        // Builds {"questionAnswer":[{"question_id":..,"answer":..},...],"usr_key":..} from the
        // user's selections.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // One array entry per question, in list order; an empty list sends an empty array,
            // while a null list throws NullPointerException into the outer catch and the callback
            // is never called.
            for (int i = 0; i < questions.size(); i++) {
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("question_id", questions.get(i).getQuestionId());
                // A question whose items are null gets an entry with question_id only and no
                // answer key.
                if (questions.get(i).getItems() != null) {
                    List<Choice> choices = questions.get(i).getItems();
                    for (int j = 0; j < choices.size(); j++) {
                        Choice choice = choices.get(j);
                        // put overwrites, so with several selected choices the last one's index
                        // wins: choices with indexes 1, 2, 3 where 1 and 3 are selected send
                        // answer 3; with none selected the answer key is left out.
                        if (choice.getSelected()) {
                            jsonObject2.put("answer", choice.getIndex());
                        }
                    }
                }
                // Because i counts up from 0, putting at index i appends in the same order as the
                // questions.
                jsonArray.put(i, jsonObject2);
            }
            jsonObject.put("questionAnswer", jsonArray);
            // The score request is tied to the current user through USER_KEY.
            jsonObject.put("usr_key", Constants.USER_KEY);

            String method = "http://m3.service.example/question/getScore";

            LogWrapper.e("method", method);
            LogWrapper.e("paramter", jsonObject.toString());
            XUtilsManager.getInstance().requestUrlPost(context, method, jsonObject.toString(),
                    new XUtilsManager.CallBack() {

                        @Override
                        public void callBack(String result) {
                            LogWrapper.e("result", result);
                            // The parsed GetScoreJson is passed whole in obj on success.
                            GetScoreJson getScoreJson = CommonUtils.parse(result, new GetScoreJson());
                            if (getScoreJson.code.equals("200")) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = getScoreJson;
                                callback.handleMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = -1;
                                // On a non-200 reply obj carries the server's message string,
                                // letting the caller show why scoring was refused.
                                message.obj = getScoreJson.message;
                                callback.handleMessage(message);
                            }
                        }

                        @Override
                        public void failed() {
                            // Transport failure has no obj, which is how a caller can tell it from
                            // a non-200 reply here.
                            Message message = new Message();
                            message.what = -1;
                            callback.handleMessage(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加合伙人
     */
    public static void createPartner(Context context, String partner_dudao_key, String partner_name, String partner_url,
                                     String partner_phone, String partner_area, String partner_score, final Handler.Callback callback) {
        try {
            String method = "http://m3.service.example/partner/createPartner";

            // Partner fields are sent exactly as the caller passes them; partner_score stays a
            // string and is not converted.
            JSONObject partenJsonObject = new JSONObject();
            partenJsonObject.put("partner_name", partner_name);
            partenJsonObject.put("partner_url", partner_url);
            partenJsonObject.put("partner_phone", partner_phone);
            partenJsonObject.put("partner_area", partner_area);
            partenJsonObject.put("usr_key", Constants.USER_KEY);
            partenJsonObject.put("partner_score", partner_score);
            partenJsonObject.put("partner_key", "");
            partenJsonObject.put("partner_dudao_key", partner_dudao_key);

            // Wraps everything as {"data":{"partner":{...},"order":{"should_pay":1}}}; should_pay
            // is the same fixed 1 on every call.
            JSONObject paramObject = new JSONObject();
            JSONObject dataObject = new JSONObject();
            dataObject.put("partner", partenJsonObject);
            JSONObject orderObject = new JSONObject();
            orderObject.put("should_pay", 1);
            dataObject.put("order", orderObject);
            paramObject.put("data", dataObject);

            LogWrapper.e("method==", method);
            LogWrapper.e("paramter===", paramObject.toString());

            // The nested paramObject, not partenJsonObject, is what gets posted.
            XUtilsManager.getInstance().requestUrlPost(context, method, paramObject.toString(),
                    new XUtilsManager.CallBack() {

                        @Override
                        public void callBack(String result) {
                            LogWrapper.e("result===", result);
                            // On success the whole PartnerJson goes in obj, whereas the two find
                            // methods send only its partner field.
                            PartnerJson partnerJson = CommonUtils.parse(result, new PartnerJson());

                            if (partnerJson.code.equals("200")) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = partnerJson;
                                callback.handleMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = -1;
                                // The server message goes in obj so the caller can show why
                                // creation failed.
                                message.obj = partnerJson.message;
                                callback.handleMessage(message);
                            }
                        }

                        @Override
                        public void failed() {
                            // Transport failure: what -1 with no obj.
                            Message message = new Message();
                            message.what = -1;
                            callback.handleMessage(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 验证码
     */
    public static void verifyPhoneCode(Context context, String method, String celphone, String code,
                                       final Handler.Callback callback) {
        // The caller passes the full endpoint in method, so the same code serves any phone-code
        // check that takes celphone and code.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("celphone", celphone);
            jsonObject.put("code", code);
            LogWrapper.e("method===", method);
            LogWrapper.e("paramter===", jsonObject.toString());
            XUtilsManager.getInstance().requestUrlPost(context, method, jsonObject.toString(),
                    new XUtilsManager.CallBack() {

                        @Override
                        public void callBack(String result) {
                            LogWrapper.e("result===", result);
                            SimpleResultJson simpleResultJson = CommonUtils.parse(result, new SimpleResultJson());
                            // One Message serves both branches; on success obj stays null because
                            // only the outcome matters.
                            Message message = new Message();
                            if (simpleResultJson.code.equals("200")) {
                                message.what = 0;
                            } else {
                                message.what = -1;
                                // On rejection obj carries the server's message string.
                                message.obj = simpleResultJson.message;
                            }
                            callback.handleMessage(message);
                        }

                        @Override
                        public void failed() {
                            // Transport failure: what -1 with no obj.
                            Message message = new Message();
                            message.what = -1;
                            callback.handleMessage(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the current user's partners; the data is not returned in the Message but kept through
     * saveHistory.
     */
    public static void fetchPartners(Context context, final Handler.Callback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("usr_key", Constants.USER_KEY);
            String method = "http://m3.service.example/partner/selectPartner";
            LogWrapper.e("method===", method);

            XUtilsManager.getInstance().requestUrlPost(context, method, jsonObject.toString(),
                    new XUtilsManager.CallBack() {

                        @Override
                        public void callBack(String result) {
                            LogWrapper.e("result===", result);
                            // The reply is parsed as a plain JSONObject instead of a bean because
                            // only the code is needed here and the raw text is what gets stored.
                            try {
                                Message message = new Message();
                                JSONObject object = new JSONObject(result);
                                // optString returns "" when code is absent, so a reply without it
                                // takes the -1 branch instead of throwing.
                                String code = object.optString("code");
                                if (code.equals("200")) {
                                    // The reply is saved before the callback is told of success,
                                    // so a handler reacting to what 0 runs after the save call has
                                    // returned.
                                    saveHistory(context, result);
                                    message.what = 0;
                                    callback.handleMessage(message);
                                } else {
                                    message.what = -1;
                                    callback.handleMessage(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Message message = new Message();
                                message.what = -1;
                                callback.handleMessage(message);
                            }
                        }

                        @Override
                        public void failed() {
                            // Transport failure: what -1 with no obj, and nothing is saved.
                            Message message = new Message();
                            message.what = -1;
                            callback.handleMessage(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the whole reply text unparsed as the content of a HistoryInfo with type 5 through the
     * CacheDatabase singleton.
     */
    public static void saveHistory(Context context, String result) {
        HistoryInfo info = new HistoryInfo();
        info.setContent(result);
        info.setType(5);
        CacheDatabase.getInstance(context).saveHistory(info);
    }

    /**
     * Looks up a partner by phone on the claim path; apart from the endpoint it behaves like
     * findPartner.
     */
    public static void findClaimPartner(Context context, String partner_phone, final Handler.Callback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("partner_phone", partner_phone);
            String method = "http://m3.service.example/claim/findPartnerByPhone";
            LogWrapper.e("method===", method);

            XUtilsManager.getInstance().requestUrlPost(context, method, jsonObject.toString(),
                    new XUtilsManager.CallBack() {

                        @Override
                        public void callBack(String result) {
                            LogWrapper.e("result===", result);
                            try {
                                // Fills the bean with parseData from a JSONObject instead of
                                // CommonUtils.parse, so invalid JSON throws JSONException and
                                // reaches the catch below.
                                PartnerJson partnerJson = new PartnerJson();
                                JSONObject jsonObject = new JSONObject(result);
                                partnerJson.parseData(jsonObject);
                                if (partnerJson.code.equals("200")) {
                                    Message message = new Message();
                                    message.what = 0;
                                    // Only the partner field is passed on success, not the whole
                                    // PartnerJson.
                                    message.obj = partnerJson.partner;
                                    callback.handleMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = -1;
                                    message.obj = partnerJson.message;
                                    callback.handleMessage(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Message message = new Message();
                                message.what = -1;
                                callback.handleMessage(message);
                            }
                        }

                        @Override
                        public void failed() {
                            // Transport failure: what -1 with no obj.
                            Message message = new Message();
                            message.what = -1;
                            callback.handleMessage(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup by phone as findClaimPartner but on the partner path, with the same parsing and
     * the same message shape.
     */
    public static void findPartner(Context context, String partner_phone, final Handler.Callback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("partner_phone", partner_phone);
            String method = "http://m3.service.example/partner/findPartnerByPhone";
            LogWrapper.e("method===", method);

            XUtilsManager.getInstance().requestUrlPost(context, method, jsonObject.toString(),
                    new XUtilsManager.CallBack() {

                        @Override
                        public void callBack(String result) {
                            LogWrapper.e("result===", result);
                            try {
                                PartnerJson partnerJson = new PartnerJson();
                                JSONObject jsonObject = new JSONObject(result);
                                partnerJson.parseData(jsonObject);
                                // Success is again an exact match on the string "200".
                                if (partnerJson.code.equals("200")) {
                                    Message message = new Message();
                                    message.what = 0;
                                    // obj holds only the partner field, which the caller reads on
                                    // what 0.
                                    message.obj = partnerJson.partner;
                                    callback.handleMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = -1;
                                    message.obj = partnerJson.message;
                                    callback.handleMessage(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Message message = new Message();
                                message.what = -1;
                                callback.handleMessage(message);
                            }
                        }

                        @Override
                        public void failed() {
                            Message message = new Message();
                            message.what = -1;
                            callback.handleMessage(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current user's key with the reason for leaving; with Android's JSONObject, a null
     * quitreason removes the key instead of sending null.
     */
    public static void quitPartner(Context context, String quitreason, final Handler.Callback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("usr_key", Constants.USER_KEY);
            jsonObject.put("quitreason", quitreason);
            String method = "http://m3.service.example/partner/quitPartner";

            LogWrapper.e("method", method);
            LogWrapper.e("paramter", jsonObject.toString());
            XUtilsManager.getInstance().requestUrlPost(context, method, jsonObject.toString(),
                    new XUtilsManager.CallBack() {

                        @Override
                        public void callBack(String result) {
                            LogWrapper.e("result", result);
                            // The reply is read into a SimpleResultJson, and only its code and
                            // message are used.
                            SimpleResultJson simpleResultJson = CommonUtils.parse(result, new SimpleResultJson());
                            Message message = new Message();
                            // Success carries nothing in obj; only the outcome is reported.
                            if (simpleResultJson.code.equals("200")) {
                                message.what = 0;
                            } else {
                                message.what = -1;
                                // On rejection obj carries the server's message string for
                                // display.
                                message.obj = simpleResultJson.message;
                            }
                            callback.handleMessage(message);
                        }

                        @Override
                        public void failed() {
                            // Transport failure: what -1 with no obj.
                            Message message = new Message();
                            message.what = -1;
                            callback.handleMessage(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
