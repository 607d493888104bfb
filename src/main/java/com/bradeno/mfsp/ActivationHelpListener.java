/*
 * Shows the activation help dialog when clicked, listing four numbered steps: enter the trade
 * password, confirm it, press the confirm button, then act on the result.
 */
package com.bradeno.mfsp;

import android.view.View;

import com.bradeno.mfsp.helper.DialogHelper;

class ActivationHelpListener implements View.OnClickListener {
    final ActivationActivity activity;

    ActivationHelpListener(ActivationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        DialogHelper.showMessageDialog(activity.activity,
                "激活步骤：",
                "1、在激活页面输入交易密码；\r\n2、确认交易密码(务必记住此密码)；\r\n3、点击“确定”按钮进行激活；\r\n4、根据激活操作结果选择下一步操作",
                false);
    }
}
