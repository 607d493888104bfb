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
        param.put("cusnumber", this.holder.activity.powerNoInput.getText().toString());

        try {
            String result = MfspHttpClient.postAccountsRequest(650, param);
            this.holder.activity.progressDialog.dismiss();
            JSONObject resultJson = new JSONObject(result);
            if (resultJson.has("payPowerFeeVO")) {
                JSONObject responseJson = resultJson.getJSONObject("payPowerFeeVO");
                this.holder.activity.feeVO.setProvince(responseJson.getString("acctno"));
                this.holder.activity.feeVO.setCity(responseJson.getString("amount"));
                this.holder.activity.feeVO.setIncome(responseJson.getString("backURL"));
                this.holder.activity.feeVO.setUserName(responseJson.getString("consName"));
                this.holder.activity.feeVO.setIdCard(responseJson.getString("consNo"));
                this.holder.activity.feeVO.setBankName(responseJson.getString("district"));
                this.holder.activity.feeVO.setMobile(URLEncoder.encode(responseJson.getString("elecAddr"), "utf-8"));
                this.holder.activity.feeVO.setAge(responseJson.getString("feeItem"));
                this.holder.activity.feeVO.setEmail(responseJson.getString("orgNo"));
                this.holder.activity.feeVO.setBankCard(responseJson.getString("phono"));
                // the receivable sum arrives in hundredths and is shown with two decimals
                this.holder.activity.feeVO.setAddress(String.format("%.2f", new Object[]{Double.valueOf(Double.parseDouble(responseJson.getString("rcvblAmtSum")) / 100.0d)}));
                this.holder.activity.feeVO.setGender(responseJson.getString("rcvblDetail"));
                this.holder.activity.feeVO.setEducation(responseJson.getString("elctricinfo"));
                this.holder.activity.feeVO.setCompany(responseJson.getString("remark"));
                this.holder.activity.feeVO.setJob(URLEncoder.encode(responseJson.getString("signaturePack"), "utf-8"));
                this.holder.activity.feeVO.setNation(responseJson.getString("powerGateWay"));
                this.holder.activity.handler.sendEmptyMessage(0);
                return;
            }
            PayPowerFeeActivity payPowerFeeActivity = this.holder.activity;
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
