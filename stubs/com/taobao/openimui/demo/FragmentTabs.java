// Stand-in for the OpenIM demo kit's chat tab, com.taobao.openimui.demo.FragmentTabs (not served): a
// plain page saying whether the IM user is logged in and how many messages are unread.
package com.taobao.openimui.demo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.taobao.openimui.sample.LoginSampleHelper;

public class FragmentTabs extends Fragment {

    private TextView status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        status = new TextView(inflater.getContext());
        status.setGravity(Gravity.CENTER);
        return status;
    }

    @Override
    public void onResume() {
        super.onResume();
        YWIMKit kit = LoginSampleHelper.getInstance().getIMKit();
        boolean online = kit != null && IMLoginManage.getInstance(getActivity()).isOnline();
        status.setText(online ? "消息 (未读 " + kit.getUnreadCount() + ")" : "未登录");
    }
}
