/*
 * Applies results on ChargeActivity2 that background threads deliver as message codes. The threads
 * leave their data in shared fields (bankList, bankItems, statusText) before sending, and each
 * case reads those fields. Case 1 fills the bank spinner, cases 3 and 0 start the records screen
 * and the secret key screen, and case 2 shows the device id. The negative cases show statusText in
 * three ways.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.util.HttpsClient;
import com.bradeno.mfsp.vo.SelectableItem;

class ChargeActivity2Handler extends Handler {

	final ChargeActivity2 activity;

	ChargeActivity2Handler(ChargeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		try {
			switch (msg.what) {
			case 3:
				Intent intent = new Intent();
				intent.setClass(this.activity.activity, TransBankRecordsActivity.class);
				intent.putExtra("type", "charge");
				intent.putExtra("listBank", this.activity.bankItems);
				this.activity.startActivityForResult(intent, 3);
				break;
			case 2:
				String uuid = AppConstants.deviceId;
				// A null or empty device id shows a fixed placeholder text instead.
				this.activity.cardNoEdit.setText(((uuid == null) || (uuid.equals(""))) ? "未绑定" : uuid);
				break;

			case 1:
	    		ArrayList<SelectableItem> values = new ArrayList<SelectableItem>();
	    		// A fixed bank entry sits at position 0 and bankList follows from position 1. So
	    		// spinner position n matches bankList index n - 1, which ChargeNextClickListener
	    		// relies on.
	    		values.add(0, new SelectableItem("313551088886", "长沙银行", "", "", ""));
    	   		for (int i = 0; i < this.activity.bankList.size(); i++) {
    	   			values.add((SelectableItem)this.activity.bankList.get(i));
    	   		}
    	   		ArrayAdapter<?> bankAdapter = new ArrayAdapter(this.activity.activity, R.layout.spinner_item, values); //创建一个数组适配器
    	   		bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
    	   		this.activity.bankSpinner.setAdapter(bankAdapter);
 
    	     	break;
    	     	
			case 0:
				Intent secretIntent = new Intent();
				secretIntent.setClass(this.activity.activity, SecretKeyActivity.class);
				secretIntent.putExtra("amount", this.activity.amountEdit.getText().toString());
				// The account number arrives in msg.obj, not from cardNoEdit.
				secretIntent.putExtra("account", msg.obj.toString());
				secretIntent.putExtra("mobile", AppConstants.session.getMobile());
				secretIntent.putExtra("type", HttpsClient.rechargeType);
				secretIntent.putExtra("cusopenmobile", AppConstants.session.getMobile());
				// remark is the type of whichever spinner entry is selected, including the fixed
				// entry at position 0.
				secretIntent.putExtra("remark", ((SelectableItem)this.activity.bankSpinner.getSelectedItem()).getType());
				this.activity.startActivityForResult(secretIntent, 2);
				break;
			case -1:
				DialogHelper.showMessageDialog(this.activity.activity, "系统提示", this.activity.statusText, false);
				break;
			case -2:
				Toast.makeText(this.activity.activity, this.activity.statusText, Toast.LENGTH_SHORT).show();
				break;
			case -4:
				DialogHelper.showContextMessageDialog(this.activity.activity, "系统提示", this.activity.statusText);
				break;
			}
		} catch (Exception e) {
		}
	}
}
