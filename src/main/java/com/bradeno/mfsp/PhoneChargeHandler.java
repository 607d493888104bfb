/*
 * Receiving side of the phone charge screen's message codes, reading the activity's errorMessage,
 * reserved fields and phone input. Negative codes report errorMessage as a context dialog (-4), a
 * short toast (-2) or a message dialog (-1). 0 moves on to PhoneChargeConfirmActivity, and 1
 * checks the carrier of the typed number. Exceptions during handling are caught and dropped.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.util.PhoneCarrierUtil;

class PhoneChargeHandler extends Handler {
    final PhoneChargeActivity activity;

    PhoneChargeHandler(PhoneChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case -4:
                    DialogHelper.showContextMessageDialog(this.activity.activity, "系统提示", this.activity.errorMessage);
                    return;
                case -2:
                    Toast.makeText(this.activity.activity, this.activity.errorMessage, Toast.LENGTH_SHORT).show();
                    return;
                case -1:
                    DialogHelper.showMessageDialog(this.activity.activity, "系统提示", this.activity.errorMessage, false);
                    return;
                case 0:
                    Intent intent = new Intent(this.activity.activity, PhoneChargeConfirmActivity.class);
                    // The mobile number is read from the input when the message is handled, not
                    // when it was sent.
                    intent.putExtra("mobile", this.activity.phoneInput.getText().toString());
                    // province, operator and money come from reserved1, reserved2 and reserved3,
                    // in that order.
                    intent.putExtra("province", this.activity.reserved1);
                    intent.putExtra("operator", this.activity.reserved2);
                    intent.putExtra("money", this.activity.reserved3);
                    intent.putExtra("payway", this.activity.payway);
                    this.activity.startActivity(intent);
                    return;
                case 1:
                    String carriertype = PhoneCarrierUtil.getCarrierType(this.activity.phoneInput.getText().toString());
                    // Only carrier types 1, 2 and 3 go on. Any other value, for example 4, falls
                    // through to the phone_not_support toast.
                    if (carriertype.equals("1") || carriertype.equals("2") || carriertype.equals("3")) {
                        // An empty message object brings up the no_ralated_card toast. A non-empty
                        // one ends handling with no further action.
                        if (msg.obj.toString().equals("")) {
                            Toast.makeText(this.activity.activity, this.activity.activity.getString(R.string.no_ralated_card), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        return;
                    }
                    Toast.makeText(this.activity.activity, this.activity.activity.getString(R.string.phone_not_support), Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }
}
