/*
 * Pairs a Bitmap with the ImageView that shows it, as two public fields and no methods.
 */
package com.bradanex.android.bean;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * @说明 用于动态展示图片和像的bitmap
 */
public class IconInfo implements Serializable{
	public Bitmap m_bitmap;
	public ImageView m_img;

}
