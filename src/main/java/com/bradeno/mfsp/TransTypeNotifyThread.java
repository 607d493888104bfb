/*
 * Asks the server, off the UI thread, whether a menu carries a notice before it opens. It posts
 * changetype and the menu id, dismisses the progress dialog, and turns the reply into one handler
 * message. The first menunotifylist entry is sent as code 0, the bare menu id as code 1 when the
 * list is empty, and resdesc as code -4 when the list is absent. A fixed network text goes out as
 * code -1 on an empty reply or any exception.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class TransTypeNotifyThread extends Thread {

    private final String menuId;
    final TransTypeActivity activity;

    TransTypeNotifyThread(TransTypeActivity ac, String id) {
        activity = ac;
        menuId = id;
    }

    @Override
    public void run() {
        try {
            Map<String, String> param = new HashMap<String, String>();
            param.put("changetype", "1002");
            param.put("menuid", menuId);

            String result = MfspHttpClient.postFormMap("http://mobile.wallet.example/mfspmobilejson/json/safecenter.action", param);
            activity.progressDialog.dismiss();
            JSONObject jsonObject = null;
			if (result != null && !result.equals("")) {
                jsonObject = new JSONObject(result);
                if (jsonObject.has("menunotifylist")) {
                    JSONArray list = jsonObject.getJSONArray("menunotifylist");
                    // Only the first entry is used, even if the list holds several.
                    if (list.length() > 0) {
                        jsonObject = list.getJSONObject(0);
                        Message msg = new Message();
                        msg.obj = jsonObject;
                        msg.what = 0;
                        activity.handler.sendMessage(msg);
                    } else {
                        Message message = new Message();
                        message.obj = menuId;
                        message.what = 1;
                        activity.handler.sendMessage(message);
                    }
                } else {
                    // activity.text is set before the message so the handler reads the new text.
                    activity.text = jsonObject.getString("resdesc");
                    activity.handler.sendEmptyMessage(-4);
                }
            } else {
                activity.text = "网络连接不可用，请稍后再试！";
                activity.handler.sendEmptyMessage(-1);
            }
        } catch (Exception e) {
            // Dismissing again here covers exceptions thrown before the earlier dismiss.
            activity.progressDialog.dismiss();
            activity.text = "网络连接不可用，请稍后重试！";
            activity.handler.sendEmptyMessage(-1);
        }
    }
}
