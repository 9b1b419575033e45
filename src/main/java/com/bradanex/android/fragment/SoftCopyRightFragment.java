package com.bradanex.android.fragment;

import com.bradanex.android.activity.CopyRightActivity;
import com.bradanex.android.bean.RecordBean;

import java.util.List;

/**
 * The software-copyright tab of CopyRightActivity: the works-copyright list, fed by the soft
 * broadcast and the activity's softLists.
 */
public class SoftCopyRightFragment extends WorksCopyRightFragment {

	@Override
	String refreshAction() {
		return "com.bradanex.activity.soft.refresh";
	}

	@Override
	List<RecordBean> records() {
		return ((CopyRightActivity) getActivity()).softLists;
	}
}
