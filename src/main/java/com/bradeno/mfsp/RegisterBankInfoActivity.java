/*
 * Asks for a bank card number and a trade password during registration. The tip text names the
 * card owner from the regcusname extra. A tap on the card field starts another screen; its result
 * code 3 fills the card number and sets csbCardCode, which decides whether ll_csbcard is shown.
 * onCreate starts BankInfoLoadBankListThread at once, while fetchData shows a cancellable dialog
 * and starts BankInfoKeyThread.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.helper.DialogHelper;

public class RegisterBankInfoActivity extends BaseActivity {
	Activity activity = this;
	EditText cardNoEdit;
	PassGuardEdit tradePwdEdit;
	ProgressDialog progressDialog;
	String cardOwner = "";
	private com.bradeno.mfsp.helper.SecureKeyboard helper;
	static {
		// Loaded at class initialisation, before the layout's PassGuardEdit is created.
		System.loadLibrary("PassGuard");
	}

	@Override
	protected void onTitleButtonClick(int index) {
		switch (index) {
		case 0:
			finish();
			break;
		case 1:
			Intent intent = new Intent(activity, HelpActivity.class);
			intent.putExtra("url",
					"http://help.example/support/support.action?style=1&expand=1&code=BS0006");
			startActivity(intent);

			break;

		}
	}

	/**
	 * Both instance-state overrides are empty and skip super, so nothing is saved or restored
	 * through them.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This switches on resultCode alone, whatever the requestCode, and only 3 is handled. data
		// must then carry both the iscsbankcard and cardno extras.
		switch (resultCode) {
		case 3:
			csbCardCode = data.getExtras().getString("iscsbankcard");
			String cardno = data.getExtras().getString("cardno");
			cardNoEdit.setText(cardno);
			LinearLayout csbcardLayout = (LinearLayout) findViewById(R.id.ll_csbcard);
			// "00" or "03" shows the layout and "01" hides it. Any other code, for example "02",
			// clears the card number and shows an error dialog.
			if(csbCardCode.equals("00")||csbCardCode.equals("03")){ 
				csbcardLayout.setVisibility(View.VISIBLE);
			}else if (csbCardCode.equals("01")) {
				csbcardLayout.setVisibility(View.GONE);
			}else {
				cardNoEdit.setText("");
				DialogHelper.showMessageDialog(activity, "银行卡信息",
						"请输入正确的银行卡卡号！", false);
			}
			break;

		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.register_bankinfo);
		setTitleText("账户注册");
		setTitleButtons(R.drawable.btn_return, "", R.drawable.btn_help, "");

		// 初始化控件
		cardNoEdit = (EditText) findViewById(R.id.et_cardno);
		tradePwdEdit = (PassGuardEdit) findViewById(R.id.et_tradepwd);

		TextView banklistLink = (TextView) findViewById(R.id.tv_banklist);
		banklistLink.getPaint().setUnderlineText(true); // 下划线

		banklistLink.setOnClickListener(new OpenBankListClickListener(this));

		TextView contentText = (TextView) findViewById(R.id.tv_tips);
		TextView contentText2 = (TextView) findViewById(R.id.tv_bankurl);
		// The launching intent must carry extras with regcusname, because getExtras is
		// dereferenced directly.
		contentText.setText("为确保您账户有效性，请输入一张开户名为“"
				+ activity.getIntent().getExtras().getString("regcusname")
				+ "“的银行卡号。+\r\n\r\n您在此输入的银行卡号仅用来验证您的身份，注册成功后，您可以使用任意的一张银联银行卡对掌钱账户进行充值。");
		contentText2.setText("点击查看支持银行列表");
		contentText2.getPaint().setUnderlineText(true); // 下划线
		// The bank-list text gets its text, underline and listener, but it starts hidden.
		contentText2.setVisibility(View.GONE);
		helper = new com.bradeno.mfsp.helper.SecureKeyboard(this);
		LinearLayout csbcardLayout = (LinearLayout) findViewById(R.id.ll_csbcard);
		// The layout starts hidden in onCreate, even though csbCardCode defaults to "00".
		csbcardLayout.setVisibility(View.GONE);

		// 初始化提交按钮
		Button confirmButton = (Button) findViewById(R.id.confirmBtn);
		cardNoEdit.setOnClickListener(new OpenCheckBankCardClickListener(this));
		contentText2.setOnClickListener(new OpenHelpClickListener(this));
		 confirmButton.setOnClickListener(new BankInfoSubmitClickListener(this));
		// 获取数据
		loadBankList();

	}

	final void fetchData() {
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......",
				true, true);
		new BankInfoKeyThread(this).start();
	}

	// 发送加载银行卡列表请求
	public void loadBankList() {
		new BankInfoLoadBankListThread(this).start();
	}

	String tempValue = "";

	/**
	 * Holds "00" until a result with code 3 replaces it.
	 */
	String csbCardCode = "00";
	Handler handler = new RegisterBankInfoHandler(this);
}
