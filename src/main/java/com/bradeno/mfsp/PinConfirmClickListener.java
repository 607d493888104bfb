/*
 * On confirm, closes the PIN popup and joins the current items of the six wheels into one string.
 * It encrypts that string with RsaUtil.rsaEncrypt using keyNumberA and stores the hex form in
 * activity.encryptedPin, which BankCardRegisterThread later sends.
 */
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
		if (this.listener.activity.pwdPopup.isShowing()) {
			this.listener.activity.pwdPopup.dismiss();
		}

		// Each wheel adds its current index as decimal text; wheel indices 1, 2, 3, 4, 5 and 6
		// give "123456".
		String pinString = String.valueOf(this.listener.activity.pwdWheel1.getCurrentItem())
				+ String.valueOf(this.listener.activity.pwdWheel2.getCurrentItem())
				+ String.valueOf(this.listener.activity.pwdWheel3.getCurrentItem())
				+ String.valueOf(this.listener.activity.pwdWheel4.getCurrentItem())
				+ String.valueOf(this.listener.activity.pwdWheel5.getCurrentItem())
				+ String.valueOf(this.listener.activity.pwdWheel6.getCurrentItem());
		
		// 输入框只显示占位字符，真实密码加密后保存
		this.listener.activity.tradePwdEdit.setText("5555555");
		
		try {
			
			byte[] e = RsaUtil.rsaEncrypt(pinString.getBytes(),
					RsaUtil.keyNumberA);
			this.listener.activity.encryptedPin = HexUtil.toHexString(e);
		} catch (Exception e) {
			Toast.makeText(this.listener.activity.context, "密码加密出错，请重试", Toast.LENGTH_SHORT).show();
		}
	
	}
	
}
