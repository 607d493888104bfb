/*
 * Click handler that delegates entirely to the activity's saveCardToStorage and keeps no state of
 * its own.
 */
package com.bradeno.mfsp;

import android.view.View;

class PersonalCardShareListener implements View.OnClickListener {
    final PersonalCardActivity activity;

    PersonalCardShareListener(PersonalCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveCardToStorage();
    }
}
