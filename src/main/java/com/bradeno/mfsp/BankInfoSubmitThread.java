/*
 * Builds and sends the bank-card registration request on a background thread, then turns the reply
 * into handler codes on the activity. The card number, intent extras and Base64 customer name go
 * into a JSON object. That object is DES-encrypted as pageString and sent with the method name and
 * agent name through MfspHttpClient.register. Server code "00" sends 0; other codes and exceptions
 * send -2, and an empty reply sends -1.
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

/**
 * 开户 — 提交网络线程
 *
 * 加密信息后提交完成开户。
 */
class BankInfoSubmitThread extends Thread {

    /**
     * Listener that started this thread; all screen state is reached through task.activity.
     */
    private final BankInfoSubmitClickListener task;

    BankInfoSubmitThread(BankInfoSubmitClickListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            Map map = new HashMap();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("openbankno", "");
            jsonObject.put("opencardno", task.activity.cardNoEdit.getText().toString().trim());
            // getExtras() must be non-null; a missing regcusname makes getBytes throw, and the
            // catch reports it as code -2.
            jsonObject.put("regmb", task.activity.activity.getIntent().getExtras().getString("regmb"));
            jsonObject.put("cuscardno", task.activity.activity.getIntent().getExtras().getString("cuscardno"));
            jsonObject.put("regmercode", AppConstants.port);
            jsonObject.put("regcusname", Base64Util.encode(
                    task.activity.activity.getIntent().getExtras().getString("regcusname").getBytes()));

            if (task.activity.csbCardCode.equals("00") || task.activity.csbCardCode.equals("03")) {
                // regpin joins the field's getOutput4 value with tempValue, the private key stored
                // by RegisterBankInfoHandler case 4, so the key fetch must finish before submit.
                jsonObject.put("regpin", task.activity.tradePwdEdit.getOutput4()
                        + "|" + task.activity.tempValue);
                jsonObject.put("pagekey", DesEncrypter.encryptDes(
                        task.activity.cardNoEdit.getText().toString().trim(),
                        "<PAGE_KEY_DES_KEY>"));
            } else if (task.activity.csbCardCode.equals("01")) {
                // Card code "01" sends an empty regpin; for any code other than 00, 01 or 03,
                // neither regpin nor pagekey is set.
                jsonObject.put("regpin", "");
                jsonObject.put("pagekey", DesEncrypter.encryptDes(
                        task.activity.cardNoEdit.getText().toString().trim(),
                        "<PAGE_KEY_DES_KEY>"));
            }

            map.put("pageString", DesEncrypter.encryptDes(
                    jsonObject.toString(), "<PAGE_STRING_DES_KEY>"));
            map.put("mothod", "cusbkcdreg");
            map.put("agentpersonName", task.activity.activity.getIntent().getExtras().getString("agentpersonName"));

            String resultJSON = MfspHttpClient.register(map);
            task.activity.progressDialog.dismiss();

            // The literal string "null" also counts as no reply and gives a toast through code -1.
            if (resultJSON == null || resultJSON.equals("") || resultJSON.equals("null")) {
                task.activity.cardOwner = "服务器忙，请稍后重试！";
                task.activity.handler.sendEmptyMessage(-1);
            } else {
                JSONObject jsonToObject = new JSONObject(resultJSON);
                // The description is stored before the code is checked, so both success and
                // failure show the server's text.
                task.activity.cardOwner = jsonToObject.getString("regresdesc");
                String rescode = jsonToObject.getString("regrescode");
                if (rescode.equals("00")) {
                    task.activity.handler.sendEmptyMessage(0);
                } else {
                    task.activity.handler.sendEmptyMessage(-2);
                }
            }
        } catch (Exception e) {
            task.activity.progressDialog.dismiss();
            task.activity.cardOwner = ErrorMessages.getExceptionMessage(task.activity.activity, e);
            task.activity.handler.sendEmptyMessage(-2);
        }
    }
}
