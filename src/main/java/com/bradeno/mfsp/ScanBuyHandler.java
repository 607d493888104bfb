/*
 * Main-thread handler for the scan-to-buy screen. Code 1 opens PayFeeForOrgActivity with an order
 * map, code 0 fills the price and name fields from values already stored on the activity, and -1
 * and -4 show resultMessage, the latter with a choice between quitting and continuing.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.DialogHelper;

class ScanBuyHandler extends Handler {
	ScanBuyHandler(ScanBuyActivity scanbuyactivity) {
		activity = scanbuyactivity;
	}

	final ScanBuyActivity activity;

	public void handleMessage(Message message) {
		// Any exception, such as an obj of the wrong type, is swallowed and nothing is shown.
		try {
			switch (message.what) {
			default:
				break;
			case 1:
				Intent intent = new Intent(
						ScanBuyHandler.this.activity.activity,
						PayFeeForOrgActivity.class);
				// message.obj must be a HashMap; the cast selects the Serializable overload of
				// putExtra under the key ordermap.
				intent.putExtra("ordermap", (HashMap) message.obj);
				ScanBuyHandler.this.activity.startActivity(intent);
				break;
			case 0:
				// 显示订单详情
				JSONObject json = (JSONObject) message.obj;
				// The displayed values come from tempC, payPrice and productName on the activity,
				// not from the JSON; each price gets the same fixed suffix character.
				ScanBuyHandler.this.activity.itemPriceEdit
						.setText((new StringBuilder(
								String.valueOf(activity.tempC))).append(
								"\u5143").toString());
				ScanBuyHandler.this.activity.payPriceEdit
						.setText((new StringBuilder(
								String.valueOf(activity.payPrice))).append(
								"\u5143").toString());
				ScanBuyHandler.this.activity.itemNameEdit
						.setText(activity.productName);
				// The order JSON is stored as the name field's tag.
				ScanBuyHandler.this.activity.itemNameEdit.setTag(json);
				break;
			case -1:
				DialogHelper
						.showMessageDialog(
								ScanBuyHandler.this.activity.activity,
								"系统提示", ScanBuyHandler.this.activity.resultMessage, false);
				break;
			case -4:
				LayoutInflater li = LayoutInflater
						.from(ScanBuyHandler.this.activity.activity);
				View v = li.inflate(R.layout.dlg_common, null);
				TextView mTitle = (TextView) v.findViewById(R.id.title);
				TextView mText = (TextView) v.findViewById(R.id.content);
				mTitle.setText("系统提示");
				mText.setText(ScanBuyHandler.this.activity.resultMessage);
				// Not cancelable, so the user must choose a button; the negative button finishes
				// the activity through CancelClickListener.
				AlertDialog mod7dlgNotify = (new android.app.AlertDialog.Builder(
						ScanBuyHandler.this.activity.activity)).setView(v)
						.setCancelable(false)
						.setNegativeButton("我不买了", new CancelClickListener(this))
						.setPositiveButton("购买其他商品",
								new DialogFinishListener2(this)).create();
				Window window1 = mod7dlgNotify.getWindow();
				window1.setGravity(Gravity.CENTER); // 居中显示
				mod7dlgNotify.show();
				break;
			}
		} catch (Exception e) {
		}
	}
}
