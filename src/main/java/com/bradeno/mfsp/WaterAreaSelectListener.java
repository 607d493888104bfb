/*
 * Keeps the water-fee seller spinner matched to the chosen district. Selecting a position replaces
 * the seller adapter with a one-item list taken from the activity's sellerNames at that index.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

class WaterAreaSelectListener implements AdapterView.OnItemSelectedListener {
    final PayWaterFeeActivity activity;

    WaterAreaSelectListener(PayWaterFeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        PayWaterFeeActivity payWaterFeeActivity = this.activity;
        Context context = this.activity.activity;
        int layoutId = R.layout.spinner_item;
        String[] items = new String[1];
        // sellerNames is indexed by district position, so it needs an entry for every district.
        // Position 1 shows only sellerNames[1].
        items[0] = this.activity.sellerNames[position];
        payWaterFeeActivity.sellerAdapter = new ArrayAdapter<>(context, layoutId, items);
        this.activity.sellerAdapter.setDropDownViewResource(17367049);
        this.activity.sellerSpinner.setAdapter(this.activity.sellerAdapter);
    }

    /**
     * With nothing selected, the current seller adapter stays as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
