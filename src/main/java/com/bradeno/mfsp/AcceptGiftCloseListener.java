/*
 * Closes the gift-acceptance screen when the bound view is clicked, by finishing the activity it
 * holds.
 */
package com.bradeno.mfsp;

import android.view.View;

class AcceptGiftCloseListener implements View.OnClickListener {
    final AcceptGiftActivity activity;

    AcceptGiftCloseListener(AcceptGiftActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
