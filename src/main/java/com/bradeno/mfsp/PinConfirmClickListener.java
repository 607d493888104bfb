package com.bradeno.mfsp;

import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.util.HexUtil;
import com.bradeno.mfsp.util.RsaUtil;

class PinConfirmClickListener implements View.OnClickListener {

	final OpenPinPopupClickListener listener;
	
	PinConfirmClickListener(final OpenPinPopupClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (this.listener.activity.pinPopup.isShowing()) {
			this.listener.activity.pinPopup.dismiss();
		}

		String pinString = String.valueOf(this.listener.activity.pinDigit1.getValue())
				+ String.valueOf(this.listener.activity.pinDigit2.getValue())
				+ String.valueOf(this.listener.activity.pinDigit3.getValue())
				+ String.valueOf(this.listener.activity.pinDigit4.getValue())
				+ String.valueOf(this.listener.activity.pinDigit5.getValue())
				+ String.valueOf(this.listener.activity.pinDigit6.getValue());
		
		Toast.makeText(this.listener.activity.context, pinString, Toast.LENGTH_SHORT).show();
		// 输入框只显示占位字符，真实密码加密后保存
		this.listener.activity.pinInput.setText("5555555");
		
		try {
			
			byte[] e = RsaUtil.rsaEncrypt(pinString.getBytes(),
					RsaUtil.keyNumberA);
			this.listener.activity.encryptedPin = HexUtil.toHexString(e);
		} catch (Exception e) {
			Toast.makeText(this.listener.activity.context, "密码加密出错，请重试", Toast.LENGTH_SHORT).show();
		}
	
	}
	
}
