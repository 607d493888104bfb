/*
 * Opens a share menu, immediately triggers one of its buttons from the launching intent's extras,
 * and sends a webpage message through the api object. ShareClickListener calls shareWebpage, which
 * builds the message with an 80x80 JPEG thumbnail from createThumbData. As the f callback, the
 * activity receives responses, maps the code in resp.a to a string resource, and broadcasts it
 * with GRIPAY_SHARE_BROADCAST before finishing.
 */
package com.bradeno.mfsp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.b_2;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.j;
import com.tencent.mm.sdk.openapi.n;
import com.bradeno.mfsp.R;
import com.bradeno.mfsp.share.ShareUtil;

import java.io.ByteArrayOutputStream;

public class WXEntryActivity extends Activity implements f {
	private int errCode = 0;
	private boolean shareGroup;
	private boolean fromSupport;

	// 与微信通信的接口
	e api;
	String shareText = "";
	String shareUrl = "";
	private String shareTitle = "";
	private String shareImageUrl = "";
	
	
	/**
	 * The listener only keeps this reference, so the shareText and shareUrl it reads are the
	 * values onCreate assigns later from the extras.
	 */
	View.OnClickListener shareListener = new ShareClickListener(this);// 分享按钮监听器

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_menu);

		api = n.a(this, "YOUR_WECHAT_APP_ID", false);
		api.a("YOUR_WECHAT_APP_ID");

		api.a(getIntent(), this);
		
		// The listeners must be registered before the performClick calls in the try block, or
		// those simulated clicks would do nothing.
		findViewById(R.id.share_btn_wx_timeline).setOnClickListener(
				shareListener);
		findViewById(R.id.share_btn_wx_to_friend).setOnClickListener(
				shareListener);
		findViewById(R.id.cancel).setOnClickListener(shareListener);
				
		try {
			// Only a missing extras bundle throws here, which shows the toast and finishes. If the
			// bundle lacks a key, getString gives null and getBoolean gives false, so the friend
			// path runs with null text or url.
			shareText = getIntent().getExtras().getString("shareText");
			shareUrl = getIntent().getExtras().getString("shareUrl");
			shareImageUrl = getIntent().getExtras().getString("shareImageUrl");
			
			fromSupport = getIntent().getExtras().getBoolean("fromSupport");
			shareGroup = getIntent().getExtras().getBoolean("shareGroup");
			
			// shareGroup true clicks the timeline button, which leads to request code 1. False or
			// absent clicks the friend button, which leads to code 0.
			if (shareGroup) {
				findViewById(R.id.share_btn_wx_timeline).performClick();
			} else {
				findViewById(R.id.share_btn_wx_to_friend).performClick();
			}
		} catch (Exception e) {
			Toast.makeText(this, "参数不完整", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Finishing only when the repeat count is 0 ignores auto-repeat events from a held key.
		// false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			
			finish();
		}
		return false;
	}

	/**
	 * 发网页类型拿朋友圈或微信好友
	 */

	final void shareWebpage(String title, String url, Bitmap bitmap,
			int requestCode) {
		WXWebpageObject webpage = new WXWebpageObject(); // 链接
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title; // 标题
		// The thumbnail is always built with needResize false, so the caller's bitmap is not
		// recycled here.
		msg.thumbData = createThumbData(bitmap, false); // 缩略图

		j req = new j();
		req.a = String.valueOf(System.currentTimeMillis()); // transaction
															// 唯一标识，用于区分不同类型的请求
		req.b = msg; // message
		req.c = requestCode; // requestCode 消息发送到朋友圈或好友列表,0是好友，1是朋友圈
		api.a(req);
	}

	/**
	 * @param needResize
	 *            为true时绘制后回收原图
	 */
	private static byte[] createThumbData(Bitmap bitmap, boolean needResize) {
		Bitmap srcBitmap, destBitmap;
		int w = 80;
		int h = 80;

		// The destination is always 80x80 in RGB_565, which keeps no alpha channel.
		destBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(destBitmap); // 绘制器
		int loaction, orgLoaction;
		// The square side is the shorter dimension. A 200x120 bitmap gives a 120x120 top-left
		// square scaled down to 80x80. A 60x90 bitmap gives 60x60 scaled up to 80x80.
		if (bitmap.getHeight() > bitmap.getWidth()) {
			loaction = bitmap.getWidth();
			orgLoaction = bitmap.getWidth();
		} else {
			loaction = bitmap.getHeight();
			orgLoaction = bitmap.getHeight();
		}
		canvas.drawBitmap(bitmap, new Rect(0, 0, loaction, orgLoaction),
				new Rect(0, 0, w, h), null); // 将原图左上角的正方形区域缩放到80*80

		if (needResize) {
			bitmap.recycle();
		}
		srcBitmap = destBitmap;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG setting. The 80x80 copy is recycled right after compress
		// because only the bytes are returned.
		srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		srcBitmap.recycle();
		byte[] bytes = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
		}

		return bytes;
	}

	/**
	 * 收到微信请求时调用
	 */
	@Override
	public void a(com.tencent.mm.sdk.openapi.a_2 req) {
		// An incoming request only shows a toast with the value of req.a(). Nothing is sent back
		// and the activity stays open.
		ShareUtil.showToast(getApplicationContext(), "req.getType() = " + req.a());
	}

	/**
	 * 分享结果回调：记录错误码并广播结果描述
	 * 0 成功，-2 用户取消，-4 用户拒绝授权，其余为未知错误
	 */
	@Override
	public void a(b_2 resp) {
		int result;
		// errCode is stored before the broadcast because sendShareBroadcast reads the field rather
		// than taking the code as a parameter. For example, -2 broadcasts the errcode_cancel text
		// with share_rescode -2, and 3 falls to the default and broadcasts errcode_unknown with 3.
		errCode = resp.a;

		switch (resp.a) {
		case 0:
			result = R.string.errcode_success;
			break;
		case -2:
			result = R.string.errcode_cancel;
			break;
		case -4:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		sendShareBroadcast(getString(result));
		// Finishing right after the broadcast means the result is reported only through the
		// broadcast.
		finish();
	}

	private void sendShareBroadcast(String reason) {
		// Receivers must register this exact action and read share_resdesc as a string and
		// share_rescode as an int.
		Intent intent = new Intent("GRIPAY_SHARE_BROADCAST");
		intent.putExtra("share_resdesc", reason);
		intent.putExtra("share_rescode", errCode);
		sendBroadcast(intent);
	}

}
