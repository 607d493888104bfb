package com.bradeno.mfsp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 视图工厂接口
 */
public interface ViewFactory {
	/**
	 * 创建子View
	 * @param inflater
	 * @param context
	 * @param viewGroup
	 */
	View createView(LayoutInflater inflater, Context context,  View viewGroup);

	/**
	 * 判断子View是否已经全部加载。
	 */
	boolean isReady();
}
