/*
 * Runs in the background for MainActivity: it reassigns the menu tile ids, loads the user's
 * profile once and the balance on every run, then refreshes the notice list. It then dismisses the
 * progress dialog and sends 2 to uiHandler. Each network step fails independently. A profile
 * failure is silent, a balance failure sends -2 with a notice text, and the final message is
 * always sent.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MfspHttpClient;

import org.json.JSONObject;

class UserInfoLoadThread extends Thread {
	/** 菜单块及其菜单编号：点击时 MainActivity 以视图 id 作菜单编号，查询菜单提示（fetchByKey）后调用 onTitleButtonClick */
	private static final int[][] MENU_CODES = { { R.id.ll_transfer, 1000 },
			{ R.id.ll_water, 1001 }, { R.id.ll_power, 1002 },
			{ R.id.ll_phonecharge, 1003 }, { R.id.ll_charge, 1004 },
			{ R.id.ll_aa, 1006 }, { R.id.ll_lottery, 1007 },
			{ R.id.ll_game, 1008 }, { R.id.ll_gift, 1009 },
			{ R.id.ll_paymoney, 1010 }, { R.id.ll_cashpay, 1011 },
			{ R.id.ll_zfb, 1012 }, { R.id.ll_nocard, 1013 },
			{ R.id.ll_trainticket, 1014 }, { R.id.ll_traffic, 1016 } };

	final MainActivity activity;

	UserInfoLoadThread(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		// 加载菜单
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The id changes are posted to the UI thread, so this loop may run after the
				// network calls below have started. Once it runs, the views answer to their menu
				// codes rather than their R.id values; for example, ll_water's id becomes 1001.
				for (int i = 0; i < MENU_CODES.length; i++) {
					activity.findViewById(MENU_CODES[i][0]).setId(MENU_CODES[i][1]);
				}
			}
		});

		String redPacketText = "0 元";

		// 获取我的信息
		if (!AppCache.isAccountFrozen) {
			// The profile is fetched only while isAccountFrozen is false. A successful parse sets
			// it to true so later runs skip this block, while a failure leaves it false so the
			// next run tries again.
			try {
				String response = MfspHttpClient.queryAccounts(300);
				if (response != null && !"".equals(response)) {
					JSONObject jsonObject = new JSONObject(response);
					JSONObject myInfo = jsonObject.getJSONObject("mydetailinfo");
					String address = myInfo.getString("cusaddress");
					AppConstants.session.setAddress(address);
					String name = myInfo.getString("cusname");
					AppConstants.session.setName(name);
					String phone = myInfo.getString("cusopenmobile");
					AppConstants.session.setOpenMobile(phone);
					String idcard = myInfo.getString("identitynumber");
					AppConstants.session.setIdNumber(idcard);
					String validate = myInfo.getString("isvalidatecode");
					AppConstants.session.setValidateCode(validate);

					AppCache.isAccountFrozen = true;
				}
			} catch (Exception e1) {
			}

		}

		// 获取余额
		try {
			String response = MfspHttpClient.queryAccounts(200);
			if (response != null && !"".equals(response)) {
				JSONObject json = new JSONObject(response);
				String balanceString = json.getString("balance");
				AppConstants.session.setBalance(balanceString);

				// redPacketVo is optional. Without it the red packet text stays 0 元; otherwise it
				// is preMoney followed by 元, so 5.00 gives 5.00 元.
				JSONObject redPacket = json.optJSONObject("redPacketVo");
				if (redPacket != null) {
					redPacketText = redPacket.getString("preMoney") + " 元";
				}
				AppConstants.session.setRedPacket(redPacketText);
				AppConstants.session.setBalanceInfo("");
			}
		} catch (Exception e) {
			// Only a balance failure is reported to the user; execution still continues to the
			// final message below.
			activity.noticeText = "获取余额失败，请进入我的信息界面查询！";
			activity.uiHandler.sendEmptyMessage(-2);
		}

		try {
			activity.noticeList = AppCache.getNotifyList();
		} catch (Exception e) {
		}

		activity.progressDialog.dismiss();
		activity.uiHandler.sendEmptyMessage(2);
	}
}
