/*
 * Lists company search results by name, drawing a separator line that differs for the last row.
 * After binding a row, getView starts an AsyncTask for that row. The task builds a highlighted
 * version of the company name off the UI thread when a search word is set. When it finishes, the
 * task writes that name into the holder it was started with. setSearchWord only stores the word,
 * so it takes effect on rows bound afterwards.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.CompanyInfoBean;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CardSearchAdapter extends BaseAdapter {

    class SearchItemHolder {
        TextView companyNameText = null;

        TextView line1 = null;
        TextView line2 = null;
    }

    private Context mCtx = null;
    private List<CompanyInfoBean> mList = null;
    private LayoutInflater inflater = null;
    /**
     * Reassigned on every getView call; each highlight task receives the holder current at that
     * moment.
     */
    private SearchItemHolder mHodler = null;
    /**
     * Null until setSearchWord is called, which turns highlighting off.
     */
    private String searchWord;

    public CardSearchAdapter(Context ctx, List<CompanyInfoBean> list) {

        mCtx = ctx;
        mList = list;
        inflater = LayoutInflater.from(ctx);
    }

    public void setSearchWord(String searchWord) {

        this.searchWord = searchWord;
    }

    @Override
    public int getCount() {

        // A null list reports zero rows instead of throwing.
        if (null != mList && mList.size() != 0) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View view = convertView;
        if (null == view) {
            view = inflater.inflate(R.layout.item_card_search, null);

            mHodler = new SearchItemHolder();
            mHodler.companyNameText = (TextView) view
                    .findViewById(R.id.company_name_tv);
            mHodler.line1 = (TextView) view.findViewById(R.id.line_tv1);
            mHodler.line2 = (TextView) view.findViewById(R.id.line_tv2);
            view.setTag(mHodler);
        } else {
            mHodler = (SearchItemHolder) view.getTag();
        }

        // The final local lets the highlight task read this row's company later on a background
        // thread.
        final CompanyInfoBean companyInfo = mList.get(position);
        if (null != companyInfo) {
            // A null entry leaves a recycled row's old name in place, though the separator lines
            // below are still updated.
            mHodler.companyNameText.setText(companyInfo.getCorpName());
        }

        // With 5 results, only position 4 shows line_tv2 and hides line_tv1; positions 0 to 3 do
        // the reverse.
        if (position == mList.size() - 1) {
            mHodler.line2.setVisibility(View.VISIBLE);
            mHodler.line1.setVisibility(View.GONE);
        } else {
            mHodler.line2.setVisibility(View.GONE);
            mHodler.line1.setVisibility(View.VISIBLE);
        }


        // A new task starts for every bind and is given mHodler. doInBackground runs off the UI
        // thread, and onPostExecute runs back on the UI thread, where it may touch views.
        new AsyncTask<SearchItemHolder, Object, Map<String, SpannableStringBuilder>>() {
            // Set on the background thread and read later in onPostExecute, carrying the holder
            // from one step to the other.
            private SearchItemHolder holder;


            @Override
            protected Map<String, SpannableStringBuilder> doInBackground(SearchItemHolder... holders) {
                return loadHighlight(holders);
            }

            @Override
            protected void onPostExecute(Map<String, SpannableStringBuilder> result) {
                showHighlight(result);
            }

            protected Map<String, SpannableStringBuilder> loadHighlight(SearchItemHolder... holders) {
                holder = holders[0];
                // The only key used is the literal "commpanyName", which showHighlight looks up.
                Map<String, SpannableStringBuilder> dataCode = new WeakHashMap<String, SpannableStringBuilder>();
                // With no search word the map is empty, and showHighlight then leaves the name
                // as it was set.
                if (!StringUtils.isEmpty(searchWord)) {

                    String commpanyName = companyInfo.getCorpName();
                    if (!StringUtils.isEmpty(commpanyName)) {
                        // The highlight is built from the name alone; searchWord only decides
                        // whether it is built at all.
                        dataCode.put("commpanyName", StringUtils.toHighlight(commpanyName));
                    }


                }
                return dataCode;
            }

            protected void showHighlight(Map<String, SpannableStringBuilder> result) {
                super.onPostExecute(result);
                // An empty or null result leaves the plain name already set by getView.
                if (null != result && result.containsKey("commpanyName")) {
                    holder.companyNameText.setText(result
                            .get("commpanyName"));
                }
            }
        }.execute(mHodler);

        // The view is returned before the task finishes, so the highlighted name replaces the
        // plain one a moment later.
        return view;
    }

}
