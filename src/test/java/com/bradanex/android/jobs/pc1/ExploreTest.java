package com.bradanex.android.jobs.pc1;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.menu.partner.PartnerInstructionActivity;
import com.bradanex.android.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Before
    public void server() throws Exception {
        PartCSteps.freshServer();
    }

    @Test
    public void explore() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13800004444");
        AppHost.waitFor(() -> false, 850);
        System.out.println("PB vis " + index.findViewById(R.id.patern_btn).getVisibility());
        index.findViewById(R.id.patern_btn).performClick();
        System.out.println("WEB " + AppHost.startedIntents(index));
        Activity ins = AppHost.start(new Intent(index, PartnerInstructionActivity.class));
        System.out.println("INS " + AppHost.visibleTexts(ins));
        ins.findViewById(R.id.next_btn).performClick();
        Activity join = AppHost.next(ins);
        System.out.println("JOIN " + AppHost.visibleTexts(join));
        PartCSteps.type(join, R.id.input_username, "张伟");
        PartCSteps.type(join, R.id.input_phone, "13800004444");
        join.findViewById(R.id.layout_right).performClick();
        android.view.View pop = PartCSteps.popup();
        ListView left = pop.findViewById(R.id.list_left);
        left.performItemClick(null, 1, 1);
        ListView right = pop.findViewById(R.id.list_right);
        right.performItemClick(null, 0, 0);
        System.out.println("AREA " + ((android.widget.TextView) join.findViewById(R.id.save_tv)).getText());
        PartCSteps.smsCode(join, "13800004444", R.id.input_code);
        join.findViewById(R.id.next_btn).performClick();
        AppHost.waitFor(() -> false, 800);
        System.out.println("TOAST " + PartCSteps.toast());
        Activity conf = AppHost.next(join);
        System.out.println("CONF " + conf.getClass() + AppHost.visibleTexts(conf));
        conf.findViewById(R.id.next_btn).performClick();
        Activity dep = AppHost.next(conf);
        AppHost.waitFor(() -> false, 500);
        System.out.println("DEP " + dep.getClass() + AppHost.visibleTexts(dep));
        dep.findViewById(R.id.next_btn).performClick();
        AppHost.waitFor(() -> false, 800);
        System.out.println("TOAST " + PartCSteps.toast());
        Activity pay = AppHost.next(dep);
        AppHost.waitFor(() -> false, 500);
        System.out.println("PAY " + pay.getClass() + AppHost.visibleTexts(pay));
        System.out.println("PARTNERS " + server.StubServer.running().store().list("partners"));
    }
}
