/*
 * Runs a member-payment query on a background thread, keyed by the given TextView's tag with
 * arguments 0 and "4". It then dismisses the owning activity's progress dialog once the query call
 * returns.
 */
package com.bradeno.mfsp;

import android.widget.TextView;

class QueryTagThread extends Thread{
	
	final PayPowerFeeConfirmListener owner;
	
	private final TextView tagView;
	
	QueryTagThread(PayPowerFeeConfirmListener owner, TextView tagView){
		this.owner = owner;
		this.tagView = tagView;
	}
	
	public void run(){
		owner.holder.owner.activity.queryMemberPayments(0, tagView.getTag().toString(), "4");
		owner.holder.owner.activity.progressDialog.dismiss();
	}
}
