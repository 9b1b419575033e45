/*
 * Binds JobPosting records to rows showing the job title, a time, salary, location, education and
 * a source line. Salary, location, education and source get a fixed label prefix. An empty field
 * clears its text view. getCount returns 0 for a null or empty list, while getItem and getView
 * index the list directly. Rows reuse a JobPostingViewHolder kept in the view's tag.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class JobPostingAdapter extends BaseAdapter
{
	private Context mCtx = null;

	private List<JobPosting> mList = null;

	private LayoutInflater inflater = null;

	private JobPostingViewHolder mHodler = null;

	public JobPostingAdapter(Context pCtx, List<JobPosting> pList)
	{
		this.mCtx = pCtx;

		this.mList = pList;

		inflater = LayoutInflater.from(pCtx);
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
			// The row is inflated without a parent; the holder is built once here and then read
			// back from the tag when the row is reused.
			convertView = inflater.inflate(R.layout.item_job_posting, null);

			mHodler = new JobPostingViewHolder();

			mHodler.jobText = (TextView) convertView.findViewById(R.id.job_tv);

			mHodler.publishTimeText = (TextView) convertView.findViewById(R.id.pulish_time_tv);

			mHodler.salaryText = (TextView) convertView.findViewById(R.id.salary_tv);

			mHodler.addressText = (TextView) convertView.findViewById(R.id.address_tv);

			mHodler.educationText = (TextView) convertView.findViewById(R.id.xueli_tv);

			mHodler.sourceText = (TextView) convertView.findViewById(R.id.source_tv);

			convertView.setTag(mHodler);
		}
		else
		{
			mHodler = (JobPostingViewHolder) convertView.getTag();
		}

		JobPosting jobPosting = mList.get(position);

		// A null record skips all binding, so the recycled row keeps its previous contents.
		if (jobPosting != null)
		{
			String job = jobPosting.getJob();

			// Empty fields are cleared, so a recycled row does not keep the older value for that field.
			if (!StringUtils.isEmpty(job))
			{
				mHodler.jobText.setText(job);
			}
			else
			{
				mHodler.jobText.setText("");
			}

			String publishTime = jobPosting.getPublishTime();

			// The check uses the publish time, but the text shown comes from getCreatedTime; when
			// the publish time is empty the field is cleared no matter what the created time
			// holds.
			if (!StringUtils.isEmpty(publishTime))
			{
				mHodler.publishTimeText.setText(jobPosting.getCreatedTime());
			}
			else
			{
				mHodler.publishTimeText.setText("");
			}

			String salary = jobPosting.getSalary();

			if (!StringUtils.isEmpty(salary))
			{
				// Salary is shown after a fixed label, for example "8000" becomes the label
				// followed by "8000".
				mHodler.salaryText.setText("月薪：" + salary);
			}
			else
			{
				mHodler.salaryText.setText("");
			}

			String address = jobPosting.getLocation();

			// Location and education follow the same pattern: a fixed label plus the value, or
			// empty text.
			if (!StringUtils.isEmpty(address))
			{
				mHodler.addressText.setText("地点：" + address);
			}
			else
			{
				mHodler.addressText.setText("");
			}

			String education = jobPosting.getEducationName();

			if (!StringUtils.isEmpty(education))
			{
				mHodler.educationText.setText("学历：" + education);
			}
			else
			{
				mHodler.educationText.setText("");
			}

			// The source line is filled from getUpdatedTime, shown after the source label.
			String source = jobPosting.getUpdatedTime();

			if (!StringUtils.isEmpty(source))
			{
				mHodler.sourceText.setText("来源：" + source);
			}
			else
			{
				mHodler.sourceText.setText("");
			}
		}

		return convertView;
	}

	class JobPostingViewHolder
	{
		TextView jobText;

		TextView publishTimeText;

		TextView salaryText;

		TextView addressText;

		TextView educationText;

		TextView sourceText;
	}
}
