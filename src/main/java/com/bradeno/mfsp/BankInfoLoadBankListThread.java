/*
 * Asks the registration screen's handler, through message 1, to run loadBankList on the handler's
 * thread. If sending throws, the error text goes into cardOwner and code -3 is sent instead.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.ErrorMessages;

/**
 * 开户 — 加载银行列表线程
 *
 * 发送消息到 handler 触发银行列表加载。
 */
class BankInfoLoadBankListThread extends Thread {

    private final RegisterBankInfoActivity activity;

    BankInfoLoadBankListThread(RegisterBankInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The thread only posts the request; the list itself is loaded in handler case 1.
            activity.handler.sendEmptyMessage(1);
        } catch (Exception e) {
            activity.cardOwner = activity.activity.getString(R.string.get_banllist_erro)
                    + ErrorMessages.getExceptionMessage(activity.activity, e);
            activity.handler.sendEmptyMessage(-3);
        }
    }
}
