// Stand-in for the QR helper module's scanner screen, com.mining.app.zxing.activity.MipcaActivityCapture
// (not served; a camera scanner is a device). It answers at once the way the callers read a scan:
// result code 167 with the scanned text in the extra "result", and the extras it was started with
// (childPosition, parentPosition...) handed back. The text comes from the start intent's extra
// "stub.scan.result" or else the system property stub.scan.result; with neither it answers
// RESULT_CANCELED (nothing scanned).
package com.mining.app.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MipcaActivityCapture extends Activity {

    public static final int RESULT_SCANNED = 167;
    public static final String EXTRA_SCAN_TEXT = "stub.scan.result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent start = getIntent();
        String text = start != null ? start.getStringExtra(EXTRA_SCAN_TEXT) : null;
        if (text == null) {
            text = System.getProperty(EXTRA_SCAN_TEXT);
        }
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            if (start != null && start.getExtras() != null) {
                result.putExtras(start.getExtras());
            }
            result.removeExtra(EXTRA_SCAN_TEXT);
            Bundle bundle = new Bundle();
            bundle.putString("result", text);
            result.putExtras(bundle);
            setResult(RESULT_SCANNED, result);
        }
        finish();
    }
}
