/*
 * Shows one received gift and lets the user accept or refuse it. The gift arrives in the launching
 * intent as a serialized HashMap under "receiveitem". onCreate looks up the views, and
 * bindGiftDetail then fills them. While the gift is still pending, the accept and refuse buttons
 * stay visible; otherwise they are hidden and the reply box is locked. The two button listeners
 * and the handler are all built with this activity. receive() re-reads the same map from the
 * intent, shows a blocking progress dialog and starts GiftReceiveRequestThread with the map and
 * the chosen type.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import com.bradeno.mfsp.helper.BitmapLoader;
import com.bradeno.mfsp.view.SpinnerImageAdapter;
import com.bradeno.mfsp.vo.IconEntry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftReceiveDetailActivity extends BaseActivity {
	Activity activity = this;
	String receiveSay = "";
	Handler handler = new GiftReceiveDetailHandler(this);
	ProgressDialog progressDialog;
	private Gallery giftGallery;
	private TextView senderView;
	private TextView amountView;
	private TextView sendSayView;
	private TextView sendTimeView;
	private TextView statusView;
	private TextView giftTypeView;
	EditText receiveSayEdit;
	private void bindGiftDetail(){
		Bundle bundle = this.getIntent().getExtras();
		HashMap detail = (HashMap)bundle.getSerializable("receiveitem");
		giftTypeView.setText((String)detail.get("gifttype"));
		senderView.setText((String)detail.get("payname"));
		// The amount arrives as a string in hundredths, and dividing by 100 with two-decimal
		// formatting turns "1250" into "12.50元". A null or non-numeric value throws here and ends
		// the bind.
		amountView.setText(String.format("%.2f",Double.parseDouble((String)detail.get("toltalpay"))/100)+"元");
		sendSayView.setText((String)detail.get("sendsay"));
		sendTimeView.setText((String)detail.get("createtime"));
		Button refuseButton = (Button)this.findViewById(R.id.btn_refuse);
		Button acceptButton = (Button)this.findViewById(R.id.btn_accept);
		//isreceived 150000待接收 150001已接收 150002已拒收 150004逾期退款 150006退款处理中
		String giftStatus="";
		// Each branch reads isreceived again. A code outside the five listed leaves both buttons
		// visible and the status text empty, and a null isreceived throws on equals.
		if(((String)detail.get("isreceived")).equals("150000")){
			giftStatus="待接收";
		}else if(((String)detail.get("isreceived")).equals("150001")){
			// Once the gift is no longer pending the view is read-only: both buttons are hidden
			// and the stored reply is shown, with a literal "null" or empty reply replaced by 无.
			// The same block repeats for each non-pending code.
			refuseButton.setVisibility(View.GONE);
			acceptButton.setVisibility(View.GONE);
			receiveSayEdit.setText(((String)detail.get("receivesay")).equals("null")||((String)detail.get("receivesay")).equals("")?"无":(String)detail.get("receivesay"));
			receiveSayEdit.setEnabled(false);
			giftStatus="已接收";
		}else if(((String)detail.get("isreceived")).equals("150002")){
			refuseButton.setVisibility(View.GONE);
			receiveSayEdit.setEnabled(false);
			acceptButton.setVisibility(View.GONE);
			receiveSayEdit.setText(((String)detail.get("receivesay")).equals("null")||((String)detail.get("receivesay")).equals("")?"无":(String)detail.get("receivesay"));
			giftStatus="已拒收";
		}else if(((String)detail.get("isreceived")).equals("150004")){
			refuseButton.setVisibility(View.GONE);
			receiveSayEdit.setEnabled(false);
			acceptButton.setVisibility(View.GONE);
			receiveSayEdit.setText(((String)detail.get("receivesay")).equals("null")||((String)detail.get("receivesay")).equals("")?"无":(String)detail.get("receivesay"));
			giftStatus="逾期退款";
		}else if(((String)detail.get("isreceived")).equals("150006")){
			refuseButton.setVisibility(View.GONE);
			receiveSayEdit.setEnabled(false);
			acceptButton.setVisibility(View.GONE);
			receiveSayEdit.setText(((String)detail.get("receivesay")).equals("null")||((String)detail.get("receivesay")).equals("")?"无":(String)detail.get("receivesay"));
			giftStatus="退款处理中";
		}
		statusView.setText(giftStatus);
		
		BitmapLoader bitmapLoader = new BitmapLoader();
		
		List items = new ArrayList();
		// Only the part after the last slash is used as the cache file name, so
		// "/img/gift/rose.png" becomes "rose.png". With no slash, lastIndexOf gives -1 and the
		// whole string is kept.
		String imgPath = ((String)detail.get("giftimage")).substring(((String)detail.get("giftimage")).lastIndexOf("/")+1);
		File file = new File(this.getApplicationContext().getFilesDir().getAbsolutePath(),imgPath);
		// use the locally cached image if present, otherwise the server path
		if(file.exists()){
			try {
				// A failed load is only printed, so items stays empty and the gallery has nothing
				// to show.
				items.add(new IconEntry("", bitmapLoader.loadBitmap(this.getApplicationContext().getFilesDir().getAbsolutePath()+"/"+imgPath)));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			// With no cached file, the entry gets the server URL built from the stored path and no
			// bitmap.
			items.add(new IconEntry("http://mobile.wallet.example/mfspmobilejson"+(String)detail.get("giftimage"), null));
		}
		SpinnerImageAdapter giftAdapter = new SpinnerImageAdapter(activity,items,giftGallery, false);
		giftGallery.setAdapter(giftAdapter);
	}
	
	/**
	 * Called with the chosen action type. The dialog is indeterminate and not cancelable, so the
	 * user cannot dismiss it while the thread runs. It is stored in the field so it outlives this
	 * call.
	 */
	void receive(String receiveType){
		Bundle bundle = this.getIntent().getExtras();
		HashMap detail = (HashMap)bundle.getSerializable("receiveitem");
		progressDialog = ProgressDialog.show(this, "请稍候", "正在加载中......", true, false); 
		new GiftReceiveRequestThread(this,detail,receiveType).start();
	}
	
	/**
	 * Index 0 is the return button set in onCreate; it closes the screen.
	 */
	@Override
	protected void onTitleButtonClick(int buttonIndex) {
		switch (buttonIndex) {
		case 0:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentLayout(R.layout.giftreceivedetail);
		this.setTitleText("收礼详情");
		this.setTitleButtons(R.drawable.btn_return, "", 0, "");
		giftGallery = (Gallery) this.findViewById(R.id.gv_gift_img);
		Button refuseButton = (Button)this.findViewById(R.id.btn_refuse);
		Button acceptButton = (Button)this.findViewById(R.id.btn_accept);
		
		senderView = (TextView)this.findViewById(R.id.tv_senduser);
		amountView = (TextView)this.findViewById(R.id.tv_amount);
		sendSayView = (TextView)this.findViewById(R.id.tv_sendsay);
		sendTimeView = (TextView)this.findViewById(R.id.tv_sendtime);
		
		receiveSayEdit = (EditText)this.findViewById(R.id.tv_receivesay);
		statusView = (TextView)this.findViewById(R.id.tv_giftstatus);
		giftTypeView = (TextView)this.findViewById(R.id.tv_gift_type);
		// bindGiftDetail must run after every view field above is assigned, since it writes to all
		// of them.
		bindGiftDetail();
		
		refuseButton.setOnClickListener(new GiftRejectClickListener(this));
		acceptButton.setOnClickListener(new GiftReceiveClickListener(this));
	}
	/**
	 * Back closes the screen only on its first key-down, ignoring auto-repeats; every key returns
	 * false, so none is reported as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.finish();
		}
		return false;
	}
}
