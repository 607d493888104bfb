package com.bradeno.mfsp.view;

/**
 * Receives the index of the item selected on the wheel.
 */
public interface OnIndexSelectedListener
{
    /**
     * 选中事件
     * 
     * @param index 滑动数据索引
     */
    void onIndexSelected( int index );
}
