/*
 * Confirms a bank transfer from the handler's dialog by calling submitTransfer again on the
 * handler's activity with the "affirm" flag.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class BankTransferConfirmListener implements DialogInterface.OnClickListener {
  final BankTransferHandler handler;

  BankTransferConfirmListener(BankTransferHandler handler) {
    this.handler = handler;
  }

  public void onClick(DialogInterface dialog, int which) {
    handler.activity.submitTransfer("affirm");
  }
}
