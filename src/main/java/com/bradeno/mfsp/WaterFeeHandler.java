/*
 * Receiving side of the water-fee query codes sent by WaterFeeQueryThread. Negative codes report
 * the activity's statusText as a context dialog, a toast or a message dialog. 0 and 1 open the
 * bill page that matches the district's answer layout and pass it the freshly built payWaterFeeVO.
 * Exceptions during handling are caught and dropped.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class WaterFeeHandler extends Handler {
    final PayWaterFeeActivity activity;

    WaterFeeHandler(PayWaterFeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case -4:
                    DialogHelper.showContextMessageDialog(this.activity.activity, "系统提示", this.activity.statusText);
                    return;
                case -2:
                    Toast.makeText(this.activity.activity, this.activity.statusText, Toast.LENGTH_SHORT).show();
                    return;
                case -1:
                    DialogHelper.showMessageDialog(this.activity.activity, "系统提示", this.activity.statusText, false);
                    return;
                case 0:
                    // Code 0 follows districts at positions 0 and 2, whose answers fill the larger
                    // set of fields.
                    Intent intent = new Intent(this.activity.activity, PayWaterFee2Activity.class);
                    intent.putExtra("payWaterFeeVO", this.activity.payWaterFeeVO);
                    // Both bill pages are started from the inner activity reference with request
                    // code 0.
                    this.activity.activity.startActivityForResult(intent, 0);
                    return;
                case 1:
                    // Code 1 follows the district at position 1, whose answer fills a different
                    // set of fields.
                    Intent intent2 = new Intent(this.activity.activity, PayLSJWaterFeeActivity2.class);
                    intent2.putExtra("payWaterFeeVO", this.activity.payWaterFeeVO);
                    this.activity.activity.startActivityForResult(intent2, 0);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }
}
