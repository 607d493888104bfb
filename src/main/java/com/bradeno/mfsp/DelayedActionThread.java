/*
 * Background thread that runs queryMemberPayments on the activity, keyed by the reason view's tag,
 * and dismisses the progress dialog only after that call returns.
 */
package com.bradeno.mfsp;

class DelayedActionThread extends Thread {
    final ConfirmDialogClickListener owner;

    DelayedActionThread(final ConfirmDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.activity.queryMemberPayments(0, owner.owner.activity.reasonView.getTag().toString(), "5");
        owner.owner.activity.progressDialog.dismiss();
    }
}
