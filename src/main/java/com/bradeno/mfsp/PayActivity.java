/*
 * Lets the user pick one of two payment routes; both icons and both labels share one click
 * listener, PayActivityClickListener.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 选择支付账户界面
 */
public class PayActivity extends BaseActivity {

	PayActivity activity = this;

	private View.OnClickListener clickListener = new PayActivityClickListener(this);

	@Override
	protected void onTitleButtonClick(int index) {
		switch (index) {
		case 0:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a return from request 2 with result code 2, non-null data and needRefresh true is
		// passed upward. This screen then returns code 2 with needRefresh set and closes, so the
		// refresh request reaches its own caller.
		if (requestCode == 2 && resultCode == 2) {
			if (data != null) {
				if (data.getExtras().getBoolean("needRefresh")) {
					Intent intent = new Intent();
					intent.putExtra("needRefresh", true);
					setResult(2, intent);
					finish();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.pay);

		setTitleText("选择支付账户");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		ImageView iv_uppay = (ImageView) findViewById(R.id.iv_uppay);
		ImageView iv_mbpay = (ImageView) findViewById(R.id.iv_mbpay);
		TextView tv_uppay = (TextView) findViewById(R.id.tv_uppay);
		TextView tv_mbpay = (TextView) findViewById(R.id.tv_mbpay);

		// 点击事件
		iv_uppay.setOnClickListener(clickListener);
		iv_mbpay.setOnClickListener(clickListener);
		tv_uppay.setOnClickListener(clickListener);
		tv_mbpay.setOnClickListener(clickListener);
	}
}
