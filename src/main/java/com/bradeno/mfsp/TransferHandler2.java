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

/**
 * Turns the worker threads' message codes into UI on this handler's thread. 3 opens the recent
 * records, 0 asks for confirmation, 1 loads the web payment and 4 checks the payee name. The
 * negative codes show the text left in activity.bankCode, so senders must set bankCode before
 * sending.
 */
class TransferHandler2
	extends Handler
{
	final TransferActivity1 activity;

	TransferHandler2(TransferActivity1 paramTransferActivity1)
	{
		this.activity = paramTransferActivity1;
	}

	public void handleMessage(Message paramMessage)
	{
		try
		{

			// Dismissed first for every code, so any worker result ends the wait, even an unknown
			// code.
			this.activity.progressDialog.dismiss();
			Object localObject;
			Intent localIntent;
			switch (paramMessage.what)
			{
			case 3:
				localIntent = new Intent();
				localIntent.setClass(this.activity.activity,
						TransBankRecordsActivity.class);
				localIntent.putExtra("type", "transfer");
				localIntent.putExtra("listBank", this.activity.bankItems);
				this.activity.startActivityForResult(localIntent, 3);
				break;
			// -4 shows a server description, -2 a short toast and -1 a modal message. All three
			// read bankCode.
			case -4:
				DialogHelper
						.showContextMessageDialog(this.activity.activity,
								"系统提示", this.activity.bankCode);
				break;
			case -2:
				Toast.makeText(this.activity.activity, this.activity.bankCode,
						0).show();
				break;
			case -1:
				DialogHelper.showMessageDialog(this.activity.activity, "系统提示",
						this.activity.bankCode, false);
				break;
			case 0:
				LayoutInflater localLayoutInflater = LayoutInflater
						.from(this.activity.activity);
				localObject = localLayoutInflater.inflate(
						R.layout.dlg_common, null);
				TextView localTextView1 = (TextView) ((View) localObject)
						.findViewById(R.id.title);
				TextView localTextView2 = (TextView) ((View) localObject)
						.findViewById(R.id.content);
				localTextView1.setText("账户转账提示");
				// The confirmation text is whatever the sender stored in bankCode.
				localTextView2.setText(this.activity.bankCode);
				new AlertDialog.Builder(this.activity.activity).setView(
						(View) localObject).setPositiveButton("确定",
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
					// Only the mobile-to-mobile fields get values. The bank fields are set to
					// empty strings, and the order goes to the fee screen under request code 2.
					SimpleTransferOrder localSimpleTransferOrder = new SimpleTransferOrder();
					localSimpleTransferOrder.setOpenMobileFrom(AppConstants.session.getMobileNo());
					localSimpleTransferOrder
							.setOpenMobileTo(this.activity.payeeAccount);
					localSimpleTransferOrder
							.setRemarkA(this.activity.remark);
					localSimpleTransferOrder
							.setTransferMoney(this.activity.amount);
					localSimpleTransferOrder.setRemarkB("731158");
					localSimpleTransferOrder.setRemarkC("");
					localSimpleTransferOrder.setTransType("00");
					localSimpleTransferOrder.setBankCard("");
					localSimpleTransferOrder.setBankCusName("");
					localSimpleTransferOrder.setBankName("");
					localSimpleTransferOrder.setBankNo("");
					localIntent = new Intent();
					localIntent.setClass(this.activity.activity,
							PayFeebyCSBActivity.class);
					localIntent.putExtra("transfervo", localSimpleTransferOrder);
					localIntent.putExtra("feetype", "transfer");
					this.activity.startActivityForResult(localIntent, 2);
				}
				break;
			default:
				break;
			}
		} catch (Exception localException)
		{
		}
	}
}
