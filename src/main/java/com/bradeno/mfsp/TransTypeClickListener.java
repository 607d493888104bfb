/*
 * Routes taps on three payment-type entries, each reachable by its icon, label or whole row
 * layout, to TransTypeActivity.startLoading with that entry's menu id; taps on other views do
 * nothing.
 */
package com.bradeno.mfsp;

import android.view.View;

class TransTypeClickListener implements View.OnClickListener {

    final TransTypeActivity activity;

    TransTypeClickListener(TransTypeActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_uppay || v.getId() == R.id.iv_uppay || v.getId() == R.id.rl_up) {
            activity.startLoading("210001");
        } else if (v.getId() == R.id.iv_mbpay || v.getId() == R.id.tv_mbpay || v.getId() == R.id.rl_mb) {
            activity.startLoading("210002");
        } else if (v.getId() == R.id.iv_flashpay || v.getId() == R.id.tv_flashpay || v.getId() == R.id.rl_flash) {
            activity.startLoading("210003");
        }
    }
}
