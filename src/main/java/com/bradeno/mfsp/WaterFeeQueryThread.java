/*
 * Worker thread that queries a water account for the selected district and turns the answer into a
 * UserInfoVO on the activity. The district spinner position picks the request type and form
 * fields. The request goes through postAccountsRequest, and the progress dialog is dismissed
 * before anything is checked. Each outcome sends a code to the activity's handler: 0 or 1 with a
 * filled payWaterFeeVO, -4 with the server's resdesc, or -1 for an empty answer or any exception.
 */
package com.bradeno.mfsp;

import android.widget.EditText;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.vo.UserInfoVO;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class WaterFeeQueryThread extends Thread {
    final WaterFeeQueryClickListener listener;
    /**
     * The account number field, read and trimmed on this worker thread.
     */
    private final EditText input;

    WaterFeeQueryThread(WaterFeeQueryClickListener listener, EditText input) {
        this.listener = listener;
        this.input = input;
    }

    @Override
    public void run() {
        String result;
        JSONObject resultJson;
        String payWaterFeeJsonStr;
        JSONObject responseJson;
        try {
            // key is the request type passed to postAccountsRequest. seller records the area code,
            // which is stored only for positions 0 and 2.
            int key = 0;
            String seller = "";
            Map<String, String> param = new HashMap<>();
            // the area at position 1 is queried with another request type and answers in another layout
            if (this.listener.activity.districtSpinner.getSelectedItemPosition() == 0) {
                // Position 0 uses area 2200, sends the account as cusnumber and uses request type
                // 610.
                String seller2 = "2200";
                param.put("paywaterarea", "2200");
                param.put("cusnumber", this.input.getText().toString().trim());
                key = 610;
                seller = seller2;
            } else if (this.listener.activity.districtSpinner.getSelectedItemPosition() == 1) {
                // Position 1 sends the account as waterNo instead of cusnumber, with area 0738 and
                // request type 601.
                param.put("waterNo", this.input.getText().toString().trim());
                String seller3 = "0738";
                param.put("paywaterarea", "0738");
                key = 601;
                seller = seller3;
            } else if (this.listener.activity.districtSpinner.getSelectedItemPosition() == 2) {
                // Position 2 matches position 0 except for its area code, 2204.
                String seller4 = "2204";
                param.put("paywaterarea", "2204");
                param.put("cusnumber", this.input.getText().toString().trim());
                key = 610;
                seller = seller4;
            }

            // Runs on this worker thread, so the network call does not block the screen.
            result = MfspHttpClient.postAccountsRequest(key, param);
            // Dismissing here means every later branch only has to post a message. The catch block
            // also dismisses, which covers failures thrown before this point.
            this.listener.activity.progressDialog.dismiss();
            // A null or empty answer is reported as a connection problem: noinfo_none followed by
            // socket_erro, with code -1.
            if (result == null || result.equals("")) {
                PayWaterFeeActivity payWaterFeeActivity = this.listener.activity;
                payWaterFeeActivity.statusText = String.valueOf(this.listener.activity.activity.getString(R.string.noinfo_none)) + this.listener.activity.activity.getString(R.string.socket_erro);
                this.listener.activity.handler.sendEmptyMessage(-1);
                return;
            }

            // A body that is not a JSON object throws here and ends in the catch block with code
            // -1.
            resultJson = new JSONObject(result);
            // Positions 0 and 2 share one answer layout. Position 1 has its own layout, parsed
            // below.
            if (this.listener.activity.districtSpinner.getSelectedItemPosition() == 0 || this.listener.activity.districtSpinner.getSelectedItemPosition() == 2) {
                if (resultJson.has("payWaterFeeVO")) {
                    payWaterFeeJsonStr = resultJson.getString("payWaterFeeVO");
                    // In org.json, getString returns a JSON null value as the text null. This
                    // check therefore catches an answer where payWaterFeeVO is present but null.
                    if (payWaterFeeJsonStr == null || "null".equalsIgnoreCase(payWaterFeeJsonStr)) {
                        PayWaterFeeActivity payWaterFeeActivity = this.listener.activity;
                        payWaterFeeActivity.statusText = String.valueOf(this.listener.activity.activity.getString(R.string.noinfo_none)) + this.listener.activity.activity.getString(R.string.try_again);
                        this.listener.activity.handler.sendEmptyMessage(-1);
                        return;
                    }

                    // getJSONObject throws if the value is not an object, which also ends in the
                    // catch block.
                    responseJson = resultJson.getJSONObject("payWaterFeeVO");
                    if (responseJson != null) {
                        // A new UserInfoVO replaces any earlier one before filling, so fields from
                        // a previous query never carry over.
                        this.listener.activity.payWaterFeeVO = new UserInfoVO();
                        // Fields go into setters by position, not by matching name. For example,
                        // amount goes to setAddress, which WaterFeePayClickListener reads as the
                        // sum owed.
                        this.listener.activity.payWaterFeeVO.setProvince(responseJson.getString("acctno"));
                        this.listener.activity.payWaterFeeVO.setAddress(responseJson.getString("amount"));
                        this.listener.activity.payWaterFeeVO.setUserName(responseJson.getString("cons_name"));
                        this.listener.activity.payWaterFeeVO.setIdCard(responseJson.getString("district"));
                        this.listener.activity.payWaterFeeVO.setBankName(responseJson.getString("feeItem"));
                        this.listener.activity.payWaterFeeVO.setEmail(responseJson.getString("infoNo"));
                        this.listener.activity.payWaterFeeVO.setMobile(responseJson.getString("phono"));
                        this.listener.activity.payWaterFeeVO.setBankCard(responseJson.getString("remark"));
                        this.listener.activity.payWaterFeeVO.setHobby(responseJson.getString("paywaterareacode"));
                        // The seller code chosen above is stored with the answer, for example 2204
                        // for position 2.
                        this.listener.activity.payWaterFeeVO.setMaritalStatus(seller);
                        // signaturePack is URL-encoded as UTF-8 before it is stored, the same
                        // treatment the power-fee lookup gives it.
                        this.listener.activity.payWaterFeeVO.setGender(URLEncoder.encode(responseJson.getString("signaturePack"), "utf-8"));
                        this.listener.activity.payWaterFeeVO.setAge(responseJson.getString("waterGateWay"));
                        this.listener.activity.payWaterFeeVO.setCompany(responseJson.getString("backURL"));
                        // Code 0 makes the handler open PayWaterFee2Activity with this object.
                        this.listener.activity.handler.sendEmptyMessage(0);
                        return;
                    }

                    PayWaterFeeActivity payWaterFeeActivity = this.listener.activity;
                    payWaterFeeActivity.statusText = String.valueOf(this.listener.activity.activity.getString(R.string.noinfo_none)) + this.listener.activity.activity.getString(R.string.try_again);
                    this.listener.activity.handler.sendEmptyMessage(-1);
                    return;
                }

                PayWaterFeeActivity payWaterFeeActivity = this.listener.activity;
                // Without payWaterFeeVO, the server's resdesc text is shown via -4. If resdesc is
                // also missing, getString throws and the catch block sends -1.
                payWaterFeeActivity.statusText = resultJson.getString("resdesc");
                this.listener.activity.handler.sendEmptyMessage(-4);
                return;
            } else if (this.listener.activity.districtSpinner.getSelectedItemPosition() != 1) {
                return;
            } else {
                if (resultJson.has("payWaterFeeVO")) {
                    payWaterFeeJsonStr = resultJson.getString("payWaterFeeVO");
                    // Same null-value check as for positions 0 and 2.
                    if (payWaterFeeJsonStr == null || "null".equalsIgnoreCase(payWaterFeeJsonStr)) {
                        PayWaterFeeActivity payWaterFeeActivity = this.listener.activity;
                        payWaterFeeActivity.statusText = String.valueOf(this.listener.activity.activity.getString(R.string.noinfo_none)) + this.listener.activity.activity.getString(R.string.try_again);
                        this.listener.activity.handler.sendEmptyMessage(-1);
                        return;
                    }

                    responseJson = resultJson.getJSONObject("payWaterFeeVO");
                    if (responseJson != null) {
                        this.listener.activity.payWaterFeeVO = new UserInfoVO();
                        // Position 1 fills a different subset of fields, including setLateFee, and
                        // sets no seller code.
                        this.listener.activity.payWaterFeeVO.setUserName(responseJson.getString("cons_name"));
                        this.listener.activity.payWaterFeeVO.setIdCard(responseJson.getString("district"));
                        this.listener.activity.payWaterFeeVO.setMobile(responseJson.getString("phono"));
                        this.listener.activity.payWaterFeeVO.setAddress(responseJson.getString("amount"));
                        this.listener.activity.payWaterFeeVO.setLateFee(responseJson.getString("zhinajing"));
                        this.listener.activity.payWaterFeeVO.setJob(responseJson.getString("prepaybal"));
                        this.listener.activity.payWaterFeeVO.setIncome(responseJson.getString("owefactpay"));
                        this.listener.activity.payWaterFeeVO.setNation(responseJson.getString("payorderid"));
                        this.listener.activity.payWaterFeeVO.setEducation(responseJson.getString("paytype"));
                        this.listener.activity.payWaterFeeVO.setEmail(responseJson.getString("infoNo"));
                        // Code 1 makes the handler open PayLSJWaterFeeActivity2 instead.
                        this.listener.activity.handler.sendEmptyMessage(1);
                        return;
                    }

                    PayWaterFeeActivity payWaterFeeActivity = this.listener.activity;
                    payWaterFeeActivity.statusText = String.valueOf(this.listener.activity.activity.getString(R.string.noinfo_none)) + this.listener.activity.activity.getString(R.string.try_again);
                    this.listener.activity.handler.sendEmptyMessage(-1);
                    return;
                }

                PayWaterFeeActivity payWaterFeeActivity = this.listener.activity;
                // As for the other layout, a missing payWaterFeeVO shows resdesc via -4.
                payWaterFeeActivity.statusText = resultJson.getString("resdesc");
                this.listener.activity.handler.sendEmptyMessage(-4);
            }
        } catch (Exception e) {
            this.listener.activity.progressDialog.dismiss();
            // Any exception, such as a missing response key, gives noinfo_none followed by the
            // text ErrorMessages derives from that exception.
            this.listener.activity.statusText = String.valueOf(this.listener.activity.activity.getString(R.string.noinfo_none)) + ErrorMessages.getExceptionMessage(this.listener.activity.activity, e);
            this.listener.activity.handler.sendEmptyMessage(-1);
        }
    }
}
