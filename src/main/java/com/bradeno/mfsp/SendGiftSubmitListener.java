/*
 * Checks the send-gift form in a fixed order and stops at the first problem with a toast. It then
 * packs the form into a BankAccountInfo and opens SendGiftConfirmActivity under request code 1.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.util.StringUtil;
import com.bradeno.mfsp.vo.BankAccountInfo;
import com.bradeno.mfsp.vo.IconEntry;

class SendGiftSubmitListener implements View.OnClickListener {

	final SendGiftActivity activity;

	SendGiftSubmitListener(SendGiftActivity sendGiftActivity) {
		activity = sendGiftActivity;
	}

	public void onClick(View v) {

		if (activity.accountEdit.getText().toString().length() == 0) {
			Toast.makeText(activity.activity, "请输入接收礼金的账号", Toast.LENGTH_SHORT)
					.show();

			return;
		} else if (AppConstants.session.getAccount().equals(
				activity.accountEdit.getText().toString())) {
			Toast.makeText(activity.activity, "不支持给自己送礼", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		if (activity.receiverNameEdit.getText().toString().length() == 0) {
			Toast.makeText(activity.activity, "请输入接收礼金的用户名",
					Toast.LENGTH_SHORT).show();

			return;
		}

		if (activity.amountEdit.getText().toString().length() == 0) {
			Toast.makeText(activity.activity, "请输入礼金金额", Toast.LENGTH_SHORT)
					.show();

			return;
		}
		// Amounts that parse to zero or less are rejected, so "0.00" fails here even though the
		// field is not empty.
		if (StringUtil.parseAmount(activity.amountEdit.getText().toString()) <= 0) {
			Toast.makeText(activity.activity, "礼金金额不能小于0.01元",
					Toast.LENGTH_SHORT).show();

			return;
		}

		// -1 means no gallery item has been clicked yet (see GiftItemClickListener).
		if (activity.selectedGiftIndex == -1) {
			Toast.makeText(activity.activity, "请选择礼金包装", Toast.LENGTH_SHORT)
					.show();

			return;
		}

		// BankAccountInfo only carries the gift data: province holds the amount, zipCode the
		// wishes, email the gallery index, city the gift name, phone the spinner position, and
		// idNo the picture path.
		BankAccountInfo tmp = new BankAccountInfo();

		// The account field's tag holds the bank code, so it must have been set before submit.
		tmp.setBankCode(activity.accountEdit.getTag().toString());
		tmp.setAccountNo(activity.accountEdit.getText().toString());
		tmp.setAccountName(activity.receiverNameEdit.getText().toString());
		tmp.setProvince(activity.amountEdit.getText().toString());
		tmp.setZipCode(activity.wishesEdit.getText().toString());
		tmp.setEmail(String.valueOf(activity.selectedGiftIndex));
		tmp.setCity((String) ((HashMap<String, String>) activity.giftTypeSpinner
				.getSelectedItem()).get("giftname"));
		tmp.setPhone(String.valueOf(activity.giftTypeSpinner
				.getSelectedItemPosition()));
		tmp.setBankName("0.00");

		// The server prefix is cut from the picture URL, leaving a relative path. For example, the
		// prefix followed by "/img/a.png" becomes "/img/a.png".
		tmp.setIdNo(((IconEntry) activity.giftGallery.getSelectedItem())
				.getName()
				.replaceAll("http://api.example/mfspmobilejson", ""));

		Intent intent = new Intent();
		intent.setClass(activity.activity, SendGiftConfirmActivity.class);

		intent.putExtra("gift", tmp);

		activity.startActivityForResult(intent, 1);
	}
}
