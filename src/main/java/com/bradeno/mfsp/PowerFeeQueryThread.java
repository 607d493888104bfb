/*
 * Worker thread that looks up a power-fee account by the number typed on the screen and fills the
 * activity's feeVO with the answer. It posts a cusnumber form as request type 650 and dismisses
 * the progress dialog. It then either copies the payPowerFeeVO fields and sends 0, or stores the
 * server's resdesc in pendingNo and sends -4. Any failure, including a missing field, puts
 * noinfo_none plus the exception text in pendingNo and sends -1.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PowerFeeQueryThread extends Thread {
    final PayPowerFeeSubmitListener holder;

    PowerFeeQueryThread(PayPowerFeeSubmitListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Map<String, String> param = new HashMap<>();
        // The input is read on this worker thread and sent untrimmed.
        param.put("cusnumber", this.holder.activity.powerNoInput.getText().toString());

        try {
            String result = MfspHttpClient.postAccountsRequest(650, param);
            this.holder.activity.progressDialog.dismiss();
            JSONObject resultJson = new JSONObject(result);
            // The presence of payPowerFeeVO marks success. Without it, the server has answered
            // with a resdesc explanation instead.
            if (resultJson.has("payPowerFeeVO")) {
                JSONObject responseJson = resultJson.getJSONObject("payPowerFeeVO");
                // Each getString throws if its key is missing, which sends the whole lookup to the
                // catch block with feeVO only partly filled.
                this.holder.activity.feeVO.setBody(responseJson.getString("acctno"));
                this.holder.activity.feeVO.setAmount(responseJson.getString("amount"));
                this.holder.activity.feeVO.setToken(responseJson.getString("backURL"));
                this.holder.activity.feeVO.setMchId(responseJson.getString("consName"));
                this.holder.activity.feeVO.setAppId(responseJson.getString("consNo"));
                this.holder.activity.feeVO.setDistrict(responseJson.getString("district"));
                // elecAddr is URL-encoded as UTF-8 before it is stored, so a space becomes + and
                // characters outside the safe set become %XX escapes.
                this.holder.activity.feeVO.setReturnUrl(URLEncoder.encode(responseJson.getString("elecAddr"), "utf-8"));
                this.holder.activity.feeVO.setCardType(responseJson.getString("feeItem"));
                this.holder.activity.feeVO.setTitle(responseJson.getString("orgNo"));
                this.holder.activity.feeVO.setPayType(responseJson.getString("phono"));
                // the receivable sum arrives in hundredths and is shown with two decimals
                this.holder.activity.feeVO.setOrderNo(String.format("%.2f", new Object[]{Double.valueOf(Double.parseDouble(responseJson.getString("rcvblAmtSum")) / 100.0d)}));
                this.holder.activity.feeVO.setBankCode(responseJson.getString("rcvblDetail"));
                this.holder.activity.feeVO.setExpireTime(responseJson.getString("elctricinfo"));
                this.holder.activity.feeVO.setRemark(responseJson.getString("remark"));
                // signaturePack gets the same UTF-8 URL encoding as elecAddr.
                this.holder.activity.feeVO.setCardName(URLEncoder.encode(responseJson.getString("signaturePack"), "utf-8"));
                this.holder.activity.feeVO.setSignature(responseJson.getString("powerGateWay"));
                // 0 is sent only after every field has been set, so the receiver sees a fully
                // filled feeVO.
                this.holder.activity.handler.sendEmptyMessage(0);
                return;
            }
            PayPowerFeeActivity payPowerFeeActivity = this.holder.activity;
            // pendingNo is set before -4 is sent so the handler finds the text already in place.
            payPowerFeeActivity.pendingNo = resultJson.getString("resdesc");
            this.holder.activity.handler.sendEmptyMessage(-4);
        } catch (Exception e) {
            this.holder.activity.progressDialog.dismiss();
            PayPowerFeeActivity payPowerFeeActivity = this.holder.activity;
            payPowerFeeActivity.pendingNo = String.valueOf(this.holder.activity.context.getString(R.string.noinfo_none)) + ErrorMessages.getExceptionMessage(this.holder.activity.context, e);
            this.holder.activity.handler.sendEmptyMessage(-1);
        }
    }
}
