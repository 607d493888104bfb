/*
 * Shows the confirmation step of a water-fee payment. onCreate reads a serialized UserInfoVO from
 * the launching intent and fills the confirmation fields from it. It shows the input layout, keeps
 * the web layout and its bar text hidden, and hands the to-bank button to
 * WaterFeePayClickListener. Leaving through the return title button or the back key goes through
 * the paid flag. A result with request code 0 and result code 1 is passed back as result 2 with
 * needRefresh, the same pair PayWaterFeeActivity treats as a reason to pass the refresh on and
 * close.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.vo.UserInfoVO;

/**
 * 缴水费的确认Activity类。
 */


public class PayWaterFee2Activity extends BaseActivity {
	private LinearLayout webkitLayout, inputLayout;
	private WebView webView;
	private TextView barInfoView;
	Activity activity = this;
	UserInfoVO payWaterFeeVO = null;

	private Button toBankButton = null;
	/**
	 * Chooses how the screen is left: when true, the return title button and the back key show the
	 * trade result dialog instead of finishing.
	 */
	private boolean paid = false;
	
	/**
	 * 当标题栏的按钮被按下的时候将触发该方法
	 * 
	 * @param btnId
	 */
	@Override
	protected void onTitleButtonClick(int btnId) {
		String info = "";

		switch (btnId) {
		case 0:
			if (paid) {
				DialogHelper.showTradeResultDialog(activity);
			} else {
				finish();
			}
			break;
		case 1:
			// 初始化提示信息内容
			info = "1、输入缴水费信息；" + "\r\n2、点击“下一步”进入缴费页面；"
					+ "\r\n3、核对缴费信息；" + "\r\n4、输入交易密码；" + "\r\n5、点击“确定”进行交易；"
					+ "\r\n6、交易完成后，根据交易结果进行下一步。";
			DialogHelper.showMessageDialog(activity, "操作步骤：", info, false);
			break;
		default:
			break;
		}
	}

	/**
	 * 不同的Activity跳转返回时将触发该方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this pair of codes is forwarded; any other returning result leaves the screen open.
		if (requestCode == 0 && resultCode == 1) {
			Intent intent = new Intent();
			intent.putExtra("needRefresh", true);
			setResult(2, intent);
			finish();
		}
	}

	/**
	 * 缴水费的确认Activity创建方法
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentLayout(R.layout.paywaterfee2);
		setTitleText(activity.getString(R.string.paywaterfee_confirm));
		setTitleButtons(R.drawable.btn_return, "", R.drawable.btn_help, "");

		// 获取界面上的控件
		webkitLayout = (LinearLayout) this.findViewById(R.id.ll_water_webkit);
		inputLayout = (LinearLayout) this.findViewById(R.id.ll_water_input);

		webView = (WebView) this.findViewById(R.id.water_webview);
		barInfoView = (TextView) activity
				.findViewById(R.id.water_webkit_barInfo);
		barInfoView.setVisibility(View.GONE);

		inputLayout.setVisibility(View.VISIBLE);
		webkitLayout.setVisibility(View.GONE);

		Bundle extras = this.getIntent().getExtras();
		// The intent must carry extras; if the payWaterFeeVO entry is missing, the field stays
		// null and the four text views keep their layout values.
		payWaterFeeVO = (UserInfoVO) extras.getSerializable("payWaterFeeVO");

		if (payWaterFeeVO != null) {
			((TextView) this.findViewById(R.id.payWater_infoNo)).setText(payWaterFeeVO.getEmail());
			((TextView) this.findViewById(R.id.payWater_cons_name)).setText(payWaterFeeVO.getUserName());
			((TextView) this.findViewById(R.id.payWater_amount)).setText(payWaterFeeVO.getAddress());
			((TextView) this.findViewById(R.id.payWater_phono)).setText(payWaterFeeVO.getMobile());		
		} 
		
		toBankButton = (Button) this.findViewById(R.id.btn_paywater_tobank);
		toBankButton.setOnClickListener(new WaterFeePayClickListener(this));
	}

	/**
	 * 实现返回键的功能
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (paid) {
				DialogHelper.showTradeResultDialog(activity);
			} else {
				finish();
			}
		}
		// Returns false for every key, including the back key handled above.
		return false;
	}
}
