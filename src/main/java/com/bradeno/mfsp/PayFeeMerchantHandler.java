/*
 * Main-thread message dispatcher for the merchant payment screen. Threads write the text to show
 * into dialogMessage and then post a code. Negative codes display that text, 1 to 3 pass
 * "success", "fail" or "timeout" to showResultDialog, 4 installs the password keyboard keys, and 6
 * fills the order form from a JSONObject. An exception in any case is only logged.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.DialogHelper;

class PayFeeMerchantHandler extends Handler {
	/**
	 * 响应交易控制器
	 */
	final PayFeeForMerchantActivity activity;

	PayFeeMerchantHandler(PayFeeForMerchantActivity parent) {
		super();
		activity = parent;
	}

	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -1:
				// 交易失败
				activity.pwdEdit.clear();
				activity.pwdEdit.setText("");
				DialogHelper.showMessageDialog(activity.activity, "付款确认",
						activity.dialogMessage, true);
				break;
			case -2:
				Toast.makeText(activity.activity, activity.dialogMessage,
						Toast.LENGTH_SHORT).show();
				break;
			case -3:
				DialogHelper.showMessageDialog(activity.activity, "系统提示",
						activity.dialogMessage, true);
				break;
			case -5:
				DialogHelper.showContextMessageDialog(activity.activity,
						"系统提示", activity.dialogMessage);
				break;
			case 1:
				activity.showResultDialog("success");
				break;
			case 2:
				activity.showResultDialog("fail");
				break;
			case 3:
				activity.showResultDialog("timeout");
				break;
			case 4:
				try {
					activity.pwdEdit.setMaxLength(6);
					activity.pwdEdit.useNumberPad(true);
					activity.pwdEdit.setInputRegex("[0-9]");
					activity.pwdEdit
							.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
					activity.pwdEdit.initPassGuardKeyBoard();
					// Reads the same 0xff-separated key string as the credit-card flow. The first
					// field becomes orderSign and the cipher key, and the third becomes extraInfo;
					// checkPayResult runs only after all of these are stored.
					activity.orderSign = msg.obj.toString().split("ÿ", -1)[0];
					activity.pwdEdit.setPublicKey(msg.obj.toString().split("ÿ",
							-1)[1]);
					activity.pwdEdit.setCipherKey(activity.orderSign);
					activity.extraInfo = msg.obj.toString().split("ÿ", -1)[2];
					activity.checkPayResult();
				} catch (Exception e) {
					activity.dialogMessage = "不给力，请重新来一次！";
					activity.handler.sendEmptyMessage(-3);
				}
				break;
			case 6:
				// Hides the loading view and shows the form before filling it. Any missing JSON
				// key throws, so the fields after it stay unset and the error is only logged.
				activity.loadingLayout.setVisibility(View.GONE);
				activity.mainScrollView.setVisibility(View.VISIBLE);
				JSONObject formData = (JSONObject) msg.obj;
				activity.itemNameEdit.setText(formData
						.getString("productName"));
				// tn is stored both as the item name's tag and as the visible order number.
				activity.itemNameEdit.setTag(formData.getString("tn"));
				activity.orderNoEdit.setText(formData.getString("tn"));
				activity.accountEdit
						.setText(formData.getString("userAccount"));
				try {
					// ordermoney is in cents: "1250" parses to 1250.0, and dividing by 100 shows
					// "12.5元", while the raw string is kept as the tag. A non-numeric value skips
					// only this field.
					activity.amountEdit.setText(String.valueOf(Double
							.parseDouble(formData.getString("ordermoney"))
							/ 100)
							+ "元");
					activity.amountEdit.setTag(formData
							.getString("ordermoney"));
				} catch (Exception e) {
					// CAUSED ON WRONG FORMAT
				}
				activity.orderTimeEdit.setText(formData
						.getString("ordertime"));
				break;
			}
		} catch (Exception e) {
			Log.e("fzs", "payfee" + e.getMessage());
		}
	}
}
