/*
 * Background thread that gathers the AA member rows from userListLayout into comma-separated
 * receiver, amount and name strings, checks them, and builds a request parameter map. Each failed
 * check dismisses the progress dialog, sets the activity's remark text and sends handler message
 * -2. Success dismisses the dialog and sends message 3 with the map in msg.obj. An exception only
 * dismisses the dialog.
 */
package com.bradeno.mfsp;

import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.vo.SelectableItem;

import java.util.HashMap;

class SubmitPaymentThread extends Thread {
	final SubmitPaymentClickListener clickListener;

	private final EditText accountEdit;

	private final EditText accountNameEdit;

	private final EditText reasonEdit;

	SubmitPaymentThread(SubmitPaymentClickListener clickListener, EditText accountEdit, EditText accountNameEdit, EditText reasonEdit) {
		this.clickListener = clickListener;
		this.accountEdit = accountEdit;
		this.accountNameEdit = accountNameEdit;
		this.reasonEdit = reasonEdit;
	}

	@Override
	public void run()
	{
		try
		{
			// Turns false when a member row has an empty amount, which also ends the loop early.
			boolean haveValue = true;
			String receivers = "";
			String amounts = "";
			String names = "";
			Double total = 0d;
			for (int i = 0; i < clickListener.activity.userListLayout
					.getChildCount(); i++)
			{
				View child = clickListener.activity.userListLayout
						.getChildAt(i);
				EditText userEdit = (EditText) child
						.findViewById(R.id.et_user);
				EditText amountEdit = (EditText) child
						.findViewById(R.id.et_amount);
				// Only rows whose et_user field carries a tag count as members, because the tag
				// supplies the receiver value; untagged rows are skipped.
				if (userEdit != null && userEdit.getTag() != null)
				{
					if (amountEdit.getText().toString().trim().length() == 0)
					{
						haveValue = false;
						break;
					}
					// Every value keeps a trailing comma; e.g. two members give receivers "A,B,"
					// and amounts "10,20,".
					receivers += (userEdit.getTag().toString() + ",");
					amounts += (amountEdit.getText().toString().trim() + ",");
					names += (userEdit.getText().toString() + ",");
					// An amount that fails to parse is left out of total but still sent in
					// amounts, so the match check below can catch it when a total was typed.
					try
					{
						total += Double.parseDouble(amountEdit.getText()
								.toString().trim());
					}
					catch (Exception e)
					{
					}
				}
			}
			if (!haveValue)
			{
				clickListener.activity.progressDialog.dismiss();
				clickListener.activity.remark = "请完整填写收款金额！";
				clickListener.activity.handler.sendEmptyMessage(-2);
				return;
			}
			// Empty receivers means no tagged member rows were found.
			if (receivers.length() == 0)
			{
				clickListener.activity.progressDialog.dismiss();
				clickListener.activity.remark = "请添加AA收款成员！";
				clickListener.activity.handler.sendEmptyMessage(-2);
				return;
			}
			// 收款成员只有自己时不能提交
			if (receivers.equals(AppConstants.session.getMobile() + ","))
			{
				// This runs when receivers is exactly the session mobile plus a trailing comma,
				// the string that a single row tagged with that mobile produces.
				clickListener.activity.progressDialog.dismiss();
				clickListener.activity.remark = "收款人只有自己，请添加AA成员！";
				clickListener.activity.handler.sendEmptyMessage(-2);
				return;
			}
			// Applies the 100000 cap to the sum of member amounts rather than to the typed total.
			if (total > 100000)
			{
				clickListener.activity.progressDialog.dismiss();
				clickListener.activity.remark = "总金额不能大于100000元！";
				clickListener.activity.handler.sendEmptyMessage(-2);
				return;
			}
			// A typed total must match the member sum within 0.1: 100 against shares of 33.33 x3
			// (99.99) passes, 100 against 90 fails. A typed total that does not parse lands in the
			// outer catch.
			if (clickListener.activity.totalAmountEdit.getText().toString().trim()
					.length() > 0
					&& Math.abs(Double
							.parseDouble(clickListener.activity.totalAmountEdit
									.getText().toString().trim())
							- total) > 0.1)
			{
				clickListener.activity.progressDialog.dismiss();
				clickListener.activity.remark = "输入的收款总金额与各成员金额总和不一致！";
				clickListener.activity.handler.sendEmptyMessage(-2);
				return;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			String type = "2";
			// Easy-pay sends the four bank fields as empty strings, so both branches fill the same
			// keys.
			if (clickListener.activity.payTypeGroup.getCheckedRadioButtonId() == R.id.rb_easypay)
			{
				type = "1";
				params.put("transBankName", "");
				params.put("transCard", "");
				params.put("transName", "");
				params.put("transBankCode", "");
			}
			else
			{
				// The spinner item is cast to SelectableItem for its title and code; the click
				// listener refused a null selection only when rb_bankcard is checked.
				params
						.put("transBankName",
								((SelectableItem) clickListener.activity.bankSpinner
										.getSelectedItem()).getTitle());
				params.put("transCard", accountEdit.getText().toString()
						.trim());
				params.put("transName", accountNameEdit.getText().toString()
						.trim());
				params.put("transBankCode",
						((SelectableItem) clickListener.activity.bankSpinner
								.getSelectedItem()).getCode());
			}
			params.put("transReason", reasonEdit.getText()
					.toString().trim());
			// transAllAmount is the member sum, not the typed total, to two decimals; e.g. 33.33
			// x3 gives "99.99".
			params.put("transAllAmount", String.format("%.2f", total));
			params.put("transMobile", receivers);
			params.put("transAAAmount", amounts);
			params.put("transCusName", names);
			params.put("transType", type);
			params.put("transCusmobile", AppConstants.session.getMobile());
			params.put("transCreateName", AppConstants.session.getUserName());
			// The finished map goes back in msg.obj under code 3 for the activity's handler to act
			// on.
			clickListener.activity.progressDialog.dismiss();
			Message msg = new Message();
			msg.what = 3;
			msg.obj = params;
			clickListener.activity.handler.sendMessage(msg);
		}
		catch (Exception se)
		{
			// On any exception the dialog closes but no message is sent, so no reason is shown.
			clickListener.activity.progressDialog.dismiss();
		}
	}
}
