/*
 * Shows the account-transfer type menu, where each of the nine icon, label and row views shares
 * one click listener. onTypeSelected maps a numeric type code to one of three transfer screens,
 * and each is started with request code 2. When a child screen returns result code 2 with a
 * needRefresh flag, onActivityResult passes that flag on to this screen's own caller and closes
 * the menu. startLoading shows a cancelable wait dialog and runs a TransTypeNotifyThread with the
 * given method id.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TransTypeActivity extends BaseActivity {
	TransTypeActivity context=this;
	String text="";
	/**
	 * A single listener instance is shared by every selectable view, so click routing for the
	 * whole menu lives in one class.
	 */
	private View.OnClickListener clickListener=new TransTypeClickListener(this);
	/**
	 * Package-private, so other classes in this package can reach the dialog that startLoading
	 * opens.
	 */
	ProgressDialog progressDialog;
	Handler handler=new TransTypeHandler(
				(TransTypeActivity)this);
	private RelativeLayout flashLayout,mbLayout,upLayout;
	
	
	@Override
	protected void onTitleButtonClick(int buttonIndex) {
		switch (buttonIndex) {
		   
			// Index 0 closes the menu; index 1 opens HelpActivity with a support page address
			// passed as the url extra.
			case 0:
				finish();
				return;
			case 1:
			      Intent intent=new Intent(context,com.bradeno.mfsp.HelpActivity.class);
			      intent.putExtra("url","http://mobile.payapp.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0002");
			      startActivity(intent);
				break;
		}
	}
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// 去标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.transtype);
		setTitleText("账户转账");
		setTitleButtons(R.drawable.btn_return,"",R.drawable.btn_help,"");
		ImageView type1=(ImageView) findViewById(R.id.iv_uppay);
		ImageView type2=(ImageView) findViewById(R.id.iv_mbpay);
		TextView type3=(TextView) findViewById(R.id.tv_uppay);
		TextView type4=(TextView) findViewById(R.id.tv_mbpay);
		ImageView type5=(ImageView) findViewById(R.id.iv_flashpay);
		TextView type6=(TextView) findViewById(R.id.tv_flashpay);
		flashLayout=(RelativeLayout)findViewById(R.id.rl_flash);
		mbLayout=(RelativeLayout)findViewById(R.id.rl_mb);
		upLayout=(RelativeLayout)findViewById(R.id.rl_up);
		type1.setOnClickListener(clickListener);
		type2.setOnClickListener(clickListener);
		type3.setOnClickListener(clickListener);
		type4.setOnClickListener(clickListener);
		type5.setOnClickListener(clickListener);
		type6.setOnClickListener(clickListener);
		flashLayout.setOnClickListener(clickListener);
		mbLayout.setOnClickListener(clickListener);
		upLayout.setOnClickListener(clickListener);
	}

	/**
	 * Type codes come from the click listener: 210001 goes to bank transfer, 210002 to the Gripay
	 * transfer and 210003 to the company-account transfer, and any other code does nothing.
	 */
	final void onTypeSelected(int type){
		switch (type) {
		case 210001:
			Intent intent=new Intent();
			intent.setClass(context, TransfertoBankActivity.class);
			// The type extra tells the target screen which flow it was opened for; the
			// company-account case at 210003 sends no such extra.
			intent.putExtra("type", "up");
			startActivityForResult(intent, 2);
			break;
		case 210002:
			Intent intent1=new Intent();
			intent1.setClass(context, TransfertoGripayActivity.class);
			intent1.putExtra("type", "mb");
			startActivityForResult(intent1, 2);
			break;
		case 210003:
			Intent intent2=new Intent();
			intent2.setClass(context, TransfertoCompAccountActivity.class);
			startActivityForResult(intent2, 2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The dialog is indeterminate and can be cancelled by the user, and the work then runs on a
	 * separate thread rather than the UI thread.
	 */
	void startLoading(String methodId) {
		progressDialog = ProgressDialog.show(
				context, "请稍候", "正在加载中......",
				true, true);
		new TransTypeNotifyThread(this,methodId).start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code used by onTypeSelected is handled, and only when the child reports
		// result code 2.
		if(requestCode==2&&resultCode==2){
			if(data!=null){
				if (data.getExtras().getBoolean("needRefresh")) {
					Intent intent=new Intent();
		            intent.putExtra("needRefresh", true);
		            // The result is re-emitted with the same code and flag, so the screen that
		            // opened this menu can refresh too, and finishing returns the user past the
		            // menu.
		            setResult(2,intent);
		            finish();
				}
			}	
	}
		
	}
	
}
