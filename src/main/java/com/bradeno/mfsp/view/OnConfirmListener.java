/*
 * Callback with a single no-argument method, invoked when a confirm button is clicked.
 */
package com.bradeno.mfsp.view;

public interface OnConfirmListener
{
    /**
     * 点击确定事件
     */
    public void onConfirm();
}
