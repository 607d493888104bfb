/*
 * Sends the registration SMS on a background thread. On success or failure it sets resultMessage
 * from a string resource and posts -1, which RegisterUserInfoHandler shows as a toast.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.MfspHttpClient;

class SendShortMessageThread2 extends Thread {
    final SendShortMessageClickListener2 listener;

    SendShortMessageThread2(final SendShortMessageClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            MfspHttpClient.sendRegisterSms(listener.activity.mobileEdit.getText().toString());
            listener.activity.resultMessage = listener.activity.activity.getString(R.string.shortmess_send_succ);
            listener.activity.handler.sendEmptyMessage(-1);
        } catch (Exception e) {
            listener.activity.resultMessage = listener.activity.activity.getString(R.string.shortmess_send_fail);
            listener.activity.handler.sendEmptyMessage(-1);
        }
    }
}
