/*
 * Confirmation screen that shows the itemvalue extra in a text field, with a close button handled
 * by OrderSuccessClickListener.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

/**
 * 挂号成功界面
 */
public class OrderSuccessActivity extends BaseActivity {

	@Override
	protected void onTitleButtonClick(int index) {
		switch (index) {		
		case 0:
			Intent intent = new Intent();
			// Result code 2 is returned whether the user leaves by the title button or by the back
			// key, so the caller sees one code for both exits.
			setResult(2, intent);
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.ordersuccess);
		setTitleText("挂号成功");
		setTitleButtons(R.drawable.btn_return, "", 0 , ""); 

		Intent intent = getIntent();
		String itemvalue = intent.getExtras().getString("itemvalue");
		EditText itemvalueText = (EditText)findViewById(R.id.et_itemvalue);
		itemvalueText.setText(itemvalue);
		
		Button button = (Button) findViewById(R.id.btn_close);
		button.setOnClickListener(new OrderSuccessClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			setResult(2, intent);
			finish();
		}
		// false is returned even when back was handled, so the event is not marked consumed.
		return false;
	}
}
