/*
 * Shows JobSearchResultInfoBean search results in one of two row shapes, picked by getSearchType.
 * Type 0 is a full job row with title, company, salary, location, years, date and a detail link.
 * Any other type is a compact row that shows only the corporate name as its title. Every row's
 * check icon follows isChecked. A tap on the detail link calls intentByType, which opens
 * MyWebViewActivity with extras that describe the posting. Rows reuse a JobSearchViewHolder kept
 * in the view's tag.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.bean.JobSearchResultInfoBean;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class JobSearchAdapter extends BaseAdapter
{
	private Context mCtx = null;

	private List<JobSearchResultInfoBean> mList = null;

	private LayoutInflater inflater = null;

	private JobSearchViewHolder mHodler = null;

	private String searchWord;

	public JobSearchAdapter(Context pCtx, List<JobSearchResultInfoBean> pList)
	{
		this.mCtx = pCtx;

		this.mList = pList;

		inflater = LayoutInflater.from(pCtx);
	}

	/**
	 * Stores the search word on the adapter; getView does not read it.
	 */
	public void setSearchWord(String searchWord)
	{
		this.searchWord = searchWord;
	}

	@Override
	public int getCount()
	{
		if (mList != null && mList.size() != 0)
		{
			return mList.size();
		}

		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.index_job_search_item, null);

			mHodler = new JobSearchViewHolder();

			mHodler.titleText = (TextView) convertView.findViewById(R.id.text_title);

			mHodler.companyText = (TextView) convertView.findViewById(R.id.text_company_name);

			mHodler.salaryText = (TextView) convertView.findViewById(R.id.text_salary);

			mHodler.checkImage = (ImageView) convertView.findViewById(R.id.img_check);

			mHodler.contentLayout = (LinearLayout) convertView.findViewById(R.id.layout_content_middle);

			mHodler.detailText = (TextView) convertView.findViewById(R.id.text_detail);

			mHodler.locationText = (TextView) convertView.findViewById(R.id.text_location);

			mHodler.yearText = (TextView) convertView.findViewById(R.id.text_year);

			mHodler.publishDateText = (TextView) convertView.findViewById(R.id.text_publish_date);

			convertView.setTag(mHodler);
		}
		else
		{
			mHodler = (JobSearchViewHolder) convertView.getTag();
		}

		final JobSearchResultInfoBean result = mList.get(position);

		if (result != null)
		{
			// Logs the search type of each result as it is bound.
			LogWrapper.e(getClass().getName()," type = " + result.getSearchType());
			if (0 == result.getSearchType())
			{

				// Visibility is set back to VISIBLE because a recycled row may come from the
				// compact branch, which hides these views.
				mHodler.contentLayout.setVisibility(View.VISIBLE);
				mHodler.detailText.setVisibility(View.VISIBLE);
				mHodler.companyText.setVisibility(View.VISIBLE);
				mHodler.salaryText.setVisibility(View.VISIBLE);

				// All texts are cleared before filling, so a field that is empty in this result
				// shows blank rather than the recycled row's old value.
				mHodler.titleText.setText("");
				mHodler.companyText.setText("");
				mHodler.salaryText.setText("");
				mHodler.locationText.setText("");
				mHodler.yearText.setText("");
				mHodler.publishDateText.setText("");

				String company = result.getCorp_name();

				if (!StringUtils.isEmpty(company))
				{
					mHodler.companyText.setText(company);
				}

				String job = result.getJob();

				if (!StringUtils.isEmpty(job))
				{
					mHodler.titleText.setText(job);
				}

				String salary = result.getSalary();

				if (!StringUtils.isEmpty(salary))
				{
					mHodler.salaryText.setText(salary);
				}

				String location = result.getLocation();

				if (!StringUtils.isEmpty(location))
				{
					mHodler.locationText.setText(location);

				}

				String year = result.getLife();

				if (!StringUtils.isEmpty(year))
				{
					mHodler.yearText.setText(year);
				}

				String date = result.getModify_time();

				if (!StringUtils.isEmpty(date))
				{
					mHodler.publishDateText.setText(date);
				}

				// The listener is set again on every bind so the captured result is the one at
				// this position.
				mHodler.detailText.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						intentByType(result);
					}
				});

			}
			else
			{
				// In the compact branch the title, company and salary change only when the
				// corporate name is non-empty; with an empty name those views keep the text and
				// visibility the recycled row already had.
				String title = result.getCorp_name();

				mHodler.contentLayout.setVisibility(View.GONE);
				mHodler.detailText.setVisibility(View.GONE);

				if (!StringUtils.isEmpty(title))
				{
					mHodler.titleText.setText(result.getCorp_name());

					mHodler.companyText.setVisibility(View.GONE);
					mHodler.salaryText.setVisibility(View.GONE);
				}
			}

			// The check icon is set in both branches, so it always matches the current result's
			// isChecked.
			if (result.isChecked())
			{
				mHodler.checkImage.setImageResource(R.mipmap.xuanzhong);
			}
			else
			{
				mHodler.checkImage.setImageResource(R.mipmap.weixuan);
			}
		}

		return convertView;
	}

	/**
	 * 招聘数据的跳转
	 * @param pResult
	 */
	public void intentByType(JobSearchResultInfoBean pResult)
	{
		// idx, publish_key, the corporate name and corp_key are copied into extras. The URL extra
		// is a fixed detail-page address with publish_key appended as a query parameter; a null
		// key is appended as the text "null". The other extras are the fixed title, publish_type
		// "7", from "", and the int type 6.
		String idx = pResult.getIdx();

		Intent intent = new Intent();

		intent.setClass(mCtx, MyWebViewActivity.class);

		intent.putExtra("idx", idx);

		String publish_key = pResult.getPublish_key();

		intent.putExtra("url", "http://m3.jobs.example/H5/YQC_H5_V2.0/recruitmentDetail.html?publish_key="
				+ publish_key);

		intent.putExtra("title", "招聘信息");

		intent.putExtra("publish_type", "7");

		intent.putExtra("from", "");

		intent.putExtra("companyName", pResult.getCorp_name());

		intent.putExtra("type", 6);

		intent.putExtra("publish_key", publish_key);

		intent.putExtra("corp_key", pResult.getCorp_key());

		// Started from the constructor's context rather than from the row view.
		mCtx.startActivity(intent);
	}

	class JobSearchViewHolder
	{
		TextView titleText;

		TextView companyText;

		TextView salaryText;

		TextView detailText;

		TextView locationText;

		TextView yearText;

		TextView publishDateText;

		ImageView checkImage;

		LinearLayout contentLayout;
	}
}
