/*
 * Wraps the requests behind the main page and the user's cards. Each public method posts a JSON
 * body, usually carrying Constants.USER_KEY, through the shared XUtilsManager, then reports by
 * calling handleMessage on the caller's Handler.Callback directly. Some methods put parsed data in
 * Message.obj. Others, namely mainPersonal and getCardRecommendData, store the raw reply through
 * CommonUtils under a HistoryInfo type and send only a status code, so the screen reads the data
 * back from that store afterwards. main and mainEnterprise do both. The status codes differ by
 * method: 111/222, 0/-1, or the GET_* constants at the end of the class.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.MainPageEnterpriseBean;
import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.CardModelsJson;
import com.bradanex.android.common.data.IndexJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexLogic {

    /**
     * Succeeds only when the parsed IndexJson code equals the string "200". In that case the
     * IndexJson goes in obj with what 111. Any other code sends what 222 with the server message
     * in obj, and a transport failure sends 222 with obj null, so a 222 handler must accept a null
     * obj.
     */
    public static void main(final Context context, final Handler.Callback callback) {
        String method = "http://api.appserver.example/usr/main";
        LogWrapper.e("method===", method);
        try {
            JSONObject _params = new JSONObject();
            _params.put("usr_key", Constants.USER_KEY);
            XUtilsManager.getInstance().requestUrlPost(context, method, _params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.e("result===", result);
                    IndexJson json = CommonUtils.parse(result, new IndexJson());
                    Message msg = new Message();
                    if (json.code.equals("200")) {
                        msg.obj = json;
                        msg.what = 111;
                        // The raw reply is written under TYPE_JSON_MAIN only on the success
                        // branch, so an error reply from this request is never saved.
                        CommonUtils.saveInfo(context, result, HistoryInfo.TYPE_JSON_MAIN);
                    } else {
                        msg.what = 222;
                        msg.obj = json.message;
                    }

                    callback.handleMessage(msg);
                }

                @Override
                public void failed() {
                    Message msg = new Message();
                    msg.what = 222;
                    callback.handleMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply is saved under TYPE_JSON_CARD_RECOMMEND, keyed by cardKey, and the callback learns
     * only GET_RECOMMEND_DATA_SUCCESS or GET_RECOMMEND_DATA_FAILED, never the data. handler may be
     * null; the reply is then still saved, but nothing is reported.
     */
    public static void getCardRecommendData(final Context context, int cardType, final String cardKey, final Handler.Callback handler) {
        String method = "http://api.appserver.example/main_page/getRecommendEnterpriseOrJob";
        LogWrapper.e("method===", method);
        try {
            JSONObject _parmas = new JSONObject();
            _parmas.put("usr_key", Constants.USER_KEY);
            _parmas.put("card_type", cardType);
            _parmas.put("card_key", cardKey);
            XUtilsManager.getInstance().requestUrlPost(context, method, _parmas.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    try {
                        LogWrapper.e("result===", result);
                        JSONObject _json = new JSONObject(result);
                        // A reply is saved and reported as success only when it has a top-level
                        // data array.
                        if (_json != null && _json.optJSONArray("data") != null) {
                            CommonUtils.saveCardRecommendInfo(context, result, HistoryInfo.TYPE_JSON_CARD_RECOMMEND, cardKey);
                            if (handler != null) {
                                Message _msg = new Message();
                                _msg.what = GET_RECOMMEND_DATA_SUCCESS;
                                handler.handleMessage(_msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (handler != null) {
                            Message _msg = new Message();
                            _msg.what = GET_RECOMMEND_DATA_FAILED;
                            handler.handleMessage(_msg);
                        }
                    }
                }

                @Override
                public void failed() {
                    if (handler != null) {
                        Message _msg = new Message();
                        _msg.what = GET_RECOMMEND_DATA_FAILED;
                        handler.handleMessage(_msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                Message _msg = new Message();
                _msg.what = GET_RECOMMEND_DATA_FAILED;
                handler.handleMessage(_msg);
            }
        }
    }

    /**
     * cardType and idx use -99 to mean "leave this field out", while page_size is always sent and
     * no user key is included. For example, getCardModels(ctx, -99, 3, 20, cb) posts
     * {"idx":3,"page_size":20}.
     */
    public static void getCardModels(final Context context, int cardType, int idx, int page_size, final Handler.Callback callback) {
        String method = "http://api.appserver.example/usr/getCardTemplate";
        LogWrapper.e("method===", method);
        try {
            JSONObject _params = new JSONObject();
            if (cardType != -99) {
                _params.put("card_type", cardType);
            }
            if (idx != -99) {
                _params.put("idx", idx);
            }
            _params.put("page_size", page_size);
            XUtilsManager.getInstance().requestUrlPost(context, method, _params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.e("result===", result);
                    CardModelsJson json = CommonUtils.parse(result, new CardModelsJson());
                    Message msg = new Message();
                    // Uses the same string comparison with "200" as main, but reports the result
                    // as 0 with the CardModelsJson, or as -1 with the server message.
                    if (json.code.equals("200")) {
                        msg.obj = json;
                        msg.what = 0;
                    } else {
                        msg.what = -1;
                        msg.obj = json.message;
                    }
                    callback.handleMessage(msg);
                }

                @Override
                public void failed() {
                    Message msg = new Message();
                    msg.what = -1;
                    callback.handleMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = -1;
            callback.handleMessage(msg);
        }
    }

    /**
     * Collects data.my_corps into MainPageEnterpriseBean objects in array order and sends the list
     * with what 0. A missing data object or array gives an empty list that is still reported as
     * success. The raw reply is also saved under TYPE_JSON_MAIN, the same HistoryInfo type main
     * saves under.
     */
    public static void mainEnterprise(final Context context, final Handler.Callback callback) {
        String method = "http://api.appserver.example/main_page/enterprise";
        LogWrapper.e("method===", method);
        try {
            JSONObject _params = new JSONObject();
            _params.put("usr_key", Constants.USER_KEY);
            XUtilsManager.getInstance().requestUrlPost(context, method, _params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    try {
                        LogWrapper.e("result===", result);
                        JSONObject _json = new JSONObject(result);
                        List<MainPageEnterpriseBean> list = new ArrayList<>();
                        JSONObject _data = _json.optJSONObject("data");
                        if (_data != null) {
                            JSONArray _array = _data.optJSONArray("my_corps");
                            if (_array != null) {
                                for (int i = 0; i < _array.length(); i++) {
                                    // getJSONObject throws on an entry that is not an object. That
                                    // sends the whole request down the -1 path instead of skipping
                                    // the entry.
                                    JSONObject _item = _array.getJSONObject(i);
                                    MainPageEnterpriseBean bean = new MainPageEnterpriseBean();
                                    bean.parseData(_item);
                                    list.add(bean);
                                }
                            }
                        }
                        // Saving happens only after the whole list has been parsed, so a reply
                        // that fails parsing is not stored.
                        CommonUtils.saveInfo(context, result, HistoryInfo.TYPE_JSON_MAIN);
                        //返回结果
                        Message _msg = new Message();
                        _msg.obj = list;
                        _msg.what = 0;
                        callback.handleMessage(_msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message _msg = new Message();
                        _msg.what = -1;
                        callback.handleMessage(_msg);
                    }
                }

                @Override
                public void failed() {
                    Message _msg = new Message();
                    _msg.what = -1;
                    callback.handleMessage(_msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Message _msg = new Message();
            _msg.what = -1;
            callback.handleMessage(_msg);
        }
    }

    /**
     * Works like getCardRecommendData: it reports only GET_MAIN_DATA_SUCCESS or
     * GET_MAIN_DATA_FAILED and leaves the data in the TYPE_JSON_MAIN_PERSONAL store. A reply
     * counts as success only if it has a data object, and handler may be null.
     */
    public static void mainPersonal(final Context context, final Handler.Callback handler) {
        String method = "http://api.appserver.example/main_page/personalMainPage";
        LogWrapper.e("method===", method);
        try {
            JSONObject _params = new JSONObject();
            _params.put("usr_key", Constants.USER_KEY);
            XUtilsManager.getInstance().requestUrlPost(context, method, _params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    try {
                        LogWrapper.e("result===", result);
                        JSONObject _json = new JSONObject(result);
                        if (_json != null && _json.optJSONObject("data") != null) {
                            CommonUtils.saveInfo(context, result, HistoryInfo.TYPE_JSON_MAIN_PERSONAL);
                            if (handler != null) {
                                Message _msg = new Message();
                                _msg.what = GET_MAIN_DATA_SUCCESS;
                                handler.handleMessage(_msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (handler != null) {
                            Message _msg = new Message();
                            _msg.what = GET_MAIN_DATA_FAILED;
                            handler.handleMessage(_msg);
                        }
                    }
                }

                @Override
                public void failed() {
                    if (handler != null) {
                        Message _msg = new Message();
                        _msg.what = GET_MAIN_DATA_FAILED;
                        handler.handleMessage(_msg);
                    }
                }
            });
        } catch (Exception e) {
            if (handler != null) {
                Message _msg = new Message();
                _msg.what = GET_MAIN_DATA_FAILED;
                handler.handleMessage(_msg);
            }
        }
    }

    /**
     * Success needs both an integer code of 200 and a message of exactly "success". Any other
     * reply, a JSON parse error or a transport failure gives what -1. obj is never set on either
     * path.
     */
    public static void mainPersonalCardDelete(final Context context, String card_key, int card_type, final
    Handler.Callback callback) {
        try {
            JSONObject _params = new JSONObject();
            _params.put("card_key", card_key);
            _params.put("card_type", card_type);
            _params.put("usr_key", Constants.USER_KEY);
            XUtilsManager.getInstance().requestUrlPost(context, "http://api.appserver.example/usr/delCard", _params.toString(), new
                    XUtilsManager.CallBack() {
                        @Override
                        public void callBack(String result) {
                            LogWrapper.e("result===", result);
                            try {
                                JSONObject _json = new JSONObject(result);
                                if (_json != null) {
                                    if (_json.optInt("code") == 200 && _json.optString("message").equals("success")) {
                                        Message _msg = new Message();
                                        _msg.what = 0;
                                        callback.handleMessage(_msg);
                                    } else {
                                        Message _msg = new Message();
                                        _msg.what = -1;
                                        callback.handleMessage(_msg);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Message _msg = new Message();
                                _msg.what = -1;
                                callback.handleMessage(_msg);
                            }
                        }

                        @Override
                        public void failed() {
                            Message _msg = new Message();
                            _msg.what = -1;
                            callback.handleMessage(_msg);
                        }
                    });
        } catch (Exception e) {
            Message _msg = new Message();
            _msg.what = -1;
            callback.handleMessage(_msg);
        }
    }

    /**
     * Uses the same success rule as mainPersonalCardDelete. On success obj holds an
     * ArrayList<MyCardBean> filled by parseMyCards, which is empty when the reply has no myCards
     * entries.
     */
    public static void getPersonalCardList(final Context context, final Handler.Callback callback) {
        try {
            JSONObject _params = new JSONObject();
            _params.put("usr_key", Constants.USER_KEY);
            XUtilsManager.getInstance().requestUrlPost(context, "http://api.appserver.example/usr/getPersonalCards", _params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.e("result===", result);
                    try {
                        ArrayList<MyCardBean> my_cards = new ArrayList<>();
                        JSONObject _json = new JSONObject(result);
                        if (_json != null) {
                            if (_json.optInt("code") == 200 && _json.optString("message").equals("success")) {
                                // If parseMyCards throws, for instance on a non-numeric type, the
                                // catch below reports -1. One bad card therefore fails the whole
                                // list, and no partial list is sent.
                                parseMyCards(_json, my_cards);
                                
                                //解析完毕
                                Message _msg = new Message();
                                _msg.what = 0;
                                _msg.obj = my_cards;
                                callback.handleMessage(_msg);
                            } else {
                                Message _msg = new Message();
                                _msg.what = -1;
                                callback.handleMessage(_msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message _msg = new Message();
                        _msg.what = -1;
                        callback.handleMessage(_msg);
                    }
                }

                @Override
                public void failed() {
                    Message _msg = new Message();
                    _msg.what = -1;
                    callback.handleMessage(_msg);
                }
            });
        } catch (Exception e) {
            Message _msg = new Message();
            _msg.what = -1;
            callback.handleMessage(_msg);
        }
    }

    /**
     * Reads the top-level myCards array, not one nested under data, and appends one MyCardBean per
     * entry to my_cards in order. It maps server field names onto the bean setters, for example
     * avatar to the image URL, full_name to cn_name and job_name to position. optString turns
     * missing string fields into empty strings rather than null.
     */
    private static void parseMyCards(JSONObject _json, ArrayList<MyCardBean> my_cards) throws Exception {
        if (_json.has("myCards")) {
            JSONArray _array = _json.getJSONArray("myCards");
            if (_array != null && _array.length() > 0) {
                MyCardBean bean = null;
                for (int i = 0; i < _array.length(); i++) {
                    bean = new MyCardBean();
                    JSONObject _o = _array.getJSONObject(i);
                    bean.setImageUrl(_o.optString("avatar"));
                    bean.setCard_key(_o.optString("card_key"));
                    bean.setCorp_key(_o.optString("corp_key"));
                    bean.setCompany(_o.optString("corp_name"));
                    bean.setEmail(_o.optString("email"));
                    bean.setExpected_salary(_o.optString("expected_salary"));
                    bean.setCn_name(_o.optString("full_name"));
                    // The degree is stored as received and then replaced by a copy with every "以上"
                    // removed. For example, "本科以上" ends up as "本科".
                    String _high_degree = _o.optString("highest_eduction_degree");
                    bean.setHighest_eduction_degree(_high_degree);
                    if (_high_degree.contains("以上")) {
                        bean.setHighest_eduction_degree(_high_degree.replace("以上", ""));
                    }

                    bean.setPosition(_o.optString("job_name"));
                    bean.setMobile_phone(_o.optString("mobile"));
                    bean.setQq(_o.optString("qq_num"));
                    bean.setTemplate_url(_o.optString("template_url"));
                    bean.setTitle(_o.optString("title"));

                    // type arrives as a string. Integer.parseInt throws NumberFormatException when
                    // type is missing (optString yields "") or not numeric, and that exception
                    // propagates and aborts the whole list.
                    bean.setCard_type(Integer.parseInt(_o.optString("type")));
                    bean.setWechat(_o.optString("wechat_num"));
                    bean.setWorking_life(_o.optString("working_life"));
                    
                    my_cards.add(bean);
                }
            }
        }
    }

    /**
     * These status codes are sent only by mainPersonal (MAIN) and getCardRecommendData
     * (RECOMMEND). Their values 1 to 4 do not overlap the 0/-1 or 111/222 codes used by the other
     * methods.
     */
    public static final int GET_MAIN_DATA_SUCCESS = 0x0001;
    public static final int GET_MAIN_DATA_FAILED = 0x0002;
    public static final int GET_RECOMMEND_DATA_SUCCESS = 0x0003;
    public static final int GET_RECOMMEND_DATA_FAILED = 0x0004;
    
}
