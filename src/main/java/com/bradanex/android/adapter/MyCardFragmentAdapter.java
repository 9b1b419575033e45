/*
 * Supplies pager pages from a list of fragments that is either filled by a callback during
 * construction or passed in by the caller and shared with it. getItemPosition always returns
 * POSITION_NONE, so every notifyDataSetChanged makes the pager drop and rebuild all pages from the
 * current list.
 */
package com.bradanex.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.fragment.CommonCardView;

import java.util.ArrayList;
import java.util.List;

public class MyCardFragmentAdapter extends FragmentStatePagerAdapter{

   public interface GetFragmentCallback{
        void initFragmentList(FragmentManager fm, List<Fragment> list);
    }

	List<Fragment> fragmentList = new ArrayList<Fragment>();
	private GetFragmentCallback callback;
	
	//构造方法
	public MyCardFragmentAdapter(FragmentManager fm,GetFragmentCallback callback){
		super(fm);
        this.callback = callback;
		// The callback fills this adapter's own list before the constructor returns, so the count
		// is correct from the first layout.
		callback.initFragmentList(fm, fragmentList);
	}
	
	public MyCardFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
        // The caller's list object is kept, so later changes the caller makes to it appear after
        // notifyDataSetChanged.
        this.fragmentList = fragmentList;
    }
	
	@Override
	public Fragment getItem(int item) {
		return fragmentList.get(item);
	}
	@Override
	public int getCount() {
		return fragmentList.size();
	}
	
	public void removeItem(int i){
		if(fragmentList.size() > 0){
			// Only an empty list is guarded against; i must still be in range, or List.remove
			// throws.
			fragmentList.remove(i);
		}
		notifyDataSetChanged();
	}
	
	public void removeAllItem(){
		if(fragmentList != null && fragmentList.size() > 0){
			// Unlike removeItem, this does not notify the pager; the caller must call
			// notifyDataSetChanged.
			fragmentList.clear();
		}
	}
	/**
	 * 设置新名片
	 * @param list
	 */
	public void setItemts(List<MyCardBean> list){
		if(list != null && list.size() > 0){
			for (int i = 0; i < list.size(); i++) {
				MyCardBean bean = list.get(i);
				CommonCardView fragment = new CommonCardView(bean);
				fragmentList.add(fragment);
			}
		}
		// A CommonCardView built with true is always inserted first, even for a null or empty
		// list, so two beans give three pages with the beans at 1 and 2; no notification is sent
		// here.
		CommonCardView fragment = new CommonCardView(true);
		fragmentList.add(0,fragment);
	}

	@Override    
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}

}
