/*
 * Main-thread handler for FlashTrans_OutActivity. Codes -1, -2 and -4 show errorMessage as a
 * message dialog, a toast or a context dialog, code 1 builds the bank spinner, and code 3 opens
 * TransBankRecordsActivity with type transfer and menuItems. Unknown codes do nothing, and an
 * exception in any branch is swallowed.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;

import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.vo.SelectableItem;

/**
 * 转账转出信息录入界面的消息事件处理器。
 */
class OutMessageHandler extends Handler {

	final FlashTrans_OutActivity activity;

	OutMessageHandler(FlashTrans_OutActivity oto) {
		this.activity = oto;
	}

	@Override
	public void handleMessage(Message msg) {

		try {

			switch (msg.what) {

			/** 显示错误和提示信息对话框 */
			case -1:

				DialogHelper.showMessageDialog(activity.activity, "系统提示",
						activity.errorMessage, false);

				break;

			/** 以Toast显示提示信息，继续操作 */
			case -2:

				Toast.makeText(activity.activity, activity.errorMessage,
						Toast.LENGTH_SHORT).show();

				break;

			/** 显示错误和提示信息对话框 */
			case -4:

				DialogHelper.showContextMessageDialog(activity.activity,
						"系统提示", activity.errorMessage);

				break;

			/** 填充银行列表 */
			case 1:
				// 填充银行Spinner...

				ArrayList<SelectableItem> allBankList = new ArrayList<SelectableItem>();

				// 加入默认银行

				int i;

				// A fixed default bank is always placed at index 0, so it is the spinner's first
				// choice and the loaded banks follow from index 1; with an empty bankList it is
				// the only choice.
				allBankList.add(0, new SelectableItem("313551088886", "示例金融",
						"", "", ""));

				// Each element of bankList is cast to SelectableItem as it is copied.
				for (i = 0; i < activity.bankList.size(); i++) {
					allBankList.add((SelectableItem) activity.bankList.get(i));
				}

				ArrayAdapter<SelectableItem> adapter2 = new ArrayAdapter<SelectableItem>(
						activity.activity, R.layout.spinner_item, allBankList);
				adapter2
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				activity.bankSpinner.setAdapter(adapter2);

				break;

			case 3:
				// 跳转到 银行记录界面.....

				Intent intent = new Intent();

				intent.setClass(activity.activity,
						TransBankRecordsActivity.class);

				intent.putExtra("type", "transfer");

				intent.putExtra("listBank", activity.menuItems);

				activity.startActivityForResult(intent, 3);

				break;

			}

		} catch (Exception ex) {

		}
	}

}
