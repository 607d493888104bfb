/*
 * Positive-button handler for the success dialog shown by RegisterUserInfoHandler case 0. It opens
 * ActivationNewActivity with the entered mobile number, ID number and trimmed name as extras, then
 * finishes the form. The values are read from the form fields at the moment the button is clicked.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterUserInfoSuccessDialogListener implements DialogInterface.OnClickListener {
    final RegisterUserInfoHandler handler;

    RegisterUserInfoSuccessDialogListener(final RegisterUserInfoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Intent intent = new Intent(handler.activity.activity, ActivationNewActivity.class);
        intent.putExtra("mobile", handler.activity.mobileEdit.getText().toString());
        intent.putExtra("idno", handler.activity.idNoEdit.getText().toString());
        intent.putExtra("cusname", handler.activity.usernameEdit.getText().toString().trim());
        handler.activity.startActivity(intent);
        handler.activity.finish();
    }
}
