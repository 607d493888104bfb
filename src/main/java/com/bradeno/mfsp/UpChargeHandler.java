/*
 * Main-thread handler for UpChargeActivity. It acts on the codes posted by BankListThread,
 * RecentChargeThread and the activity itself. It shows messages as dialogs or toasts, fills the
 * bank spinner and shows the bound card number. It also opens the records screen (request 3) or
 * SecretKeyActivity (request 2). Exceptions during handling are caught and dropped, so a failing
 * case leaves the screen unchanged.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.util.HttpsClient;
import com.bradeno.mfsp.vo.SelectableItem;

class UpChargeHandler extends Handler
{
	final UpChargeActivity activity;

	UpChargeHandler(UpChargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		try
		{
			switch (msg.what)
			{
				case -1:
					DialogHelper.showMessageDialog(activity.activity,
							"系统提示",
							activity.message, false);
					break;
				case -4:
					DialogHelper.showContextMessageDialog(activity.activity,"系统提示",
							activity.message);
					break;
				case -2:
					Toast.makeText(activity.activity, activity.message,
							Toast.LENGTH_SHORT).show();
					break;
				case 1:
					// The fixed item at position 0 is added before the fetched banks.
					// UpChargeSubmitListener relies on this: position 0 opens ChargeActivity, and
					// position n maps to bankList entry n-1.
					List<SelectableItem> bList = new ArrayList<SelectableItem>();
					bList.add(0, new SelectableItem("313551088886", "长沙银行", "", "", ""));
					for (int i = 0; i < activity.bankList.size(); i++)
						bList.add((SelectableItem) activity.bankList.get(i));
					ArrayAdapter<SelectableItem> badapter = new ArrayAdapter<SelectableItem>(
							activity.activity, R.layout.spinner_item, bList);
					badapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					activity.bankSpinner.setAdapter(badapter);
					break;
				case 2:
					// Shows the bound card number, or a fixed unbound text when deviceId is null
					// or empty.
					activity.cardNoEdit.setText(((AppConstants.deviceId != null)&&(!AppConstants.deviceId.equals(""))) ? AppConstants.deviceId : "未绑定");
					break;
				case 3:
					Intent intent = new Intent();
					intent.setClass(activity.activity, TransBankRecordsActivity.class);
					intent.putExtra("type", "charge");
					// dataList holds the HashMaps built by RecentChargeThread, which are
					// serializable, so it can travel as an extra.
					intent.putExtra("listBank", activity.dataList);
					activity.startActivityForResult(intent, 3);
					break;
				case 0:
					Intent intent10 = new Intent();
					intent10.setClass(activity.activity, SecretKeyActivity.class);
					intent10.putExtra("amount",
							activity.chargeAmountEdit.getText().toString());
					// The sender must put the account in msg.obj. A null obj throws here and is
					// silently dropped.
					intent10
							.putExtra("account", msg.obj.toString());
					intent10.putExtra("mobile", AppConstants.session.getMobile());
					intent10.putExtra("type",
							HttpsClient.rechargeType);
					intent10.putExtra("cusopenmobile", AppConstants.session
							.getMobile());
					// The remark comes from the selected spinner item. At position 0 that is the
					// fixed first item.
					intent10.putExtra("remark", ((SelectableItem) activity.bankSpinner
							.getSelectedItem())
							.getType());
					activity.startActivityForResult(intent10, 2);
					break;
			}
		}
		catch (Exception ex)
		{
		}
	}
}
