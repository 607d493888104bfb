/*
 * Posts the registration form built by RegisterCSBSubmitClickListener on a background thread and
 * reports to the activity handler. It posts 0 when rescode is "00"; otherwise it posts -1 with
 * resdesc in shortMessage.
 */
package com.bradeno.mfsp;

import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class RegisterCSBRequestThread extends Thread {
    final RegisterCSBSubmitClickListener submitListener;
    private final Map params;

    RegisterCSBRequestThread(final RegisterCSBSubmitClickListener submitListener, final Map params) {
        this.submitListener = submitListener;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            final String responseText = MfspHttpClient.postFormMap(
                    "http://api.service.example/mfspmobilejson/json/openmobileforbank.action", params);
            submitListener.activity.progressDialog.dismiss();

            // A null or non-JSON response, or a missing rescode or resdesc, throws here and is
            // reported as the generic network failure under -1.
            final JSONObject json = new JSONObject(responseText);
            final String resCode = json.getString("rescode");
            final String resDesc = json.getString("resdesc");

            if (!resCode.equals("00")) {
                submitListener.activity.shortMessage = resDesc;
                // The handler's -1 case also stops the code countdown before it shows resdesc.
                submitListener.activity.handler.sendEmptyMessage(-1);
            } else {
                submitListener.activity.handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            submitListener.activity.shortMessage = "注册失败，检查网络后重试！";
            submitListener.activity.handler.sendEmptyMessage(-1);
        }
    }
}
