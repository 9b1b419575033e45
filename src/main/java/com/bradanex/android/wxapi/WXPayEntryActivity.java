package com.bradanex.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bradanex.android.common.constants.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat hands the result of a payment to this screen (package.wxapi.WXPayEntryActivity). It
 * passes the result on to the pay screens (OrderPayActivity, WalletRechargeActivity) as the
 * Constants.WX_PAY_STATUS broadcast: "status" is WeChat's errCode (0 paid, -1 error, -2 cancelled)
 * and "message" its errStr, then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        // handleIntent returns false when the intent carries no WeChat result, and then nothing
        // else would close this screen.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If this screen is reused for a later result, getIntent must return that one, not the
        // first.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment results are broadcast. Any other response type closes the screen without a
        // broadcast.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(Constants.WX_PAY_STATUS);
            intent.putExtra("status", resp.errCode);
            intent.putExtra("message", resp.errStr);
            sendBroadcast(intent);
        }
        finish();
    }
}
