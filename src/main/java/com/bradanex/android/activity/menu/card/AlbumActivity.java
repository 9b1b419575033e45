/*
 * Lists the images of one album from the device media store, newest first, in a grid where each
 * tap ticks or unticks an image. loadImages fills mPaths once before the adapter is attached, and
 * mChecked records the ticked paths that the adapter uses to draw each checkbox. "完成" passes a
 * copy of the ticked paths to MyApplicationTools.iImageCallback when there is at least one and a
 * callback is set, then always returns them as "dataList" with RESULT_OK; back returns nothing.
 */
package com.bradanex.android.activity.menu.card;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册图片页面: the images of one album (extra "bucketId" from SelectImageListActivity), several
 * ticked at once; "完成" hands their paths to the card editor waiting on
 * MyApplicationTools.iImageCallback and returns them as "dataList".
 */
public class AlbumActivity extends BaseActivity {

	private RelativeLayout back_layout;
	private TextView title_tv;
	private TextView save_tv;
	private GridView album_grid;
	/**
	 * All image paths of the album in query order, newest first; filled once in onCreate.
	 */
	private final ArrayList<String> mPaths = new ArrayList<String>();
	/**
	 * Ticked paths in the order they were ticked; a path appears at most once, because tapping a
	 * ticked path removes it.
	 */
	private final ArrayList<String> mChecked = new ArrayList<String>();
	private AlbumAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("相册");
		save_tv = (TextView) findViewById(R.id.save_tv);
		save_tv.setText("完成");
		save_tv.setVisibility(View.VISIBLE);
		save_tv.setOnClickListener(this);
		album_grid = (GridView) findViewById(R.id.album_grid);

		// Runs before the adapter is attached, so the grid sees the full list when first drawn.
		loadImages(getIntent().getStringExtra("bucketId"));
		mAdapter = new AlbumAdapter();
		album_grid.setAdapter(mAdapter);
		album_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = mPaths.get(position);
				if (mChecked.contains(path)) {
					mChecked.remove(path);
				} else {
					mChecked.add(path);
				}
				// Redraws the grid so each cell's checkbox again matches mChecked.
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	private void loadImages(String bucketId) {
		ContentResolver cr = getContentResolver();
		// A null bucketId applies no filter, so every image in external storage is listed.
		String selection = bucketId == null ? null : ImageColumns.BUCKET_ID + " = ?";
		String[] args = bucketId == null ? null : new String[] { bucketId };
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { ImageColumns.DATA },
				selection, args, ImageColumns.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column 0 is DATA, the only projected column; rows without a path are skipped.
				String path = cursor.getString(0);
				if (path != null) {
					mPaths.add(path);
				}
			}
			cursor.close();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.save_tv:
			// The callback is skipped when nothing is ticked; it gets a copy, so later changes to
			// mChecked do not reach it.
			if (!mChecked.isEmpty() && MyApplicationTools.iImageCallback != null) {
				MyApplicationTools.iImageCallback.onResult(new ArrayList<String>(mChecked));
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The result is set even with no ticks, as an empty list.
			bundle.putSerializable("dataList", new ArrayList<String>(mChecked));
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	private class AlbumAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int position) {
			return mPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflates only when no recycled cell is passed in; a recycled cell gets its image
				// and tick reset below.
				convertView = LayoutInflater.from(AlbumActivity.this).inflate(R.layout.item_album_image, null);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.img_album);
			CheckBox check = (CheckBox) convertView.findViewById(R.id.check_album);
			String path = mPaths.get(position);
			Glide.with(AlbumActivity.this).load(new File(path)).into(image);
			// The tick is read from mChecked on every draw, so a recycled cell never keeps the
			// tick of the image it showed before.
			check.setChecked(mChecked.contains(path));
			return convertView;
		}
	}
}
