/*
 * Opens ContactListActivity from the transfer screen, passing the extras use and buztype; request
 * code 2 tags the result when it comes back to TransferActivity.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class ContactPickClickListener implements View.OnClickListener {

    final TransferActivity activity;

    ContactPickClickListener(TransferActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        Intent in = new Intent();
        in.setClass(activity.context, ContactListActivity.class);
        in.putExtra("use", "transfer");
        in.putExtra("buztype", "731158");
        activity.startActivityForResult(in, 2);
    }
}
