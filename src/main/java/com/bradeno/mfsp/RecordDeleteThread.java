/*
 * Deletes a recent bank-card record on the server from a background thread and reports the outcome
 * to TransBankRecordsActivity. The activity's type picks the request code and parameter name that
 * carry the record id. The reply text goes into pendingMessage, and a message code goes to the
 * handler. Every path dismisses the progress dialog before sending that code.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

class RecordDeleteThread extends Thread {

    private final String recordId;
    final TransBankRecordsActivity activity;

    RecordDeleteThread(TransBankRecordsActivity ac, String id) {
        activity = ac;
        recordId = id;
    }

    @Override
    public void run() {
        try {
            Map<String, String> param = new HashMap<String, String>();
            String result = null;
            // Only "charge" and "transfer" are handled; any other type sends -1 with a fixed
            // notice and makes no request.
            if (activity.type.equals("charge")) {
                param.put("recentrechargeid", recordId);
                result = MfspHttpClient.postAccountsRequest(403, param);
            } else if (activity.type.equals("transfer")) {
                param.put("recenttranscardid", recordId);
                result = MfspHttpClient.postAccountsRequest(515, param);
            } else {
                activity.progressDialog.dismiss();
                activity.pendingMessage = "\u6682\u4e0d\u652f\u6301\uff01";
                activity.handler.sendEmptyMessage(-1);
                return;
            }
            activity.progressDialog.dismiss();
            // A reply that is not a JSON object throws here and is reported by the catch block as
            // -1.
            JSONObject jo = new JSONObject(result);
            // Replies with responseCode carry responseDesc and send 0 only for "00", -1 otherwise;
            // replies without it carry resdesc and send -4.
            if (jo.has("responseCode")) {
                activity.pendingMessage = jo.getString("responseDesc");
                if (jo.getString("responseCode").equals("00")) {
                    activity.handler.sendEmptyMessage(0);
                } else {
                    activity.handler.sendEmptyMessage(-1);
                }
            } else {
                activity.pendingMessage = jo.getString("resdesc");
                activity.handler.sendEmptyMessage(-4);
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            // The text is a fixed resource string followed by the message ErrorMessages derives
            // from the exception.
            activity.pendingMessage = String.valueOf(activity.activity.getString(R.string.trans_record_empaty))
                    + ErrorMessages.getExceptionMessage(activity.activity, e);
            activity.handler.sendEmptyMessage(-1);
        }
    }
}
