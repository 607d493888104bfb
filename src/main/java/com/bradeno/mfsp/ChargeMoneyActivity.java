/*
 * Tops up the account through the UnionPay payment plugin. onCreate loads the user's cards with
 * LoadCardsThread. handler uses this activity as its callback, so handleMessage acts on each code:
 * 1 fills the card spinner, -3 swaps it for a typed account field, 0 starts the plugin, and -4, -2
 * and -1 show messages. submitCharge validates the amount, stores it in chargeAmount and starts
 * MoneyChargeSubmitThread, or offers to install the plugin first. The plugin's verdict comes back
 * in onActivityResult, while session fields and the amount survive through the saved instance
 * state.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.payplugin.UnionPayHelper;
import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.AppLauncher;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.helper.SysApplication;
import com.bradeno.mfsp.util.StringUtil;

import java.util.ArrayList;

/**
 * 账户充值
 * 
 * 
 */
public class ChargeMoneyActivity extends BaseActivity implements Handler.Callback {
	LinearLayout inputAccountLayout;
	RelativeLayout spinnerLayout;

	EditText amountEdit;
	EditText accountEdit;

	Spinner accountSpinner;
	ProgressDialog loadingDialog;
	Handler handler;
	Activity activity = ChargeMoneyActivity.this;
	/**
	 * Messages -4 and -2 show this field rather than msg.obj, so it has to be set before they are
	 * sent.
	 */
	String message = "";

	/**
	 * The amount of the charge in progress, shown on the result screen in onActivityResult and
	 * restored after the process is recreated.
	 */
	private String chargeAmount = "";
	private String logTag2 = "upcharge";

	void submitCharge(String paybill) {
		if (amountEdit.getText().length() == 0) {
			Toast.makeText(activity, "请输入充值金额", Toast.LENGTH_SHORT).show();
			return;
		}
		// Zero, negative and non-numeric amounts are rejected.
		if (StringUtil.parseAmount(amountEdit.getText().toString()) <= 0) {
			Toast.makeText(activity, "充值金额必须大于0元", Toast.LENGTH_SHORT).show();
			return;
		}
		// The amount is captured at submit time, so later edits to the field do not change what
		// the result screen shows.
		chargeAmount = amountEdit.getText().toString();
		// If the plugin is missing, installation is offered instead and nothing is submitted, so
		// the user has to confirm again afterwards.
		if (!isUnionPayInstalled()) {
			UnionPayHelper.installPlugin(activity);
		} else {
			loadingDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......",
					true, true);
			new MoneyChargeSubmitThread(this, paybill).start();
		}
	}

	/**
	 * 判断银联控件是否安装
	 * 
	 * @return
	 */
	private boolean isUnionPayInstalled(){
		AppLauncher launcher = new AppLauncher(activity);
		return launcher.isInstalled(activity, "com.unionpay.uppay");
	}
	
	private void loadCards(){
		loadingDialog = ProgressDialog.show(
                activity, "请稍候", "正在加载中......", true,true);
		new LoadCardsThread(this).start();
	}

	@Override
	protected void onTitleButtonClick(int index) {
	if(index == 0){
		finish();
	}else if(index == 1){
		 Intent intent=new Intent(activity,HelpActivity.class);
         intent.putExtra("url","http://mobile.wallet.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0001");
         startActivity(intent);
	}
	

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every branch runs inside one try whose exceptions are dropped. Returning false means the
		// Handler's own handleMessage, which does nothing for a plain Handler, also runs.
		try {
			switch (msg.what) {
			case -4:
				DialogHelper.showContextMessageDialog(activity,"系统提示", message);
				break;
			case -3:
				spinnerLayout.setVisibility(View.GONE);
				inputAccountLayout.setVisibility(View.VISIBLE);
				break;
			case -2:
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				break;
			case -1:
				DialogHelper.showMessageDialog(activity,"系统提示", msg.obj.toString(),false);
				break;
			case 0:
				// msg.obj holds the order text for the plugin, passed with "00" as the last
				// argument. A result of 2 or -1 leads to the install prompt below.
				int result = UnionPayHelper.startPay(this, null, null,
						msg.obj.toString(), "00");
				if (result == 2 || result == -1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("提示");
					builder.setMessage("需要安装银联支付控件，是否安装？");
					// The install listener is on the negative button; the positive button has no
					// listener and only closes the dialog.
					builder.setNegativeButton("确定", new UnionPayInstallListener(this));
					builder.setPositiveButton("取消", null);
					builder.create().show();
				}
				break;
			case 1:
				// msg.obj is a list of maps, and each row shows its "cardinfo" value in both the
				// spinner and the drop-down.
				ArrayList cards= (ArrayList)msg.obj;
				SimpleAdapter sa = new SimpleAdapter(this, cards,
                        R.layout.spinner_item, new String[] { "cardinfo" }, new int[] { android.R.id.text1 });
				sa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				accountSpinner.setAdapter(sa);
				
			}

		} catch (Exception ex) {

		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK: {
			try {
				// Outcomes are matched without regard to case. Any other value falls through and
				// leaves this screen open, and a missing result throws and is logged.
				String str = data.getExtras().getString("pay_result");
				if (str.equalsIgnoreCase("success")) {
					
					 	// Success and failure both call finishAllExceptMain and open
					 	// TradeSuccessActivity with the amount followed by a tab and the unit;
					 	// only success refreshes the balance.
					 	SysApplication.getInstance().finishAllExceptMain();
						Intent it = new Intent(activity,TradeSuccessActivity.class);
						it.putExtra("success", "充值成功！");
						it.putExtra("itemname", "充值金额：");
						it.putExtra("itemvalue", chargeAmount+"\t元");
						startActivity(it);
						
						AppCache.refreshBalance();	
					return;

				} else if (str.equalsIgnoreCase("fail")) {
					
					SysApplication.getInstance().finishAllExceptMain();
					Intent it = new Intent(activity,TradeSuccessActivity.class);
					it.putExtra("success", "充值失败！");
					it.putExtra("itemname", "充值金额：");
					it.putExtra("itemvalue", chargeAmount+"\t元");
					startActivity(it);
					
					return;
				} else if (str.equalsIgnoreCase("cancel")) {
					
					 SysApplication.getInstance().finishAllExceptMain();
					return;
				}
			} catch (Exception e) {
				Log.e("charge", String.valueOf(e.getMessage()));
			}
		}
			break;
		// A child returned code 2, so this screen reports code 2 with needRefresh true to its
		// caller and closes.
		case 2: {
			try {
				Intent intent = new Intent();
				intent.putExtra("needRefresh", true);
				setResult(2, intent);
				finish();
			} catch (Exception e) {
				Log.e("charge", String.valueOf(e.getMessage()));
			}
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.chargemoney);
		setTitleText("账户充值");
		setTitleButtons(R.drawable.btn_return, "", R.drawable.btn_help, "");

		handler = new Handler(this);
		amountEdit = (EditText) findViewById(R.id.et_money);
		
		accountEdit = (EditText) findViewById(R.id.et_account);
		accountSpinner = (Spinner) findViewById(R.id.spinner_account);
		
		spinnerLayout = (RelativeLayout) findViewById(R.id.rl_sp_account);
		inputAccountLayout = (LinearLayout) activity
				.findViewById(R.id.ll_input_account);
		
		TextView textView = (TextView) findViewById(R.id.tv_support_banks);
		textView.getPaint().setUnderlineText(true);
		
		accountSpinner.setOnItemSelectedListener(new AccountSelectListener(
				this));

		InputFilter [] filters = new InputFilter[] { AppCache.decimalFilter };
		amountEdit.setFilters(filters);

		Button btn = (Button) findViewById(R.id.confirmBtn);
		btn.setOnClickListener(new MoneyChargeConfirmListener(this));
		
		loadCards();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the session into the static AppConstants fields, so a process recreated by the
		// system has them again; each key matches one written in onSaveInstanceState.
		Log.i(logTag2, "main----onRestoreInstanceState");
		AppConstants.channelCode = savedInstanceState.getString("apkfile");
		AppConstants.session.setKey(savedInstanceState.getString("key"));
		AppConstants.session.setAccount(savedInstanceState.getString("account"));
		AppConstants.session.setAccountName(savedInstanceState.getString("accountname"));
		AppConstants.session.setLoginMethod(savedInstanceState.getString("loginmethod"));
		AppConstants.session.setImsi(savedInstanceState.getString("imsi"));
		AppConstants.session.setImei(savedInstanceState.getString("imei"));
		chargeAmount = savedInstanceState.getString("chargemoney");
		AppConstants.merchantId = savedInstanceState.getString("SessionId");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.i(logTag2, "main----onSaveInstanceState");
		outState.putString("apkfile", AppConstants.channelCode);
		outState.putString("key", AppConstants.session.getKey());
		outState.putString("account", AppConstants.session.getAccount());
		outState.putString("accountname", AppConstants.session.getAccountName());
		outState.putString("loginmethod", AppConstants.session.getLoginMethod());
		outState.putString("imsi", AppConstants.session.getImsi());
		outState.putString("imei", AppConstants.session.getImei());
		// Saves the field text rather than chargeAmount, so an amount typed but not yet submitted
		// is what onRestoreInstanceState puts back.
		outState.putString("chargemoney", amountEdit.getText().toString());
		outState.putString("SessionId", AppConstants.merchantId);
	}
}
