/*
 * Callback contract that receives a list of file path strings.
 */
package com.bradanex.android.interf;

import java.util.List;

/**
 *
 * 获取图片选择的集合
 */
public interface IImageCallback {
	void onResult(List<String> files);
}
