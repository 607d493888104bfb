/*
 * Query button on the water-fee screen. It checks that an account number was entered and that the
 * agreement box is ticked, showing a separate toast for each failure. If both pass, it shows a
 * progress dialog and starts WaterFeeQueryThread.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

class WaterFeeQueryClickListener implements View.OnClickListener {
    final PayWaterFeeActivity activity;
    private final CheckBox agreeBox;
    private final EditText input;

    WaterFeeQueryClickListener(PayWaterFeeActivity activity, EditText input, CheckBox agreeBox) {
        this.activity = activity;
        this.input = input;
        this.agreeBox = agreeBox;
    }

    @Override
    public void onClick(View v) {
        // The empty check comes first, so when both problems are present only the waterno_empty
        // message appears.
        if (this.input.getText().length() == 0) {
            Toast.makeText(this.activity.activity, this.activity.activity.getString(R.string.waterno_empty), Toast.LENGTH_SHORT).show();
        } else if (!this.agreeBox.isChecked()) {
            Toast.makeText(this.activity.activity, this.activity.activity.getString(R.string.read_agreement), Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is stored on the activity before the thread starts, because the thread
            // dismisses it through that field on every outcome.
            this.activity.progressDialog = ProgressDialog.show(this.activity.activity, "请稍候", "正在加载中......", true, true);
            new WaterFeeQueryThread(this, this.input).start();
        }
    }
}
