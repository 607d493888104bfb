/*
 * Checks the AA collection form against the member rows in usersLayout and builds the request map
 * for the handler. Each member is read from a row's user and amount fields. The checks run in a
 * fixed order: at least one member, more than the user alone, a total within 100000, and a match
 * with the entered total.
 */
package com.bradeno.mfsp;

import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.vo.SelectableItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks the AA collection form off the UI thread. On success it posts message 3 with the request
 * map; on failure it sets message and posts -2. Every exit dismisses progressDialog first.
 */
class PaymentSubmitTask extends Thread {
    final AAPaySubmitClickListener owner;
    private final EditText cardEdit;
    private final EditText nameEdit;
    private final EditText reasonEdit;

    PaymentSubmitTask(AAPaySubmitClickListener owner, EditText editText, EditText editText2, EditText editText3) {
        this.owner = owner;
        this.cardEdit = editText;
        this.nameEdit = editText2;
        this.reasonEdit = editText3;
    }

    @Override
    public void run() {
        try {
            // tmpStr gathers member mobiles from the field tags, tmpStr2 their amounts and memStr
            // the shown names, each entry followed by a comma.
            String tmpStr = "";
            String tmpStr2 = "";
            String memStr = "";
            Double sumMoney = Double.valueOf(0.0d);
            boolean isPassed = true;
            int i = 0;
            // Collect mobile numbers, amounts and names of all members that have a tag
            while (i < this.owner.activity.usersLayout.getChildCount()) {
                EditText mobileEdit = (EditText) this.owner.activity.usersLayout.getChildAt(i).findViewById(R.id.et_user);
                EditText moneyEdit = (EditText) this.owner.activity.usersLayout.getChildAt(i).findViewById(R.id.et_amount);
                // Rows with no user field, or with a user field that has no tag, do not count as
                // members.
                if (mobileEdit == null || mobileEdit.getTag() == null) {
                    // member without a selected user is skipped
                } else if (moneyEdit.getText().toString().trim().length() == 0) {
                    isPassed = false;
                    break;
                } else {
                    tmpStr = new StringBuilder(String.valueOf(tmpStr)).append(mobileEdit.getTag().toString()).append(",").toString();
                    tmpStr2 = new StringBuilder(String.valueOf(tmpStr2)).append(moneyEdit.getText().toString().trim()).append(",").toString();
                    memStr = new StringBuilder(String.valueOf(memStr)).append(mobileEdit.getText().toString()).append(",").toString();
                    try {
                        // An amount that does not parse adds nothing to the sum, but its text
                        // still goes into tmpStr2.
                        sumMoney = Double.valueOf(sumMoney.doubleValue() + Double.parseDouble(moneyEdit.getText().toString().trim()));
                    } catch (Exception e) {
                    }
                }
                i++;
            }
            if (isPassed) {
                // No tagged member at all: ask the user to add AA members.
                if (tmpStr.length() == 0) {
                    this.owner.activity.progressDialog.dismiss();
                    this.owner.activity.message = "请添加AA收款成员！";
                    this.owner.activity.handler.sendEmptyMessage(-2);
                    return;
                } else if (tmpStr.equals(new StringBuilder(String.valueOf(AppConstants.session.getMobile())).append(",").toString())) {
                    this.owner.activity.progressDialog.dismiss();
                    this.owner.activity.message = "收款人只有自己，请添加AA成员！";
                    this.owner.activity.handler.sendEmptyMessage(-2);
                    return;
                } else if (sumMoney.doubleValue() > 100000.0d) {
                    this.owner.activity.progressDialog.dismiss();
                    this.owner.activity.message = "总金额不能大于100000元！";
                    this.owner.activity.handler.sendEmptyMessage(-2);
                    return;
                } else if (this.owner.activity.totalAmountEdit.getText().toString().trim().length() <= 0 || Math.abs(Double.parseDouble(this.owner.activity.totalAmountEdit.getText().toString().trim()) - sumMoney.doubleValue()) <= 0.1d) {
                    Map<String, String> paymap = new HashMap();
                    String arrivalType;
                    // The easy-pay option sends type "1" with empty bank fields; any other option
                    // sends type "2" with the selected bank's title and code plus the card and
                    // name fields.
                    if (this.owner.activity.modeGroup.getCheckedRadioButtonId() == R.id.rb_easypay) {
                        arrivalType = "1";
                        paymap.put("transBankName", "");
                        paymap.put("transCard", "");
                        paymap.put("transName", "");
                        paymap.put("transBankCode", "");
                    } else {
                        paymap.put("transBankName", ((SelectableItem) this.owner.activity.bankSpinner.getSelectedItem()).getTitle());
                        paymap.put("transCard", this.cardEdit.getText().toString().trim());
                        paymap.put("transName", this.nameEdit.getText().toString().trim());
                        paymap.put("transBankCode", ((SelectableItem) this.owner.activity.bankSpinner.getSelectedItem()).getCode());
                        arrivalType = "2";
                    }
                    paymap.put("transReason", this.reasonEdit.getText().toString().trim());
                    // The total sent is the members' sum formatted to two decimals, not the
                    // entered total.
                    paymap.put("transAllAmount", String.format("%.2f", new Object[]{sumMoney}));
                    paymap.put("transMobile", tmpStr);
                    paymap.put("transAAAmount", tmpStr2);
                    paymap.put("transCusName", memStr);
                    paymap.put("transType", arrivalType);
                    paymap.put("transCusmobile", AppConstants.session.getMobile());
                    paymap.put("transCreateName", AppConstants.session.getUserName());
                    this.owner.activity.progressDialog.dismiss();
                    Message message = new Message();
                    message.what = 3;
                    message.obj = paymap;
                    this.owner.activity.handler.sendMessage(message);
                    return;
                } else {
                    this.owner.activity.progressDialog.dismiss();
                    this.owner.activity.message = "输入的收款总金额与各成员金额总和不一致！";
                    this.owner.activity.handler.sendEmptyMessage(-2);
                    return;
                }
            }
            // Reached only when the scan hit a blank amount.
            this.owner.activity.progressDialog.dismiss();
            this.owner.activity.message = "请完整填写收款金额！";
            this.owner.activity.handler.sendEmptyMessage(-2);
        } catch (Exception e2) {
            // A thrown exception, such as a non-numeric total, closes the dialog but sets no
            // message and posts nothing.
            this.owner.activity.progressDialog.dismiss();
        }
    }
}
