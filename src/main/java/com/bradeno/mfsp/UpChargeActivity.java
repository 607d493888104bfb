/*
 * Runs the online top-up screen. It starts BankListThread behind a progress dialog and wires the
 * card chooser and the submit button to their listeners. Results from other screens come back
 * through onActivityResult: -1 shows a trade result, 2 passes needRefresh up and closes, and 3
 * fills in a chosen card and its bank. The back key and title button 0 both leave with result 2,
 * carrying whether a trade succeeded.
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

/**
 * 银联在线
 */
public class UpChargeActivity extends BaseActivity {

	Activity activity = this;
	Spinner bankSpinner;
	EditText chargeAmountEdit;
	EditText cardNoEdit;
	String message = "";
	private boolean flag=false;
	ProgressDialog progressDialog;
	/**
	 * True only when the latest trade result equalled trade_succ. It is reported to the caller as
	 * needRefresh.
	 */
	private boolean tradeSucceeded = false;
	ArrayList dataList=new ArrayList();
	/**
	 * Created during construction, on the main thread, so the messages it handles run on the UI
	 * thread.
	 */
	Handler handler=new UpChargeHandler(this);
	ArrayList bankList;
	
	/**显示加载画面*/
	public void showLoading() {
		// The last argument makes the dialog cancelable, so the user can close it while
		// BankListThread keeps running.
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, true);
		BankListThread roundthread = new BankListThread(this);
		roundthread.start();// 开启线程   
	}
	@Override
	protected void onTitleButtonClick(int id) {
		switch(id){
		  case 0:
			  Intent intent=new Intent();
			  // This is the same exit as the back key.
			  intent.putExtra("needRefresh",tradeSucceeded);
			  setResult(2,intent);
			  finish();
			  break;
		  case 1:
			  DialogHelper.showMessageDialog(activity, "操作步骤：", activity.getString(R.string.charge_help_info), false); 
			  break;
		}
	}
	/**加载最近充值银行信息*/
	public void loadBanks(){
		// Returns at once; RecentChargeThread receives this activity and does its work on its own
		// thread.
		RecentChargeThread m=new RecentChargeThread(this);
		m.start();
	}
	



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try{
			// The branch is chosen by resultCode alone; requestCode is not checked. A null data or
			// missing extra throws and is only logged.
			switch (resultCode) {
				case -1:
					// It is reset before comparing, so a failed trade after a success reports no
					// refresh.
					tradeSucceeded=false;
					if(data.getExtras().getString("result").equals(activity.getString(R.string.trade_succ))){
						tradeSucceeded=true;
					}
					DialogHelper.showMessageDialog(activity, "系统提示", "\r\n"+data.getExtras().getString("result")+"\r\n", false);
					break;
				case 2:
					Intent intent=new Intent();
					intent.putExtra("needRefresh",data.getExtras().getBoolean("needRefresh"));
					setResult(2,intent);
					finish();
					break;
				case 3:
					@SuppressWarnings("unchecked")
					HashMap<String,String> m=(HashMap<String,String>)data.getExtras().getSerializable("accountmap");
					cardNoEdit.setText(m.get("accountno"));
					// An account name of "null" is stored as an empty tag on the card field.
					cardNoEdit.setTag(m.get("accountname").equals("null") ? "" : m.get("accountname"));
					// This selects the spinner entry whose code equals bankno. For example, codes
					// A, B, C with bankno B select index 1. With no match, index 0 is selected.
					int k=0;
					for(int i=0;i<bankSpinner.getAdapter().getCount();i++){
						SelectableItem itemnew=(SelectableItem) bankSpinner.getAdapter().getItem(i);
						if(itemnew.getCode().equals(m.get("bankno"))){
							k=i;
							break;
						}
					}
					bankSpinner.setSelection(k);
					break;
				default:
					break;
			}
		}catch(Exception e){
			Log.e("upcharge", String.valueOf(e.getMessage()));
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		   // Must come before setContentLayout, because a window feature can only be requested
		   // before content is added.
		   requestWindowFeature(Window.FEATURE_NO_TITLE);
		   setContentLayout(R.layout.upcharge);
		   setTitleText(activity.getString(R.string.charge));
		   setTitleButtons(R.drawable.btn_return, "", R.drawable.btn_help, "");
		   chargeAmountEdit=(EditText)this.findViewById(R.id.et_chargeAmount);
		   cardNoEdit=(EditText)this.findViewById(R.id.et_cardNo);
		   ImageView choose=(ImageView)this.findViewById(R.id.img_choose);
		   choose.setOnClickListener(new UpChargeClickListener(this));
		   if(AppConstants.deviceId==null || AppConstants.deviceId.equals(""))
		   {
			   //比较结果未被使用
			   AppConstants.session.getUserType().equals("3");
		   }
		   bankSpinner=(Spinner)this.findViewById(R.id.reg_spbank);
		   showLoading();
		   Button charge=(Button)this.findViewById(R.id.btn_charge);
		   charge.setOnClickListener(new UpChargeSubmitListener(this));
	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press leaves the screen; repeats are ignored. False is
		// returned for every key, so none is reported as consumed.
		if (event.getRepeatCount() == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
			  Intent intent=new Intent();
			  intent.putExtra("needRefresh",tradeSucceeded);
			  setResult(2,intent);
			  finish(); 
		}
		return false;
	}
}
