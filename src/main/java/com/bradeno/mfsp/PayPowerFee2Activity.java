/*
 * Shows an electricity bill held in a PayOrderVO from the payPowerFeeVO extra and lets the user
 * edit the amount. PayOrderVO fields are reused for bill data, matching how requestFee in
 * PayPowerFee3Activity fills them. mchId is the name, appId the account number, returnUrl the
 * URL-encoded address, orderNo the receivable sum and payType the phone. The amount field is
 * limited by a decimal filter and watched by an amount watcher. The bank button's listener carries
 * the payment on.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.vo.PayOrderVO;

import java.net.URLDecoder;

public class PayPowerFee2Activity extends BaseActivity {
	Activity context = this;
	ProgressDialog progressDialog;
	/**
	 * Starts empty. The shown code never changes it.
	 */
	String emptyText = "";
	
	//webkit
	private LinearLayout webLayout;
	private LinearLayout inputLayout;
	private WebView webView;
	private TextView webBarInfo;
	/**
	 * Starts false. While true, return and back show the trade-result dialog instead of closing.
	 */
	private boolean webMode = false;

	PayOrderVO feeVO = null;

	/**
	 * Set in showFeeInfo. It stays null when no fee VO was passed in.
	 */
	TextView moneyBefore;
	
	private Button toBankButton = null;
	
	private Handler handler = new PayPowerFee2Handler(PayPowerFee2Activity.this);

	/**
	 * getExtras is dereferenced without a check, so the launching intent must carry extras. A
	 * missing payPowerFeeVO leaves feeVO null and the fields empty.
	 */
	private void loadFeeVO(){
		if(getIntent() != null){
			feeVO = (PayOrderVO) getIntent().getExtras().getSerializable("payPowerFeeVO");
			if (feeVO != null){
				showFeeInfo();
			}
		}
	}
	
	final void showFeeInfo(){
		TextView consName = (TextView) findViewById(R.id.payPower_cons_name);
		consName.setText(feeVO.getMchId());
		
		TextView consNo = (TextView) findViewById(R.id.payPower_cons_no);
		consNo.setText(feeVO.getAppId());
		
		TextView elecAddr = (TextView) findViewById(R.id.payPower_elec_addr);
		// The address was URL-encoded when stored, so it is decoded here for display.
		elecAddr.setText(URLDecoder.decode(feeVO.getReturnUrl()));
		
		TextView rcvblAmtSum = (TextView) findViewById(R.id.payPower_rcvbl_amt_sum);
		// orderNo holds the receivable sum, shown with the 元 suffix. The editable field below gets
		// the same value without it.
		rcvblAmtSum.setText(feeVO.getOrderNo()+"元");
		
		TextView phono = (TextView) findViewById(R.id.payPower_phono);
		phono.setText(feeVO.getPayType());

		EditText moneyAfter = (EditText) findViewById(R.id.payPower_money);
		moneyAfter.setText(feeVO.getOrderNo());
		// The filter is applied after setText, so the pre-filled value does not pass through the
		// filter.
		InputFilter[] filters={AppCache.decimalFilter};
		moneyAfter.setFilters(filters);
		moneyBefore = (TextView) findViewById(R.id.payPower_money_before);
		// The watcher gets both the activity and the field, so it can update moneyBefore as the
		// amount changes.
		moneyAfter.addTextChangedListener(new PayPowerFee2AmountWatcher(PayPowerFee2Activity.this, moneyAfter));
	}
	
	/**
	 * 点击标题按钮
	 */
	@Override
	protected void onTitleButtonClick(int nButton) {
		switch (nButton) {
		case 0:
			if (webMode){
				DialogHelper.showTradeResultDialog(context);
			}else{
				finish();
			}
			break;
		case 1:

			DialogHelper.showMessageDialog(context, "操作步骤：", context.getString(R.string.paypower_help_info), false);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 0 with result code 1 counts as a completed payment. This screen then sends
		// result 2 with needRefresh so its caller can reload and close in turn.
		if (requestCode == 0 && resultCode == 1) {
			Intent bankIntent = new Intent();
			bankIntent.putExtra("needRefresh", true);
			setResult(2, bankIntent);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.paypowerfee2);
		setTitleText(context.getString(R.string.paypoerfee_confirm));
		
		setTitleButtons(R.drawable.btn_return, "", R.drawable.btn_help, "");
		
		webLayout = (LinearLayout)findViewById(R.id.ll_power_webkit);
		inputLayout = (LinearLayout)findViewById(R.id.ll_power_input);
		webView = (WebView)findViewById(R.id.power_webview);
		// The web bar text is hidden along with the web panel, so only the input form is visible
		// at first.
		webBarInfo = (TextView)context.findViewById(R.id.power_webkit_barInfo);
		webBarInfo.setVisibility(View.GONE);
		inputLayout.setVisibility(View.VISIBLE);
		webLayout.setVisibility(View.GONE);
		
		// Must run after setContentLayout, because showFeeInfo looks up views in the layout.
		loadFeeVO();
		toBankButton = (Button)findViewById(R.id.btn_payPower_tobank);
		
		toBankButton.setOnClickListener(new PayPowerFee2NextListener(PayPowerFee2Activity.this));
	}

	/**
	 * 重写返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				if (webMode){
					DialogHelper.showTradeResultDialog(context);
				}else{
					finish();
				}
			}
			break;
		}
		return false;
	}
}
