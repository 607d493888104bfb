/*
 * Collects a payee name, account number and amount, then shows the bank gateway page in an
 * embedded web view in place of the input form. Submission runs through
 * TransferSubmitClickListener; the request field holds a BankTransferRequest whose fields
 * showWebPage joins into the gateway query string. The webShown flag changes how leaving works:
 * once the gateway page is up, the return button and the back key open a trade-result dialog
 * instead of finishing. A contact picker result fills the name and account fields.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.view.ProgressWebChromeClient;
import com.bradeno.mfsp.vo.BankTransferRequest;

public class TransferActivity extends BaseActivity {
	Activity context = this;
	String text = "";
	private ScrollView inputScroll;
	private LinearLayout webLayout; 
	private LinearLayout menuLayout;
	private WebView webView;
	private TextView barInfo;
	private boolean webShown=false;
	EditText nameEdit;
	EditText accountEdit;
	EditText amountEdit;
	private ImageView chooseButton;
	private TextView noCardText;
	private TextView upCardText;
	ProgressDialog progressDialog;
	/**
	 * showWebPage reads every gateway field from this object, so it must be set before that method
	 * runs.
	 */
	BankTransferRequest request;
	

	Handler handler=new TransferHandler(
			(TransferActivity)this);
	/**
	 * Reads the nested transferReqVo object and copies its string fields into a new request;
	 * getString throws on any missing key, and every exception is caught and turned into a null
	 * return.
	 */
	BankTransferRequest parseRequest(String transferAccountName2, String transferAccountNo2,
			String transferAmount, String transferVersion) {
	
		Map<String, String> params = new HashMap<String, String>(10);
		params.put("transferAccountName2", transferAccountName2);
		params.put("transferAccountNo2", transferAccountNo2);
		params.put("transferAmount", transferAmount);
		params.put("transferVersion", transferVersion);
		try {
			JSONObject jsonObject = new JSONObject("");
			jsonObject = jsonObject.getJSONObject("transferReqVo");
			if (jsonObject != null) {
				BankTransferRequest tReqVo = new BankTransferRequest();
				tReqVo.setAccountName2(jsonObject.getString("accountName2"));
				tReqVo.setAcctno(jsonObject.getString("acctno"));
				tReqVo.setAcctno2(jsonObject.getString("acctno2"));
				tReqVo.setAccountNo2(jsonObject.getString("accountNo2"));
				tReqVo.setAmount(jsonObject.getString("amount"));
				tReqVo.setBackUrl(jsonObject.getString("backURL"));
				tReqVo.setVersion(jsonObject.getString("version"));
				tReqVo.setVoucherNo(jsonObject.getString("voucherNo"));
				// Only the signature is URL-encoded as UTF-8, because it is appended to the
				// gateway query string as is, like the other values.
				tReqVo.setSignaturePack(URLEncoder.encode(jsonObject
						.getString("signaturePack"),"utf-8"));
				tReqVo.setGateway(jsonObject.getString("gateWayForTransfer"));
				tReqVo.setErrorInfo(jsonObject.getString("errorInfo"));
				return tReqVo;
			} else {
				return null;
			}
		} catch (JSONException e) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	
	// Opens the gateway page with the signed transfer request in the embedded web view
	final void showWebPage(){
		inputScroll.setVisibility(View.GONE);
		webLayout.setVisibility(View.VISIBLE);
		menuLayout.setVisibility(View.GONE);
		// The query string is built in a fixed order: gateway base, then name, both account
		// numbers, amount, back URL, version, voucher number and finally signature. No value
		// except the signature is encoded.
		String endUrl=request.getGateway()+"?accountName2="+request.getAccountName2()+"&acctno="+request.getAcctno()+
		"&acctno2="+request.getAcctno2()+"&accountNo2="+request.getAccountNo2()+"&amount="+request.getAmount()+
		"&backURL="+request.getBackUrl()+"&version="+request.getVersion()+"&voucherNo="+request.getVoucherNo()+
		"&signaturePack="+request.getSignaturePack();
		
		 // Set before the load so that any back or return press from now on opens the trade-result
		 // dialog.
		 webShown=true;
	   
	    // The chrome client gets the bar text view that onCreate hides, so page progress can be
	    // shown there.
	    webView.setWebChromeClient(new ProgressWebChromeClient(context, webView, barInfo));
	    webView.loadUrl(endUrl);
	}

	@Override
	protected void onTitleButtonClick(int buttonIndex) {
		switch (buttonIndex) {
		case 0:
			
			// While the gateway page is shown, leaving goes through the trade-result dialog
			// instead of closing at once.
			if(webShown){
				DialogHelper.showTradeResultDialog(context);
			}else {
				finish();
			}
			return;
		case 1:
			// The help button shows the step-by-step transfer instructions as a message dialog.
			DialogHelper.showMessageDialog(context,"操作步骤：", context.getString(R.string.transfer_help_info),false);
			break;
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// 去标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.transfer);
		setTitleText(context.getString(R.string.transfer));
		setTitleButtons(R.drawable.btn_return, "",R.drawable.btn_help, "");
		webLayout=(LinearLayout) findViewById(R.id.ll_transfer_webkit);
		inputScroll=(ScrollView) findViewById(R.id.sv_transfer_input);
		menuLayout=(LinearLayout) findViewById(R.id.ll_menu);
		webView = (WebView) findViewById(R.id.transfer_webview);
		barInfo= (TextView) context.findViewById(R.id.transfer_webkit_barInfo);
		chooseButton=(ImageView) findViewById(R.id.img_choose);
		// The screen starts in form mode: input visible, web layout and progress bar hidden, until
		// showWebPage swaps them.
		barInfo.setVisibility(View.GONE);
		inputScroll.setVisibility(View.VISIBLE);
		webLayout.setVisibility(View.GONE);
        nameEdit=(EditText) findViewById(R.id.et_transferAccountName2);
        accountEdit=(EditText) findViewById(R.id.et_transferAccountNo2);
        amountEdit =(EditText) findViewById(R.id.et_transferAmount);
        noCardText=(TextView) findViewById(R.id.tv_transfer_nocard);
        upCardText=(TextView) findViewById(R.id.tv_transfer_upcard);
        // Tapping the bank-card text is sent to NotAvailableClickListener instead of any card
        // flow.
        upCardText.setOnClickListener(new NotAvailableClickListener(this));
		TextView balanceTextView=(TextView) findViewById(R.id.transfer_balance);
		// The balance shown is the one stored in the shared session when the screen is created.
		balanceTextView.setText(AppConstants.session.getBalance());
		Button transferButton=(Button) findViewById(R.id.btn_transfer_tobank);
		transferButton.setOnClickListener(new TransferSubmitClickListener(this));
		chooseButton.setOnClickListener(new ContactPickClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2 is handled, whatever request code started the child screen.
		switch (resultCode) {
		case 2:
			try {
				HashMap contactMap = (HashMap) data.getExtras()
						.getSerializable("usermap");
				nameEdit.setText((CharSequence) contactMap.get("contactName"));
				// The contact's telNo is used as the payee account number.
				accountEdit.setText((CharSequence) contactMap.get("telNo"));
				break;
			} catch (Exception e) {
				break;
			}
		default:
			break;
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits handling to the first press, so holding the key does not fire
		// the dialog or finish more than once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(webShown){
				DialogHelper.showTradeResultDialog(context);
			}else {
				finish();
			}
			return false;
		}
		return false;
	}



}
