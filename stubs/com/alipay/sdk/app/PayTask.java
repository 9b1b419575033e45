// Stand-in for Alipay's com.alipay.sdk.app.PayTask (billing, not served). pay() answers at once in
// Alipay's result form "resultStatus={...};memo={...};result={...}" and always UNPAID (6001, the
// user cancelled): no key, setting or order string passes it. Only a test's own call to
// setTestResultStatus (e.g. "9000") changes the status of the answers that follow.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "6001";
    private static String testResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once without paying, unlike Alipay's, which runs the payment and blocks its
     * thread.
     */
    public String pay(String orderInfo, boolean showLoading) {
        String status;
        synchronized (PayTask.class) {
            status = testResultStatus != null ? testResultStatus : UNPAID;
        }
        String memo = "9000".equals(status) ? "" : "用户取消";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }

    /** For tests only: the resultStatus of the next answers; null goes back to unpaid. */
    public static synchronized void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }
}
