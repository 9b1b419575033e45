/*
 * Shows a grid of image files for picking photos, with a camera tile at the front when more than
 * one directory is set. Image names come from the CommonAdapter items and are joined to a
 * directory path to form file paths, so setImgsDir must be called before the grid asks for its
 * count or rows. Tapping an image adds or removes its path in a static selection list shared by
 * all instances, capped by ChooseImageActivity.maxChooseNum. Each tap then calls the
 * FreshCheckCount listener, which has to be set before any tap. The camera tile starts the system
 * camera, writing to a timestamped file under ChooseImageActivity.PATH.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.ChooseImageActivity;
import com.bradanex.android.common.util.BitmapUtil;
import com.bradanex.android.common.util.ToastUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 类描述：相册标签适配器
 */
public class ChooseImageGridAdapter extends CommonAdapter {

	private String mDirPath;
	private List<String> mImgsDir;
	/**
	 * Static, so the selection outlives each adapter instance and any code can read it; entries
	 * are full file paths.
	 */
	public static List<String> mSelectedImage = new LinkedList<String>();
	private Context mContext;
	
	private FreshCheckCount listener;

	public ChooseImageGridAdapter(Context mContext) {
		super(mContext);
		this.mContext = mContext;
	}
	
	public void setCheckCountListener(FreshCheckCount listener){
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// With more than one directory, an extra leading cell holds the camera tile, so 5 items
		// give a count of 6.
		if (mImgsDir.size() > 1) {
			return  mItems == null ? 0 :  mItems.size() + 1;
		} else {
			return super.getCount();
		}
	}

	public List<String> getSelectedImage() {
		return mSelectedImage;
	}

	public void setImgsDir(List<String> imgsDir) {
		this.mImgsDir = imgsDir;
	}

	@Override
	protected String getLayoutName(int position) {
		return "item_choose_grid";
	}

	@Override
	protected void initViews(int position, View convertView) {
		final ChooseImageViewHolder hodler = new ChooseImageViewHolder();
		hodler.itemImage = (ImageView) convertView.findViewById(R.id.id_item_image);
		hodler.selectImage = (ImageView) convertView.findViewById(R.id.id_item_select);
		hodler.cameraLayout = (LinearLayout) convertView.findViewById(R.id.id_item_camera);
		
		String imgPath = "";
		// Position 0 is the camera tile; position p shows item p-1 and takes its directory from
		// mImgsDir entry p-1.
		if (mImgsDir.size() > 1) {
			if (position == 0) {
				hodler.cameraLayout.setVisibility(View.VISIBLE);
				hodler.itemImage.setVisibility(View.GONE);
				hodler.selectImage.setVisibility(View.GONE);
			} else {
				mDirPath = mImgsDir.get(position - 1);
				imgPath = initGridView(position - 1, hodler);
			}
		} else {
			// With one directory, positions map straight to items and every image uses that
			// directory.
			mDirPath = mImgsDir.get(0);
			imgPath = initGridView(position, hodler);
		}
		
		// The camera tile keeps an empty path, and its hidden image view still gets a click
		// listener.
		final String imagePath = imgPath;

		hodler.itemImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mSelectedImage.contains(imagePath)) {
					mSelectedImage.remove(imagePath);
					hodler.selectImage.setImageResource(R.mipmap.picture_unselected);
					hodler.itemImage.setColorFilter(null);
				} else {
					// The cap subtracts the images already in BitmapUtil.drr, so with a maximum of
					// 9 and 3 there, 6 can be picked here; at the cap a toast shows and the
					// selection is unchanged.
					if (mSelectedImage.size() >= (ChooseImageActivity.maxChooseNum - BitmapUtil.drr.size())) {
						ToastUtil.show(mContext, "最多选择" + ChooseImageActivity.maxChooseNum + "张图片");
						return;
					}
					mSelectedImage.add(imagePath);
					hodler.selectImage.setImageResource(R.mipmap.pictures_selected);
					hodler.itemImage.setColorFilter(Color.parseColor("#77000000"));
				}

				listener.freshCheckCOunt();
			}
		});

		hodler.cameraLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photo();
			}
		});
	}
	
	/**
	 * 方法描述：初始化GridView
	 * 参数： @param position 图片索引
	 * 参数： @param hodler 组件
	 */
	private String initGridView(int position, ChooseImageViewHolder hodler) {
		String imageName = (String) getItem(position);
		String imagePath = mDirPath + "/" + imageName;
		
		// The placeholder goes in first so a reused cell doesn't show its earlier picture while
		// Glide loads.
		hodler.itemImage.setImageResource(R.mipmap.pictures_no);
		hodler.selectImage.setImageResource(R.mipmap.picture_unselected);
		
		Glide.with(mContext).load(imagePath).into(hodler.itemImage);

		// Tint and icon follow membership in the shared list, so a redraw restores what earlier
		// taps chose.
		if (mSelectedImage.contains(imagePath)) {
			hodler.selectImage.setImageResource(R.mipmap.pictures_selected);
			hodler.itemImage.setColorFilter(Color.parseColor("#77000000"));
		} else {
			hodler.selectImage.setImageResource(R.mipmap.picture_unselected);
			hodler.itemImage.setColorFilter(null);
		}
		
		return imagePath;
	}
	
	/**
	 * 方法描述：拍照
	 */
	public void photo() {
		Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 系统拍照
		File out = new File(ChooseImageActivity.PATH);
		if (!out.exists()) {
			out.mkdirs();
		}
		// The file name is kept in a static field of ChooseImageActivity, where other code can
		// read it after capture.
		ChooseImageActivity.pathName = System.currentTimeMillis() + ".jpg";
		out = new File(ChooseImageActivity.PATH, ChooseImageActivity.pathName);
		Uri uri = Uri.fromFile(out);
		in.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 生成临时图片
		// The camera starts only when the context is a ChooseImageActivity, with request code 0;
		// otherwise only the directory and file name are prepared.
		if (mContext instanceof ChooseImageActivity) {
			((ChooseImageActivity) mContext).startActivityForResult(in, 0);
		}

	}


	/**
	 * 类描述：ViewHolder
	 */
	class ChooseImageViewHolder {
		ImageView itemImage;
		ImageView selectImage;
		LinearLayout cameraLayout;
	}
	
	/**
	 * 类描述：刷新选中图片的数量
	 */
	public interface FreshCheckCount{
		public void freshCheckCOunt();
	}

}
