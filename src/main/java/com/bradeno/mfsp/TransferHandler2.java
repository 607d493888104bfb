/*
 * Acts on the results of the transfer screen's worker threads on the handler's thread, and closes
 * progressDialog first for every message. Message 3 opens the recent-payee list. Messages -4, -2
 * and -1 show bankCode as a context dialog, a toast or a message dialog. Message 0 asks for
 * confirmation and 1 calls loadWebPayment. Message 4 checks the payee name and opens the fee
 * payment screen.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.vo.SimpleTransferOrder;

class TransferHandler2
	extends Handler
{
	final TransferActivity1 activity;

	TransferHandler2(TransferActivity1 activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		try
		{

			this.activity.progressDialog.dismiss();
			Object view;
			Intent intent;
			switch (msg.what)
			{
			case 3:
				intent = new Intent();
				intent.setClass(this.activity.activity,
						TransBankRecordsActivity.class);
				intent.putExtra("type", "transfer");
				intent.putExtra("listBank", this.activity.bankItems);
				// This screen is started with request code 3, which keeps it apart from code 2,
				// the code used for the contact and payment screens.
				this.activity.startActivityForResult(intent, 3);
				break;
			case -4:
				DialogHelper
						.showContextMessageDialog(this.activity.activity,
								"系统提示", this.activity.bankCode);
				break;
			case -2:
				// The 0 passed to makeText is the value of Toast.LENGTH_SHORT.
				Toast.makeText(this.activity.activity, this.activity.bankCode,
						0).show();
				break;
			case -1:
				DialogHelper.showMessageDialog(this.activity.activity, "系统提示",
						this.activity.bankCode, false);
				break;
			case 0:
				LayoutInflater inflater = LayoutInflater
						.from(this.activity.activity);
				view = inflater.inflate(
						R.layout.dlg_common, null);
				TextView titleView = (TextView) ((View) view)
						.findViewById(R.id.title);
				TextView contentView = (TextView) ((View) view)
						.findViewById(R.id.content);
				titleView.setText("账户转账提示");
				contentView.setText(this.activity.bankCode);
				// Confirming calls submitTransfer with "affirm" through ConfirmClickListener,
				// while the null cancel listener only closes the dialog.
				new AlertDialog.Builder(this.activity.activity).setView(
						(View) view).setPositiveButton("确定",
						new ConfirmClickListener(this))	.setNegativeButton(
						"取消", null).show();
				break;
			case 1:
				this.activity.loadWebPayment();
				break;
			case 4:
				// the entered payee name must match the account holder's name
				if (!this.activity.remark.equals(this.activity.payeeNameEdit
						.getText().toString()))
				{
					DialogHelper.showMessageDialog(this.activity.activity,
							"系统提示", "您输入的用户名与手机付账号不符！", false);
				} else
				{
					// The order takes the sender's number from the session and the payee account,
					// name and amount from the activity. It sets remarkB to "731158" and transType
					// to "00", and leaves every bank field empty.
					SimpleTransferOrder order = new SimpleTransferOrder();
					order.setOpenMobileFrom(AppConstants.session.getMobileNo());
					order
							.setOpenMobileTo(this.activity.payeeAccount);
					order
							.setRemarkA(this.activity.remark);
					order
							.setTransferMoney(this.activity.amount);
					order.setRemarkB("731158");
					order.setRemarkC("");
					order.setTransType("00");
					order.setBankCard("");
					order.setBankCusName("");
					order.setBankName("");
					order.setBankNo("");
					intent = new Intent();
					intent.setClass(this.activity.activity,
							PayFeebyCSBActivity.class);
					intent.putExtra("transfervo", order);
					intent.putExtra("feetype", "transfer");
					this.activity.startActivityForResult(intent, 2);
				}
				break;
			default:
				break;
			}
		} catch (Exception e)
		{
		}
	}
}
