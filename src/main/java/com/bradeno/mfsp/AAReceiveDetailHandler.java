/*
 * Turns message codes into UI for the AA receive detail screen on the handler's thread. Codes -4,
 * -2, -1 and 4 show activity.message as a dialog or toast. Code 0 shows a closed notice whose
 * button gets a MerchantExitListener. Code 1 builds one row per entry of activity.memberList into
 * usersLayout. The message text and member list are activity fields that the sender must fill
 * before posting the code. Any exception is caught and printed, so a failed row leaves the rows
 * added before it in place.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import com.bradeno.mfsp.helper.DialogHelper;

class AAReceiveDetailHandler extends Handler {
    /**
     * The owning screen; its activity field is the Context used below for every dialog and toast.
     */
    final AAReceiveDetailActivity activity;

    AAReceiveDetailHandler(AAReceiveDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case -4:
                    DialogHelper.showContextMessageDialog(this.activity.activity, "系统提示", this.activity.message);
                    return;
                case -2:
                    Toast.makeText(this.activity.activity, this.activity.message, Toast.LENGTH_SHORT).show();
                    return;
                case -1:
                    DialogHelper.showMessageDialog(this.activity.activity, "AA收款项", this.activity.message, false);
                    return;
                case 0:
                    new AlertDialog.Builder(this.activity.activity).setMessage("当前AA收款项已关闭！").setPositiveButton("确定", new MerchantExitListener(this)).show();
                    return;
                case 1:
                    int i;
                    // The receive item this screen was opened with; its transstatus decides below
                    // whether any hurry button may stay visible.
                    Map<String, Object> receiveitem = (HashMap) this.activity.activity.getIntent().getExtras().getSerializable("receiveitem");
                    TextView tvBank = (TextView) this.activity.findViewById(R.id.tv_bank);
                    for (i = 0; i < this.activity.memberList.size(); i++) {
                        View userView = this.activity.inflater.inflate(R.layout.aapayuser, null);
                        TextView etUser = (TextView) userView.findViewById(R.id.et_user);
                        TextView etAmount = (TextView) userView.findViewById(R.id.et_amount);
                        TextView etStatus = (TextView) userView.findViewById(R.id.et_status);
                        Button btnHurry = (Button) userView.findViewById(R.id.btn_hurry);
                        // This is set once per member, so the bank label ends up showing the last
                        // member's transbankname.
                        tvBank.setText((CharSequence) ((Map) this.activity.memberList.get(i)).get("transbankname"));
                        // The mobile number and order number are kept as view tags, so the click
                        // listener, which is handed these views, can read them later.
                        etUser.setTag(((Map) this.activity.memberList.get(i)).get("transcurmobile"));
                        etUser.setText((CharSequence) ((Map) this.activity.memberList.get(i)).get("transcusname"));
                        // For example, a transamount of 12.50 displays as 12.50元.
                        etAmount.setText(String.valueOf((String) ((Map) this.activity.memberList.get(i)).get("transamount")) + "元");
                        etAmount.setTag(((Map) this.activity.memberList.get(i)).get("transorder"));
                        String status = "未完成";
                        // The hurry button is hidden when any one of three checks holds: this
                        // member's transstatus is 2 (also shown as completed), the whole receive
                        // item is not 未完成, or the member's collection count is above zero. Only
                        // when none of them holds does it stay visible.
                        if (((Map) this.activity.memberList.get(i)).get("transstatus").toString().equals("2")) {
                            btnHurry.setVisibility(View.INVISIBLE);
                            status = "已完成";
                        }
                        if (!receiveitem.get("transstatus").toString().equals("未完成")) {
                            btnHurry.setVisibility(View.INVISIBLE);
                        }
                        etStatus.setText(status);
                        // parseInt throws on a non-numeric collection value, which ends the loop
                        // through the outer catch.
                        if (Integer.parseInt(((Map) this.activity.memberList.get(i)).get("collection").toString()) > 0) {
                            btnHurry.setVisibility(View.INVISIBLE);
                        }
                        btnHurry.setOnClickListener(new ReceiptConfirmClickListener(this, etUser, btnHurry, etAmount));
                        this.activity.usersLayout.addView(userView);
                    }
                    return;
                case 4:
                    Toast.makeText(this.activity.activity, this.activity.message, Toast.LENGTH_SHORT).show();
                    // Besides the toast, this hides closeButton, and nothing in this handler shows
                    // it again.
                    this.activity.closeButton.setVisibility(View.INVISIBLE);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
