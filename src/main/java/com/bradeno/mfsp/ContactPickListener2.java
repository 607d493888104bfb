/*
 * Click handler that opens ContactListActivity for picking a mobile number, tagged with fixed use
 * and buztype extras.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class ContactPickListener2 implements View.OnClickListener {
    final PhoneChargeActivity activity;

    ContactPickListener2(PhoneChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity.activity, ContactListActivity.class);
        intent.putExtra("use", "getmobileno");
        intent.putExtra("buztype", "731158");
        // The picked result comes back to PhoneChargeActivity under request code 2.
        this.activity.startActivityForResult(intent, 2);
    }
}
