/*
 * Pays for a scanned item: onCreate splits the scanned code from the intent into item, shop, price
 * and payee account, then starts ScanPayKeyThread behind a dialog that cannot be cancelled. The
 * pay button's ScanPayClickListener receives this activity. submitPayment checks the form in a
 * fixed order, and only when every check passes does it start ScanPaySubmitThread behind a second
 * dialog. Package-visible fields such as progressDialog, extraInfo and orderId can be reached by
 * those helpers and by ScanPayHandler.
 */
package com.bradeno.mfsp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.helper.AppConstants;

public class ScanPayActivity extends BaseActivity {
    Activity activity = this;
    String unusedText1;
	EditText shopNameEdit;
	EditText itemNameEdit;
	EditText priceEdit;
	PassGuardEdit passwordEdit;
	ProgressDialog progressDialog;
    String         pendingMessage = "";
    Handler        handler = new ScanPayHandler(this);
    EditText       accountEdit;
    String         extraInfo;
    String         orderId = "";
    
    /**
     * The last argument false means the user cannot dismiss this dialog with back or an outside
     * touch while ScanPayKeyThread runs.
     */
    private void showLoadingAndLoad() {
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, false);
		new ScanPayKeyThread(this).start();
    }
    
    /**
     * 提交交易.
     */
    @SuppressLint("ShowToast") 
    final void submitPayment() {
	// 检查收款账户
	if (accountEdit.getTag() == null || accountEdit.getTag().toString().length() < 1) {
	    // The payee account is read from the tag, not the text, and onCreate sets the tag only
	    // when the scanned code had more than five fields, so a short code always stops here.
	    Toast.makeText(activity, activity.getString(R.string.transfer_in_emtpy), Toast.LENGTH_SHORT).show();
	    return;
	}

	// 检查付款金额.
	double price = 0;
	try {
		// The shown price carries a 元 suffix, so it is stripped first; "12.50元" parses to 12.5,
		// while empty or non-numeric text throws and gets the same message as a zero or negative
		// price.
		String priceStr = this.priceEdit.getText().toString().replace("元", "");
	    price = Double.parseDouble(priceStr);
	    if (price <= 0) {
		Toast.makeText(activity, "商品价格有误！", Toast.LENGTH_SHORT).show();
		return;
	    }
	} catch (Exception e) {
	    Toast.makeText(activity, "商品价格有误！", Toast.LENGTH_SHORT).show();
	    return;
	}

	// 检查余额是否足够
	if (AppConstants.session.getBalance() != null
		&& AppConstants.session.getBalance().indexOf("元") >= 0) {
	    // Runs only when the session balance exists and is written with 元; otherwise no balance
	    // check is made. With a balance of "10.00元" and a price of 12.5, the payment stops here.
	    String balanceStr = AppConstants.session.getBalance().replace("元", "").trim();
	    double balance = Double.parseDouble(balanceStr);
	    String priceStr = priceEdit.getText().toString().replace("元", "");
	    double amount = Double.parseDouble(priceStr);
	    if (amount > balance) {
		// 0 is the value of Toast.LENGTH_SHORT.
		Toast.makeText(activity, activity.getString(R.string.transfer_amout_bigger),
			0).show();
		return;
	    }
	}

	// 付款账户和收款账户不能相同
	if (accountEdit.getTag().toString().equals(AppConstants.session.getAccountNo())) {
	    // Compared with the logged-in session's account number, so a user cannot pay into their
	    // own account by scanning their own code.
	    Toast.makeText(activity, "付款账户和收款账号不能相同！", Toast.LENGTH_SHORT).show();
	    return;
	}
	if (passwordEdit.getText().length() < 1) {
	    Toast.makeText(activity, activity.getString(R.string.input_pwd), Toast.LENGTH_SHORT).show();
	    return;
	}
	String keyb = passwordEdit.getOutput4()
		+ "|" + extraInfo;
	// 获取ＰＩＮ码
	String temp = keyb;

	// 参数不正确
	if (temp == null || temp.equals("")) {
	    Toast.makeText(activity,  activity.getString(R.string.input_pwd), Toast.LENGTH_SHORT).show();
	    return;
	}
	

	showProcessingAndPay();
    }

    /**
     * 显示交易等待界面.
     */
    private void showProcessingAndPay() {
		// 等待界面
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在处理中......", true, true);
		// Unlike the loading dialog, this one can be cancelled by the user.
		new ScanPaySubmitThread(this).start();
    }

    @Override
    protected void onTitleButtonClick(int btnIndex) {
	switch (btnIndex) {
	case 0: {
	    finish();
	    break;
	}
	case 1: {
	    Intent intent = new Intent();
	    intent.setClass(activity, TransferRecordsActivity.class);
	    startActivity(intent);
	    break;
	}
	default:
	    break;
	}
    }
    
    static
    {
    	// Loads the native PassGuard library once, when the class is first initialised, which is
    	// before onCreate looks up the PassGuardEdit field.
    	System.loadLibrary("PassGuard");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.scanpay);
		
		setTitleText("扫扫付款");
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		
		accountEdit  = (EditText)      findViewById(R.id.et_account);
		priceEdit = (EditText)      findViewById(R.id.et_item_price);
		shopNameEdit = (EditText)      findViewById(R.id.et_shop_name);
		itemNameEdit = (EditText)      findViewById(R.id.et_item_name);
		passwordEdit   = (PassGuardEdit)      findViewById(R.id.et_tradepwd);
		Bundle b = activity.getIntent().getExtras();
		String temp = b.getString("code");
		// A limit of -1 keeps trailing empty fields, and at least six fields are needed. Field 0
		// is the item, 1 the shop, 2 the price in cents, 3 the payee account (also stored as the
		// tag) and 4 is shown in brackets after it. A field 2 of "1250" is shown as "12.50元".
		String str[] = temp.split("\\|",-1);
		if (str.length>5) {
			accountEdit.setText(str[3]+"("+str[4]+")");
			accountEdit.setTag(str[3]);
			priceEdit.setText(String.format("%.2f", Double.parseDouble(str[2])/100)+"元");
			shopNameEdit.setText(str[1]);
			itemNameEdit.setText(str[0]);
		}
		
		Button button = (Button) findViewById(R.id.btn_transfer_tobank);
		button.setOnClickListener(new ScanPayClickListener(this));
		
		// The loading thread starts only after the views exist and the scanned fields have been
		// filled in.
		showLoadingAndLoad();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }
}
