package com.bradeno.mfsp.view;

/**
 * 菜单接口
 */
public interface OnSelectListener {
	/**
	 * 选择菜单
	 * @param index
	 */
	void onSelect(int index);
}
