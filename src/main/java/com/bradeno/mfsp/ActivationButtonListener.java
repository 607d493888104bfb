/*
 * Decides what a click on the activation screen's button does: once the result web page is showing
 * it reopens the result dialog, otherwise it goes to login.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class ActivationButtonListener implements View.OnClickListener {
    final ActivationActivity activity;

    ActivationButtonListener(ActivationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // resultShown is set by ActivationSubmitListener only after a successful reply has loaded
        // the web page.
        if (activity.resultShown) {
            activity.showResultDialog(activity.activity);
        } else {
            Intent intent = new Intent(activity.activity, LoginNewActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
