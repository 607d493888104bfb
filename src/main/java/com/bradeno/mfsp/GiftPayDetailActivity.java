/*
 * Shows one gift payment from the serialized HashMap passed under "payitem". onCreate finds every
 * view first, then bindPayDetail fills them. Codes in isreceived become status labels, and the
 * amount is divided by 100 and shown with two decimals. The gift image is loaded from the app's
 * files directory when a file with the same name exists there; otherwise it goes to
 * SpinnerImageAdapter as a URL with no bitmap.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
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

public class GiftPayDetailActivity extends BaseActivity {

	Activity activity = this; 
	private TextView receiverView;
	private TextView amountView;
	private TextView sayView;
	private TextView timeView;
	private TextView typeView;
	private TextView receiveSayView;

	private Gallery imageGallery;

	/**
	 * Each value is cast to String or CharSequence. A missing toltalpay, isreceived, receivesay or
	 * giftimage throws, and this method catches nothing except the bitmap IOException.
	 */
	private void bindPayDetail() {
		Bundle bundle = getIntent().getExtras();
		HashMap item = (HashMap) bundle.getSerializable("payitem");

		typeView.setText((CharSequence) item.get("gifttype"));
		
		receiverView.setText((CharSequence) item.get("receivename"));

		// For example "12345" / 100 gives 123.45, which is shown as "123.45元".
		double amount = Double.parseDouble((String) item.get("toltalpay")) / 100;

		this.amountView.setText(String.format("%.2f", amount) + "元");

		sayView.setText((CharSequence) item.get("sendsay"));

		// Five codes map to pending, received, rejected, overdue refund and refund in progress;
		// any other code gives an empty label, and the label goes into timeView.
		String iscollect = (((String) item.get("isreceived")).equals("150000")) ? "待接收"
				: ((((String) item.get("isreceived")).equals("150001")) ? "已接收"
						: ((((String) item.get("isreceived")).equals("150002")) ? "已拒收"
								:((((String) item.get("isreceived")).equals("150004"))?"逾期退款":(
										(((String) item.get("isreceived")).equals("150006"))?"退款处理中":""))));

		timeView.setText(iscollect);
	
		// The literal text "null" is treated like an empty reply, and both show the "none" label.
		receiveSayView.setText((((String)item.get("receivesay"))
				.equals("null")||((String)item.get("receivesay")).equals(""))?"无":(String)item.get("receivesay"));
		
		BitmapLoader loader=new BitmapLoader();
		List<IconEntry> list=new ArrayList<IconEntry>();
		//如果本地没有图片缓存,则直接从服务端下载
		String imgName=((String)item.get("giftimage")).substring(((String)item.get("giftimage")).lastIndexOf("/")+1);
		
		File imgFile = new File(getApplicationContext().getFilesDir().getAbsolutePath(), imgName); 
		if(imgFile.exists()){
			try {
				// If loading fails, the exception is printed and no entry is added, so the gallery
				// has nothing to show.
				BitmapDrawable cbitmap=loader.loadBitmap(getApplicationContext().getFilesDir().getAbsolutePath() + "/"+ imgName);
				list.add(new IconEntry("",cbitmap));
			} catch (IOException e1) {
				e1.printStackTrace();
			}			
		}else{
			// The stored image path is appended to the server base, and the bitmap is left null.
			list.add(new IconEntry("https://wallet.example/mfspmobilejson"+(String) item.get("giftimage"),null));
		}
		
		SpinnerImageAdapter adapterImg=new SpinnerImageAdapter(activity, list, imageGallery,false);
		imageGallery.setAdapter(adapterImg);
			
	}

	@Override
	protected void onTitleButtonClick(int n) {
		switch (n) {
		case 0:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.giftpaydetail);

		setTitleText("送礼详情");
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		
		imageGallery=(Gallery)findViewById(R.id.gv_gift_img);
		receiverView = (TextView) findViewById(R.id.tv_receivename);
		
		amountView = (TextView) findViewById(R.id.tv_amount);
		sayView = (TextView) findViewById(R.id.tv_sendsay);
		timeView = (TextView) findViewById(R.id.tv_receivetime);
		typeView = (TextView) findViewById(R.id.tv_gift_type);
		receiveSayView = (TextView) findViewById(R.id.tv_receivesay);
		
		bindPayDetail();
	}

	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			// Only the first back press closes the screen, and false is returned for every key.
			if((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0){
				
				finish();
	
			}
			return false;
		}
	
}
