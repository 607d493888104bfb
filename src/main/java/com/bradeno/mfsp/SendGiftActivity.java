/*
 * Gift-sending form holding the receiver number and name, amount, a fee fixed at "0.00", wishes, a
 * gift type spinner and a gift image gallery. onCreate wires listeners built with this activity,
 * starts loading gift types behind a progress dialog, creates the shake listener and builds the
 * popup menu once. Results from the contact and number-check screens come back through
 * onActivityResult. There the user's own number is refused and a status code is kept in the
 * account field's tag. Shake sensing is registered in onResume and unregistered in onPause and
 * onDestroy.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.callback.ShakeListener;
import com.bradeno.mfsp.view.MenuAdapter;
import com.bradeno.mfsp.vo.LabeledCount;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能：礼尚往来送礼页面
 * 
 */

public class SendGiftActivity extends BaseActivity {
	
	EditText accountEdit;
	EditText receiverNameEdit;
	EditText amountEdit;
	private EditText serviceFeeEdit;
	private View menuView;
	EditText wishesEdit;
	Spinner giftTypeSpinner;
	Gallery giftGallery;
	PopupWindow menuPopup;
	ProgressDialog progressDialog;
	Activity activity = this;
	String tipMessage = "";
	/** 礼品选中状态 */
	int selectedGiftIndex = -1;
	long lastShakeTime; 
	
	/** 摇一摇管理器 */
	private ShakeListener  giftManager = null;
	/** 礼品全部列表 */
	ArrayList giftList = new ArrayList();
	
	/**震动*/
	Vibrator vibrator; 
	/**处理接收的消息*/
	Handler handler = new SendGiftHandler(this);
	
	private void   showMenu() {
		// The popup is built only while menuPopup is null, so repeat calls reuse it. Nothing here
		// shows it; onTitleButtonClick does, which relies on onCreate having run this first.
		if (menuPopup == null) {
			menuView = LayoutInflater.from(activity).inflate(R.layout.dlg_menu, null);
			menuPopup = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			// A background drawable is set because a PopupWindow dismisses on outside touches only
			// when it has one.
			menuPopup.setBackgroundDrawable(new BitmapDrawable());
			menuPopup.setFocusable(true);
			menuPopup.setOutsideTouchable(true);
			menuPopup.setAnimationStyle(R.style.popdown_anim_style);
			ListView itemList = (ListView)menuView.findViewById(R.id.lstmenu);
			
			ArrayList items = new ArrayList();
			// Two rows, help then query, each with a label and an icon. Row clicks go to
			// SendGiftMenuItemListener.
			items.add(new LabeledCount("帮助", R.drawable.topbar_btn_help));
			items.add(new LabeledCount("查询", R.drawable.topbar_btn_record));	
			MenuAdapter adapter = new MenuAdapter(activity, items);
			itemList.setAdapter(adapter);
			// 为弹出窗口的列表添加监听器
			itemList.setOnItemClickListener(new SendGiftMenuItemListener(this));
		}
		
	}
	 /**初始化礼品摇一摇对象  */
	private void initGiftManager() {
		// giftManager must already exist here; onCreate constructs it just before calling this.
		giftManager.setListener(new ShakeGiftListener(this));    	
	}
	    
	/** 加载礼品种类列表
	 *
	 */
	private void loadGifts() {
		// The dialog is indeterminate and cancelable, and it is kept in the field while
		// LoadGiftTypesThread runs with this activity.
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true,true);	
		new LoadGiftTypesThread(this).start();
		
	}
	/** 初始化礼品类设置*/
	final void setupGiftSpinner() {
		// Apply the adapter to the spinner
		SimpleAdapter adapter = new SimpleAdapter(activity, giftList,R.layout.spinner_item,new String[]{"giftname"},new int[]{android.R.id.text1});
		// Each giftList entry is a map, and the spinner shows its "giftname" value in text1.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		giftTypeSpinner.setAdapter(adapter);
		giftTypeSpinner.setOnItemSelectedListener(new GiftSpinnerSelectListener(this));
	}
	
	/**
	 * 功能：通过按扭名决定按扭功能
	 */
	protected void onTitleButtonClick(int index) {
		if (index == 0)
		{
			finish();
		}
		else
		{
			//弹出菜单
			menuPopup.showAsDropDown(this.findViewById(R.id.rightButton), -5, 2);
			menuPopup.update();
			// The soft keyboard is hidden using the account field's window token once the menu is
			// shown.
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// 隐藏输入法
			imm.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0);
		}
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Intent it = new Intent();
		// Only resultCode is switched on; requestCode is ignored. Code 1 opens the gift record
		// query, 2 takes a picked contact and 3 takes a checked number; any other code does
		// nothing.
		switch (resultCode)
        {
		
        case 1:
        	it.setClass(activity, GiftRecordActivity.class);
        	it.putExtra("queryType", "1");
        	// The record screen gets queryType "1" and is started with request code 2.
        	startActivityForResult(it, 2);
        	break;
        case 2:  
        	HashMap usermap = (HashMap)intent.getExtras().getSerializable("usermap");

			// A contact whose "telNo" equals the session mobile number is refused. tipMessage is
			// set, the handler gets what -1, and the fields are left unchanged.
			if (AppConstants.session.getMobileNo().equals(usermap.get("telNo")))
			{
				tipMessage = "不支持给自己送礼！";
				handler.sendEmptyMessage(-1);
				break;
			}
        	
			accountEdit.setText((CharSequence)usermap.get("telNo"));
			// Tag "1000" is the same code that case 3 treats as a receiver with a known name, so
			// the contact's name is shown with editing disabled.
			accountEdit.setTag("1000");	
			
			receiverNameEdit.setText((CharSequence)usermap.get("contactName"));
	    	receiverNameEdit.setEnabled(false);
        	break;
        case 3:  
        	if (AppConstants.session.getMobileNo().equals(intent.getExtras()
					.getString("mobileno")))
			{
				tipMessage = "不支持给自己送礼！";
				handler.sendEmptyMessage(-1);
				break;
			}
        	accountEdit.setText(intent.getExtras()
					.getString("mobileno"));
        	// Limit -1 keeps trailing empty fields: "1000||Name" gives ["1000","Name"] and
        	// "1002||" gives ["1002",""]. result[0] becomes the account tag. With code 1000 a
        	// second field must be present, or result[1] throws.
        	String[] result = intent.getExtras().getString("checkresult").split("\\|\\|", -1);
        	accountEdit.setTag(result[0]);
        	
        	if (result[0].equals("1000")) {
            	receiverNameEdit.setText(result[1]);
            	receiverNameEdit.setEnabled(false);
			}
        	else
        	{
        		receiverNameEdit.setText("");
        		receiverNameEdit.setEnabled(true);
        	}
        	
        	// Any code other than 1000, 1002 and 1003 clears the number and asks whether to send
        	// by bank card transfer instead. "是" goes to GiftDialogClickListener, and "否" only
        	// closes the dialog.
        	if (!result[0].equals("1000") && !result[0].equals("1002") && !result[0].equals("1003"))
        	{
        		accountEdit.setText("");
        		
        		View contentView = LayoutInflater.from(activity).inflate(R.layout.dlg_common, null);
        		TextView titleTv = (TextView)contentView.findViewById(R.id.title);
        		TextView msgTv = (TextView)contentView.findViewById(R.id.content);
        		titleTv.setText("送礼提示");
        		msgTv.setText("您输入的手机号码非湖南电信和湖南联通用户，将通过向银行卡转账进行送礼，是否继续？");
        		new AlertDialog.Builder(activity).setView(contentView).setNegativeButton("否", null).
 				setPositiveButton("是", new GiftDialogClickListener(this)).show();
        	}

        	break;
		}
        return;
	}
	/** Activity创建
	 * 
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentLayout(R.layout.sendgift);

		this.setTitleText("礼尚往来");
		this.setTitleButtons(R.drawable.btn_return, "", R.drawable.topbar_btn_more, "");
		
		accountEdit= (EditText) findViewById(R.id.et_receiver_account);
		receiverNameEdit= (EditText) findViewById(R.id.et_receiver_name);
		amountEdit= (EditText) findViewById(R.id.et_Amount);
		// Amount input passes through the shared decimal filter held in AppCache.
		amountEdit.setFilters(new InputFilter[]{AppCache.decimalFilter});
		serviceFeeEdit= (EditText) findViewById(R.id.et_serverce_fee);
		wishesEdit= (EditText) findViewById(R.id.et_wishes);

		serviceFeeEdit.setText("0.00");//手续费默认
		giftTypeSpinner = (Spinner) findViewById(R.id.sp_gift_type);

		accountEdit.setOnClickListener(new SendGiftContactClickListener(this));
		
		giftGallery = (Gallery) findViewById(R.id.gv_gift_img);
		giftGallery.setOnItemClickListener(new GiftItemClickListener(this));
		//加载礼品
		loadGifts();
	
		Button nextBtn = (Button) findViewById(R.id.btn_next);
		nextBtn.setOnClickListener(new SendGiftSubmitListener(this));
	
		ImageView selImg =(ImageView)findViewById(R.id.img_choose);
		selImg.setOnClickListener(new ContactPickClickListener3(this));
		
		//初始化
		giftManager = new ShakeListener(SendGiftActivity.this);
		// The ShakeListener must exist before its listener is set here and before onResume, which
		// follows onCreate, registers its sensor.
		initGiftManager();
		// Builds the popup menu now, so the right title button can show it later.
		showMenu();
	}
	
	/**
	 * 功能：解除摇一摇对象使用事件等
	 */
	@Override
	protected void onDestroy() {
		// The sensor is unregistered here as well as in onPause, so both paths release it.
		giftManager.unregisterSensor();
		super.onDestroy();
	}

	/**
	 * 功能：通过按键事件决定页跳转
	 */
	//按返回键返回前一页
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back finishes only on the first key event, not on auto-repeats. false is returned for
		// every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		
		return false;
	}
	/**页面进入后台时释放摇一摇资源*/
	@Override
	protected void onPause() {
		giftManager.unregisterSensor();
		super.onPause();
	}
	
	/**回到页面后启动摇一摇对象*/
	@Override
	protected void onResume() {
		// The sensor is registered on each return to the foreground, pairing with the unregister
		// in onPause.
		giftManager.registerSensor();
		super.onResume();
	}
	
}
