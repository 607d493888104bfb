/*
 * Shows the details of one scan-to-buy order and, after a successful payment, lets the user share
 * a link to WeChat. onCreate reads an order map and a pay_result string from the launching intent,
 * fills the text views and switches which buttons and panels are visible according to that result.
 * The share and list buttons go to ScanBuyShareListener and ScanBuyBackListener, which each
 * receive this activity. shareToWechat turns a bitmap into a small JPEG thumbnail through
 * toThumbnailBytes and sends the message with the WeChat SDK. Title button 0 and the back key
 * close the screen, and title button 1 opens the transfer records.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.j;
import com.tencent.mm.sdk.openapi.n;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class ScanBuyOrderDetialActivity extends BaseActivity {
    Activity activity = this;
    private String     unusedText = "";
    private String     payResult = "";
    private TextView   itemNameView,     orderIdView;
    private TextView   orderTimeView,    orderStatusView;
    private TextView   orderPriceView,   telephoneView;
    private Button     shareButton,      goListButton;
    private TextView   shareTextView,    successTextView;
    private ImageView  successImageView;
    private LinearLayout detailTopLayout,detailBottomLayout,successLayout;
    /**
     * Public so a listener holding this activity can call it with the text and picture to share;
     * the title and link are fixed, and only the description and the thumbnail vary per call.
     */
    public boolean shareToWechat(String desc, Bitmap thumb){
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.app-site.example/dl/client.action#";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "转账实时到，手续费不要。管理银行卡，可用手机号。便捷生活，掌钱掌握。";
		msg.description = desc;
		// Passing false keeps the caller's bitmap usable, because toThumbnailBytes recycles its
		// input only when that flag is true.
		msg.thumbData = toThumbnailBytes(thumb,false);

		// The request is filled with the current time in milliseconds as a string, the message and
		// the integer 1, and the boolean from the final call is returned to the caller unchanged.
		j req = new j();
		req.a = String.valueOf(System.currentTimeMillis());
		req.b = msg;
		req.c = 1;
		return n.a(this, "YOUR_WECHAT_APP_ID", true).a(req);
	}
	
	/**
	 * 生成小图片
	 */
	private static byte[] toThumbnailBytes(Bitmap bitmap,boolean isTrans){
		// Takes a square from the top-left corner whose side is the shorter edge of the source and
		// scales it into an 80x80 RGB_565 bitmap; for a 200x300 source the top 200x200 square is
		// drawn at a scale of 0.4, and the rest of the picture is dropped.
		int w = 80;
		int h = 80;
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);
		Rect src = null;
		if (bitmap.getHeight() > bitmap.getWidth()) {
			src = new Rect(0, 0, bitmap.getWidth(), bitmap.getWidth());
		} else {
			src = new Rect(0, 0, bitmap.getHeight(), bitmap.getHeight());
		}
		Rect dst = new Rect(0, 0, w, h);
		canvas.drawBitmap(bitmap, src, dst, null);
		// Recycling is done only after the draw into bmp has finished; when isTrans is true the
		// caller must not use the source bitmap afterwards.
		if(isTrans)
		{
			bitmap.recycle();
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The JPEG is written at full quality; the scaled bitmap is recycled right after because
		// only the compressed bytes are returned.
		bmp.compress(Bitmap.CompressFormat.JPEG,100,output);
		bmp.recycle();
		byte[] result = output.toByteArray();
		
		try {
			output.close();
		} catch (Exception e) {
		}
		return result;
	}

    @Override
    protected void onTitleButtonClick(int btnIndex) {
	// Index 0 closes this screen; index 1 opens TransferRecordsActivity on top of it.
	switch (btnIndex) {
	case 0: {
	    this.finish();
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Requested before the content layout is set, because window features cannot be requested once
	// content has been added.
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	
        setContentLayout(R.layout.scanbuyorderdetail);
	
	setTitleText("交易详情");
	setTitleButtons(R.drawable.btn_return, "", 0, "");
	
	itemNameView      = (TextView) findViewById(R.id.tv_item_name);
	orderIdView       = (TextView) findViewById(R.id.tv_item_orderid);
	orderTimeView     = (TextView) findViewById(R.id.tv_item_ordertime);
	orderStatusView   = (TextView) findViewById(R.id.tv_item_orderstatus);
	orderPriceView    = (TextView) findViewById(R.id.tv_item_orderprice);
	telephoneView     = (TextView) findViewById(R.id.tv_item_telephone); 
	goListButton      = (Button)   findViewById(R.id.btn_go_list);
	shareButton       = (Button)   findViewById(R.id.btn_share);
	shareTextView     = (TextView) findViewById(R.id.tv_share);
	successTextView   = (TextView) findViewById(R.id.tv_success);
	successImageView  = (ImageView)findViewById(R.id.iv_success);
	detailTopLayout   = (LinearLayout)findViewById(R.id.ll_detail_top);
	detailBottomLayout= (LinearLayout)findViewById(R.id.ll_detail_bottom);
	successLayout     = (LinearLayout)findViewById(R.id.ll_success);
	
	shareButton.setOnClickListener(new ScanBuyShareListener(this));
	goListButton.setOnClickListener(new ScanBuyBackListener(this));
	
	// The intent must carry a serializable HashMap under "ordermap" whose itemname, orderid,
	// ordermoney and createTime values are CharSequences; a missing bundle or map fails here, and
	// a non-text value fails the casts below.
	Bundle b = activity.getIntent().getExtras();
	HashMap listItem = (HashMap)b.getSerializable("ordermap");
	
	this.itemNameView.setText((CharSequence)(listItem.get("itemname")));
	this.orderIdView.setText((CharSequence)(listItem.get("orderid")));
	this.orderPriceView.setText((CharSequence)(listItem.get("ordermoney")));
	this.orderTimeView.setText((CharSequence)(listItem.get("createTime")));
	// Only "success", "fail" and "timeout" change the screen; any other value, including a missing
	// extra, leaves the status text and view visibility as the layout defines them.
	payResult = this.getIntent().getStringExtra("pay_result");
	// Success hides the list button and shows the share controls and the success panel, while the
	// fail and timeout branches do the reverse.
	if ("success".equals(payResult)){
		orderStatusView.setText("支付成功");
		goListButton.setVisibility(View.GONE);
		shareButton.setVisibility(View.VISIBLE);
		shareTextView.setVisibility(View.VISIBLE);
		successLayout.setVisibility(View.VISIBLE);
		successTextView.setText("支付成功!");
	} else if ("fail".equals(payResult)){
		goListButton.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.GONE);
		shareTextView.setVisibility(View.GONE);
		successLayout.setVisibility(View.GONE);
		successTextView.setText("支付失败!");
		orderStatusView.setText("支付失败");
	} else if ("timeout".equals(payResult)){
		goListButton.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.GONE);
		shareTextView.setVisibility(View.GONE);
		successLayout.setVisibility(View.GONE);
		successTextView.setText("支付超时!");
		orderStatusView.setText("支付超时");
		shareButton.setText("请稍后查询");
	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press closes the screen, so a held key does not act again; false is
        // returned for every key, so none is reported as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	this.finish();
        }
        return false;
    }
    
}
