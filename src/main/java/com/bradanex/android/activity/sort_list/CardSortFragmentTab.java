/*
 * Lists the two tabs of the card sort screen. Each tab pairs a fixed index with the fragment class
 * to show and the string resource for its title. fromTabIndex maps an index back to its tab by
 * scanning the values and returns null for an unmatched index such as 2. CardSortListCallback
 * declares deleteItem, which takes a model and its list position, and clearAll.
 */
package com.bradanex.android.activity.sort_list;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.fragment.CardHolderFragment;
import com.bradanex.android.fragment.CardReceivingBoxFragment;

public enum CardSortFragmentTab {
    CARD_HOLDER(0,CardHolderFragment.class,R.string.card_holder),
    CARD_RECEIVING_BOX(1,CardReceivingBoxFragment.class,R.string.card_receiving_box);

    CardSortFragmentTab(int index, Class<? extends BaseFragment> clazz,int resId){
        this.tabIndex = index;
        this.clazz = clazz;
        this.resId = resId;
    }

    public final int tabIndex;
    public final Class<? extends BaseFragment> clazz;
    public final int resId;

    public static final CardSortFragmentTab fromTabIndex(int tabIndex){
        for (CardSortFragmentTab tab : CardSortFragmentTab.values()){
            if (tab.tabIndex == tabIndex){
                return tab;
            }
        }
        return null;
    }

    public interface CardSortListCallback{
        void deleteItem(SortModel model,int position);
        void clearAll();
    }

}
