/*
 * Click handler that hides the activity's option layout with GONE, so the layout takes no space
 * until it is shown again.
 */
package com.bradeno.mfsp;

import android.view.View;

class PersonalCardCloseListener implements View.OnClickListener {
    final PersonalCardActivity activity;

    PersonalCardCloseListener(PersonalCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.optionLayout.setVisibility(View.GONE);
    }
}
