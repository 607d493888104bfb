/*
 * Builds and sends the user-info registration request on a background thread, then reports the
 * outcome to the activity handler with resultMessage set. The form fields go into a JSON object
 * that is DES-encrypted and sent as pageString. That object also holds a DES pagekey built from
 * the mobile number, ID number and encoded name. The response's regrescode and bankcardreg decide
 * which message code is posted.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.Base64Util;
import com.bradeno.mfsp.util.DesEncrypter;

class RegisterUserInfoSubmitThread extends Thread {
    final RegisterUserInfoSubmitClickListener listener;

    RegisterUserInfoSubmitThread(final RegisterUserInfoSubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // The session mobile is set before the request, so it holds the entered number even
            // when registration fails.
            AppConstants.session.setMobile(listener.activity.mobileEdit.getText().toString());

            final Map<String, String> params = new HashMap<String, String>();
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("regmb", listener.activity.mobileEdit.getText().toString());
            jsonObject.put("cuscardno", listener.activity.idNoEdit.getText().toString());
            // The trimmed name is Base64-encoded from its default-charset bytes, and the same
            // encoded value is reused inside pagekey.
            jsonObject.put("regcusname",
                    Base64Util.encode(listener.activity.usernameEdit.getText().toString().trim().getBytes()));
            jsonObject.put("regshortmess", listener.activity.shortMessageEdit.getText().toString().trim());
            jsonObject.put("regmercode", AppConstants.port);
            jsonObject.put(
                    "pagekey",
                    DesEncrypter.encryptDes(listener.activity.mobileEdit.getText().toString()
                            + listener.activity.idNoEdit.getText().toString()
                            + Base64Util.encode(listener.activity.usernameEdit.getText().toString().trim().getBytes()),
                            "<PAGEKEY_DES_KEY>"));
            params.put("pageString", DesEncrypter.encryptDes(jsonObject.toString(), "<PAGESTRING_DES_KEY>"));
            params.put("mothod", "reg");

            params.put("agentpersonName", listener.activity.agentMobileEdit.getText().toString());

            final String regInfo = MfspHttpClient.register(params);

            listener.activity.progressDialog.dismiss();

            // A null, empty or "null" response counts as server busy and goes to the -2 dialog.
            if (regInfo == null || regInfo.equals("") || regInfo.equals("null")) {
                listener.activity.resultMessage = "服务器忙，请稍后重试！";
                listener.activity.handler.sendEmptyMessage(-2);
            } else {
                final JSONObject jo = new JSONObject(regInfo);

                listener.activity.resultMessage = jo.getString("regresdesc");

                // Codes are checked in order. 00 posts the success dialog, and 03 and 02 show
                // regresdesc in a dialog. Any other code posts 1 only if bankcardreg is "true",
                // which opens bank-card registration; otherwise it posts -2. A missing bankcardreg
                // key throws and ends in the catch.
                if (jo.getString("regrescode").equals("00")) {
                    listener.activity.handler.sendEmptyMessage(0);
                } else if (jo.getString("regrescode").equals("03")) {
                    listener.activity.handler.sendEmptyMessage(-2);
                } else if (jo.getString("regrescode").equals("02")) {
                    listener.activity.handler.sendEmptyMessage(-2);
                } else if (jo.getString("bankcardreg").equals("true")) {
                    listener.activity.handler.sendEmptyMessage(1);
                } else {
                    listener.activity.handler.sendEmptyMessage(-2);
                }
            }
        } catch (Exception e) {
            listener.activity.progressDialog.dismiss();

            // Any failure, including JSON errors, is turned into a message by ErrorMessages and
            // shown in the -2 dialog.
            listener.activity.resultMessage = ErrorMessages.getExceptionMessage(listener.activity.activity, e);
            listener.activity.handler.sendEmptyMessage(-2);
        }

    }
}
