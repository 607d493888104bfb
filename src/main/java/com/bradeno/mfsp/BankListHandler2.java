/*
 * Runs the bank list screen's reactions to codes sent by its worker threads. Those threads leave
 * results in the screen's shared fields (allBanks, filteredBanks, errorMessage) or in msg.obj
 * before sending. Positive codes fill the list, show a menu notice or start the next charge
 * screen. Negative codes show errorMessage as a dialog, a toast or a context dialog.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.DialogHelper;

class BankListHandler2 extends Handler {

	final ChargeBankListActivity activity;

	BankListHandler2(ChargeBankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch(msg.what) {

			// obj holds the menu id when no notice exists. 210042 opens ChargeActivity and 210041
			// opens ChargeMoneyActivity, both with request code 2; any other number or non-numeric
			// text does nothing.
			case 3:
				try {
					switch (Integer.parseInt(msg.obj.toString())) {
					case 210042:
						Intent intent = new Intent(this.activity.activity, ChargeActivity.class);
						this.activity.startActivityForResult(intent, 2);
						break;

					case 210041:
						Intent moneyIntent = new Intent(this.activity.activity, ChargeMoneyActivity.class);
						this.activity.startActivityForResult(moneyIntent, 2);
						break;
					}
				} catch (NumberFormatException e) {
				}
				break;

			case 2:
		    	// obj is the first notice object. With unuse "0" the user may go on after reading
		    	// it, with "1" it is only shown, and any other value shows nothing.
		    	final JSONObject obj = (JSONObject)msg.obj;
		    	try {
		    		if (obj.getString("unuse").equals("0")) {
		    			final LayoutInflater factory = LayoutInflater.from(this.activity.activity);
		    			final View confirmView = factory.inflate(R.layout.dlg_common, null);
		    			final TextView title = (TextView) confirmView.findViewById(R.id.title);
		    			final TextView content = (TextView) confirmView.findViewById(R.id.content);
		    			title.setText(obj.getString("menuname"));
		    			content.setText(obj.getString("notify"));
		    			// The positive button only closes the dialog. The negative one hands the
		    			// notice to RecordDialogClickListener, which opens the screen for its
		    			// menuid.
		    			final AlertDialog dialog = new AlertDialog.Builder(this.activity.activity)
			        		.setView(confirmView)
			        		.setPositiveButton("取消", null)
				            .setNegativeButton("继续", new RecordDialogClickListener(this, obj))
				            .create();
			         dialog.getWindow().setGravity(Gravity.CENTER);
			         dialog.show();
		    		} else if (obj.getString("unuse").equals("1")) {
		    			DialogHelper.showMessageDialog(this.activity.activity, obj.getString("menuname"), obj.getString("notify"), false);
		    		}
				} catch (JSONException e) {
				}
		    	break;
		    
			// Cases 1 and 0 differ only in which list is shown: the filtered list or the full list
			// loaded by BankListFetchThread.
			case 1:
				this.activity.initBankList(this.activity.filteredBanks);
				this.activity.searchEdit.requestFocus();
				break;

			case 0:
				this.activity.initBankList(this.activity.allBanks);
				this.activity.searchEdit.requestFocus();
				break;
		 
			case -1:
				DialogHelper.showMessageDialog(this.activity.activity, "系统提示", this.activity.errorMessage, false);
				break;

			case -2:
				Toast.makeText(this.activity.activity, this.activity.errorMessage, Toast.LENGTH_SHORT).show();
				break;
			
			case -4:
				DialogHelper.showContextMessageDialog(this.activity.activity, "系统提示", this.activity.errorMessage);
				break;
			}
		} catch(Exception e) {
		}
	}
}
