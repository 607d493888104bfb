/*
 * Posts the step-two identity check on a background thread. It sends the cusinfocheck method, ID
 * number, Base64 name, agent phone, machine code and two values carried over in the intent. After
 * dismissing the progress dialog it stores resdesc in the activity's text field. It sends 0 for
 * rescode "00" with resultorderid saved in message, -4 for "10", -3 for other codes, and -2 for an
 * empty reply or any exception.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.Base64Util;

/**
 * 步骤二注册 — 实名校验网络线程
 *
 * 将身份证号、姓名等信息提交到 registerprepare.action 进行实名校验。
 */
class Step2CheckThread extends Thread {

    /**
     * Step-two screen whose text, message and handler fields carry the result to its handler.
     */
    private final RegisterActivity_step2 activity;

    Step2CheckThread(RegisterActivity_step2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // 构建请求参数
            Map map = new HashMap();
            String method = "cusinfocheck";
            map.put("mothod", method);
            map.put("identitynumber", activity.idNoEdit.getText().toString().trim());
            // The name is Base64-encoded from its bytes before sending; the ID number and phone go
            // as plain trimmed text.
            map.put("cusname", Base64Util.encode(
                    activity.nameEdit.getText().toString().trim().getBytes()));
            map.put("agentpersonphone", activity.agentMobileEdit.getText().toString().trim());
            map.put("machinecode", AppConstants.session.getMachineCode());
            // A null extras bundle throws inside the try and ends as code -2.
            map.put("regmobile", activity.activity.getIntent().getExtras().getString("regmobile"));
            map.put("regfirstsep", activity.activity.getIntent().getExtras().getString("regfirstsep"));

            // 发送请求
            String url = "http://mobile.server.example/mfspmobilejson/json/registerprepare.action";
            String resultJSON = MfspHttpClient.postFormMap(url, map);

            activity.progressDialog.dismiss();

            if (resultJSON == null || resultJSON.equals("")) {
                activity.text = "服务器繁忙，请稍后重试！";
                activity.handler.sendEmptyMessage(-2);
            } else {
                JSONObject jsonObject = new JSONObject(resultJSON);
                String rescode = jsonObject.getString("rescode");
                activity.text = jsonObject.getString("resdesc");

                if (rescode.equals("00")) {
                    // resultorderid is read only on success; if it is missing, getString throws
                    // and the catch sends -2 instead of 0.
                    activity.message = jsonObject.getString("resultorderid");
                    activity.handler.sendEmptyMessage(0);
                } else if (rescode.equals("10")) {
                    activity.handler.sendEmptyMessage(-4);
                } else {
                    activity.handler.sendEmptyMessage(-3);
                }
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            activity.text = "系统繁忙，请稍后重试！";
            activity.handler.sendEmptyMessage(-2);
        }
    }
}
