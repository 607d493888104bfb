/*
 * Shows one AA payment taken from the "payitem" extra and can switch the screen to an embedded
 * WebView that loads a payment page built from payInfo. onCreate wires PayClickListener to the pay
 * button, hides that button unless the status is "待付款", looks up the text views and then calls
 * bindDetail. Once showPayWebView has run, paidFlag makes both the return button and the back key
 * show the trade result dialog instead of finishing. Result code 1 from a screen started here
 * finishes this one with result 4.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.view.ProgressWebChromeClient;
import com.bradeno.mfsp.vo.PayInfo;

/**
 * AA付款详情
 */
public class AAPayDetailActivity extends BaseActivity {

    private TextView amountView;
    private TextView createTimeView;
    private TextView receiverView;
    private TextView reasonView;
    private TextView statusView;
    
    /**
     * Must be non-null when showPayWebView runs, because every query parameter of the payment URL
     * is read from it.
     */
    private PayInfo payInfo;

    Activity activity = this;
    String message = "";
    /**
     * False until showPayWebView runs. It decides whether leaving the screen finishes directly or
     * shows the trade result dialog.
     */
    private boolean paidFlag = false;
    
    private Handler handler = new AAPayDetailHandler(this);

    
    private void bindDetail() {
        // Reads the same "payitem" extra as onCreate, using lowercase keys. The fields must be
        // looked up before this method runs.
        HashMap map = (HashMap) getIntent().getExtras().getSerializable("payitem");
        
        this.reasonView.setText((CharSequence) map.get("transreason"));
        this.amountView.setText((CharSequence) map.get("transamount"));
        this.receiverView.setText((CharSequence) map.get("transmobilename"));
        this.statusView.setText((CharSequence) map.get("transstatus"));  // 状态
        this.createTimeView.setText((CharSequence) map.get("transdate"));
    }

  
    /**
     * 显示支付WebView
     */
    final void showPayWebView() {
        LinearLayout ll_input = (LinearLayout) findViewById(R.id.ll_input);
        LinearLayout ll_transfer_webkit = (LinearLayout) findViewById(R.id.ll_transfer_webkit);
        Button btn_aa_pay = (Button) findViewById(R.id.btn_aa_pay);
        WebView transfer_webview = (WebView) this.findViewById(R.id.transfer_webview);
        TextView transfer_webkit_barInfo = (TextView) activity.findViewById(R.id.transfer_webkit_barInfo);
        
        // The input section and the pay button are hidden, so the WebView replaces the form and
        // payment cannot be started a second time from this screen.
        ll_input.setVisibility(View.GONE);
        ll_transfer_webkit.setVisibility(View.VISIBLE);

        btn_aa_pay.setVisibility(View.GONE);
        // Each PayInfo getter supplies one query parameter, in a fixed order after payUrl, with
        // signaturePack last. The values are concatenated as they are.
        String webKitURL = payInfo.getPayUrl() + "?acctName1=" + payInfo.getAcctName1() + "&acctName2=" + payInfo.getAcctName2() 
                + "&acctNo1=" + payInfo.getAcctNo1() + "&acctNo2=" + payInfo.getAcctNo2() + "&amount=" + payInfo.getAmount() 
                + "&backURL=" + payInfo.getBackUrl() + "&bankName2=" + payInfo.getBankName2() + "&bankNo2=" + payInfo.getBankNo2() 
                + "&businessType2=" + payInfo.getBusinessType2() + "&orderId=" + payInfo.getOrderId()
                + "&phoneNo1=" + payInfo.getPhoneNo1() + "&phoneNo2=" + payInfo.getPhoneNo2() + "&version=" 
                + payInfo.getVersion() + "&signaturePack=" + payInfo.getSignaturePack(); 
        // Set before the page loads, so a return press while the page is still loading already
        // shows the trade result dialog.
        this.paidFlag = true;
        
        // The chrome client is attached before loadUrl so that it is in place for the first load,
        // and it is given the progress text view.
        transfer_webview.setWebChromeClient(new ProgressWebChromeClient(activity, transfer_webview, transfer_webkit_barInfo));
        transfer_webview.loadUrl(webKitURL);
    }

    @Override
    protected void onTitleButtonClick(int index) {
        if (index == 0) {
            // After payment has started, the title return button shows the result dialog rather
            // than closing.
            if (this.paidFlag) {
                DialogHelper.showTradeResultDialog(activity);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 1 is handled; it finishes this screen with result 4 and an intent that
        // carries no extras.
        switch (resultCode) {
        case 1:
            try {
                Intent intent = new Intent();
                this.setResult(4, intent);
                finish();
            } catch (Exception e) {
                Log.e("aa", String.valueOf(e.getMessage()));
            }
            break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout(R.layout.aapaydetail);

        this.setTitleText("AA付款信息");
        this.setTitleButtons(R.drawable.btn_return, "", 0, "");

        Button btn_aa_pay = (Button) findViewById(R.id.btn_aa_pay);
        btn_aa_pay.setOnClickListener(new PayClickListener(this));

        HashMap payItem = (HashMap)activity.getIntent().getExtras().getSerializable("payitem");
        // The pay button stays visible only when the status is exactly "待付款". A missing
        // transstatus makes equals throw.
        if ( !((String) payItem.get("transstatus")).equals("待付款") ) {
            btn_aa_pay.setVisibility(View.GONE);
        }

        // These lookups must come before bindDetail, which writes into all five views.
        this.reasonView = (TextView) findViewById(R.id.tv_aa_stuff);
        this.amountView = (TextView) findViewById(R.id.tv_aa_payamount);
        this.receiverView = (TextView) findViewById(R.id.tv_aa_receiver);
        this.statusView = (TextView) findViewById(R.id.tv_aa_paystatus);
        this.createTimeView = (TextView) findViewById(R.id.tv_aa_createtime);
        
        bindDetail();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Same rule as the title return button: once paidFlag is set, back shows the trade
            // result dialog.
            if (this.paidFlag) {
                DialogHelper.showTradeResultDialog(activity);
            } else {
                finish();
            }
        }
        return false;
    }
}
