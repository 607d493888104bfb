/*
 * Worker thread that asks the server for the user's invite text and hands it to the personal card
 * handler. An empty form is posted. A response carrying accountstate is treated as a refusal, and
 * its resdesc is shown via message -4. Otherwise the invateUrl value travels as the message object
 * with code 2, which the handler copies to the clipboard. Any exception sets statusMessage and
 * sends -2.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;

import org.json.JSONObject;

class InviteUrlThread extends Thread {
    final PersonalCardActivity activity;

    InviteUrlThread(PersonalCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String result = MfspHttpClient.postFormMap("http://app.payservice.example/mfspmobilejson/json/safecenter!createinvatecontext.action", new HashMap());
            this.activity.progressDialog.dismiss();
            JSONObject responseResult = new JSONObject(result);
            if (responseResult.has("accountstate")) {
                this.activity.statusMessage = responseResult.getString("resdesc");
                this.activity.handler.sendEmptyMessage(-4);
                return;
            }
            Message message = new Message();
            message.obj = responseResult.get("invateUrl");
            message.what = 2;
            this.activity.handler.sendMessage(message);
        } catch (Exception e) {
            this.activity.progressDialog.dismiss();
            this.activity.statusMessage = "获取个人名片失败，" + ErrorMessages.getExceptionMessage(this.activity.activity, e);
            this.activity.handler.sendEmptyMessage(-2);
        }
    }
}
