package com.bradeno.mfsp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * 升级提醒
 */
public class UpdateActivity extends BaseActivity {
	
	/**
	 * Opens the store page for this app's own package.
	 */
	final void openMarket(){
	    Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.setData(Uri.parse("market://details?id=" + this.getPackageName()));
	    startActivity(intent);
	}
	/**
	 * Only id 0, the return button, is handled. The second title button is given no icon.
	 */
	@Override
	protected void onTitleButtonClick(int id) {
		switch(id){
		  case 0:
			  finish();
			  break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.update);
		setTitleText("发现新版本");
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		TextView desc=(TextView)this.findViewById(R.id.tv_updatedesc);
		// btn_download gets the ignore listener, and btn_goto_market gets the update listener.
		Button ignoreBtn=(Button)this.findViewById(R.id.btn_download);
		ignoreBtn.setOnClickListener(new UpdateIgnoreClickListener(this));
		Button updateBtn=(Button)this.findViewById(R.id.btn_goto_market);
		updateBtn.setOnClickListener(new UpdateClickListener(this));
	}
}
