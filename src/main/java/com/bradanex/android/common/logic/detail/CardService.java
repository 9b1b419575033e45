/*
 * Wraps the card-related server calls. Each static method packs its arguments into a JSON object,
 * posts it through the shared XUtilsManager instance, and turns the reply into a Message whose
 * what is 0 on success and -1 on any failure, including transport failures reported through
 * failed(). Most methods pass that Message straight to a Handler.Callback, so it runs on whichever
 * thread XUtilsManager uses for its callback. getCardDetail instead goes through a Handler, so its
 * result is delivered on that handler's thread. No state is kept between calls, so the methods can
 * be called independently and in any order.
 */
package com.bradanex.android.common.logic.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.BussinessCardJson;
import com.bradanex.android.common.data.BussinessSearchJson;
import com.bradanex.android.common.data.JobActiveJson;
import com.bradanex.android.common.data.JobSearchJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片服务类，包含各种查询、编辑名片
 */
public class CardService {

    /**
     * 获取企业名片列表
     *
     * @param context
     * @param corpKey
     * @param cardType
     * @param usrKey
     * @param callBack
     */
    public static void getCorpCards(final Context context,
                                    String corpKey,
                                    final int cardType,
                                    String usrKey,
                                    final Handler.Callback callBack) {

        // Any exception while building the parameters or starting the request is only printed. In
        // that case the callback is never invoked, so the caller receives no Message at all; the
        // same holds for every method in this class.
        try {
            // org.json's put with a null value removes the key, so a null corpKey or usrKey is
            // left out of the request body rather than sent as JSON null.
            JSONObject params = new JSONObject();
            params.put("corp_key", corpKey);
            params.put("card_type", cardType);
            params.put("usr_key", usrKey);

            LogWrapper.e("method", "http://api.service.example/card_enter/corpCardListShow");
            LogWrapper.e("paramter", params.toString());

            XUtilsManager.getInstance().requestUrlPost(context,
                    "http://api.service.example/card_enter/corpCardListShow",
                    params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String str) {
                    LogWrapper.e("result", str);
                    // The reply is parsed into a fresh JobActiveJson. The same type is used for
                    // the delete, holder-change and holder-list replies below, and only its code
                    // field is inspected here.
                    final JobActiveJson corpCards = CommonUtils.parse(str,
                            new JobActiveJson());
                    // A new Message is built rather than obtained from a pool, because it is
                    // handed directly to handleMessage instead of being queued through a Handler.
                    Message msg = new Message();
                    // Success needs both a non-null parse result and a code of exactly "200". On
                    // success the caller receives the parsed JobActiveJson in msg.obj and must
                    // cast it; a null parse and any other code both give what -1 with no obj.
                    if (corpCards != null
                            && corpCards.code.equals("200")) {
                        msg.what = 0;
                        msg.obj = corpCards;
                        callBack.handleMessage(msg);
                    } else {
                        msg.what = -1;
                        callBack.handleMessage(msg);
                    }
                }

                @Override
                public void failed() {
                    // A transport failure carries no obj, so the caller cannot tell it apart from
                    // a non-200 reply.
                    Message msg = new Message();
                    msg.what = -1;
                    callBack.handleMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除名片
     *
     * @param context
     * @param id
     * @param cardKey
     * @param cardType
     * @param usrKey
     * @param callBack
     */
    public static void deleteCard(final Context context,
                                  String id,
                                  String cardKey,
                                  final int cardType,
                                  String usrKey,
                                  final Handler.Callback callBack) {

        try {
            JSONObject params = new JSONObject();
            // When StringUtils.isEmpty judges the id empty, an empty string is put instead. This
            // keeps the idx key present in the body, whereas put would drop a null value.
            params.put("idx", StringUtils.isEmpty(id) ? "" : id);
            params.put("card_key", cardKey);
            params.put("card_type", cardType);
            params.put("usr_key", usrKey);

            LogWrapper.e("paramter", params.toString());
            LogWrapper.e("method", "http://api.service.example/card_enter/deleteCard");

            XUtilsManager.getInstance().requestUrlPost(context, "http://api.service.example/card_enter/deleteCard", params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String str) {
                    LogWrapper.e("result", str);
                    JobActiveJson json = CommonUtils.parse(str,
                            new JobActiveJson());
                    Message msg = new Message();
                    // Only success or failure is reported. Unlike getCorpCards, nothing is
                    // attached to msg.obj on success.
                    if (json != null && json.code.equals("200")) {
                        msg.what = 0;
                        callBack.handleMessage(msg);
                    } else {
                        msg.what = -1;
                        callBack.handleMessage(msg);
                    }
                }

                @Override
                public void failed() {
                    Message msg = new Message();
                    msg.what = -1;
                    callBack.handleMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改持有者，或者取消持有
     *
     * @param otherCardKey
     * @param cardType
     * @param corpKey
     * @param usrKey
     * @param handle
     * @param context
     * @param callBack
     */
    public static void changeCardHolder(String otherCardKey,
                                        final int cardType,
                                        String corpKey,
                                        String usrKey,
                                        int handle,
                                        final Context context,
                                        final Handler.Callback callBack) {

        try {
            JSONObject params = new JSONObject();
            params.put("other_card_key", otherCardKey);
            params.put("card_type", cardType);
            params.put("corp_key", corpKey);
            params.put("usr_key", usrKey);
            // handle is forwarded as a number exactly as given; nothing in this method validates
            // it or branches on it.
            params.put("handle", handle);

            LogWrapper.e("paramter", params.toString());
            LogWrapper.e("method","http://api.service.example/card_enter/changeRCardUsr");

            XUtilsManager.getInstance().requestUrlPost(context,
                    "http://api.service.example/card_enter/changeRCardUsr",
                    params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String str) {
                    LogWrapper.e("result", str);
                    JobActiveJson json = CommonUtils.parse(str,
                            new JobActiveJson());
                    Message msg = new Message();
                    // Same rule as deleteCard: code "200" gives what 0 with no obj, and anything
                    // else, including a null parse, gives what -1.
                    if (json != null && json.code.equals("200")) {
                        msg.what = 0;
                        callBack.handleMessage(msg);
                    } else {
                        msg.what = -1;
                        callBack.handleMessage(msg);
                    }
                }

                @Override
                public void failed() {
                    Message msg = new Message();
                    msg.what = -1;
                    callBack.handleMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取持有人列表
     *
     * @param context
     * @param corpKey
     * @param callBack
     */
    public static void getCardHolders(final Context context,
                                      String corpKey,
                                      final Handler.Callback callBack) {
        try {
            JSONObject params = new JSONObject();
            // card_type is fixed here and sent as the string "3", while the other methods send the
            // int they receive. usr_key comes from the global Constants.USER_KEY rather than from
            // a parameter, so its value at call time is what gets sent.
            params.put("card_type", "3");
            params.put("usr_key", Constants.USER_KEY);
            params.put("corp_key", corpKey);

            LogWrapper.e("paramter", params.toString());
            LogWrapper.e("method","http://api.service.example/card_enter/cardHolderList");

            XUtilsManager.getInstance().requestUrlPost(context,
                    "http://api.service.example/card_enter/cardHolderList",
                    params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String str) {
                    LogWrapper.e("result", str);
                    JobActiveJson json = CommonUtils.parse(str, new JobActiveJson());
                    Message msg = new Message();
                    if (json != null && json.code.equals("200")) {
                        msg.what = 0;
                        // On success the whole parsed JobActiveJson is handed over in msg.obj.
                        msg.obj = json;
                        callBack.handleMessage(msg);
                    } else {
                        msg.what = -1;
                        callBack.handleMessage(msg);
                    }
                }

                @Override
                public void failed() {
                    Message msg = new Message();
                    msg.what = -1;
                    callBack.handleMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送名片
     *
     * @param context
     * @param cardKey
     * @param toPhone
     * @param usrCardKey
     * @param cardType
     * @param handler
     */
    public static void sendCard(Context context,
                                String cardKey,
                                String toPhone,
                                String usrCardKey,
                                int cardType,
                                final Handler.Callback handler) {
        try {
            JSONObject params = new JSONObject();
            // usr_key is read from Constants.USER_KEY at call time instead of being passed in.
            params.put("usr_key", Constants.USER_KEY);
            params.put("card_key", cardKey);
            params.put("usr_card_key", usrCardKey);
            params.put("card_type", cardType);
            params.put("to_phone", toPhone);

            // Unlike the other methods, the endpoint and body are not logged before this request;
            // only the reply is logged.
            XUtilsManager.getInstance().requestUrlPost(context,
                    "http://api.service.example/card_enter/sendCard",
                    params.toString(),
                    new XUtilsManager.CallBack() {
                        @Override
                        public void callBack(String str) {
                            LogWrapper.e("result", str);
                            JSONObject json = null;
                            Message msg = new Message();
                            try {
                                // The reply is read with a plain JSONObject rather than
                                // CommonUtils.parse, which lets the "400" branch pull out the
                                // server's message field. A body that is not valid JSON throws and
                                // ends in the catch below.
                                json = new JSONObject(str);
                                if (json != null) {
                                    if (json.optString("code").equals("200")) {
                                        msg.what = 0;
                                        handler.handleMessage(msg);
                                    } else if (json.optString("code").equals("400")) {
                                        msg.what = -1;
                                        msg.obj = json.optString("message");
                                        handler.handleMessage(msg);
                                    }
                                } else {
                                    msg.what = -1;
                                    handler.handleMessage(msg);
                                }
                            } catch (JSONException e) {
                                // Unparsable reply text reports what -1 with no obj.
                                e.printStackTrace();
                                msg.what = -1;
                                handler.handleMessage(msg);
                            }
                        }

                        @Override
                        public void failed() {
                            Message msg = new Message();
                            msg.what = -1;
                            handler.handleMessage(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索商务名片
     *
     * @param params
     * @param context
     * @param handler
     */
    public static void searchBusinessCards(String[] params,
                                           Context context,
                                           final Handler.Callback handler) {

        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            // Builds the condition array from the non-empty slots of params. Each entry's type is
            // its 1-based slot position, so the slot, not the entry's position in the array,
            // identifies the criterion. For params {"a", "", "c"} the result is
            // [{"type":"1","val":"a"},{"type":"3","val":"c"}]. An all-empty params array sends an
            // empty condition list.
            for (int i = 0; i < params.length; i++) {
                if (!StringUtils.isEmpty(params[i])) {
                    JSONObject array = new JSONObject();
                    // i + 1 + "" is evaluated left to right, so the addition happens before string
                    // concatenation: i = 0 gives "1", not "01".
                    array.put("type", i + 1 + "");
                    array.put("val", params[i]);
                    jsonArray.put(array);
                }
            }

            jsonObject.put("condition", jsonArray);
            jsonObject.put("usr_key", Constants.USER_KEY);

            LogWrapper.e("method", "http://api.service.example/outer_search_card/busSearchOuterCard");
            LogWrapper.e("paramter", jsonObject.toString());

            XUtilsManager.getInstance().requestUrlPost(context,
                    "http://api.service.example/outer_search_card/busSearchOuterCard",
                    jsonObject.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String str) {
                    LogWrapper.e("result", str);

                    // The reply is parsed as BussinessSearchJson. On success the parsed object
                    // goes into obj, and the raw reply text is also put in the Bundle under
                    // "result", so the caller has both forms.
                    final BussinessSearchJson data = CommonUtils.parse(str, new BussinessSearchJson());
                    Message message = new Message();
                    if (data != null && data.code.equals("200")) {
                        message.obj = data;
                        Bundle bundle = new Bundle();
                        bundle.putString("result", str);
                        message.setData(bundle);
                        message.what = 0;
                    } else {
                        message.what = -1;
                    }
                    // A single handleMessage call after the branch covers both outcomes, so the
                    // callback fires exactly once per reply.
                    handler.handleMessage(message);
                }

                @Override
                public void failed() {
                    Message message = new Message();
                    message.what = -1;
                    handler.handleMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索名片
     *
     * @param params
     * @param context
     * @param corpKey
     * @param callBack
     */
    public static void searchCorpCards(String[] params,
                                       Context context,
                                       String corpKey,
                                       final Handler.Callback callBack) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            // Same condition encoding as searchBusinessCards: 1-based slot numbers, with empty
            // slots skipped. The request differs only by the added corp_key and a different
            // endpoint.
            for (int i = 0; i < params.length; i++) {
                if (!StringUtils.isEmpty(params[i])) {
                    JSONObject array = new JSONObject();
                    array.put("type", i+1 + "");
                    array.put("val", params[i]);
                    jsonArray.put(array);
                }
            }

            jsonObject.put("condition", jsonArray);
            jsonObject.put("corp_key", corpKey);
            jsonObject.put("usr_key", Constants.USER_KEY);

            LogWrapper.e("method", "http://api.service.example/outer_search_card/searchOuterCard");
            LogWrapper.e("paramter", jsonObject.toString());

            XUtilsManager.getInstance().requestUrlPost(context,
                    "http://api.service.example/outer_search_card/searchOuterCard",
                    jsonObject.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String str) {
                    LogWrapper.e("result", str);
                    // The reply is parsed as JobSearchJson. Success again puts the object in obj
                    // and the raw text in the "result" Bundle entry.
                    final JobSearchJson json = CommonUtils.parse(str, new JobSearchJson());
                    Message message = new Message();
                    if (json != null && json.code.equals("200")) {
                        message.what = 0;
                        message.obj = json;
                        Bundle bundle = new Bundle();
                        bundle.putString("result", str);
                        message.setData(bundle);
                    } else {
                        message.what = -1;
                    }
                    callBack.handleMessage(message);
                }

                @Override
                public void failed() {
                    Message msg = new Message();
                    msg.what = -1;
                    callBack.handleMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推荐名片
     *
     * @param type
     * @param key
     * @param usrKey
     * @param context
     * @param callBack
     */
    public static void recommendCards(int type,
                                      String key,
                                      String usrKey,
                                      final Context context,
                                      final Handler.Callback callBack) {
        try {
            JSONObject params = new JSONObject();
            // type and key are forwarded as given; this method does not interpret either value.
            params.put("type", type);
            params.put("key", key);
            params.put("usr_key", usrKey);

            LogWrapper.e("paramter", params.toString());
            LogWrapper.e("url", "http://api.service.example/outer_search_card/recommendCard");

            XUtilsManager.getInstance().requestUrlPost(context,
                    "http://api.service.example/outer_search_card/recommendCard",
                    params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String str) {
                    LogWrapper.e("result", str);
                    // Unlike the search methods, no Bundle with the raw text is attached; only the
                    // parsed JobSearchJson is returned in obj.
                    final JobSearchJson json = CommonUtils.parse(str, new JobSearchJson());
                    Message message = new Message();
                    if (json != null && json.code.equals("200")) {
                        message.what = 0;
                        message.obj = json;
                    } else {
                        message.what = -1;
                    }
                    callBack.handleMessage(message);
                }

                @Override
                public void failed() {
                    Message msg = new Message();
                    msg.what = -1;
                    callBack.handleMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 推荐商务名片
     *
     * @param type
     * @param key
     * @param usrKey
     * @param context
     * @param callBack
     */
    public static void recommendBusinessCards(int type,
                                              String key,
                                              String usrKey,
                                              Context context,
                                              final Handler.Callback callBack) {
        try {
            JSONObject params = new JSONObject();
            params.put("type", type);
            params.put("key", key);
            params.put("usr_key", usrKey);

            LogWrapper.e("paramter", params.toString());
            LogWrapper.e("method", "http://api.service.example/outer_search_card/busRecommendCard");

            XUtilsManager.getInstance().requestUrlPost(context,
                    "http://api.service.example/outer_search_card/busRecommendCard",
                    params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String str) {
                    LogWrapper.e("result", str);
                    // The reply is parsed as BussinessCardJson, not the BussinessSearchJson used
                    // by searchBusinessCards, so callers must cast obj to this type.
                    final BussinessCardJson json = CommonUtils.parse(str, new BussinessCardJson());
                    Message message = new Message();
                    if (json != null && json.code.equals("200")) {
                        message.what = 0;
                        message.obj = json;
                    } else {
                        message.what = -1;
                    }
                    callBack.handleMessage(message);
                }

                @Override
                public void failed() {
                    Message msg = new Message();
                    msg.what = -1;
                    callBack.handleMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取名片的编辑状态
     * @param context
     * @param usrKey
     * @param cardKey
     * @param cardType
     * @param handler
     */
    public static void getCardDetail(final Context context,
                                     String usrKey,
                                     String cardKey,
                                     String cardType,
                                     final Handler handler) {

        try {
            JSONObject params = new JSONObject();
            params.put("usr_key", usrKey);
            params.put("card_key", cardKey);
            // cardType is a String here while the other methods take an int, so the value goes out
            // as a JSON string.
            params.put("card_type", cardType);

            XUtilsManager.getInstance().requestUrlPost(context, "http://api.service.example/card_enter/getDetailCard", params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String str) {
                    LogWrapper.e("result", str);
                    JSONObject json;
                    // obtainMessage binds the Message to handler, and sendMessage queues it. The
                    // result therefore arrives later on the handler's own thread, not inside this
                    // network callback.
                    Message msg = handler.obtainMessage();
                    try {
                        json = new JSONObject(str);
                        // Success needs both code "200" and message "success". If data is missing
                        // or not an object, getJSONObject throws and the catch reports -1. obj is
                        // an Integer from optInt, which is 0 when edit_status is absent or not
                        // numeric, so a reply of {"code":"200","message":"success","data":{}}
                        // yields 0.
                        if (json.optString("code").equals("200") && json.optString("message").equals("success")) {
                            msg.what = 0;
                            msg.obj = json.getJSONObject("data").optInt("edit_status");
                            handler.sendMessage(msg);
                        } else {
                            msg.what = -1;
                            handler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        msg.what = -1;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void failed() {
                    // A transport failure also goes through the handler's queue, with no obj.
                    Message msg = handler.obtainMessage();
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
