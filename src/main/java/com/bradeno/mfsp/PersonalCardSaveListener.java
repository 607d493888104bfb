/*
 * Click handler that delegates entirely to the activity's loadCardFromServer and keeps no state of
 * its own.
 */
package com.bradeno.mfsp;

import android.view.View;

class PersonalCardSaveListener implements View.OnClickListener {
    final PersonalCardActivity activity;

    PersonalCardSaveListener(PersonalCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadCardFromServer();
    }
}
