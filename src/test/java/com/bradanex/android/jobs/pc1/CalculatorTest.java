/*
 * Drives the claim value calculator under Robolectric against the stub server. Each test signs a
 * user in, starts CalculateActivity with the applicant's details as intent extras, and taps
 * through its pages by view id or shown text. PartCSteps.freshServer runs before each test and
 * PartCSteps.signedOut after it. The first test follows the entered figures through to a priced,
 * unpaid order on the pay screen. The other two check that, without an email among the extras, no
 * order is made, 下一步 stays enabled and no loading dialog is left open.
 */
package com.bradanex.android.jobs.pc1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.OrderPayActivity;
import com.bradanex.android.activity.menu.calculate.CalculateActivity;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import server.Store;
import server.StubServer;

/**
 * Job 7: the claim value calculator. Nothing starts CalculateActivity; the test starts it as the claim
 * confirmation would, with the applicant's details.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    @Before
    public void server() throws Exception {
        PartCSteps.freshServer();
    }

    @After
    public void signOut() {
        PartCSteps.signedOut();
    }

    @Test
    public void theServerPricesTheMembershipFromTheFiguresAndTheOrderStaysUnpaid() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13800009999");
        // The activity opens on its price page, with the company name from the extras, which the
        // next assertion checks is shown.
        Activity calc = AppHost.start(new Intent(index, CalculateActivity.class).putExtra("type", 102)
                .putExtra("company_name", "星河科技有限公司").putExtra("corp_key", "c1001")
                .putExtra("user_name", "李雷").putExtra("phone_number", "13800009999")
                .putExtra("email", "lilei@mail.example"));
        List<String> shown = AppHost.visibleTexts(calc);
        assertTrue(shown.toString(), shown.contains("星河科技有限公司"));

        // price page -> 上一步 -> step 1 -> value unknown -> the figures
        PartCSteps.tap(calc, "上一步");
        // AppHost.idle lets the page change settle before the calculate button is clicked.
        calc.findViewById(R.id.text_type_un).performClick();
        AppHost.idle();
        // Calculating before any industry is chosen is refused with a toast.
        calc.findViewById(R.id.layout_calculate).performClick();
        assertEquals("请先选择一项！", PartCSteps.toast());
        calc.findViewById(R.id.edit_branch).performClick();
        ListView industries = PartCSteps.popup().findViewById(R.id.listview);
        // Chooses position 1 in the industry popup's list, with id 1.
        industries.performItemClick(null, 1, 1);
        PartCSteps.type(calc, R.id.edit_real_in, "500");
        PartCSteps.type(calc, R.id.edit_employ_count, "50");
        PartCSteps.type(calc, R.id.edit_pre_account, "300");
        PartCSteps.type(calc, R.id.edit_after_account, "200");
        calc.findViewById(R.id.layout_calculate).performClick();
        // All four figures are filled in but edit_after_account_percent is still empty, so
        // calculating is refused again.
        assertEquals("请完善信息，以便精确计算！", PartCSteps.toast());
        PartCSteps.type(calc, R.id.edit_after_account_percent, "40");
        calc.findViewById(R.id.layout_calculate).performClick();
        PartCSteps.later(1100);
        // Worked: 40 x 2 x 10 = 800, 200 / 2 = 100, 500 / 10 = 50, and 800 + 100 + 50 = 950.
        AppHost.waitFor(() -> AppHost.visibleTexts(calc).contains("950万元"), 3000);
        // the server's value: net profit 40 x coefficient 2 x 10 + sales 200 / 2 + capital 500 / 10
        assertTrue(AppHost.visibleTexts(calc).toString(), AppHost.visibleTexts(calc).contains("950万元"));

        PartCSteps.tap(calc, "下一步");
        // Worked: 1000 x 1.145 = 1145, 3000 x 1.145 = 3435, 10000 x 1.145 = 11450.
        AppHost.waitFor(() -> AppHost.visibleTexts(calc).contains("1145"), 3000);
        // the three prices the server scaled by market value and staff (1000 / 3000 / 10000 x 1.145)
        shown = AppHost.visibleTexts(calc);
        assertTrue(shown.toString(), shown.contains("1145") && shown.contains("3435") && shown.contains("11450"));
        PartCSteps.tap(calc, "下一步");
        // Waits until the store holds an order. A waitFor whose condition is never true is a fixed
        // pause of the given length, here giving the pay screen time to be started.
        AppHost.waitFor(() -> !PartCSteps.orders().isEmpty(), 3000);
        AppHost.waitFor(() -> false, 500);
        Activity pay = AppHost.next(calc);
        AppHost.waitFor(() -> false, 300);
        assertTrue(pay instanceof OrderPayActivity);
        // The pay screen shows 1145, the first and smallest of the three prices, with two
        // decimals.
        assertTrue(AppHost.visibleTexts(pay).toString(), AppHost.visibleTexts(pay).contains("1145.00"));
        JsonObject order = PartCSteps.orders().get(0);
        // An order_status of "0" is the unpaid state the test name refers to.
        assertEquals("0", Store.str(order, "order_status"));
    }

    @Test
    public void nextOnThePricesWithoutTheApplicantsEmailCanBeTappedAgain() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13800009999");
        // Same extras as the first test, minus email.
        Activity calc = AppHost.start(new Intent(index, CalculateActivity.class).putExtra("type", 102)
                .putExtra("company_name", "星河科技有限公司").putExtra("corp_key", "c1001")
                .putExtra("user_name", "李雷").putExtra("phone_number", "13800009999"));
        // no email among the applicant's details: no order is made, and 下一步 can be tapped again
        PartCSteps.tap(calc, "下一步");
        AppHost.waitFor(() -> false, 500);
        assertTrue(PartCSteps.orders().isEmpty());
        // text_next still being enabled shows the refused tap did not leave the button disabled.
        assertTrue(calc.findViewById(R.id.text_next).isEnabled());
    }

    @Test
    public void orderCreateOnTheDetailsThatMakesNoOrderClosesTheLoadingDialog() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13800009999");
        // The licence file's path is passed as img_path, but nothing has been written to it yet,
        // so the first attempt finds no picture.
        File licence = new File(index.getCacheDir(), "licence.jpg");
        CalculateActivity calc = AppHost.start(new Intent(index, CalculateActivity.class).putExtra("type", 102)
                .putExtra("company_name", "星河科技有限公司").putExtra("corp_key", "c1001")
                .putExtra("user_name", "李雷").putExtra("phone_number", "13800009999")
                .putExtra("img_path", licence.getPath()));
        // the details page, as the price page would open it; the picture is gone: nothing goes up
        calc.detail("1145", null);
        AppHost.idle();
        PartCSteps.tap(calc, "生成订单");
        AppHost.waitFor(() -> false, 500);
        // The tap that sends nothing must not leave the loading dialog open.
        assertNull(DialogUtil.getLoadingDialog());

        // the picture is there: it goes up, but without the applicant's email no order is made
        try (FileOutputStream out = new FileOutputStream(licence)) {
            // Writes a real 40 x 30 JPEG at quality 90, so the file at img_path exists for the
            // second attempt.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PartCSteps.tap(calc, "生成订单");
        // A longer pause than before, since this time the picture is sent before the order is
        // tried.
        AppHost.waitFor(() -> false, 1500);
        assertTrue(PartCSteps.orders().isEmpty());
        // Both the missing order and the closed dialog must hold after the upload.
        assertNull(DialogUtil.getLoadingDialog());
    }
}
