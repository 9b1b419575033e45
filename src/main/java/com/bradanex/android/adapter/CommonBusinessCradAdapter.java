/*
 * Changes the card editor adapter only at section headers. For four section types, bindGroupTip
 * shows the tip view, and a tap hands a fixed explanatory text to the screen through the wider
 * AddClick. Every other section falls back to the base behaviour, which hides the tip. The same
 * listener object is held twice: by the base as mAddClick and here with the business type.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bradanex.android.bean.CradListBean;

import java.util.List;

/**
 * 商务名片编辑列表适配器: the card editor list of CommonCradAdapter, where the long-text sections
 * also carry a "?" that asks the screen to explain them (showTipDialog).
 */
public class CommonBusinessCradAdapter extends CommonCradAdapter {

	/**
	 * Adds the tip callback to the base callbacks, so a business screen implements both in one
	 * object.
	 */
	public interface AddClick extends CommonCradAdapter.AddClick {
		void showTipDialog(String title, String message, int parentPosition, int childPosition, int childType);
	}

	/**
	 * The same object the base keeps in mAddClick, kept with the subtype so showTipDialog can be
	 * called without a cast.
	 */
	private AddClick mBusinessClick;

	public CommonBusinessCradAdapter(Context context, List<CradListBean> list, AddClick addClick) {
		this(context, list, addClick, false);
	}

	public CommonBusinessCradAdapter(Context context, List<CradListBean> list, AddClick addClick, boolean pickContact) {
		super(context, list, addClick, pickContact);
		mBusinessClick = addClick;
	}

	@Override
	protected void bindGroupTip(TextView tip, final CradListBean group, final int groupPosition) {
		final String message = tipOf(group.getType());
		if (message == null) {
			super.bindGroupTip(tip, group, groupPosition);
			return;
		}
		tip.setVisibility(View.VISIBLE);
		tip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// childPosition -1 marks the tip as belonging to the section header, not to a row.
				mBusinessClick.showTipDialog(group.getTitle(), message, groupPosition, -1, group.getType());
			}
		});
	}

	/**
	 * A null result sends bindGroupTip to the base behaviour, so a type added without a case here
	 * gets no tip.
	 */
	private static String tipOf(int type) {
		switch (type) {
		case CradListBean.TYPE_PERSONAL_COLOR:
			return "用一段话展示您的个人风采。";
		case CradListBean.TYPE_ENTERPRISE_INTRODUCTION:
			return "简要介绍您的企业、产品和服务。";
		case CradListBean.TYPE_INVESTMENTENTERPRISES:
			return "添加您投资或关联的企业。";
		case CradListBean.TYPE_WONDERFULMOMENT:
			return "上传展示您工作和生活的照片，最多20张。";
		default:
			return null;
		}
	}
}
