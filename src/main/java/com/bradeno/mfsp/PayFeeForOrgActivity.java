/*
 * Pays an order handed in through the "ordermap" intent extra, using the same layout as the
 * merchant payment screen. onCreate copies the item name, amount, phone number, creation time and
 * order id from the map into the fields. It joins the private key, public key and order id into
 * signData and queues messages 4 and 6 on the PayFeeOrgHandler. submitPayment needs a
 * six-character password and passes getOutput4() plus "|" and orderSign, with no '+' escaping, to
 * an OrgPayThread. The back key asks for confirmation through showPayResult("cancel"), while title
 * button 0 finishes at once.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import java.util.HashMap;

/**
 * 掌钱付款（按传入订单支付）
 */
public class PayFeeForOrgActivity extends BaseActivity {

	private Button transferButton = null;
	PayFeeForOrgActivity activity = this;	//上下文
	PassGuardEdit pwdEdit;	//支付密码
	ScrollView mainScrollView;
    LinearLayout loadingLayout;
	EditText itemNameEdit, orderNoEdit, orderTimeEdit, amountEdit, accountEdit;	//商品名称,订单编号,下单时间,金额、帐号
	ProgressDialog progressDialog;
	static {
		System.loadLibrary("PassGuard");
	}
	
	/**
	 * Read by showPayResult when it builds the dialog, so it is set before each call.
	 */
	String dialogMessage = "";
	String orderSign = "";	//订单签名数据
	String extraInfo = "";
	/**
	 * Built once in onCreate from three map values.
	 */
	String signData = "";
	
	Handler handler = new PayFeeOrgHandler(this);
	
	void showPayResult(String dialogType) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.dlg_common, null);
	    TextView titleText = (TextView) view.findViewById(R.id.title);
	    TextView contentText = (TextView) view.findViewById(R.id.content);
	    titleText.setText("掌钱支付");
	    contentText.setText(dialogMessage);

	    // setCancelable(false) leaves the OK button as the only way out; OrgPayDetailClickListener
	    // handles it with the given dialogType.
	    AlertDialog dialog = new AlertDialog.Builder(activity)
	        .setView(view)
	        .setCancelable(false)
	        .setPositiveButton("确定", new OrgPayDetailClickListener(this, dialogType))
	        .create();
	    dialog.getWindow().setGravity(Gravity.CENTER);
	    dialog.show();
	}
	
	final void submitPayment() {
		if (pwdEdit.getText().toString().equals("")) {
			Toast.makeText(activity, activity.getString(R.string.tradepwd_empty), Toast.LENGTH_SHORT).show();
		} else if (pwdEdit.getText().length() != 6) {	//必须为6位
			Toast.makeText(activity, activity.getString(R.string.tradepwd_notmatch), Toast.LENGTH_SHORT).show();
		} else {
			String ecpwd = pwdEdit.getOutput4();
			// Output "X" and orderSign "S" give "X|S"; an unset orderSign leaves a trailing "|".
			ecpwd = ecpwd + "|" + orderSign;
			
			if (ecpwd == null || ecpwd.equals("")) {
				Toast.makeText(activity, activity.getString(R.string.input_pwd), Toast.LENGTH_SHORT).show();
			} else {
				progressDialog = ProgressDialog.show(activity, "请稍候", "正在处理中......", true, false);
				new OrgPayThread(this, ecpwd).start();
			}
		}
	}
	

	@Override
	protected void onTitleButtonClick(int buttonId) {
		switch (buttonId) {
        case 0:
        	finish();
        	break;
        default:
        	break;
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.payfeeformerchant);
		setTitleText("掌钱付款");
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		
		itemNameEdit = (EditText) findViewById(R.id.tv_itemname);
		amountEdit = (EditText) findViewById(R.id.et_amount);
		accountEdit = (EditText) findViewById(R.id.et_account);
		pwdEdit = (PassGuardEdit) findViewById(R.id.et_tradepwd);
		orderTimeEdit = (EditText) findViewById(R.id.et_ordertime);
		orderNoEdit = (EditText) findViewById(R.id.et_orderno);
		
		// 从intent得到数据
		HashMap<String, String> map = (HashMap<String, String>) this.getIntent().getExtras().getSerializable("ordermap");
		itemNameEdit.setText(map.get("itemname"));
		amountEdit.setText(map.get("ordermoney"));
		accountEdit.setText(map.get("phonenum"));
		orderTimeEdit.setText(map.get("createTime"));
		orderNoEdit.setText(map.get("orderid"));
		
		signData = map.get("prikey") + '\u00FF' + map.get("pubkey") + '\u00FF' + map.get("orderid");		
		// Sent after signData is built; both messages are queued on the handler rather than
		// handled inline.
		handler.sendEmptyMessage(4);
		handler.sendEmptyMessage(6);
		
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loadingview);
		mainScrollView = (ScrollView) findViewById(R.id.sv_main);
		
		transferButton = (Button) findViewById(R.id.btn_transfer);
		transferButton.setOnClickListener(new PayFeeOrgClickListener(this));    
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// Only the first key-down shows the dialog; returning false reports the key as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dialogMessage = "确认取消？";
			showPayResult("cancel");
		}
		return false;
	}
}
