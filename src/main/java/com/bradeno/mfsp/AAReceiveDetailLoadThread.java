/*
 * Background thread that asks the detail activity to query member payments, passing 0, the reason
 * view's tag text and "3".
 */
package com.bradeno.mfsp;

class AAReceiveDetailLoadThread extends Thread {
    final AAReceiveDetailActivity parent;

    AAReceiveDetailLoadThread(AAReceiveDetailActivity parent) {
        this.parent = parent;
    }

    public void run() {
        parent.queryMemberPayments(0, parent.reasonView.getTag().toString(), "3");
    }
}
