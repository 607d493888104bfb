/*
 * Form for a transfer to a bank card. onCreate binds the inputs, starts loading the bank list and
 * builds the popup menu. submitTransfer checks the input in a fixed order, builds a
 * SimpleTransferOrder and passes it to PayFeebyCSBActivity with request code 2. onActivityResult
 * acts on the result code only: it resets the form, fills a contact, fills an account and matches
 * its bank, or sets a chosen bank. The chosen bank lives in bankEdit: its text is the bank's title
 * and its tag is the bank code, with a null tag meaning no bank chosen.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.util.StringUtil;
import com.bradeno.mfsp.view.MenuAdapter;
import com.bradeno.mfsp.vo.LabeledCount;
import com.bradeno.mfsp.vo.SelectableItem;
import com.bradeno.mfsp.vo.SimpleTransferOrder;

public class TransfertoBankActivity extends BaseActivity {

	private EditText accountNameEdit, accountNoEdit,remarkEdit, amountEdit ,telEdit; 
	EditText smsMobileEdit;
	private CheckBox smsCheckBox; 
	EditText contactEdit;
	/**
	 * Holds the chosen bank's title as text and its code as tag; a null tag makes submitTransfer
	 * refuse to go on.
	 */
	EditText bankEdit;//银行选择的另一种实现

	Activity activity = this;
	Spinner bankSpinner;
	/**
	 * SelectableItem entries that result case 3 searches by code to match an account's bank.
	 */
	ArrayList bankList;
	String accountNo, amount,lastError;
	ProgressDialog progressDialog; 
	String emptyText = "";
	private String extraInfo = "";
	private String payMode = "1";
	private ImageView chooseImage;
	PopupWindow menuWindow;
	private View menuView;
	ArrayList pendingItems = new ArrayList();
	private ScrollView inputScroll;

	private String bankCode;
	private String bankName;
	private String apiVersion;
	private String payerName;

	Handler messageHandler = new BankTransferHandler(this);


	/**
	 * 转账到银行账户
	 */
	void submitTransfer(final String mode)
	{
		// The missing-bank case shows a Toast; every later check uses a message dialog.
		if(bankEdit.getTag()==null){
			Toast.makeText(activity, "请选择收款银行", Toast.LENGTH_SHORT).show();
			return;
		}

		payerName = accountNameEdit.getText().toString().trim(); 
		accountNo = accountNoEdit.getText().toString().trim(); 
		amount = amountEdit.getText().toString().trim();
		// apiVersion, extraInfo and payMode are reset to fixed values on every submit.
		apiVersion = "2.0.0";
		bankName = bankEdit.getText().toString();
		bankCode = bankEdit.getTag().toString();
		extraInfo = "";
		payMode = "1";


		if(payerName.length()<1 
				|| accountNo.length()< 1){


			DialogHelper.showMessageDialog(activity, "系统提示", "请输入相关信息", false);



		}else if(amount.equals("")){
     		DialogHelper.showMessageDialog(activity, "系统提示", "请输入相关信息", false);
		}else if(StringUtil.parseAmount(amount)==0){
			DialogHelper.showMessageDialog(activity, "系统提示", "转账金额不能为0", false);
		}else if(Double.parseDouble(amount) > 5000){//最多向银行转账5000元
		     DialogHelper.showMessageDialog(activity, "系统提示", activity.getString(R.string.transfer_amout_range_erro) , false);
		}else if(AppConstants.session.getBalance()!=null &&  AppConstants.session.getBalance().indexOf("元")>=0 && Double.parseDouble(amount) > Double.parseDouble(AppConstants.session.getBalance().replace("元", "").trim()) ){
			DialogHelper.showMessageDialog(activity, "系统提示", activity.getString(R.string.transfer_amout_bigger) , false);
		}
		else{
			if(smsCheckBox.isChecked() && smsMobileEdit.getText().toString().equals("")){

				DialogHelper.showMessageDialog(activity, "系统提示", "请输入接收短信手机号", false);

			}else{
				// Account number and payer name each fill two fields; remarkB takes the code that
				// TransferRecordsActivity titles as bank-card transfer records.
				SimpleTransferOrder sto = new SimpleTransferOrder();
				sto.setOpenMobileFrom(AppConstants.session.getMobile()); 
				sto.setOpenMobileTo(accountNo);
				sto.setRemarkA(payerName); 
				sto.setTransferMoney(amount);
				sto.setRemarkB("731158");
				sto.setRemarkC("");
				sto.setTransType("01");

				sto.setBankCard(accountNo);
				sto.setBankCusName(payerName);
				sto.setBankName(bankName);
				sto.setBankNo(bankCode);
				// remarkE carries the SMS mobile only while the box is ticked; otherwise it is
				// empty.
				if(smsCheckBox.isChecked()){ 
					sto.setRemarkE(smsMobileEdit.getText().toString());
				}else{
					sto.setRemarkE("");
				}
				sto.setRemarkF(remarkEdit.getText().toString());

				Intent intent = new Intent();
				intent.setClass(activity, PayFeebyCSBActivity.class);
				intent.putExtra("transfervo", sto);
				intent.putExtra("feetype", "transfer");
				// onActivityResult switches on resultCode alone, so the request code of this call
				// is not checked there.
				startActivityForResult(intent, 2);

			}
		}

	}


	/**
	 * 绑定显示的菜单文本及图标
	 */
	private void initMenu(){

		// Builds the popup once; later calls do nothing.
		if( menuWindow==null){
			LayoutInflater inflater = LayoutInflater.from(activity);
			menuView = inflater.inflate(R.layout.dlg_menu, null);
			menuWindow = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);  

			// PopupWindow dismisses on outside touches and the back key only when it has a
			// background, hence the empty drawable.
			menuWindow.setBackgroundDrawable(new BitmapDrawable());

			menuWindow.setFocusable(true);
			menuWindow.setOutsideTouchable(true);
			menuWindow.setAnimationStyle(R.style.popdown_anim_style);
			ListView menuList = (ListView)menuView.findViewById(R.id.lstmenu);
			ArrayList menuItems = new ArrayList();
			menuItems.add(new LabeledCount("帮助",R.drawable.topbar_btn_help));
			menuItems.add(new LabeledCount("查询",R.drawable.topbar_btn_record));
			menuList.setAdapter(new MenuAdapter(activity, menuItems));
			menuList.setOnItemClickListener(new BankHelpListItemClickListener(this,menuList));
		}

	}

	/**
	 * Called from onCreate, so the bank list starts loading as the screen opens.
	 */
	public void fetchBankList()
	{
		progressDialog = ProgressDialog.show(activity,"请稍候", "正在加载中......",true,true);
		new BankListLoadThread2(TransfertoBankActivity.this).start();
	}

	@Override
	protected void onTitleButtonClick( int which)
	{
		switch ( which )
		{
		case 0:this.finish();break;
		// Shows the menu below the right title button, 5 px left and 2 px down, and hides the
		// keyboard; initMenu in onCreate has already built menuWindow.
		case 1: 
			menuWindow.showAsDropDown(findViewById(R.id.rightButton), -5, 2);
			menuWindow.update();
			InputMethodManager imm = (InputMethodManager)    
			activity.getSystemService(activity.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(accountNameEdit.getWindowToken(), 0);
		}
	}

	/**
	 * Same dialog-then-thread pattern as fetchBankList, starting BankRecentRecordsThread.
	 */
	public void fetchAccountList()
	{
		progressDialog = ProgressDialog.show(activity,"请稍候", "正在加载中......",true,true);
		new BankRecentRecordsThread(TransfertoBankActivity.this).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 

		try{
			// Result codes other than 1 to 4, including a cancelled result of 0, change nothing.
			switch (resultCode){
			// Clears the form and resets the bank to "请选择" with a null tag, so a new bank must be
			// chosen before the next submit.
			case 1:
				accountNameEdit.setText("");accountNoEdit.setText("");
				amountEdit.setText("");bankEdit.setText("请选择");
				bankEdit.setTag(null);smsMobileEdit.setText("");
				remarkEdit.setText("");break;
			case 2:
				// Reads the contactName and telNo keys from the "usermap" extra.
				HashMap recordMap = (HashMap)data.getExtras().getSerializable("usermap");
				contactEdit.setText((CharSequence)recordMap.get("contactName"));
				telEdit.setText((CharSequence)recordMap.get("telNo"));
				break;
			case 3:
				// The "accountmap" extra supplies accountname, accountno and bankno.
				HashMap account = (HashMap)data.getExtras().getSerializable("accountmap");
				accountNameEdit.setText((CharSequence)account.get("accountname"));
				accountNoEdit.setText((CharSequence)account.get("accountno"));
				// Finds the bank in bankList whose code equals the account's bankno. With no
				// match, the bank resets to "请选择" with a null tag. A null bankList counts as no
				// match.
				int index = -1;
				for(int i=0; bankList != null && i < bankList.size(); i++)
				{
					if(((SelectableItem)bankList.get(i)).getCode().equals(account.get("bankno"))){
						index = i;
						break;
					}
				}
				if(index==-1){
					bankEdit.setText("请选择");
					bankEdit.setTag(null);
				}else{
					bankEdit.setText(((SelectableItem)bankList.get(index)).getTitle());
					bankEdit.setTag(((SelectableItem)bankList.get(index)).getCode());
				}
				break;
			case 4:
				// The chosen bank sets both fields: its title as the text and its code as the tag.
				SelectableItem bankvo = (SelectableItem)data.getExtras().getSerializable("bankvo");
				bankEdit.setText(bankvo.getTitle());
				bankEdit.setTag(bankvo.getCode());
				break;
			}
		}catch(Exception e){
			Log.e("transfer",String.valueOf(e.getMessage()));
		}
	}
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentLayout(R.layout.transfertobank); 
		setTitleText(activity.getString(R.string.transfer));
		setTitleButtons(R.drawable.btn_return,"",R.drawable.topbar_btn_more,"");
		inputScroll = (ScrollView)findViewById(R.id.sv_transfer_input);
		chooseImage = (ImageView)findViewById(R.id.img_choose);
		inputScroll.setVisibility(View.VISIBLE);
		remarkEdit = (EditText) findViewById(R.id.et_transferremark2);
		smsMobileEdit= (EditText) findViewById(R.id.et_smsmobile2);
		smsCheckBox= (CheckBox) findViewById(R.id.cb_sms2);
		bankSpinner = (Spinner)findViewById(R.id.sp_bank);
		accountNameEdit = (EditText)findViewById(R.id.et_transferAccountName3);
		accountNoEdit = (EditText)findViewById(R.id.et_transferAccountNo3);
		amountEdit = (EditText)findViewById(R.id.et_transferAmount3);
		// Amount input is limited by the shared decimal filter from AppCache.
		amountEdit.setFilters(new InputFilter[]{AppCache.decimalFilter});
		bankEdit = (EditText)findViewById(R.id.spinner_transfer_bank);
		// Not focusable, so a tap reaches its click listener instead of opening the keyboard.
		bankEdit.setFocusable(false);
		bankSpinner.setOnItemSelectedListener(new BankSpinnerSelectListener(this));

		smsCheckBox.setOnCheckedChangeListener(new BankFeeCheckedListener(this));
		bankEdit.setOnClickListener(new BankOpenListClickListener(this));
		ImageView transrecord = (ImageView)findViewById(R.id.img_trans_record);//查询键
		transrecord.setOnClickListener(new BankSubmitClickListener(this));
		// Starts the bank list load before the remaining buttons are bound.
		fetchBankList(); 
		Button submitBank = (Button)findViewById(R.id.btn_transfer_tobank);
		submitBank.setOnClickListener(new BankQueryClickListener(this));
		// Built at the end of onCreate so menuWindow exists before title button 1 can be tapped.
		initMenu();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { 
			finish();
		}
		return false;
	}

}
