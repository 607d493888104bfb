/*
 * Turns a leftward swipe on a bank-record row into showing that row's delete button, and any other
 * gesture on the same row into hiding it again. The touch-down point is kept in fields until the
 * matching ACTION_UP. The gesture only counts when both points fall on the same row, and the
 * delete button then gets a DeleteClickListener bound to that row's position.
 */
package com.bradeno.mfsp;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

class BankRecordSwipeListener implements View.OnTouchListener {

    final TransBankRecordsActivity activity;
    float downX = 0;
    float downY = 0;
    float upX = 0;
    float upY = 0;

    BankRecordSwipeListener(TransBankRecordsActivity ac) {
        activity = ac;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int downPos;
            View itemview;
            upX = event.getX();
            upY = event.getY();
            downPos = ((ListView) v).pointToPosition((int) downX, (int) downY);
            // pointToPosition returns INVALID_POSITION off any row, so two misses still compare
            // equal; the negative child index then yields null, which the null checks below
            // absorb.
            if (downPos == ((ListView) v).pointToPosition((int) upX, (int) upY)) {
                // Only horizontal travel counts: down at x=300 and up at x=250 gives 50 > 10, a
                // left swipe; a tap or a rightward swipe falls to the else branch.
                if (downX - upX > 10) {
                    // child views are indexed from the first visible row
                    itemview = ((ListView) v).getChildAt(downPos - ((ListView) v).getFirstVisiblePosition());
                    if (itemview != null) {
                        activity.playItemAnimation(itemview, downPos);
                        ((ImageView) itemview.findViewById(R.id.contact_head)).setVisibility(View.GONE);
                        Button delButton = (Button) itemview.findViewById(R.id.bt_del);
                        delButton.setVisibility(View.VISIBLE);
                        // A new listener is attached on each swipe, so the button targets the
                        // position from the latest swipe.
                        delButton.setOnClickListener(new DeleteClickListener(this, downPos));
                    }
                } else {
                    itemview = ((ListView) v).getChildAt(downPos - ((ListView) v).getFirstVisiblePosition());
                    if (itemview != null) {
                        ((ImageView) itemview.findViewById(R.id.contact_head)).setVisibility(View.VISIBLE);
                        ((Button) itemview.findViewById(R.id.bt_del)).setVisibility(View.GONE);
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the ListView still scrolls and delivers
        // item clicks.
        return false;
    }
}
