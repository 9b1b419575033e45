/*
 * Wraps the account and wallet server calls as static methods that report back through a
 * Handler.Callback. Each request method builds a JSON body from its arguments and posts it through
 * the XUtilsManager singleton. The response is either parsed into a data object or passed as a raw
 * string to one of the parse helpers lower down. Every outcome arrives as a Message whose what is
 * 0 for success and -1 for failure; obj carries a parsed object, a key, a Boolean or a server
 * message, depending on the call. The class holds no fields, so calls share no state and may run
 * in any order.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.data.MyWalletAccountDetailJson;
import com.bradanex.android.common.data.MyWalletDetailJson;
import com.bradanex.android.common.data.MyWalletJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountApi {
    /**
     * Sends the bind key as "bind_key" and reports plain success or failure through parseSuccess,
     * with no obj in either case.
     */
    public static void deleteBindAccount(final Context context, String bindKey, final Handler.Callback callback) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("bind_key", bindKey);

            // The callback's handleMessage is called directly, not posted to a Handler, so it runs
            // on whichever thread XUtilsManager uses to deliver callBack or failed.
            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.api.example/account/deleteBindAccount", jo.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);
                    parseSuccess(result, callback);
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
        }
    }

    /**
     * Fetches the wallet for a user key; on success obj is the whole parsed MyWalletJson.
     */
    public static void getAccount(final Context context, String userKey, final Handler.Callback callback) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("usr_key", userKey);

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.api.example/account/getAccount", jo.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);

                    // Unlike the parse helpers, success here depends only on code being "200"; the
                    // message field is not checked.
                    MyWalletJson json = CommonUtils.parse(result, new MyWalletJson());
                    if (json.code.equals("200")) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = json;
                        callback.handleMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = -1;
                        callback.handleMessage(msg);
                    }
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
        }
    }

    /**
     * Same flow as getAccount, but the response is parsed into MyWalletDetailJson and sent as obj
     * when code is "200".
     */
    public static void getAccountChangeList(final Context context, String userKey, final Handler.Callback callback) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("usr_key", userKey);

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.api.example/account/AccountChangeListShow", jo.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);

                    MyWalletDetailJson json = CommonUtils.parse(result, new MyWalletDetailJson());
                    if (json.code.equals("200")) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = json;
                        callback.handleMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = -1;
                        callback.handleMessage(msg);
                    }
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
        }
    }

    /**
     * Same flow as getAccount, but the response is parsed into MyWalletAccountDetailJson.
     */
    public static void getUsrBindAccount(final Context context, String userKey, final Handler.Callback callback) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("usr_key", userKey);

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.api.example/account/usrBindAccountShow", jo.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);

                    MyWalletAccountDetailJson json = CommonUtils.parse(result, new MyWalletAccountDetailJson());
                    if (json.code.equals("200")) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = json;
                        callback.handleMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = -1;
                        callback.handleMessage(msg);
                    }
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
        }
    }

    /**
     * Adds a bound account of the given type; on success parseBindKey puts the new bind key string
     * in obj, which deleteBindAccount and getCash later take as their bindKey argument.
     */
    public static void addUsrBindAccount(final Context context, String userKey, String bindAccount, String bindType, final Handler.Callback callback) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("usr_key", userKey);
            jo.put("bind_account", bindAccount);
            jo.put("bind_type", bindType);

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.api.example/account/addUsrBindAccount", jo.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);
                    parseBindKey(result, callback);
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
        }
    }

    /**
     * All amounts and keys travel as strings, including changeBalance, so any formatting of the
     * amount is left to the caller.
     */
    public static void getCash(final Context context, String userKey, String password, String changeBalance,
                               String bindKey, String bindAccount, final Handler.Callback callback) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("usr_key", userKey);
            jo.put("password", password);
            jo.put("change_balance", changeBalance);
            jo.put("bind_key", bindKey);
            jo.put("bind_account", bindAccount);

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.api.example/account/getCash", jo.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);
                    // parseStatusWithMessage means a code-400 reply reaches the caller as what =
                    // -1 with the server's message text in obj.
                    parseStatusWithMessage(result, callback);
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
        }
    }

    /**
     * Builds a two-part body: accountChangeItem carries usr_key, bind_type and change_balance, and
     * order carries the same user key, the same amount as should_pay and the same bindType int as
     * pay_way. For example, bindType 2 and changeBalance "50" send bind_type 2 and pay_way 2, and
     * change_balance "50" and should_pay "50".
     */
    public static void rechargeToAccount(final Context context, String userKey, String changeBalance, int bindType, final Handler.Callback callback) {
        try {
            JSONObject accountChangeItem = new JSONObject();
            accountChangeItem.put("usr_key", userKey);
            accountChangeItem.put("bind_type", bindType);
            accountChangeItem.put("change_balance", changeBalance);

            JSONObject item = new JSONObject();
            item.put("usr_key", userKey);
            item.put("should_pay", changeBalance);
            item.put("pay_way", bindType);

            JSONObject jo = new JSONObject();
            jo.put("accountChangeItem", accountChangeItem);
            jo.put("order", item);

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.api.example/account/rechargeToAccout", jo.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);
                    // On success obj is the order_key string returned by the server, not a parsed
                    // object.
                    parseOrderKey(result, callback);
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
        }
    }

    /**
     * The result never uses what = -1 for a server reply; parsePasswordHaved always sends what = 0
     * with a Boolean obj. Only a transport failure gives -1.
     */
    public static void checkPasswordHaved(final Context context, String userKey, final Handler.Callback callback) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("usr_key", userKey);

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.api.example/account/checkPasswordHaved", jo.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);
                    parsePasswordHaved(result, callback);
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
        }
    }

    /**
     * Success needs both code "200" and message "success"; obj is then the data object's
     * "bind_key", which optString turns into an empty string if the key is absent.
     */
    public static void parseBindKey(String result, Handler.Callback callback) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.optString("code").equals("200")
                    && object.optString("message").equals("success")) {
                JSONObject data = object.optJSONObject("data");
                String bindKey = data.optString("bind_key");
                Message msg = new Message();
                msg.obj = bindKey;
                msg.what = 0;
                callback.handleMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = -1;
                callback.handleMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain success check: what is 0 only when code is "200" and message is "success", and -1
     * otherwise; obj is never set.
     */
    public static void parseSuccess(String result, Handler.Callback callback) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.optString("code").equals("200")
                    && object.optString("message").equals("success")) {
                Message msg = new Message();
                msg.what = 0;
                callback.handleMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = -1;
                callback.handleMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the server's data string to a Boolean: "haved" gives true, while "no", any other value
     * and any non-success reply all give false.
     */
    public static void parsePasswordHaved(String result, Handler.Callback callback) {
        try {
            JSONObject object = new JSONObject(result);
            boolean passwordHaved = false;
            if (object.optString("code").equals("200")
                    && object.optString("message").equals("success")) {
                String data = object.optString("data");

                if ("no".equals(data)) {
                    passwordHaved = false;
                } else if ("haved".equals(data)) {
                    passwordHaved = true;
                }
            } else {
                passwordHaved = false;
            }

            // what is always 0 here, so a server error looks the same to the caller as "no
            // password set".
            Message msg = new Message();
            msg.obj = passwordHaved;
            msg.what = 0;
            callback.handleMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the only request in the class that does not log the raw result before parsing it.
     */
    public static void addOrUpdateAccountPassword(final Context context, String userKey, String password, String oldPassword, final Handler.Callback callback) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("usr_key", userKey);
            jo.put("password", password);
            jo.put("old_password", oldPassword);

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.api.example/account/addOrUpdateAccountPassword", jo.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    parseStatus(result, callback);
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
        }
    }


    /**
     * Same check as parseSuccess: code "200" with message "success" gives 0; everything else gives
     * -1 without obj.
     */
    public static void parseStatus(String result, Handler.Callback callback) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.optString("code").equals("200")
                    && object.optString("message").equals("success")) {
                Message msg = new Message();
                msg.what = 0;
                callback.handleMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = -1;
                callback.handleMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Three-way outcome. Code "200" with message "success" gives what = 0. Code "400" gives what =
     * -1 with the server message in obj. Any other reply sends nothing; for example, code "200"
     * with message "ok" matches neither branch.
     */
    public static void parseStatusWithMessage(String result, Handler.Callback callback) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.optString("code").equals("200")
                    && object.optString("message").equals("success")) {
                Message msg = new Message();
                msg.what = 0;
                callback.handleMessage(msg);
            } else if (object.optString("code").equals("400")) {
                String message = object.optString("message");

                Message msg = new Message();
                msg.what = -1;
                msg.obj = message;
                callback.handleMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Success here depends only on code "200", not on the message; obj is the order_key string.
     */
    public static void parseOrderKey(String result, Handler.Callback callback) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.optString("code").equals("200")) {
                JSONObject data = object.optJSONObject("data");

                // When order_key is missing or empty, no Message is sent. Code "400" gives what =
                // -1 with the server message, and other codes send nothing.
                if (!StringUtils.isEmpty(data.optString("order_key"))) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = data.optString("order_key");
                    callback.handleMessage(msg);
                }
            } else if (object.optString("code").equals("400")) {
                String message = object.optString("message");

                Message msg = new Message();
                msg.what = -1;
                msg.obj = message;
                callback.handleMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the user key and mobile, and reports through parseStatusWithMessage.
     */
    public static void forgotPassword(final Context context, String userKey, String mobile, String code,
                                      final Handler.Callback callback) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("usr_key", userKey);
            jo.put("mobile", mobile);
            // "code" is left out of the body entirely when the argument is empty, rather than
            // being sent as an empty value.
            if (!StringUtils.isEmpty(code)) {
                jo.put("code", code);
            }

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.api.example/account/forgotPassword", jo.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);
                    parseStatusWithMessage(result, callback);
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
        }
    }

    /**
     * Verifies a password against the server; a code-400 reply returns what = -1 with the server's
     * explanation in obj.
     */
    public static void checkPassword(final Context context, String userKey, String password, final Handler.Callback callback) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("usr_key", userKey);
            jo.put("password", password);

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.api.example/account/checkPassWord", jo.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);
                    parseStatusWithMessage(result, callback);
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
        }
    }
}
