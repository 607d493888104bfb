/*
 * Shows the signing-centre screen, whose two tappable rows both go to one SignTypeClickListener,
 * and passes a result of code 2 from any screen it starts back up to its own caller. loadData puts
 * up a cancelable progress dialog and stores it in progressDialog before starting
 * SignTypeMenuFetchThread with the given code. A SignTypeMessageHandler built on this activity is
 * kept in handler.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

public class SignTypeActivity extends BaseActivity {
	SignTypeActivity activity = this;
	String text="";
	ProgressDialog progressDialog;
	private View.OnClickListener clickListener = new SignTypeClickListener(this);
	
	void loadData(String code)
	{	    	
		// The two trailing true arguments make the dialog indeterminate and cancelable. Back can
		// therefore close the dialog, but that does not stop the fetch thread.
		progressDialog = ProgressDialog.show(activity, "请稍候","正在加载中......",true, true);
		new SignTypeMenuFetchThread(this,code).start();
	}
	
	Handler handler = new SignTypeMessageHandler(this);
	
	@Override
	protected void onTitleButtonClick(int id) {
		// Id 0 closes the screen and id 1 opens HelpActivity with a fixed support page in the
		// "url" extra. Any other id does nothing.
		switch (id) {
		case 0:
			this.finish();
			break;
		case 1:
			Intent intent = new Intent(activity, HelpActivity.class);
	        intent.putExtra("url", "http://service.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0001");
	        startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2 is acted on. Its needRefresh flag is copied into a new intent,
		// returned with the same code 2, and the screen finishes, so a refresh request passes up
		// one more level. This step reads data's extras without a null check.
		switch (resultCode) {
			case 2:
				Intent vintent = new Intent();
				vintent.putExtra("needRefresh", data.getExtras().getBoolean("needRefresh"));
				setResult(2, vintent);
				this.finish();
			break;
		}
	}

	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);        
        setContentLayout(R.layout.signtype);
        this.setTitleText("签约中心");
        this.setTitleButtons(R.drawable.btn_return, "", 0, "");
        
        RelativeLayout rl_zfb = (RelativeLayout)findViewById(R.id.rl_zfb);
        RelativeLayout rl_up = (RelativeLayout)findViewById(R.id.rl_up);
        rl_zfb.setOnClickListener(clickListener);
        rl_up.setOnClickListener(clickListener);
	}
		
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        // Only the first back event finishes the screen; auto-repeat events are ignored. Every key
        // returns false, which reports the event as not handled.
        if( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {
        	this.finish();
        }
                
        return false;
    } 
	
}
