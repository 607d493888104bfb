/*
 * Collects a credit card repayment on one screen: the card number, the holder name, the bank and
 * the amount. It then hands a filled transfer order to PayFeeForCreditCardActivity. onCreate wires
 * the views, starts a background bank list load and builds the drop-down menu once. The bank field
 * is never typed into; onActivityResult fills it and keeps the bank code in the field's tag.
 * submitRepay reads that tag and the text fields, rejects bad input with a dialog, and only then
 * starts the next activity with request code 2.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.util.StringUtil;
import com.bradeno.mfsp.vo.LabeledCount;
import com.bradeno.mfsp.vo.SelectableItem;
import com.bradeno.mfsp.vo.SimpleTransferOrder;
import com.bradeno.mfsp.view.MenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class RepayCreditCardActivity extends BaseActivity 
{
	private EditText bankEdit;
	private EditText accountNoEdit;
	private EditText userNameEdit;
	private EditText amountEdit;
	private TextView balanceView;
	/**
	 * Raw list of SelectableItem entries; onActivityResult searches it by code, and a null list is
	 * treated as having no match.
	 */
	ArrayList bankList;
	
	ProgressDialog progressDialog ;
	Activity activity=this;

	String remark="";

	private String cardNo;
	private String userName;
	private String amount;
	private String bankName;
	private String bankNo;
	private String message = "";
	private String version;
	private String transferType = "1";
	private ImageView chooseImage;
	PopupWindow popupWindow;
	private Spinner bankSpinner;
	ArrayList menuItems = new ArrayList();
	
	Handler handler = new RepayCreditCardHandler(this);
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before any content is added, so this call comes
		// before setContentLayout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentLayout(R.layout.repayforcreditcard);
		setTitleText(activity.getString(R.string.repaycreditcard));
		setTitleButtons(R.drawable.btn_return,"",R.drawable.topbar_btn_more,"");
        chooseImage = (ImageView) findViewById(R.id.img_choose);
		accountNoEdit=(EditText) findViewById(R.id.et_repayAccountNo);
		userNameEdit=(EditText) findViewById(R.id.et_repayUserName);
		bankSpinner = (Spinner) findViewById(R.id.sp_bank);
		amountEdit=(EditText) findViewById(R.id.et_repayAmount);
		// Every edit of the amount passes through the shared decimalFilter from AppCache before
		// submitRepay parses it.
		amountEdit.setFilters(new InputFilter[] { AppCache.decimalFilter });  
		bankEdit = (EditText) findViewById(R.id.spinner_transfer_bank);
		balanceView = (TextView) findViewById(R.id.et_balance);
		// Balance text is shown as the session holds it; submitRepay later strips a 元 from the
		// same string to compare amounts.
		balanceView.setText(AppConstants.session.getBalance());
		// Non-focusable so a tap reaches the click listener instead of opening the keyboard; this
		// field's text and tag are set only in onActivityResult.
		bankEdit.setFocusable(false);
		bankEdit.setOnClickListener(new RepayBankSelectClickListener(this));
		
		ImageView img_exit = (ImageView) findViewById(R.id.img_trans_record);
		img_exit.setOnClickListener(new RepayCreditCardClickListener(this));
		loadBankList();
		Button submit = (Button) findViewById(R.id.btn_transfer_tobank);
		submit.setOnClickListener(new RepayClearInputClickListener(this));
		
		// Builds the popup menu now, so onTitleButtonClick can show it without creating it.
		showMenu();
		
		
	}
	/**
	 * Checks run in a fixed order and stop at the first failure: bank chosen, card number, holder
	 * name, amount present, amount non-zero, amount at most 5000, then amount within balance. For
	 * example, an amount of 6000 is rejected by the limit check before the balance is read.
	 */
	void submitRepay(String type)
	{
		// A null tag means no bank was ever chosen, or the choice was cleared by result code 1 or
		// by a failed bank match for result code 3.
		if(bankEdit.getTag()==null)
		{
			Toast.makeText(activity, "请选择开户银行", Toast.LENGTH_SHORT).show();
			return;
		}
		userName = userNameEdit.getText().toString().trim();
		cardNo = accountNoEdit.getText().toString().trim();
		amount = amountEdit.getText().toString().trim();

		// These fields are reassigned on every submit, so values from an earlier attempt do not
		// carry into the order.
		version = "2.0.0";
		bankName = bankEdit.getText().toString();
		// The tag holds the bank code stored by onActivityResult; it becomes the payee bank
		// number.
		bankNo = bankEdit.getTag().toString();
		message = "";
		transferType = "1";
		
		if (cardNo.length()<1)
		{
			DialogHelper.showMessageDialog(activity, "系统提示", "请输入信用卡卡号", false);
			return;

		}
		else if (userName.length()<1)
		{
			DialogHelper.showMessageDialog(activity, "系统提示", "请输入信用卡户名", false);
			return;

		}
		else if (amount.equals("")) 
		{ 
			DialogHelper.showMessageDialog(activity, "系统提示", "请输入还款金额", false);
			return ;
		} 
		else if ( StringUtil.parseAmount(amount)==0)
		{
			DialogHelper.showMessageDialog(activity, "系统提示", "还款金额不能为0", false);
			return;
		}
		else if(Double.parseDouble(amount)>5000)
		{
			DialogHelper.showMessageDialog(activity, "系统提示", "您输入的单笔还款金额超限，请分多笔还款", false);
			return;
		}else if(AppConstants.session.getBalance()!=null && AppConstants.session.getBalance().indexOf("元")>=0)
		{
			// Example: 1200.50元 becomes 1200.50, so an amount of 1500 is refused while 800 passes.
			String balance = AppConstants.session.getBalance().replace("元","").trim();
			if(Double.parseDouble(amount)>Double.parseDouble(balance))//输入金额大于余额
			{
				DialogHelper.showMessageDialog(activity, "系统提示", getString(R.string.transfer_amout_bigger), false);
				return;
			}
		}

		// The card number and holder name fill both the account and the payee fields of the order,
		// and the payer is the session account.
		SimpleTransferOrder vo = new SimpleTransferOrder();
		
		vo.setPayerAccountNo(AppConstants.session.getAccountNo());
		vo.setAccountNo(cardNo);

		vo.setAccountName(userName);
		vo.setAmount(amount);

		vo.setTransCode("731161");
		vo.setRemark("");
		vo.setAccountType("01");
		vo.setPayeeAccountNo(cardNo);
		vo.setPayeeName(userName);
		vo.setPayeeBankName(bankName);
		vo.setPayeeBankNo(bankNo);
		vo.setMemo("");
		vo.setNote("");
		
		Intent intent = new Intent();
		intent.setClass(activity, PayFeeForCreditCardActivity.class);
		intent.putExtra("transfervo", vo);
		intent.putExtra("feetype", "transfer");
		// onActivityResult does not check request code 2; it branches on the result code alone.
		startActivityForResult(intent, 2);
	}
	private View menuView;

	/**
	 * The popup and its two-entry menu are created only while popupWindow is null, so repeated
	 * calls reuse the same window.
	 */
	private void showMenu()
	{
		
		if(popupWindow==null)
		{
			LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
			menuView = mLayoutInflater.inflate(R.layout.dlg_menu, null);
			
			popupWindow = new PopupWindow(menuView,
		    		LayoutParams.WRAP_CONTENT,
		    		LayoutParams.WRAP_CONTENT,
		    		true);
		    // On older Android versions a PopupWindow needs a background before outside touches
		    // can dismiss it, so an empty BitmapDrawable is set.
		    popupWindow.setBackgroundDrawable(new BitmapDrawable());  
		    popupWindow. setFocusable (true) ;
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.popdown_anim_style);
            ListView lstMenu = (ListView) menuView.findViewById(R.id.lstmenu);
            ArrayList menuList = new ArrayList();
            menuList.add(new LabeledCount("帮助",R.drawable.topbar_btn_help));
            menuList.add(new LabeledCount("查询",R.drawable.topbar_btn_record));
            lstMenu.setAdapter(new MenuAdapter(activity, menuList));
			lstMenu.setOnItemClickListener(new RepayMenuItemClickListener(this,lstMenu));
		}
		
	}
	public void loadBankList()
	{
		// Shows an indeterminate, cancelable progress dialog held in progressDialog, then does the
		// load on a separate thread.
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, true);
		Thread t = new RepayBankListLoadThread(this);
		t.start();
	}

	/**
	 * 实现标题栏按钮点击事件
	 */
	@Override
	protected void onTitleButtonClick(int buttonId)
	{
		switch(buttonId)
		{
		case 0:
			finish();
			break;
		case 1:
			// Relies on showMenu having built popupWindow in onCreate; the menu drops below the
			// right title button, offset by -5 and 2 pixels.
			popupWindow.showAsDropDown(findViewById(R.id.rightButton), -5, 2);
			popupWindow.update();
			// Hides the soft keyboard through the user name field's window token, which all fields
			// in this window share.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(userNameEdit.getWindowToken(),0);
			break;
		}
	}
	public void loadBankCards()
	{
		// Follows the same pattern as loadBankList but starts the recent-records thread; it
		// replaces the progressDialog reference.
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, true);
		Thread t = new RepayRecentRecordsThread(this);
		t.start();
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Each branch catches and logs its exceptions, so a missing or wrongly typed extra is
    	// logged instead of ending the activity.
    	if(resultCode ==4)
    	{
			try
			{
				// Result 4 delivers a SelectableItem under bankvo; its title is shown and its code
				// goes into the tag that submitRepay reads.
				SelectableItem baseAccountVO = (SelectableItem)data.getExtras().getSerializable("bankvo");
				bankEdit.setText(baseAccountVO.getTitle());
				bankEdit.setTag(baseAccountVO.getCode());
			}catch(Exception ex)
			{
				Log.e("transfer", String.valueOf(ex.getMessage()));
			}
    	
    	}else if(resultCode ==3)
    	{
			try
			{
				// Result 3 delivers a HashMap under accountmap, read for accountname, accountno
				// and bankno.
				HashMap map = (HashMap)data.getExtras().getSerializable("accountmap");
				userNameEdit.setText((CharSequence) map.get("accountname"));
				accountNoEdit.setText((CharSequence) map.get("accountno"));
				int selectPosition = -1;
				// A linear search for the entry whose code equals bankno; with codes A, B and C
				// and a bankno of B, it stops at index 1. A null bankList skips the loop.
				for(int i = 0;bankList != null && i<bankList.size();i++)
				{
					SelectableItem baseAccountVO = (SelectableItem)bankList.get(i);
					if(baseAccountVO.getCode().equals(map.get("bankno")))
					{
						selectPosition = i;
						break;
					}
				}
				// With no match, the bank is left unset, so submitRepay will ask for a bank again.
				if(selectPosition == -1)
				{
					bankEdit.setText("请选择");
					bankEdit.setTag(null);
				}else
				{
					SelectableItem baseAccountVO = (SelectableItem)bankList.get(selectPosition);
					bankEdit.setText(baseAccountVO.getTitle());
					bankEdit.setTag(baseAccountVO.getCode());
				}
				
			}catch(Exception ex)
			{
				Log.e("transfer", String.valueOf(ex.getMessage()));
			}
    		
    	}else if(resultCode==1)
    	{
    		try
    		{
    			// Result 1 clears every input and the bank choice.
    			accountNoEdit.setText("");
    			userNameEdit.setText("");
    			amountEdit.setText("");
				bankEdit.setText("请选择");
				bankEdit.setTag(null);
			} catch(Exception ex) {
				Log.e("transfer", String.valueOf(ex.getMessage()));
			}
    	}
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Only a non-repeated back press finishes; returning false leaves every key event
		// unconsumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) 
		{
			this.finish();
		}
		return false;
	}

}
