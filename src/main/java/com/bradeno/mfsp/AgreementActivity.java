/*
 * Shows agreement text with a back title button and a close button. The layout's default text is
 * kept unless the launching intent has a "type" extra equal to "nocard", in which case the
 * nocard_agreement string resource replaces it.
 */
package com.bradeno.mfsp;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * 协议内容
 */
public class AgreementActivity extends BaseActivity {

	@Override
	protected void onTitleButtonClick(int buttonIndex) {

		switch (buttonIndex) {
		case 0:
			finish();
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 设置内容
		setContentLayout(R.layout.agreement);
		setTitleText("协议内容");
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		// Each level is checked in turn, so a launch with no extras or no "type" key keeps the
		// layout's own text.
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("type")) {
				if (getIntent().getExtras().getString("type").equals("nocard")) {
					TextView tv_content = (TextView) findViewById(R.id.tv_content);
					tv_content.setText(getResources().getString(
							R.string.nocard_agreement));
				}
			}
		}

		Button btn_closeWindow = (Button) findViewById(R.id.btn_close);
		// The close button's listener is given this activity.
		btn_closeWindow.setOnClickListener(new CloseClickListener(this));
	}
}
