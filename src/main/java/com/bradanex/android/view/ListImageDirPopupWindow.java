/*
 * Pop-up list of ItemBean entries; a row click reports the chosen entry to a registered callback,
 * marks that row selected and closes the window. initViews binds the list to a
 * ListPopupWindowAdapter filled with mDatas. initEvents uses mListDir, so it must run after
 * initViews.
 */
package com.bradanex.android.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.ListPopupWindowAdapter;
import com.bradanex.android.bean.ItemBean;

import java.util.List;

public class ListImageDirPopupWindow extends BasePopupWindowForListView<ItemBean> {

    private ListView mListDir;
    private ListPopupWindowAdapter mAdapter;

    public ListImageDirPopupWindow(int width, int height, List<ItemBean> datas, View convertView) {
        super(convertView, width, height, true, datas);
    }


    @Override
    public void initViews() {
        mAdapter = new ListPopupWindowAdapter(context);
        mListDir = (ListView) findViewById(R.id.id_list_dir);
        mListDir.setAdapter(mAdapter);
        mAdapter.setItems(mDatas);
    }

    @Override
    public void init() {

    }

    public interface OnImageDirSelected {
        void selected(ItemBean folder);
    }

    private OnImageDirSelected mImageDirSelected;

    public void setOnImageDirSelected(OnImageDirSelected mImageDirSelected) {
        this.mImageDirSelected = mImageDirSelected;
    }

    @Override
    public void initEvents() {
        mListDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no callback set, a click neither moves the highlighted row nor dismisses
                // the pop-up.
                if (mImageDirSelected != null) {
                    // Row 0 reports null; every other row maps one back into mDatas, so row 3
                    // reports mDatas.get(2).
                    if (position == 0) {
                        mImageDirSelected.selected(null);
                    } else
                        mImageDirSelected.selected(mDatas.get(position - 1));

                    mAdapter.setSelectPosition(position);
                    mAdapter.notifyDataSetChanged();
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void beforeInitWeNeedSomeParams(Object... params) {

    }
}
