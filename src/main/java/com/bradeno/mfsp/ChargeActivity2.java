/*
 * Collects a card number, bank and amount for a top-up and passes results back to its caller.
 * onCreate wires the views and starts BankListLoadThread4 behind a progress dialog, and
 * ChargeActivity2Handler is built around this activity. An account picker that answers with result
 * code 3 fills the card field and the bank spinner, and a child that answers with code 2 is passed
 * straight up. Leaving by title button 0 or by Back returns code 2 with needRefresh, which becomes
 * true only when a child returns the trade_succ text.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.vo.SelectableItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ChargeActivity2 extends BaseActivity {
	EditText cardNoEdit, amountEdit;
	Activity activity=ChargeActivity2.this;
	Spinner bankSpinner;
  	ArrayList bankList;
  	
  	String statusText="";
	/**
	 * needRefresh starts false and is reset on every RESULT_OK before the result text is checked,
	 * so only the latest child result decides it.
	 */
	private boolean loaded=false,needRefresh=false;
	ProgressDialog loadingDialog;
	ArrayList bankItems = new ArrayList();
	Handler handler=new ChargeActivity2Handler(this);
	
	public void loadBankList(){
		// The dialog is indeterminate and cancelable, and it is held in a field so it stays
		// reachable after this method returns.
		loadingDialog = ProgressDialog.show(
				activity, "请稍候", "正在加载中......", true,true);
		new BankListLoadThread4(this)
				.start();
	}
	
	@Override
	protected void onTitleButtonClick(int index) {
		switch(index){
			case 0:{
				Intent intent=new Intent();
				intent.putExtra("needRefresh", needRefresh);
				setResult(2, intent);
				finish();
			}break;
			case 1:{
					DialogHelper.showMessageDialog(activity, "操作步骤：", activity.getString(R.string.charge_help_info), false);
			}break;
		}
	}
	
	public void loadBankInfo(){
		new RechargeRecordLoadThread(this).start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  // Dispatch uses resultCode alone; requestCode is not read.
		  switch(resultCode)
		  {
			  case RESULT_OK:{
				  try{
					  needRefresh=false;
					    // The result must match the trade_succ resource text exactly. Any other
					    // text leaves needRefresh false, and so does a missing extra, which throws
					    // and is logged below.
					    if(data.getExtras().getString("result").equals(activity.getString(R.string.trade_succ))){
					    	needRefresh=true;
					    }
						DialogHelper.showMessageDialog(activity, "系统提示", "\r\n"+data.getExtras().getString("result")+"\r\n",false);
						 
				  }catch(Exception e)
				  { 
					  Log.e("charge", String.valueOf(e.getMessage()));
				  }
			  }break;
			  // A child finished with code 2, so its needRefresh is forwarded unchanged to this
			  // activity's caller and the flag travels up a chain of screens.
			  case 2:{
				  try{
						Intent intent=new Intent();
						intent.putExtra("needRefresh", data.getExtras().getBoolean("needRefresh"));
						setResult(2, intent);
						finish();
				  }catch(Exception e)
				  { 
					  Log.e("charge", String.valueOf(e.getMessage()));
				  }
			  }break;
			  case 3:{
				  try{
					   HashMap accountMap=(HashMap)data.getExtras().getSerializable("accountmap");
					   cardNoEdit.setText((CharSequence)accountMap.get("accountno"));
	 				   // The tag keeps the account name, with the literal text "null" turned into
	 				   // an empty string.
	 				   cardNoEdit.setTag(((String)accountMap.get("accountname")).equals("null")?"":(String)accountMap.get("accountname"));
	 				   int i=0;
	 				   // A linear search for the spinner item whose code equals the picked bankno;
	 				   // i ends at the match or at the item count.
	 				   for(i=0;i<bankSpinner.getAdapter().getCount();i++){
	 					  SelectableItem item=(SelectableItem)bankSpinner.getAdapter().getItem(i);
	 					  if(item.getCode().equals(accountMap.get("bankno"))){
	 						  break;
	 					  }
	 				   }
	 				   // no matching bank: fall back to the first entry
	 				   if(i>=bankSpinner.getAdapter().getCount()){
	 					  i=0;
	 				   }
	 				   bankSpinner.setSelection(i); 
				  }catch(Exception ex){
					  ex.printStackTrace();  
				  }
			  }
		  }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.upcharge);
		setTitleText(activity.getString(R.string.charge));
		setTitleButtons(R.drawable.btn_return, "", R.drawable.btn_help, "");
		amountEdit = (EditText) findViewById(R.id.et_chargeAmount);
		cardNoEdit = (EditText) findViewById(R.id.et_cardNo); 
		 ImageView choosaccountImage = (ImageView) findViewById(R.id.img_choose);
	 		choosaccountImage.setOnClickListener(new ChargeActivity2ClickListener(this));
	 		
	 		if(AppConstants.deviceId==null||AppConstants.deviceId.equals("")){
     		    if(AppConstants.session.getUserType().equals("3")){
				}
		    }
	 		
	 		bankSpinner=(Spinner)this.findViewById(R.id.reg_spbank);
	 		loadBankList();
    	
    	Button chargeBtn=(Button)findViewById(R.id.btn_charge);
    	chargeBtn.setOnClickListener(new ChargeNextClickListener(this));
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
        	Intent intent=new Intent();
			intent.putExtra("needRefresh", needRefresh);
			setResult(2, intent);
            finish();
        }
        return false;
    }
}
