package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MfspHttpClient;

import org.json.JSONObject;

class UserInfoLoadThread extends Thread {
	final MainActivity activity;

	UserInfoLoadThread(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		String balanceText = "0 元";

		// 获取我的信息
		if (!AppCache.isAccountFrozen) {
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

				JSONObject visualBalance = json.getJSONObject("redPacketVo");
				if (visualBalance != null) {
					balanceText = visualBalance.getString("preMoney") + " 元";
				}
				AppConstants.session.setBalanceText(balanceText);
				AppConstants.session.setMobile("");
			}
		} catch (Exception e) {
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
