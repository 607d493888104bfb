/*
 * Keeps the power-fee seller spinner in step with the chosen area. Picking area i replaces the
 * seller adapter with a one-item list holding PayPowerFeeActivity.sellers[i].
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

class PowerAreaSelectListener implements AdapterView.OnItemSelectedListener {
    final PayPowerFeeActivity activity;

    PowerAreaSelectListener(PayPowerFeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        PayPowerFeeActivity payPowerFeeActivity = this.activity;
        Context context = this.activity.context;
        int layoutId = R.layout.spinner_item;
        String[] items = new String[1];
        // Areas and sellers are matched by index, so sellers needs an entry for every area
        // position. Selecting position 2 shows only sellers[2].
        items[0] = PayPowerFeeActivity.sellers[i];
        payPowerFeeActivity.sellerAdapter = new ArrayAdapter<>(context, layoutId, items);
        this.activity.sellerAdapter.setDropDownViewResource(17367049);
        this.activity.sellerSpinner.setAdapter(this.activity.sellerAdapter);
    }

    /**
     * With nothing selected, the seller spinner keeps its last adapter.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
