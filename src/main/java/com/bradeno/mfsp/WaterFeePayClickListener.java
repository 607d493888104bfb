/*
 * Pay button on the water bill page. It refuses to continue when nothing is owed; otherwise it
 * opens PayFeebyCSBActivity with feetype cswater and the bill object.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.util.StringUtil;

class WaterFeePayClickListener implements View.OnClickListener {
    final PayWaterFee2Activity activity;

    WaterFeePayClickListener(PayWaterFee2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getAddress holds the amount field of the query answer. A value that parses to 0 or less,
        // such as 0.00, shows a toast and stops.
        if (StringUtil.parseAmount(this.activity.payWaterFeeVO.getAddress()) <= 0.0d) {
            Toast.makeText(this.activity.activity, "应缴金额为0，暂时不需要缴费！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this.activity.activity, PayFeebyCSBActivity.class);
        intent.putExtra("feetype", "cswater");
        intent.putExtra("payWaterFeeVO", this.activity.payWaterFeeVO);
        this.activity.startActivityForResult(intent, 0);
    }
}
