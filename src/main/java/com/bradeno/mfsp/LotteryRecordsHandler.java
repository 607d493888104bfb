/*
 * Carries out UI work for the records screen on behalf of its background loaders. Message 0 opens
 * the detail screen for an order. Message 1 ends a page load, message 2 shows the loading footer,
 * and -2 and -4 show errorMessage.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.bradeno.mfsp.helper.DialogHelper;

import java.util.HashMap;

class LotteryRecordsHandler extends Handler {

    /** 外部类的引用 */
    final LotteryRecordsActivity activity;

    LotteryRecordsHandler(LotteryRecordsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 0: {
                    Intent detailIntent = new Intent();
                    detailIntent.setClass(activity.activity, LotteryDetailActivity.class);
                    // items must already hold the ticket list; OrderTicketsLoader fills it before
                    // it sends message 0.
                    detailIntent.putExtra("lstRecord", activity.items);
                    detailIntent.putExtra("issue", activity.issue);
                    detailIntent.putExtra("recordMap", (HashMap) msg.obj);
                    activity.startActivity(detailIntent);
                }
                return;
                case 1: {
                    // Keeps the adapter's loaded count in step with records; it only ever grows.
                    if (activity.adapter.position < activity.records.size()) {
                        activity.adapter.position = activity.records.size();
                    }
                    // 隐藏进度条
                    activity.listView.removeFooterView(activity.footerLayout);
                    // 显示新数据
                    activity.adapter.notifyDataSetChanged();
                    // Also closes the progress dialog that the ticket loader may have left open.
                    activity.progressDialog.dismiss();
                }
                return;
                case 2: {
                    // Without this check, back-to-back loads would add the footer twice.
                    if (activity.listView.getFooterViewsCount() == 0) {
                        activity.listView.addFooterView(activity.footerLayout);
                    }
                }
                return;
                case -2: {
                    DialogHelper.showMessageDialog(activity.activity, "系统提示", activity.errorMessage, false);
                }
                // 继续执行下一分支
                case -4: {
                    // Because -2 falls through, a -2 message shows both this dialog and the one
                    // above.
                    DialogHelper.showContextMessageDialog(activity.activity, "系统提示", activity.errorMessage);
                }
                break;
            }
        } catch (Exception e) {
        }
    }
}
