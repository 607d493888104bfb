/*
 * Handler-thread side of OrderDetailLoader. Code -1 shows the text the loader left in orderNo in a
 * dialog. Code 0 hands the order map carried by the message to showDetail. Exceptions are dropped.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import com.bradeno.mfsp.helper.DialogHelper;

class OrderDetailHandler extends Handler {
    final OrderDetailActivity activity;

    OrderDetailHandler(OrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case -1:
                    DialogHelper.showMessageDialog(this.activity.activity, "系统提示", this.activity.orderNo, true);
                    return;
                case 0:
                    this.activity.showDetail((HashMap) msg.obj);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }
}
