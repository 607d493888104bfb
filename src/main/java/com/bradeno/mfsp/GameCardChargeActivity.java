/*
 * Runs the game point card purchase screen. onCreate binds the form, opens a loading dialog,
 * starts a ProductListThread and builds the title-bar drop-down menu once. The game and amount
 * spinners are filled by initGameSpinner and setProductDesc from the shared gameNames list and a
 * single amount string. The pay button, the menu items and the game selection each go to a
 * separate listener object that is given this activity. When a launched screen returns,
 * onActivityResult either lists the bought card numbers and passwords in place of the form, or
 * opens one of two pay screens with the current gameCard.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradeno.mfsp.view.MenuAdapter;
import com.bradeno.mfsp.vo.FormDataVO;
import com.bradeno.mfsp.vo.LabeledCount;

import java.util.ArrayList;

public class GameCardChargeActivity extends BaseActivity {
	
	/**
	 * Fields without private have package access, so other classes in this package that hold this
	 * activity can read and set them.
	 */
	Activity activity=this;
	
	private LinearLayout cardsContainer,chargeLayout;
	private Button payPhoneButton;
	private LinearLayout resultLayout;
	EditText cardCountEdit;
	Spinner gameSpinner;
	private Spinner amountSpinner;
	ProgressDialog loadingDialog;
	/**
	 * This class only reads gameCard: results 2 and 3 pass it unchanged as the paygamevo extra to
	 * the pay screen.
	 */
	FormDataVO gameCard;
	PopupWindow menuPopup;
	private View menuView;
	
	Handler handler=new GameCardChargeHandler(this);
	String message="";
	
	private LayoutInflater inflater;
	/**
	 * The game spinner's ArrayAdapter wraps this same list object, and each row's text comes from
	 * FormDataVO.toString.
	 */
	ArrayList<FormDataVO> gameNames=new ArrayList<FormDataVO>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Requested before the content layout is attached, because Android only accepts window
		// features before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.gamecharge);
		
		setTitleText("购买游戏点卡");
		setTitleButtons(R.drawable.btn_return,"",R.drawable.topbar_btn_more,"");
		
		inflater=LayoutInflater.from(activity);
		
		payPhoneButton=(Button)findViewById(R.id.btn_payphone);
		gameSpinner=(Spinner)findViewById(R.id.spinner_game);
		amountSpinner=(Spinner)findViewById(R.id.spinner_charge_amount);
		cardCountEdit=(EditText)findViewById(R.id.et_count);
		cardsContainer=(LinearLayout)findViewById(R.id.ll_gamecards);
		resultLayout =(LinearLayout)findViewById(R.id.ll_result);
		chargeLayout=(LinearLayout)findViewById(R.id.ll_gamecharge);
		// The result section starts hidden, and result code 1 in onActivityResult swaps it in for
		// the charge form.
		resultLayout .setVisibility(View.GONE);
		
		payPhoneButton.setOnClickListener(new GameCardChargeClickListener(this));
		
		// Also starts the product list thread, so loading begins as soon as the screen is created.
		showLoadingDialog();
		
		// This call only builds the popup; onTitleButtonClick case 1 is what shows it.
		showMenuPopup();
		
	}
	
	@Override
	protected void onTitleButtonClick(int n) {
	    // 0 closes the screen; 1 drops the menu below the right title button, moved 5 px left and
	    // 2 px down, then hides any soft keyboard raised from the count field.
	    switch(n){
	    case 0:
	    	finish();
	    	break;
	    case 1:
    		final int pwidth = -5;
    	    final int pheight = 2;
    		menuPopup.showAsDropDown(findViewById(R.id.rightButton), pwidth, pheight);
    		menuPopup.update();
    		//隐藏软键盘
    		InputMethodManager inputMgr = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    		inputMgr.hideSoftInputFromWindow(cardCountEdit.getWindowToken(),0); 

	    	break;	    	
	    }
	  }
	
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			// Only the first back press closes the screen, and false is returned for every key, so
			// no key event is marked as handled here.
			if((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0){
				
				finish();
	
			}
			return false;
		}
	 
	 private void showMenuPopup(){
		 
		  // The null check makes this build-once: a second call keeps the existing popup, adapter
		  // and listener.
		  if(menuPopup==null){
	        	menuView = LayoutInflater.from(activity).inflate(R.layout.dlg_menu, null);
	        	menuPopup = new PopupWindow(menuView,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
	        	// A background is set together with outside-touchable so that a touch outside the
	        	// popup can dismiss it.
	        	menuPopup.setBackgroundDrawable(new BitmapDrawable());
	        	menuPopup.setFocusable(true);
	        	menuPopup.setOutsideTouchable(true);
	        	menuPopup.setAnimationStyle(R.style.popdown_anim_style);	        	
	        	ListView listView=(ListView)menuView.findViewById(R.id.lstmenu);
	        	        			
				// Row order sets the positions that reach the item click listener: help is 0 and
				// query is 1.
				ArrayList<LabeledCount> dataList = new ArrayList<LabeledCount>();
				dataList.add(new LabeledCount("帮助",R.drawable.topbar_btn_help));				
				dataList.add(new LabeledCount("查询",R.drawable.topbar_btn_record));
				MenuAdapter dataAdapter=new MenuAdapter(activity,dataList);
				listView.setAdapter(dataAdapter);
				
				listView.setOnItemClickListener(new GameCardChargeItemClickListener(this));
				
		  }
		
	 }
		 
    void setProductDesc(String amount){
    	// The amount spinner is given a new adapter holding only this string, so it always offers
    	// exactly one choice.
    	String[] items={amount};
    	
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item,items);
		// 下拉列表布局
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		amountSpinner.setAdapter(adapter);
    }
	
	/**
	 * 
	 * @Title: showLoadingDialog
	 * @Description: (显示加载状态框)
	 */
	private void showLoadingDialog(){
		// Indeterminate and cancelable; this method never dismisses the dialog.
		loadingDialog=ProgressDialog.show(activity, "请稍候","正在加载中......", true, true);
		
		ProductListThread thread=new ProductListThread(this);
		thread.start();
	}
	
	final void initGameSpinner(){
		
		// Binds gameNames as it is at this call, then attaches the selection listener.
		ArrayAdapter<FormDataVO> adapter = new ArrayAdapter<FormDataVO>(this, R.layout.spinner_item, gameNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gameSpinner.setAdapter(adapter);
		gameSpinner.setOnItemSelectedListener(new ProductSelectListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Branches on resultCode, not requestCode. 1 shows the cards; 2 and 3 open
			// PayFeeActivity or PayFeebyCSBActivity with request code 2, so their results come
			// back here. Any other code does nothing.
			switch(resultCode){
			
				case 1:
					String okCardIDs=data.getExtras().getString("retObj");
					// retObj lists cards split by '|', with number and password joined by '#'. For
					// example "A1#P1|A2#P2|" gives A1#P1, A2#P2 and a trailing empty string: -1
					// keeps that empty entry, and the check below skips it.
					String[] card_orders=okCardIDs.split("\\|",-1);
					for(int i=0;i<card_orders.length;i++){
						if(!card_orders[i].equals("")){
							String[] temp=card_orders[i].split("#",-1);
							// Entries with no '#' are ignored.
							if(temp.length >= 2){
								View view = inflater.inflate(R.layout.gameitem, null);
								TextView contentView=(TextView)view.findViewById(R.id.tv_item_content);
								String cardno=card_orders[i];
								// Every '#' becomes a line break plus the password label, so
								// "A1#P1" shows the card number A1 and then the password P1 on the
								// next line.
								String content=cardno.replaceAll("#", "\r\n密码：");
								contentView.setText("卡号："+content);
								cardsContainer.addView(view);
							}
						}
					}
					
					// The swap happens even when no entry qualified, which leaves an empty card
					// list.
					chargeLayout.setVisibility(View.GONE);
					resultLayout.setVisibility(View.VISIBLE);
					break;
		    	case 2:
		    		Intent intent = new Intent();
					intent.setClass(activity, PayFeeActivity.class);
					intent.putExtra("feetype", "game");
					intent.putExtra("paygamevo", gameCard);
					activity.startActivityForResult(intent, 2);
		    		break;
		    	case 3:
		    		Intent intentCsb = new Intent();
		    		intentCsb.setClass(activity, PayFeebyCSBActivity.class);
		    		intentCsb.putExtra("feetype", "game");
		    		intentCsb.putExtra("paygamevo", gameCard);
		    		activity.startActivityForResult(intentCsb, 2);
		    		break;
			}
		} catch (Exception e) {
			Log.e("aa",String.valueOf(e.getMessage()));
		}
		
	}

}
