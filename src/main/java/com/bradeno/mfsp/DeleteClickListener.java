/*
 * Asks the user to confirm deleting the bank card on a swiped row: it inflates the dlg_common
 * layout, fills its title and a prompt naming the row's accountno, and wires the confirm button to
 * DeleteConfirmListener with the same row position.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

class DeleteClickListener implements View.OnClickListener {

    private final int position;
    final BankRecordSwipeListener touchListener;

    DeleteClickListener(BankRecordSwipeListener listener, int pos) {
        touchListener = listener;
        position = pos;
    }

    @Override
    public void onClick(View arg0) {
        View view = LayoutInflater.from(touchListener.activity.activity).inflate(R.layout.dlg_common, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView content = (TextView) view.findViewById(R.id.content);
        title.setText("系统提示");
        content.setText("确定删除银行卡【"
                + ((HashMap) touchListener.activity.listView.getAdapter().getItem(position)).get("accountno") + "】吗？");
        // setCancelable(false) means back or an outside tap cannot dismiss it; only the
        // listener-less cancel button or confirm closes it.
        AlertDialog dlg = new AlertDialog.Builder(touchListener.activity.activity).setView(view).setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DeleteConfirmListener(this, position)).create();
        dlg.getWindow().setGravity(Gravity.CENTER);
        dlg.show();
    }
}
