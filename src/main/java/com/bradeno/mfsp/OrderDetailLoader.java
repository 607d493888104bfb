/*
 * Loads one order's details on a background thread for OrderDetailActivity. It reads item_map from
 * the launching intent and keeps its transId in resultText for the pay button. It then posts
 * innerActId and orderId to the order-detail action and copies the first returned order into a
 * string map sent with message 0. Every other outcome sends -1, with the text to show left in
 * orderNo.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class OrderDetailLoader extends Thread {
    final OrderDetailActivity activity;

    OrderDetailLoader(OrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Map<?, ?> itemmap = (HashMap) this.activity.activity.getIntent().getExtras().getSerializable("item_map");
            // This is set before the request, so OrderDetailClickListener can pass it as tn even
            // if loading fails.
            this.activity.resultText = (String) itemmap.get("transId");
            Map<String, String> param = new HashMap();
            param.put("innerActId", (String) itemmap.get("innerActId"));
            param.put("orderId", (String) itemmap.get("orderId"));
            String result = MfspHttpClient.postFormMap(ScanBuyActivity.SERVER + "/gpennybuy/uboxol/order-detail.action", param);
            // The dialog is dismissed as soon as the reply arrives, before any parsing; the catch
            // also dismisses it for failures.
            this.activity.progressDialog.dismiss();
            if (result == null || result.equals("")) {
                this.activity.orderNo = "网络连接不可用，请稍后重试！";
                this.activity.handler.sendEmptyMessage(-1);
                return;
            }
            JSONObject json = new JSONObject(result);
            // retDesc is stored before retCode is checked, so a non-00 reply shows the server's
            // own description.
            this.activity.orderNo = json.getJSONObject("result").getString("retDesc");
            if (json.getJSONObject("result").getString("retCode").equals("00")) {
                // Only the first entry of orders is used; an empty array throws and ends in the
                // busy message below.
                JSONObject order = json.getJSONArray("orders").getJSONObject(0);
                Map<String, String> orderItem = new HashMap();
                orderItem.put("amount", order.getString("amount"));
                orderItem.put("amountFmt", order.getString("amountFmt"));
                orderItem.put("busiStatus", order.getString("busiStatus"));
                orderItem.put("innerActId", order.getString("innerActId"));
                orderItem.put("orderId", order.getString("orderId"));
                orderItem.put("outerActId", order.getString("outerActId"));
                orderItem.put("payAcc", order.getString("payAcc"));
                orderItem.put("payName", order.getString("payName"));
                orderItem.put("payPhone", order.getString("payPhone"));
                orderItem.put("status", order.getString("status"));
                orderItem.put("tradeName", order.getString("tradeName"));
                orderItem.put("transId", order.getString("transId"));
                orderItem.put("payTime", order.getString("payTime"));
                orderItem.put("tradeDesc", order.getString("tradeDesc"));
                orderItem.put("createTime", order.getString("createTime"));
                orderItem.put("createTimeFmt", order.getString("createTimeFmt"));
                // ticketCode is optional: a missing imageco object or assistNumber yields 无
                // instead of failing the whole load.
                try {
                    orderItem.put("ticketCode", json.getJSONObject("imageco").getString("assistNumber"));
                } catch (Exception e) {
                    orderItem.put("ticketCode", "无");
                }
                Message msg = new Message();
                msg.what = 0;
                msg.obj = orderItem;
                this.activity.handler.sendMessage(msg);
                return;
            }
            this.activity.handler.sendEmptyMessage(-1);
        } catch (Exception e2) {
            this.activity.progressDialog.dismiss();
            // Any other failure, such as a missing order field, ends here.
            this.activity.orderNo = "网络繁忙，请稍后重试！";
            this.activity.handler.sendEmptyMessage(-1);
        }
    }
}
