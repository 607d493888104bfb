/*
 * Builds the transfer request off the UI thread and stores it on TransferActivity. It reports
 * through the activity's handler: a null request, or one with a non-empty error message, sends -1
 * after setting activity.text; otherwise it sends 0.
 */
package com.bradeno.mfsp;

class TransferRequestThread extends Thread {

    private final String payerAccount;
    private final String payeeAccount;
    private final String amount;
    final TransferSubmitClickListener listener;

    TransferRequestThread(TransferSubmitClickListener l, String pa, String ia, String amt) {
        listener = l;
        payerAccount = pa;
        payeeAccount = ia;
        amount = amt;
    }

    @Override
    public void run() {
        // Payer, payee and amount come from the submit listener, and the last argument is a fixed
        // version string.
        listener.activity.request = listener.activity.parseRequest(payerAccount, payeeAccount, amount, "2.0.0");
        if (listener.activity.request == null) {
            listener.activity.text = "非常抱歉，获取数据失败，请重试...";
            listener.activity.handler.sendEmptyMessage(-1);
        } else if (listener.activity.request.getErrorMessage() != null && !"".equals(listener.activity.request.getErrorMessage())) {
            listener.activity.text = listener.activity.request.getErrorMessage();
            listener.activity.handler.sendEmptyMessage(-1);
        } else {
            listener.activity.handler.sendEmptyMessage(0);
        }
    }
}
