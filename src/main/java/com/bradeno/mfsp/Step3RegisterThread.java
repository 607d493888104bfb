/*
 * Assembles and signs the step-three registration request on a background thread. The map holds
 * keymd5, client fields, values carried in the intent, the login password from the field's tag and
 * a time-based orderId. The sorted entries are joined into a key=value& string, passed to a_2.c
 * and lowercased as singerture. singerture and pin are then added outside the signed string. The
 * reply's resdesc goes to errorMessage; rescode "00" sends 0, and anything else -2.
 */
package com.bradeno.mfsp;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import c.a.a.a.b.a_2;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MaskUtils;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.Base64Util;
import com.bradeno.mfsp.util.FileMd5Hasher;

/**
 * 步骤三注册 — 注册提交网络线程
 *
 * 将所有注册数据组装后签名，提交到 registerprepare.action 完成注册。
 */
class Step3RegisterThread extends Thread {

    private final RegisterActivity_step3 activity;
    /**
     * Sent without being signed, because it is added to the map after singerture is computed.
     */
    private final String pin; // 随请求提交的 pin

    Step3RegisterThread(RegisterActivity_step3 activity, String pin) {
        this.activity = activity;
        this.pin = pin;
    }

    @Override
    public void run() {
        try {
            Map map = new HashMap();
            // 计算 keymd5
            String keymd5 = "";
            try {
                // A cached userName is reused when present; otherwise FileMd5Hasher computes the
                // value from channelCode and the session file path, and it is stored back so later
                // runs skip that step.
                if (AppConstants.userName != null
                        && !AppConstants.userName.equals("")
                        && !AppConstants.userName.equals("null")) {
                    keymd5 = AppConstants.userName;
                } else {
                    FileMd5Hasher imd5 = new FileMd5Hasher();
                    keymd5 = imd5.computeFileMd5(
                            AppConstants.channelCode,
                            AppConstants.session.getFilePath());
                    AppConstants.userName = keymd5;
                }
            } catch (Exception ex) {
                // 计算失败时使用空值
            }
            map.put("keymd5", keymd5);
            map.put("clientversion", AppConstants.token);
            map.put("clienttype", "1");
            map.put("mothod", "cusreg");
            map.put("identitynumber",
                    activity.activity.getIntent().getExtras().getString("cerno"));
            map.put("cusname", Base64Util.encode(
                    activity.activity.getIntent().getExtras()
                            .getString("cusname").getBytes("utf-8")));
            map.put("agentpersonphone",
                    activity.activity.getIntent().getExtras().getString("agentpersonphone"));
            map.put("machinecode", AppConstants.session.getMachineCode());
            map.put("regmobile",
                    activity.activity.getIntent().getExtras().getString("regmobile"));
            // passwordEdit's tag must be a StringBuilder holding the password; any other tag type
            // throws ClassCastException, reported as -2.
            map.put("loginpwd", ((StringBuilder) activity.passwordEdit.getTag()).toString());
            map.put("openSource",
                    AppConstants.port.equals("") ? "6066" : AppConstants.port);

            Date date = new Date();
            // The millisecond time is written in decimal; for example, a getTime of 1234 gives
            // orderId "1234".
            String orderIdStr = new StringBuilder(String.valueOf(date.getTime())).toString();
            map.put("orderId", orderIdStr);
            map.put("regsecsep",
                    activity.activity.getIntent().getExtras().getString("resultorderid"));

            // 签名
            Iterator it = MaskUtils.sortedKeys(map).iterator();
            String singerStr = "";
            while (it.hasNext()) {
                String key = (String) it.next();
                singerStr = new StringBuilder(String.valueOf(singerStr)).append(key)
                        .append("=").append((String) map.get(key)).append("&").toString();
            }
            // Example: entries a=1 and b=x+y give "a=1&b=x+y&", trimmed to "a=1&b=x+y", then
            // "a=1&b=x%2By".
            singerStr = singerStr.substring(0, singerStr.length() - 1).replace("+", "%2B");
            String singerture = a_2.c(singerStr);
            singerture = singerture.toLowerCase();
            map.put("singerture", singerture);
            map.put("pin", pin);

            // 发送请求
            String url = "http://mobile.server.example/mfspmobilejson/json/registerprepare.action";
            String resultJSON = MfspHttpClient.postFormMap(url, map);

            activity.progressDialog.dismiss();
            // An empty reply gives code -2, the same as a failing server code.
            if (resultJSON == null || resultJSON.equals("")) {
                activity.errorMessage = "服务器繁忙，请稍后重试！";
                activity.handler.sendEmptyMessage(-2);
            } else {
                JSONObject jsonObject = new JSONObject(resultJSON);
                String rescode = jsonObject.getString("rescode");
                activity.errorMessage = jsonObject.getString("resdesc");
                if (rescode.equals("00")) {
                    activity.handler.sendEmptyMessage(0);
                } else {
                    activity.handler.sendEmptyMessage(-2);
                }
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            activity.errorMessage = "系统繁忙，请稍后重试！";
            activity.handler.sendEmptyMessage(-2);
        }
    }
}
