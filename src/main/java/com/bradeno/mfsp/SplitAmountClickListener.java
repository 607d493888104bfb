/*
 * Click handler that divides the typed total equally among the member rows of userListLayout and
 * writes the share into each row's et_amount field. In order, it checks that a total was entered,
 * that there are at least two children, and that the total parses, is not zero and is at most
 * 100000. It toasts and stops at the first failure.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

class SplitAmountClickListener implements OnClickListener {
	final CopyOfAAPayNewActivity activity;

	SplitAmountClickListener(CopyOfAAPayNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.totalAmountEdit.getText().toString().trim().length() == 0)
		{
			Toast.makeText(activity.activity, "请输入收款总金额",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Fewer than two children leaves no member rows to share the amount.
		if (activity.userListLayout.getChildCount() < 2)
		{
			Toast.makeText(activity.activity, "请添加AA成员",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Holds the share rounded to two decimals; e.g. a total of 100 with four children (three
		// members) gives "33.33".
		String amountString;
		try
		{
			Double amount = Double.parseDouble(activity.totalAmountEdit
					.getText().toString().trim());
			if (amount == 0)
			{
				Toast.makeText(activity.activity, "请完整填写收款金额",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (amount > 100000)
			{
				Toast.makeText(activity.activity, "总金额不能大于100000元",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 第一个子项不是成员，按成员数平分
			amountString = String.format("%.2f", (amount
					/ (activity.userListLayout.getChildCount() - 1)));
		}
		catch (Exception e)
		{
			// A total that is not a number, such as "12a", ends up here and nothing is written.
			Toast.makeText(activity.activity, "输入总金额格式不对！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Every child is visited, but children without an et_amount field are passed over.
		for (int i = 0; i < activity.userListLayout.getChildCount(); i++)
		{
			View child = activity.userListLayout.getChildAt(i);
			EditText amountEdit = (EditText) child
					.findViewById(R.id.et_amount);
			if (amountEdit != null)
			{
				amountEdit.setText(amountString);
			}
		}
	}
}
