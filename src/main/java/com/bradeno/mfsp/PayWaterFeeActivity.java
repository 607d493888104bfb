/*
 * Collects the water account to pay through a district spinner, a seller spinner, the account
 * number and an agreement checkbox. District names are fixed in code and seller names come from
 * the seller_water array. WaterAreaSelectListener reacts to district choices, and
 * WaterFeeQueryClickListener receives the account input and checkbox when Next is pressed.
 * WaterFeeRecordClickListener is bound to the record picker image. onActivityResult either closes
 * this screen and passes a refresh result up, or fills the form from a chosen record.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.vo.UserInfoVO;

import java.util.HashMap;

/**
 * 缴水费Activity类。
 */

public class PayWaterFeeActivity extends BaseActivity {
	Activity activity = this;

	private String[] districtNames;
	String[] sellerNames;
	Spinner districtSpinner,sellerSpinner;
	private ArrayAdapter districtAdapter;
	ArrayAdapter sellerAdapter;
	String statusText = "";
	UserInfoVO payWaterFeeVO = null;
	ProgressDialog progressDialog;

	/**
	 * 缴水费的Activity创建方法
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentLayout(R.layout.paywaterfee);
		setTitleText(activity.getString(R.string.paywaterfee));
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		// The index order must match seller_water: choosing a district gives the seller spinner
		// that district's one seller.
		districtNames = new String[] { "长沙市", "冷水江市", "衡阳市" };
		Resources res = activity.getResources();
		// Read after districtNames is set and before initSpinners, so both arrays are ready when
		// the spinners and listeners are built.
		sellerNames = res.getStringArray(R.array.seller_water);

		((ImageView) this.findViewById(R.id.img_choose)).setOnClickListener(new WaterFeeRecordClickListener(this));

		initSpinners();

		// 获取界面上的控件
		Button nextButton = (Button) this.findViewById(R.id.btn_paywater_next);
		EditText waterInput = (EditText) findViewById(R.id.waterNo);
		CheckBox chkTreaty = (CheckBox) this.findViewById(R.id.cb_water_treaty);
		TextView tvAgreement = (TextView) this.findViewById(R.id.tv_agreement);// 缴费协议

		tvAgreement.setOnClickListener(new WaterFeeAgreementListener(this));

		// 绑定Click事件
		nextButton.setOnClickListener(new WaterFeeQueryClickListener(this, waterInput, chkTreaty));
	}

	/**
	 * 初始化下拉列表
	 */
	private void initSpinners() {
		districtSpinner = (Spinner) this.findViewById(R.id.spinner_district);

		districtAdapter = new ArrayAdapter(this, R.layout.spinner_item,
				districtNames);
		districtAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		districtSpinner.setAdapter(districtAdapter);

		sellerSpinner = (Spinner) this.findViewById(R.id.spinner_seller);

		// The seller spinner is only looked up here; this method gives it no adapter.
		districtSpinner.setOnItemSelectedListener(new WaterAreaSelectListener(this));
	}

	/**
	 * Built when the activity is constructed, so it already exists before onCreate runs.
	 */
	Handler handler = new WaterFeeHandler(this);

	/**
	 * 当标题栏的按钮被按下的时候将触发该方法
	 * 
	 * @param btnId
	 */
	@Override
	protected void onTitleButtonClick(int btnId) {
		switch (btnId) {
		case 0:
			finish();
			break;
		case 1:
			DialogHelper.showMessageDialog(activity, "操作步骤：",
					activity.getString(R.string.paywater_help_info), false);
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
		// Result 2 with needRefresh, the pair PayWaterFee2Activity sends, is passed on as result 2
		// and this screen closes. A null intent or a false flag leaves the screen open.
		if (resultCode == 2) {
			if (data == null) {

			} else {
				if (data.getExtras().getBoolean("needRefresh")) {
					// 需要刷新时把结果回传给上一页面并关闭本页面
					Intent intent = new Intent();
					intent.putExtra("needRefresh", true);
					setResult(2, intent);
					finish();
				}
			}
		} else if (resultCode == 1) {
			// Result 1 must carry a feemap with non-null region_code and account_no entries.
			HashMap<String,String> feemap = (HashMap<String,String>) data.getExtras().getSerializable("feemap");
			sellerSpinner.setSelection(0);
			// The region code picks the district index: 0731 gives 0, 0738 gives 1, and any other
			// code gives 2, so an unknown code lands on the third district.
			if(feemap.get("region_code").equals("0731")){
				districtSpinner.setSelection(0);
			}else if(feemap.get("region_code").equals("0738")){
				districtSpinner.setSelection(1);
			}else{
				districtSpinner.setSelection(2);
			}
			((EditText) this.findViewById(R.id.waterNo)).setText(feemap
					.get("account_no"));
		}
	}
}
