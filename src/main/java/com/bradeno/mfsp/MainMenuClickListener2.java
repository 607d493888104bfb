/*
 * Dispatches taps on the main screen's menu tiles and toolbar icons. Most tiles call
 * MainActivity.fetchByKey with a four-digit code. A few tiles open a screen directly, and the two
 * app tiles hand session details to AppLauncher together with the AppInfo stored in the tile's
 * tag. Toolbar icons open their screens, some through activity.startActivityForResult with request
 * code 0 so that MainActivity gets the result back.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.AppLauncher;
import com.bradeno.mfsp.util.AppInfo;

import java.util.HashMap;
import java.util.Map;

class MainMenuClickListener2 implements View.OnClickListener {
	final MainActivity activity;

	MainMenuClickListener2(MainActivity mainActivity) {
		this.activity =mainActivity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		// Each code here is the one that UserInfoLoadThread's MENU_CODES pairs with the same view,
		// so both places must change together; ll_003 with 1018 has no entry there.
		case R.id.ll_gift:
			activity.fetchByKey("1009");
			break;
		case R.id.ll_phonecharge:
			activity.fetchByKey("1003");
			break;
		case R.id.ll_lottery:
			activity.fetchByKey("1007");
			break;
		case R.id.ll_game:
			activity.fetchByKey("1008");
			break;
		case R.id.ll_charge:
			activity.fetchByKey("1004");
			break;
		case R.id.ll_transfer:
			activity.fetchByKey("1000");
			break;
		case R.id.ll_water:
			activity.fetchByKey("1001");
			break;
		case R.id.ll_power:
			activity.fetchByKey("1002");
			break;
		case R.id.ll_zfb:
			activity.fetchByKey("1012");
			break;
		case R.id.ll_mm:
			// Opens the help screen with source set to weixin instead of fetching a menu notice.
			Intent helpIntent = new Intent(activity.activity,
					AlipayHelpActivity.class);
			helpIntent.putExtra("source", "weixin");
			activity.activity.startActivity(helpIntent);
			break;
		case R.id.ll_aa:
			activity.fetchByKey("1006");
			break;
		case R.id.ll_paymoney:
			activity.fetchByKey("1010");
			break;
		case R.id.ll_cashpay:
			activity.fetchByKey("1011");
			break;
		case R.id.ll_nocard:
			activity.fetchByKey("1013");
			break;
		case R.id.ll_nearby:
			// Starts the map screen without a list extra, unlike the merchant row click, which
			// passes one.
			Intent intent = new Intent(activity.activity,
					LocationOverlay.class);
			activity.activity.startActivity(intent);
			break;
		case R.id.ll_trainticket:
			activity.fetchByKey("1014");
			break;
		case R.id.ll_marcketing:

			// Hands userid, cusmobile and cusname from the current session to the launched app.
			// The AppInfo must already be in the tile's tag; otherwise null is passed to
			// openOrInstall.
			HashMap<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("userid", AppConstants.session.getUserId());
			paramMap.put("cusmobile", AppConstants.session.getMobile());
			paramMap.put("cusname", AppConstants.session.getName());

			AppInfo appInfo = (AppInfo) activity.marketingLayout.getTag();
			AppLauncher launcher = new AppLauncher(activity.activity);
			launcher.openOrInstall(appInfo, paramMap);
			break;
		case R.id.ll_002:

			// Reuses the paramMap, appInfo and launcher variables declared in the ll_marcketing
			// case, because switch cases share one scope; each gets a fresh value here.
			paramMap = new HashMap<String, Object>();
			paramMap.put("userid", AppConstants.session.getUserId());
			paramMap.put("cusmobile", AppConstants.session.getMobile());
			paramMap.put("cusname", AppConstants.session.getName());

			appInfo = (AppInfo) activity.layout002.getTag();
			launcher = new AppLauncher(activity.activity);
			launcher.openOrInstall(appInfo, paramMap);
			break;
		case R.id.ll_traffic:
			activity.fetchByKey("1016");
			break;
		case R.id.ll_003:
			activity.fetchByKey("1018");
			break;
			
		// The toolbar cases use braces so that each one can declare its own intent2.
		case R.id.iv_myinfo: {
			Intent intent2 = new Intent(activity.activity,
					MyInfoActivity1.class);
			activity.activity.startActivity(intent2);
		}
			break;
		case R.id.iv_changeskin: {
			Intent intent2 = new Intent(activity.activity,
					ChangeSkinActivity.class);
			// Started for result with request code 0, so MainActivity is called back when this
			// screen closes.
			activity.startActivityForResult(intent2, 0);
		}
			break;
		case R.id.iv_msg: {
			Intent intent2 = new Intent(activity.activity,
					NoticesActivity.class);
			activity.startActivityForResult(intent2, 0);
		}
			break;
		case R.id.iv_changepwd: {
			Intent toSafeCenter = new Intent();
			toSafeCenter.setClass(activity.activity, SafeCenterActivity.class);
			activity.startActivity(toSafeCenter);
		}
			break;
		case R.id.iv_traderecord: {
			Intent toTraderecordCenter = new Intent(activity.activity,
					TradeInfo4Activity.class);
			activity.activity.startActivity(toTraderecordCenter);
		}
			break;
		case R.id.iv_setting: {
			Intent toTraderecordCenter = new Intent(activity.activity,
					SettingActivity.class);
			activity.activity.startActivity(toTraderecordCenter);
		}
			break;
		case R.id.iv_help: {
			Intent intent2 = new Intent(activity.activity, HelpActivity.class);
			// Passes the help page address as the url extra, with fixed style and expand query
			// values.
			intent2.putExtra("url", "http://mobile.payservice.example/mfspmobilejson/support/support.action?style=1&expand=0");
			activity.startActivity(intent2);
		}
			break;
		}
	}
}
