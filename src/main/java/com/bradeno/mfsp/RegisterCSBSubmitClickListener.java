/*
 * Validates the bank-card registration form, then builds the request map and starts
 * RegisterCSBRequestThread behind a progress dialog. The checks run in order and stop at the first
 * failure with a toast, so nothing is sent until all of them pass. The PIN is read from the
 * PassGuard field and depends on pendingText having been set by handler case 4.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import com.bradeno.mfsp.helper.AppConstants;

class RegisterCSBSubmitClickListener implements View.OnClickListener {
    final RegisterCSBActivity activity;

    RegisterCSBSubmitClickListener(final RegisterCSBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final EditText mobileEdit = (EditText) activity.findViewById(R.id.reg_mobileno);
        final EditText usernameEdit = (EditText) activity.findViewById(R.id.reg_username);
        final EditText idNoEdit = (EditText) activity.findViewById(R.id.reg_cerno);
        final EditText shortMessageEdit = (EditText) activity.findViewById(R.id.reg_shortmess);
        final EditText csbCardEdit = (EditText) activity.findViewById(R.id.reg_csbcard);

        // Only lengths are checked here: 11 for the mobile number, 15 or 18 for the ID number, and
        // non-empty for the other fields. The content of the fields is not validated.
        if (mobileEdit.getText().length() != 11) {
            Toast.makeText(activity.activity, "请输入正确的手机号码。", Toast.LENGTH_SHORT).show();
            return;
        }

        if (usernameEdit.getText().length() < 1) {
            Toast.makeText(activity.activity, "请输入姓名。", Toast.LENGTH_SHORT).show();
            return;
        }

        if (idNoEdit.getText().length() != 15 && idNoEdit.getText().length() != 18) {
            Toast.makeText(activity.activity, "请输入正确的身份证号码。", Toast.LENGTH_SHORT).show();
            return;
        }

        if (activity.tradePwdEdit.getText().length() < 1) {
            Toast.makeText(activity.activity, "请输入示例银行卡密码。", Toast.LENGTH_SHORT).show();
            return;
        }

        if (csbCardEdit.getText().length() < 1) {
            Toast.makeText(activity.activity, "请输入示例银行卡号。", Toast.LENGTH_SHORT).show();
            return;
        }

        if (shortMessageEdit.getText().length() < 1) {
            Toast.makeText(activity.activity, "请输入短信验证码。", Toast.LENGTH_SHORT).show();
            return;
        }

        final Map<String, String> params = new HashMap<String, String>();

        params.put("reqtype", "10010");
        params.put("cus_openmobile", mobileEdit.getText().toString());
        params.put("cus_name", usernameEdit.getText().toString());
        params.put("identity_number", idNoEdit.getText().toString());
        params.put("shortmess", shortMessageEdit.getText().toString());

        // The encrypted PIN output and the key stored from message 4 are sent together, separated
        // by "|".
        params.put("pin", activity.tradePwdEdit.getOutput4() + "|" + activity.pendingText);

        params.put("card_no", csbCardEdit.getText().toString());
        // The mobile number is stored in the shared session before the request is sent, so it is
        // kept even if registration fails.
        AppConstants.session.setMobile(mobileEdit.getText().toString());

        // The dialog is kept in activity.progressDialog because the worker thread dismisses it
        // from there. It is indeterminate and cancelable.
        activity.progressDialog = ProgressDialog.show(activity.activity, "请稍候", "正在提交注册中......", true,
                true);
        new RegisterCSBRequestThread(this, params).start();
    }
}
