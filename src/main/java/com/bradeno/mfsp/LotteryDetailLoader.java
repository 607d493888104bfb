/*
 * Background thread that posts the issue to the service and passes the outcome to the activity's
 * handler. A "resmap" object is sent as message 2. Otherwise the server's "resdesc" goes into
 * placeholder and message -4 is sent. Any exception becomes a readable message and message -1.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 彩票详情加载器
class LotteryDetailLoader extends Thread {

    /** 外部类的引用 */
    final LotteryDetailActivity activity;

    private final String issue;

    LotteryDetailLoader(LotteryDetailActivity activity, String issue) {
        super();
        this.activity = activity;
        this.issue = issue;
    }

    @Override
    public void run() {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("issue", issue);
            map.put("lotteryid", "001");
            map.put("caipiaomethod", "10001");
            String url = "http://mobile.service.example/mfspmobilejson/json/caipiaotouzhu.action";
            // A blocking network call, which is why this work runs on its own thread.
            String content = MfspHttpClient.postFormMap(url, map);
            JSONObject obj = new JSONObject(content);
            if (obj.has("resmap")) {
                JSONObject dataObj = obj.getJSONObject("resmap");
                Message m2 = new Message();
                m2.what = 2;
                m2.obj = dataObj;
                activity.handler.sendMessage(m2);
            } else {
                // placeholder is written before the message is sent, so the handler reads the new
                // text. A missing resdesc throws into the catch below.
                activity.placeholder = obj.getString("resdesc");
                // 错误提示
                activity.handler.sendEmptyMessage(-4);
            }
        } catch (Exception e) {
            // 错误提示
            activity.placeholder = ErrorMessages.getExceptionMessage(activity.activity, e);
            activity.handler.sendEmptyMessage(-1);
        }
    }
}
