/*
 * Confirms an electricity bill with a fixed amount. The bill is either passed in as the
 * payPowerFeeVO extra or fetched by requestFee. requestFee posts the account number and amount,
 * maps the JSON reply onto a PayOrderVO, and reports a missing VO through handler message -4, with
 * its text in errorDesc. The fee fields are shown like PayPowerFee2Activity, except the amount
 * field cannot take focus and the sum has no 元 suffix.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.vo.PayOrderVO;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPowerFee3Activity extends BaseActivity {
	Activity context = this;
	ProgressDialog progressDialog;
	/**
	 * Holds the server's resdesc text when requestFee finds no fee VO, so the handler can show it
	 * for message -4.
	 */
	String errorDesc = "";
	
	private boolean webMode = false;

	PayOrderVO feeVO = null;
	private Button toBankButton = null;
	
	Handler handler = new PayPowerFee3Handler(PayPowerFee3Activity.this);

	/**
	 * Returns the filled VO, or null when the reply lacks a VO, holds the text "null", or any
	 * exception occurs. On success the feeVO field points to the same object.
	 */
	final PayOrderVO requestFee(String consNO, String money){
		PayOrderVO result = null;

		Map<String,String> params = new HashMap<String,String>();

		// An empty or null amount is sent as "0.0", so powerAmount is never blank.
		if (money == null || "".equals(money)){
			money = "0.0";
		}
		params.put("powerNo",consNO);
		params.put("powerAmount",money);
		try {
			// This call blocks until the server replies. The reply text is parsed as a JSON
			// object, and a non-JSON reply ends in the JSONException branch.
			String responseJson = MfspHttpClient.postAccountsRequest(650, params);
			JSONObject jsObj = new JSONObject(responseJson);
			
			// A missing key is the only case that sends -4. A key with a JSON null value skips the
			// VO and returns null with no message.
			if (!jsObj.has("payPowerFeeVO")){
				errorDesc = jsObj.getString("resdesc");
				handler.sendEmptyMessage(-4);
			}else{
				String ofvo = jsObj.getString("payPowerFeeVO");
				if (ofvo != null && !"null".equalsIgnoreCase(ofvo)){
					JSONObject jsfvo = jsObj.getJSONObject("payPowerFeeVO");
					// feeVO is assigned before all fields are read. If a getString throws midway,
					// the field keeps a partly filled VO while the method returns null.
					feeVO = new PayOrderVO();
					feeVO.setBody(jsfvo.getString("acctno"));
					feeVO.setAmount(jsfvo.getString("amount"));
					feeVO.setToken(jsfvo.getString("backURL"));
					feeVO.setMchId(jsfvo.getString("consName"));
					feeVO.setAppId(jsfvo.getString("consNo"));
					feeVO.setDistrict(jsfvo.getString("district"));
					// The address and signature pack are stored URL-encoded as UTF-8, and
					// showFeeInfo decodes the address again for display.
					feeVO.setReturnUrl(URLEncoder.encode(jsfvo.getString("elecAddr"),"utf-8"));
					feeVO.setCardType(jsfvo.getString("feeItem"));
					feeVO.setTitle(jsfvo.getString("orgNo"));
					feeVO.setPayType(jsfvo.getString("phono"));
					feeVO.setOrderNo(jsfvo.getString("rcvblAmtSum"));
					feeVO.setBankCode(jsfvo.getString("rcvblDetail"));
					feeVO.setRemark(jsfvo.getString("remark"));
					feeVO.setCardName(URLEncoder.encode(jsfvo.getString("signaturePack"),"utf-8"));
					feeVO.setSignature(jsfvo.getString("powerGateWay"));
					result = feeVO;
				}
			}
		} catch (JSONException e) {
		} catch (Exception e) {
		}
		return result;
	}

	private void loadFeeVO(){
		if(getIntent() != null){
			// getExtras is dereferenced without a check, so the launching intent must carry
			// extras.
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
		elecAddr.setText(URLDecoder.decode(feeVO.getReturnUrl()));
		
		TextView rcvblAmtSum = (TextView) findViewById(R.id.payPower_rcvbl_amt_sum);
		rcvblAmtSum.setText(feeVO.getOrderNo());
		
		TextView phono = (TextView) findViewById(R.id.payPower_phono);
		phono.setText(feeVO.getPayType());

		EditText moneyAfter = (EditText) findViewById(R.id.payPower_money);
		// Making the field non-focusable keeps the payable amount fixed at the receivable sum.
		moneyAfter.setFocusable(false);
		moneyAfter.setText(feeVO.getOrderNo());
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.paypowerfee3);
		
		setTitleText(context.getString(R.string.paypoerfee_confirm));
		
		setTitleButtons(R.drawable.btn_return, "", R.drawable.btn_help, "");
		
		// Must follow setContentLayout, because showFeeInfo looks up views in the layout.
		loadFeeVO();
		
		toBankButton = (Button)findViewById(R.id.btn_payPower_tobank);
		toBankButton.setOnClickListener(new PayPowerFee3ClickListener(PayPowerFee3Activity.this));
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
