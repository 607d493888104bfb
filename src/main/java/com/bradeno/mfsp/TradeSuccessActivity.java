/*
 * Shows the outcome of a trade that the caller passes in Intent extras. onCreate reads the
 * "success" message and shows the success image when that message contains 成功, otherwise the fail
 * image. It then fills the message, item name and item value fields. The title-bar return button
 * and the Back key both end the screen with result code 2 and an empty Intent, and
 * TradeSuccessCloseListener handles the close button.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class TradeSuccessActivity extends BaseActivity {

	/**
	 * 当标题栏按钮被点击时被调用 ：导航按钮控制设置
	 * 
	 * @param position
	 */
	@Override
	protected void onTitleButtonClick(int position) {

		// Only position 0, the return button given to setTitleButtons, does anything; every other
		// position is ignored.
		switch (position) {
		case 0:
			// 返回键
			setResult(2, new Intent());
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载布局文件
		setContentLayout(R.layout.successpage);
		setTitleText("交易成功");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		ImageView imageView_success = (ImageView) findViewById(R.id.iv_success);// 找到imageView_success
		EditText editText_success = (EditText) findViewById(R.id.et_success);// 找到editText_success
		TextView tv_itemname1 = (TextView) findViewById(R.id.tv_itemname);
		EditText et_itemvalue2 = (EditText) findViewById(R.id.et_itemvalue);

		// The extras must exist and carry "success": getString returns null for a missing key, and
		// contains on null throws, so onCreate would fail before any field is filled.
		String msg = getIntent().getExtras().getString("success");
		if (msg.contains("成功")) {
			imageView_success.setBackgroundResource(R.drawable.success);
		} else {
			imageView_success.setBackgroundResource(R.drawable.fail);
		}
		editText_success.setText(getIntent().getExtras().getString("success"));
		tv_itemname1.setText(getIntent().getExtras().getString("itemname"));
		et_itemvalue2.setText(getIntent().getExtras().getString("itemvalue"));

		Button btn = (Button) findViewById(R.id.btn_close);// 找到关闭按钮
		btn.setOnClickListener(new TradeSuccessCloseListener(this));

	}

	/**
	 *用于自定义返回键，拦截返回键的动作，使用如下语句即可。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a press, with repeat count 0, finishes the screen, so
		// holding Back does not call setResult and finish again for each repeat.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(2, new Intent());
			this.finish();
		}
		return false;
	}

}
