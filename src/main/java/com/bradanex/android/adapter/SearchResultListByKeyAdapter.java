/*
 * Shows company search results and switches on keyword display after notifyChange supplies a
 * search type and search word. getView finds the row holder and setDatas binds plain text at once.
 * setDatas then starts an AsyncTask that builds spans from StringUtils.toSpannable in the
 * background, and onPostExecute puts those spans over the company name, operator name and keyword
 * views. The search fields are read when the task runs, so a later notifyChange can change what an
 * older task builds.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.CompanyInfoBean;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 
 * @Description:查询结果适配器
 * @File com.bradanex.android.adapter.SearchResultListByKeyAdapter
 */
public class SearchResultListByKeyAdapter extends BaseAdapter{
	private LayoutInflater mInflate = null;
	private ArrayList<CompanyInfoBean> mDataList = null;
	/**
	 * Set only by notifyChange. When empty, the background task builds no spans.
	 */
	private String searchWord;
	/**
	 * Set only by notifyChange. It decides whether the keyword bar is shown, and it is also the
	 * map key for the keyword span.
	 */
	private String searchTypeName;
	public SearchResultListByKeyAdapter(Context context,ArrayList<CompanyInfoBean> list) {
		mInflate = LayoutInflater.from(context);
		mDataList = list;
	}
	
	@Override
	public int getCount() {
		// The list is read without a null check, so it must not be null.
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class SearchResultHolder{
		private TextView companyName;
		private TextView name;
		private TextView state;
		private TextView account;
		private TextView date;
		private LinearLayout keyLayout;
		private TextView keyWordTitle;
		private TextView keyWord;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SearchResultHolder holder;
		if (convertView==null) {
			holder = new SearchResultHolder();
			convertView = mInflate.inflate(R.layout.search_list_item, null);
			holder.companyName = (TextView) convertView.findViewById(R.id.text_commpany_name);
			holder.name = (TextView) convertView.findViewById(R.id.text_name);
			holder.state = (TextView) convertView.findViewById(R.id.text_state);
			holder.account = (TextView) convertView.findViewById(R.id.text_account);
			holder.date = (TextView) convertView.findViewById(R.id.text_date);
			holder.keyLayout = (LinearLayout) convertView.findViewById(R.id.layout_key);
			holder.keyWordTitle = (TextView) convertView.findViewById(R.id.text_key_word_title);
			holder.keyWord = (TextView) convertView.findViewById(R.id.text_key_word);
			convertView.setTag(holder);
		}else{
			holder = (SearchResultHolder) convertView.getTag();
		}
		
		final CompanyInfoBean bean = mDataList.get(position);
		// The plain text is bound on the UI thread before the span task starts, so the row shows
		// content while the spans are being built.
		setDatas(bean,holder);
		return convertView;
	}

	private void setDatas(final CompanyInfoBean bean,
			final SearchResultHolder holder) {
		if (bean!=null) {
			holder.companyName.setText(bean.getCorpName());
			holder.name.setText(bean.getOperName());
			holder.state.setText(bean.getStatus());
			holder.account.setText(bean.getRegistCapi());
			holder.date.setText(bean.getStartDate());
			// The keyword bar is made visible only when a search type is set. When no type is set,
			// it is hidden later in onPostExecute.
			if (!StringUtils.isEmpty(searchTypeName)) {
				holder.keyLayout.setVisibility(View.VISIBLE);
				// Each branch declares a variable local to its own block, so none of them affects
				// the result. The keyword shown always comes from getTypeInfo below.
				if ("1".equals(searchTypeName)) {
					String sourceKeyWord = bean.getCorpName();
				}else if ("2".equals(searchTypeName)) {
					String sourceKeyWord = bean.getStockHolder();
				}else if ("3".equals(searchTypeName)) {
					String sourceKeyWord = bean.getTypeInfo();
				}else if("4".equals(searchTypeName)){
					String sourceKeyWord = bean.getAddress();
				}
				String sourceKeyWord = bean.getTypeInfo();
				if (!StringUtils.isEmpty(sourceKeyWord)) {
					holder.keyWord.setText(sourceKeyWord);
				}else{
					holder.keyLayout.setVisibility(View.GONE);
				}
			}
			
			// One task starts per bound row. The holder goes in as the execute argument and is
			// kept in the task's own field for onPostExecute.
			new AsyncTask<SearchResultHolder, Void, Map<String, SpannableStringBuilder>>(){
				private SearchResultHolder holder;
				@Override
				protected Map<String, SpannableStringBuilder> doInBackground(SearchResultHolder... params) {
					holder = params[0];
					Map<String ,SpannableStringBuilder> map = new WeakHashMap<String, SpannableStringBuilder>();
					// With no search word the map stays empty. onPostExecute then keeps the text
					// bound just before.
					if (!StringUtils.isEmpty(searchWord)) {
						String companyName = bean.getCorpName();
						if (!StringUtils.isEmpty(companyName)) {
							SpannableStringBuilder spanCompanyName = StringUtils.toSpannable(companyName);
							// The fixed keys "commpanyName" and "name" must match the keys that
							// onPostExecute looks up.
							map.put("commpanyName", spanCompanyName);
						}
						String name = bean.getOperName();
						if (!StringUtils.isEmpty(name)) {
							SpannableStringBuilder spanName = StringUtils.toSpannable(name);
							map.put("name", spanName);
						}
						// Every listed type reads the same getTypeInfo. A type outside 0 to 4
						// stores an empty span under its own key.
						if (!StringUtils.isEmpty(searchTypeName)) {
							SpannableStringBuilder spanRealSearchWord = new SpannableStringBuilder();
							if ("1".equals(searchTypeName)) {
								String sourceKeyWord = bean.getTypeInfo();
								if (!StringUtils.isEmpty(sourceKeyWord)) {
									spanRealSearchWord = StringUtils.toSpannable(sourceKeyWord);
								}
							}else if ("2".equals(searchTypeName)) {
								String sourceKeyWord = bean.getTypeInfo();
								if (!StringUtils.isEmpty(sourceKeyWord)) {
									spanRealSearchWord = StringUtils.toSpannable(sourceKeyWord);
								}
							}else if ("3".equals(searchTypeName)) {
								String sourceKeyWord = bean.getTypeInfo();
								if (!StringUtils.isEmpty(sourceKeyWord)) {
									spanRealSearchWord = StringUtils.toSpannable(sourceKeyWord);
								}
							}else if ("4".equals(searchTypeName)) {
								String sourceKeyWord = bean.getTypeInfo();
								if (!StringUtils.isEmpty(sourceKeyWord)) {
									spanRealSearchWord = StringUtils.toSpannable(sourceKeyWord);
								}
							}else if ("0".equals(searchTypeName)) {
								String sourceKeyWord = bean.getTypeInfo();
								if (!StringUtils.isEmpty(sourceKeyWord)) {
									spanRealSearchWord = StringUtils.toSpannable(sourceKeyWord);
								}
							}
							// The keyword span is stored under the search type string itself, so
							// onPostExecute finds it with the same value.
							map.put(searchTypeName, spanRealSearchWord);
						}
					}
					return map;
				}
				@Override
				protected void onPostExecute(Map<String, SpannableStringBuilder> result) {
					super.onPostExecute(result);
					// doInBackground always returns a map, so this branch always runs, and only
					// the keys actually present replace the text.
					if (result!=null) {
						if (result.containsKey("commpanyName")) {
							holder.companyName.setText(result.get("commpanyName"));
						}
						if (result.containsKey("name")) {
							holder.name.setText(result.get("name"));
						}
						if (!StringUtils.isEmpty(searchTypeName)) {
							if (result.containsKey(searchTypeName)) {
								holder.keyWord.setText(result.get(searchTypeName));
							}
						}else{
							// With no search type the keyword bar is hidden here, after the
							// background work.
							holder.keyLayout.setVisibility(View.GONE);
						}
					}
				}
				
			}.execute(holder);
		}
	}
	/**
	 * Stores both search values before refreshing, so every visible row is rebuilt and starts a
	 * new span task with them. For example, notifyChange("3", word) shows each row's getTypeInfo
	 * in the keyword bar.
	 */
	public void notifyChange(String searchTypeName,String searchWord) {
		this.searchTypeName=searchTypeName;
		this.searchWord = searchWord;
		this.notifyDataSetChanged();
	}
}
