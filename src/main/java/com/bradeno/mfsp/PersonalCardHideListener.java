/*
 * Click handler that hides the activity's option layout with GONE, exactly as
 * PersonalCardCloseListener does.
 */
package com.bradeno.mfsp;

import android.view.View;

class PersonalCardHideListener implements View.OnClickListener {
    final PersonalCardActivity activity;

    PersonalCardHideListener(PersonalCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.optionLayout.setVisibility(View.GONE);
    }
}
