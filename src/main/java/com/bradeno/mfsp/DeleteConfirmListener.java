/*
 * Runs a confirmed deletion: the dialog is dismissed, the row position is stored in selectedIndex,
 * and the row's id is passed to loadBankRecords.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

import java.util.HashMap;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final int position;
    final DeleteClickListener deleteListener;

    DeleteConfirmListener(DeleteClickListener listener, int pos) {
        deleteListener = listener;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
        // selectedIndex is set first so the position is in place before loadBankRecords runs.
        deleteListener.touchListener.activity.selectedIndex = position;
        deleteListener.touchListener.activity.loadBankRecords((String) ((HashMap) deleteListener.touchListener.activity.listView.getAdapter().getItem(position)).get("id"));
    }
}
