/*
 * Read-only confirmation of a gift. It reuses the send-gift layout, makes every text field
 * unfocusable, disables the type spinner, and fills them from the BankAccountInfo passed under the
 * "gift" extra. The confirm button goes to GiftPayClickListener. Results coming back through
 * onActivityResult either finish this screen with result 1, refill the receiver fields, or open
 * one of two payment activities carrying the same gift object.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Spinner;

import com.bradeno.mfsp.helper.BitmapLoader;
import com.bradeno.mfsp.view.SpinnerImageAdapter;
import com.bradeno.mfsp.vo.BankAccountInfo;
import com.bradeno.mfsp.vo.IconEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：礼尚往来送礼确认页面
 * 
 */

public class SendGiftConfirmActivity extends BaseActivity {
	
	private EditText accountEdit;
	private EditText receiverNameEdit;
	private EditText amountEdit;
	private EditText serviceFeeEdit;
	private EditText wishesEdit;
	private Spinner  typeSpinner;
	private Gallery imageGallery;
	private ArrayList itemList = new ArrayList();

	/** Activity实例 */
	Activity activity = this;
	/**提示信息*/
	String tipMessage = "";
	/** 从其他页面传递过来的礼品**/
	BankAccountInfo gift;
	/**处理接收的消息*/
	private Handler handler = new SendGiftConfirmHandler(this);

	@Override
	protected void onTitleButtonClick(int index) {
		if (index == 0)
		{
			finish();
		}
		
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Intent it = new Intent();
		
		// Switches on resultCode only. Code 1 passes result 1 to the caller and finishes. Code 2
		// refills number and name from a "usermap". Codes 3 and 4 open PayFeebyCSBActivity and
		// PayFeeActivity, each with feetype "gift", the gift under "payGiftVo" and request code 2.
		// Exceptions in every branch are logged under the "gift" tag.
		switch (resultCode)
        {
		
        case 1:  
        	try 
        	{
				// it is still an empty Intent here, so the caller receives result 1 with no
				// extras.
				setResult(1,it);
				finish();
			}
        	catch (Exception e) 
        	{
				Log.e("gift", String.valueOf(e.getMessage()));
			}
			break;
        case 2: 
        	
        	try {
            	// If usermap is absent, the first get throws and the exception is logged.
            	HashMap usermap = (HashMap)intent.getExtras().getSerializable("usermap");
				accountEdit.setText((CharSequence)usermap.get("telNo"));
				receiverNameEdit.setText((CharSequence)usermap.get("contactName"));
			} catch (Exception e) {
				Log.e("gift", String.valueOf(e.getMessage()));
			}
        	
			break;
        case 3: 
        	try {
				it.setClass(activity, PayFeebyCSBActivity.class);
				it.putExtra("feetype", "gift");
				it.putExtra("payGiftVo",gift);
				startActivityForResult(it,2);
			}
        	catch (Exception e) {
				Log.e("gift", String.valueOf(e.getMessage()));
			}
        	
			break;
        case 4:  
        	
        	try {
				it.setClass(activity, PayFeeActivity.class);
				it.putExtra("feetype", "gift");
				it.putExtra("payGiftVo",gift);
				startActivityForResult(it,2);
			}
        	catch (Exception e) {
				Log.e("gift", String.valueOf(e.getMessage()));
			}
			break;
        }

        return;
	}

	/** Activity创建
	 * 
	 */
	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentLayout(R.layout.sendgift);
		this.setTitleText("礼尚往来确认");
		this.setTitleButtons(R.drawable.btn_return, "", 0, "");
		
		accountEdit= (EditText) findViewById(R.id.et_receiver_account);
		receiverNameEdit= (EditText) findViewById(R.id.et_receiver_name);
		amountEdit= (EditText) findViewById(R.id.et_Amount);
		serviceFeeEdit= (EditText) findViewById(R.id.et_serverce_fee);
		wishesEdit= (EditText) findViewById(R.id.et_wishes);
		
		imageGallery = (Gallery) findViewById(R.id.gv_gift_img);
		
		// Every text field is made unfocusable, so none of the passed values can be edited on this
		// screen.
		accountEdit.setFocusable(false);
		receiverNameEdit.setFocusable(false);
		amountEdit.setFocusable(false);
		serviceFeeEdit.setFocusable(false);
		wishesEdit.setFocusable(false);

	    typeSpinner = (Spinner) findViewById(R.id.sp_gift_type);
	    typeSpinner.setEnabled(false);
	    
		// getExtras() must be non-null. A null "gift" leaves every field as the layout defines it
		// and skips the image.
		gift = (BankAccountInfo)activity.getIntent().getExtras().getSerializable("gift");
		
		if(gift!=null){
			
			// Fields take the BankAccountInfo getters as they stand: amount from getProvince, fee
			// from getBankName, wishes from getZipCode, gift type from getCity and the image name
			// from getIdNo.
			accountEdit.setText(gift.getAccountNo());
			receiverNameEdit.setText(gift.getAccountName());
			amountEdit.setText(gift.getProvince());
			serviceFeeEdit.setText(gift.getBankName());
			wishesEdit.setText(gift.getZipCode());
			
		
			// The spinner holds a single entry, the getCity() text.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(SendGiftConfirmActivity.this,R.layout.spinner_item,new String[] {gift.getCity()});
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
			typeSpinner.setAdapter(adapter);
			
			BitmapLoader bitmapLoader = new BitmapLoader();		
	    	List<IconEntry> iconEntries=new ArrayList();;
	        // Keeps the text after the last '/', so "img/gift/rose.png" gives "rose.png". With no
	        // '/', lastIndexOf returns -1 and the whole string is kept. getIdNo() must be
	        // non-null.
	        String smallposterpictureStringson = gift.getIdNo().substring(gift.getIdNo().lastIndexOf("/") + 1);
			try 
			{
				// The bitmap is read from the app's internal files directory under that name. On
				// IOException the trace is printed and the gallery gets an empty list.
				iconEntries.add(new IconEntry("",bitmapLoader.loadBitmap(getApplicationContext().getFilesDir().getAbsolutePath()+"/" + smallposterpictureStringson)));
				
			} catch (IOException e1) 
			{
				e1.printStackTrace();
			}   		
			SpinnerImageAdapter adapterImageAdapter =new SpinnerImageAdapter(activity,iconEntries,imageGallery,false);
		    imageGallery.setAdapter(adapterImageAdapter);
			
		}
		
		
		Button nextBtn = (Button) findViewById(R.id.btn_next);
		// The shared layout's next button is relabelled for confirming.
		nextBtn.setText("确 定");
		nextBtn.setOnClickListener(new GiftPayClickListener(this));
		ImageView selImg =(ImageView)findViewById(R.id.img_choose);
		// The picker is hidden but still takes up its space.
		selImg.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 功能：通过按键事件决定页跳转
	 */
	//按返回键返回前一页
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		
		return false;
	}
	

}
