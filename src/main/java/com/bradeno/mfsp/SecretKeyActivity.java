/*
 * Confirms a trade with a six-digit password and an SMS code before sending it. onCreate reads
 * amount, type, account and cusopenmobile from the intent, plus operFlag and mobile for the pay
 * trade type, scales the shared text size and routes both buttons to onClick. The SMS button
 * creates a four-digit code and starts SendShortMessageThread3. The confirm button checks the
 * password, the code and the amount, encrypts the password with JNIVO, and then either builds a
 * JSON request for SecretKeyTradeThread or starts SecretKeyPayThread, depending on type. Back asks
 * for confirmation before cancelling.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.SecureKeyboard;
import com.bradeno.mfsp.util.Base64Util;
import com.bradeno.mfsp.util.HttpsClient;
import com.bradeno.mfsp.util.Md5Util;
import com.bradeno.mfsp.util.StringUtil;
import com.bradeno.mfsp.view.TimerButton;
import com.bradeno.mfsp.vo.JNIVO;

import java.math.BigDecimal;
import java.security.SecureRandom;

import org.json.JSONStringer;

public class SecretKeyActivity extends Activity implements View.OnClickListener {
    /**
     * Static and recomputed in every onCreate, so all instances share the size computed last.
     */
    public static float baseTextSize = 36;
    EditText passwordEdit;
    SecureKeyboard helper;
    LinearLayout amountLayout;
    //密码最终被加密串
    String encryptedPin = "";
    
    private TextView feeAmountView = null;
    //短信验证码输入框
    private EditText validateCodeEdit;
    //确定按钮
    private Button confirmButton = null;
    //短信button
    private TimerButton sendSmsButton = null;
    //短信验证码
    String expectedSmsCode = "";
    //手机号码
    private String phoneNumber = "";
    //交易金额
    String      amount = "0.00";
    //交易类型
    String      type = "";
    //账户
    String      account = "";
    /**
     * Taken from the cusopenmobile extra; the SMS button requires it to be non-blank, and it fills
     * cusOpenMobile in pay requests and both phone fields in recharge requests.
     */
    String      cusOpenMobile = "";
    //扣款方式
    private String operFlag = "";
    //当前Activity 
    SecretKeyActivity activity = null;
    
    ProgressDialog progressDialog;
    String resultMessage = "";
    String responseCode = "";
    
    Handler handler = new SecretKeyHandler(this);
    
    @Override
    public void onClick(View view) {
		if (view.getId() == R.id.confirmBtn) {
			if (type.equals(HttpsClient.payTradeType)) {
				// For the pay trade type a payer mobile must be present before anything else is
				// checked.
				if (phoneNumber.toString().trim().equals("")) {
					Toast.makeText(this, activity.getString(R.string.act_bindmobile), Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// The password must be exactly six characters. It is encrypted right after this check
			// and before the SMS check, so encryptedPin is replaced on every confirm attempt, even
			// when a later check fails.
			if (passwordEdit.getText().toString() == null
				|| passwordEdit.getText().toString().length() < 6
				|| passwordEdit.getText().toString().length() > 6) {
				Toast.makeText(this, activity.getString(R.string.tradepwd_empty), Toast.LENGTH_SHORT).show();
				return;
			}
		
			JNIVO encryptor = new JNIVO();
			encryptedPin = encryptor.getEncryptCode(passwordEdit.getText().toString().trim());
			if (expectedSmsCode == null || expectedSmsCode.length() == 0
				|| !validateCodeEdit.getText().toString().equals(expectedSmsCode)) {
				// Fails when no code has been requested yet, because expectedSmsCode starts empty,
				// or when the typed text differs from it in any character, including leading
				// zeros.
				Toast.makeText(this, activity.getString(R.string.shortmess_erro), Toast.LENGTH_SHORT).show();
				return;
			}
			
		if (encryptedPin == null || encryptedPin.equals("")) {
		    Toast.makeText(this, activity.getString(R.string.tradepwd_empty), Toast.LENGTH_SHORT).show();
		    return;
		}
		
		// The float parse only rejects blank, non-numeric, zero or negative amounts; the request
		// itself is built from the string with BigDecimal.
		if (amount.equals("")) {
		    Toast.makeText(this, activity.getString(R.string.tardeamout_empty), Toast.LENGTH_SHORT).show();
		    return;
		} else {
		    try {
		    	if (Float.parseFloat(amount) <= 0) {
		    		Toast.makeText(this, activity.getString(R.string.pay_amount_erro),
		    			0).show();
		    		return;
		    	}
		    } catch (Exception e) {
		    	Toast.makeText(this, activity.getString(R.string.pay_amount_erro), Toast.LENGTH_SHORT).show();
		    	return;
		    }
		}
            

		 /**
		  * 进行交易.
		  */
		try {
		    // s2 is the request body; every type except payPowerType fills it, and it is then
		    // handed to SecretKeyTradeThread.
		    JSONStringer s2 = new JSONStringer();
		    if (type.equals(HttpsClient.conTradeType)) {

				s2.object();
				s2.key("transAmount");
				// Cents come from multiplying by 100 and cutting at the decimal point, which
				// truncates rather than rounds: "12.5" gives "1250.0" and then "1250", while
				// "1.005" gives "100.500" and then "100". The result is passed to
				// StringUtil.padLeft with width 12 and "0".
				BigDecimal bigAmout1 = new BigDecimal(amount);
				String temp1 = bigAmout1.multiply(new BigDecimal("100")).toString();
				if (temp1.contains(".")) {
				    temp1 = temp1.substring(0, temp1.lastIndexOf('.'));
				}
				temp1 = StringUtil.padLeft(temp1, 12, "0");
				s2.value(temp1);
				s2.key("accountNumber");
				s2.value(account);
				s2.key("pin");
				s2.value(encryptedPin);
				s2.key("phoneNum");
				s2.value(phoneNumber);
				s2.endObject();
		    }
		    else if (type.equals(HttpsClient.payTradeType)) {
				// 核对信息
				JSONStringer s3 = new JSONStringer();
				// The sign is the MD5 hex digest of this second object, which holds the same
				// values plus the signing key in exactly this key order; the key is not sent.
				// Changing the order of these keys or any value changes the digest.
				s3.object();
				s3.key("cardID");
				s3.value(account);
				s3.key("cusOpenMobile");
				s3.value(cusOpenMobile);
				s3.key("payMoney");
				BigDecimal bigAmout1 = new BigDecimal(amount);
				String temp1 = bigAmout1.multiply(new BigDecimal("100")).toString();
				if (temp1.contains(".")) {
				    temp1 = temp1.substring(0, temp1.lastIndexOf('.'));
				}
				temp1 = StringUtil.padLeft(temp1, 12, "0");
				s3.value(temp1);
				s3.key("pin");
				s3.value(encryptedPin);
				s3.key("payOpenMobile");
				s3.value(phoneNumber);
				s3.key("operFlag");
				s3.value(operFlag);
				String key = "YOUR_SIGN_KEY";
				s3.key("key");
				s3.value(key);
				s3.endObject();

				String hexStr = Md5Util.md5Hex(s3.toString());

				// 交易参数
				s2.object();
				// Carries the same values as the signed object, in a different key order, with the
				// digest added under "sign".
				s2.key("payMoney");
				s2.value(temp1);
				s2.key("cardID");
				s2.value(account);
				s2.key("pin");
				s2.value(encryptedPin);
				s2.key("payOpenMobile");
				s2.value(phoneNumber);
				s2.key("operFlag");
				s2.value(operFlag);
				s2.key("cusOpenMobile");
				s2.value(cusOpenMobile);
				s2.key("sign");
				s2.value(hexStr);
				s2.endObject();
		    } else if (type.equals(HttpsClient.rechargeType)) {
			    String simpleattr = "";
			    JSONStringer s3 = new JSONStringer();
			    s3.object();
			    s3.key("transAmount");
			    BigDecimal bigAmout1 = new BigDecimal(amount);
			    String temp1 = bigAmout1.multiply(new BigDecimal("100")).toString();
			    if (temp1.contains(".")) {
				temp1 = temp1.substring(0, temp1.lastIndexOf('.'));
			    }
			    temp1 = StringUtil.padLeft(temp1, 12, "0");
			    s3.value(temp1);
			    s3.key("accountNumber");
			    s3.value(account);
			    s3.key("pin");
			    s3.value(encryptedPin);
			    s3.key("phoneNum");
			    s3.value(cusOpenMobile);
			    s3.key("obligate_mobile");
			    s3.value(cusOpenMobile);
			    s3.key("bank_name");
			    // Recharge signs the same way. The bankname extra is Base64-encoded from its bytes
			    // in the platform default charset in both objects, while bankno is sent unchanged,
			    // so both extras must be present.
			    String attatch1 = getIntent().getExtras().getString("bankname");
			    simpleattr = attatch1;
			    s3.value(Base64Util.encode(simpleattr.getBytes()));
			    s3.key("bank_code");
			    String attatch3 = getIntent().getExtras().getString("bankno");
			    simpleattr = attatch3;
			    s3.value(simpleattr);
			    String key = "YOUR_SIGN_KEY";
			    s3.key("key");
			    s3.value(key);
			    s3.endObject();
			    // 计算的sign
			    String hexStr = Md5Util.md5Hex(s3.toString());
			    // 交易参数
			    s2.object();
			    s2.key("transAmount");
			    s2.value(temp1);
			    s2.key("accountNumber");
			    s2.value(account);
			    s2.key("pin");
			    s2.value(encryptedPin);
			    s2.key("phoneNum");
			    s2.value(cusOpenMobile);
			    s2.key("obligate_mobile");
			    s2.value(cusOpenMobile);
			    s2.key("bank_name");
			    String attatch11 = getIntent().getExtras().getString("bankname");
			    simpleattr = attatch11;
			    /**
			     * 对信息进行BASE64编码
			     */
			    s2.value(Base64Util.encode(simpleattr.getBytes()));
			    s2.key("bank_code");
			    String attatch13 = getIntent().getExtras().getString("bankno");
			    simpleattr = attatch13;
			    s2.value(simpleattr);
			    s2.key("sign");
			    s2.value(hexStr);
			    s2.endObject();
			}
		    else if (type.equals(HttpsClient.payPowerType)) {
			// The power-payment type builds no JSON; it starts SecretKeyPayThread and returns
			// before the shared submission below.
			progressDialog = ProgressDialog.show(activity, "请稍候", "正在处理中......", true, true);
			new SecretKeyPayThread(this).start();
			return;
		    }
		    // 显示等待框并提交
		    progressDialog = ProgressDialog.show(activity, "请稍候", "正在处理中......", true, true);
		    new SecretKeyTradeThread(this, s2).start();
		    return;
		} catch (Exception e) {
		    // A failure while building the request, such as an amount BigDecimal cannot parse, is
		    // only printed, and no dialog is shown and no thread is started.
		    e.printStackTrace();
		}
            } else if (view.getId() == R.id.sendSmsBtn) {
		    // The SMS button checks cusOpenMobile, not phoneNumber.
		    if("".equals(this.cusOpenMobile.toString().trim())){
			Toast.makeText(this, activity.getString(R.string.act_bindmobile), Toast.LENGTH_LONG).show();
			return;
		    }
		    this.sendSmsButton.startCountDown(30);
		    // 生成4位随机短信验证码
		    String temp = "";
		    // Four SecureRandom digits from 0 to 9 are joined as text, so the digits 0, 3, 8, 1
		    // give "0381" and leading zeros survive. The code is stored before the thread starts,
		    // so the thread and the later confirm check both see the new value.
		    SecureRandom rand = new SecureRandom();
		    for (int i = 0; i < 4; i++) {
			temp = temp + rand.nextInt(10);
		    }
		    expectedSmsCode = temp;
		    try {
			new SendShortMessageThread3(this).start();
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		    return;
		}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.secretpwd);
	this.activity = this;
	// The intent must carry these extras; type must be non-null because equals is called on it
	// below, and amount is shown as given with " 元" appended.
	this.amount = this.getIntent().getExtras().getString("amount");
	this.type = this.getIntent().getExtras().getString("type");
	this.account = this.getIntent().getExtras().getString("account");
	this.cusOpenMobile = this.getIntent().getExtras().getString("cusopenmobile");
	if (this.type.equals(HttpsClient.payTradeType)) {
	    this.operFlag = this.getIntent().getExtras().getString("operFlag");
	    // For every other type, operFlag and phoneNumber stay empty.
	    this.phoneNumber = this.getIntent().getExtras().getString("mobile");
	} else if (this.type.equals(HttpsClient.payPowerType)) {
	}

	// Reset to 36 before scaling, so repeated onCreate calls do not compound. The size scales with
	// screen width against 640 pixels: 1080 pixels gives 36 × 1.6875 = 60.75, and 480 pixels gives
	// 27.
	SecretKeyActivity.baseTextSize = 36;
	DisplayMetrics dm = new DisplayMetrics();
	this.getWindowManager().getDefaultDisplay().getMetrics(dm);
	SecretKeyActivity.baseTextSize = SecretKeyActivity.baseTextSize * (((float) dm.widthPixels) / 640f);
	feeAmountView = (TextView) this.findViewById(R.id.feeAmount);
	feeAmountView.setText(amount + " 元");
	sendSmsButton = (TimerButton) this.findViewById(R.id.sendSmsBtn);
	sendSmsButton.setOnClickListener(this);
	confirmButton = (Button) this.findViewById(R.id.confirmBtn);
	confirmButton.setOnClickListener(this);
	this.validateCodeEdit = (EditText) this.findViewById(R.id.validateCode);

	amountLayout = (LinearLayout) this.findViewById(R.id.ll_amount);
	this.passwordEdit = (EditText) this.findViewById(R.id.edit1);
	this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
	helper = new SecureKeyboard(this.activity);

	// The password field is masked, and taps on it go to SecretKeyClickListener, which receives
	// this activity.
	passwordEdit.setOnClickListener(new SecretKeyClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	// Back never closes the screen directly: the positive button runs
        	// SecretKeyCancelListener, the negative button only closes the dialog, and false is
        	// returned for every key.
        	new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.trade_cancel))
				.setMessage(activity.getString(R.string.trade_cancel_confirm))
				.setPositiveButton(activity.getString(R.string.abort_trade),new SecretKeyCancelListener(this))
				.setNegativeButton(activity.getString(R.string.continue_trade), null)
				.show();
        }
        return false;
    }
    
}
