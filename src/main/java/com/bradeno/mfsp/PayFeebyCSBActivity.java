/*
 * Confirmation screen for paying many kinds of fee: onCreate reads a "feetype" extra, pulls the
 * matching serialized object from the intent and shows its amount, then calls loadData, which
 * starts a KeyFetchThread4 behind a blocking dialog. The confirm button's CsbPayClickListener can
 * reach submitPayment, which checks the account and six-character password and starts a
 * PayFeeThread with the password output joined to orderNo. Both threads receive this activity, and
 * its package-visible fields (progressDialog, orderNo, handler and the edits) are reachable from
 * them and from CsbPayHandler.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.vo.BankAccountInfo;
import com.bradeno.mfsp.vo.FormDataVO;
import com.bradeno.mfsp.vo.PayOrderVO;
import com.bradeno.mfsp.vo.PayPhoneFeeVO;
import com.bradeno.mfsp.vo.PayRecord;
import com.bradeno.mfsp.vo.PayResultVO;
import com.bradeno.mfsp.vo.SimpleTransferOrder;
import com.bradeno.mfsp.vo.TransferOrder;
import com.bradeno.mfsp.vo.UserInfoVO;

import java.util.HashMap;

/**
 * 付款确认页
 */
public class PayFeebyCSBActivity extends BaseActivity {

	/**
	 * Fixed reference to this activity, used as the Context for toasts, dialogs and the worker
	 * threads.
	 */
	PayFeebyCSBActivity	self		= this;

	ProgressDialog		progressDialog;
	EditText			accountEdit;
	PassGuardEdit		passwordEdit;

	private EditText	receiverNameEdit;
	private EditText	receiverEdit;
	private LinearLayout receiverLayout;
	private Button confirmButton = null;
	
	/**
	 * Starts empty; nothing in this class assigns orderNo, so its value at submit time depends on
	 * other code in the package.
	 */
	String				payee		= "";
	String				feeType		= "";
	String				orderNo		= "";
	String				extra		= "";
	/**
	 * Created at field initialisation with this activity, so it exists before onCreate runs.
	 */
	Handler				handler		= new CsbPayHandler(this);

	static {
		// Loads the native PassGuard library once, when the class is initialised, before any
		// instance is created.
		System.loadLibrary("PassGuard");
	}

	/***
	 * 加载数据
	 */
	private void loadData() {
		// The dialog is indeterminate and not cancelable (true, false), so it blocks the screen
		// until other code dismisses it.
		progressDialog = ProgressDialog.show(self, "请稍候", "正在加载中......", true, false);
		// Gets this activity as its only argument; what the thread fetches is not visible here.
		KeyFetchThread4 loginThread = new KeyFetchThread4(self);
		loginThread.start();
	}
	
	/**
	 * 提交支付
	 */
	final void submitPayment() {

		// The checks run in order and only the first failure is reported, e.g. an empty account
		// shows bank_account_empty even if the password is also empty.
		if (accountEdit.getText().toString().equals("")) {
			Toast.makeText(self, self.getString(R.string.bank_account_empty), Toast.LENGTH_SHORT).show();
		} else if (passwordEdit.getText().toString().equals("")) {
			Toast.makeText(self, self.getString(R.string.tradepwd_empty), Toast.LENGTH_SHORT).show();
		} else if (passwordEdit.getText().length() != 6) {
			Toast.makeText(self, self.getString(R.string.tradepwd_notmatch), Toast.LENGTH_SHORT).show();
		} else {
			// Joins the PassGuard output and the order number with "|"; with orderNo still "" the
			// result ends in "|".
			String tradePwd = passwordEdit.getOutput4() + "|" + orderNo;
			if (tradePwd != null && !tradePwd.equals("")) {
				// Replaces the loading dialog reference, so progressDialog now points to this
				// processing dialog.
				progressDialog = ProgressDialog.show(self, "请稍候", "正在处理中......", true, false);
				PayFeeThread loginThread = new PayFeeThread(self, tradePwd);
				loginThread.start();
			} else {
				Toast.makeText(self, self.getString(R.string.input_pwd), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onTitleButtonClick(int btnIndex) {
		switch (btnIndex) {
		case 0:
			this.finish();// 返回上一页
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentLayout(R.layout.payfeebycsb);
		setTitleText("付款确认");
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		accountEdit = (EditText) findViewById(R.id.et_account);
		receiverEdit = (EditText) findViewById(R.id.et_receiver);
		receiverNameEdit = (EditText) findViewById(R.id.et_receiver_name);
		receiverLayout = (LinearLayout) findViewById(R.id.ll_receiver);
		// Hidden by default; only the transfer and aapay branches below make the receiver fields
		// visible.
		receiverLayout.setVisibility(View.GONE);
		EditText amountEdit = (EditText) findViewById(R.id.et_amount);
		passwordEdit = (PassGuardEdit) findViewById(R.id.et_tradepwd);

		// Pre-fills the bank account from the shared session so the user normally only types the
		// password.
		accountEdit.setText(AppConstants.session.getBankAccount());

		// The feetype extra is required: with no extras or no feetype, the calls or the equals
		// below throw and onCreate fails.
		feeType = self.getIntent().getExtras().getString("feetype");
		// Each branch reads the extra key its caller puts in and casts it to the matching type; a
		// wrong type throws ClassCastException.
		if (feeType.equals("phone")) {
			PayPhoneFeeVO phoneFeeVo = (PayPhoneFeeVO) self.getIntent().getExtras().getSerializable("payPhoneFeeVO");
			amountEdit.setText(phoneFeeVo.getNotifyUrl() + "元");
		} else if (feeType.equals("water")) {
			UserInfoVO waterFeeVo = (UserInfoVO) self.getIntent().getExtras().getSerializable("payWaterFeeVO");
			// The water amount is in cents: "1234" becomes 1234 / 100 = 12.34, shown as "12.34元".
			String amount = String.format("%.2f", Double.parseDouble(waterFeeVo.getAddress()) / 100);
			amountEdit.setText(amount + "元");
		} else if (feeType.equals("cswater")) {
			UserInfoVO waterFeeVo = (UserInfoVO) self.getIntent().getExtras().getSerializable("payWaterFeeVO");
			// Unlike "water", this value is used unscaled: "12.3" becomes "12.30元".
			String amount = String.format("%.2f", Double.parseDouble(waterFeeVo.getAddress()));
			amountEdit.setText(amount + "元");
		} else if (feeType.equals("cspower")) {
			PayOrderVO vo = (PayOrderVO) self.getIntent().getExtras().getSerializable("payPowerFeeVO");
			String amount = String.format("%.2f", Double.parseDouble(vo.getAmount()));
			amountEdit.setText(amount + "元");
		} else if (feeType.equals("lottery")) {
			PayResultVO payLotteryFee = (PayResultVO) self.getIntent().getExtras().getSerializable("payLotteryFee");
			amountEdit.setText(payLotteryFee.getMoney() + "元");
		} else if (feeType.equals("game")) {
			FormDataVO vo = (FormDataVO) self.getIntent().getExtras().getSerializable("paygamevo");
			amountEdit.setText(vo.getRemark() + "元");
		}  else if (feeType.equals("gift")) {
			BankAccountInfo vo = (BankAccountInfo) self.getIntent().getExtras().getSerializable("payGiftVo");
			amountEdit.setText(vo.getProvince() + "元");
		} else if (feeType.equals("transfer")) {
			receiverLayout.setVisibility(View.VISIBLE);
			SimpleTransferOrder vo = (SimpleTransferOrder) self.getIntent().getExtras().getSerializable("transfervo");
			amountEdit.setText(vo.getTransferMoney()+"元");
			receiverEdit.setText(vo.getOpenMobileTo());
			receiverNameEdit.setText(vo.getRemarkA());
		}else if (feeType.equals("aapay")) {
			receiverLayout.setVisibility(View.VISIBLE);
			TransferOrder vo = (TransferOrder) self.getIntent().getExtras().getSerializable("aapayvo");
			amountEdit.setText(vo.getTransferMoney()+"元");
			receiverEdit.setText(vo.getOpenMobileTo());
			receiverNameEdit.setText(vo.getRemarkA());
		}else if(feeType.equals("hospital")){
			 // Unchecked cast; the amount is the map's "fee" entry, and a missing key shows
			 // "null元".
			 HashMap<String, String> amountMap = (HashMap<String, String>) self.getIntent().getExtras().getSerializable("appointmap");
			 amountEdit.setText(amountMap.get("fee") + "元");
		}else if(feeType.equals("train")){
			
		} else if (feeType.equals("traffic")) {
			PayRecord paymentVO = (PayRecord) self.getIntent().getExtras().getSerializable("trafficVO");
			amountEdit.setText(paymentVO.getPayer() + "元");
		} 
		confirmButton = (Button) findViewById(R.id.confirmBtn);
		confirmButton.setOnClickListener(new CsbPayClickListener(self));

		// Called last so the views and click listener exist before the loading dialog and thread
		// start.
		loadData();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) closes the page; held-key repeats are
		// ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();// 返回上一页
		}
		// Returns false, reporting the key as unhandled.
		return false;
	}

}
