/*
 * Shows the list of lottery tickets passed in under "lstlottery" and starts payment for them.
 * onCreate inflates one row per StatusRecord; LotteryBetRemoveListener and
 * LotteryBetSubmitListener receive this activity and work on its package-visible fields, and
 * createLotteryFee builds a PayResultVO and opens PayFeebyCSBActivity. onActivityResult routes the
 * returned result code to closing this screen or opening another payment screen with the same
 * lotteryFeeVo, and leaving by back or the title button returns the ticket list with result code
 * 2.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.mfsp.vo.PayResultVO;
import com.bradeno.mfsp.vo.StatusRecord;

import java.util.ArrayList;

/**
 * 彩票支付
 * 
 */
public class PayLotteryActivity extends BaseActivity {

	Activity			self			= this;
	/**
	 * Raw list of StatusRecord items from the intent; it is handed back unchanged when the user
	 * leaves, so the caller gets its list back.
	 */
	ArrayList			lotteryTickets;
	LinearLayout		ticketListLayout;
	private LayoutInflater			inflater;
	ArrayList			selectedTickets	= new ArrayList();

	String				remark			= "";
	String				status			= "";
	/**
	 * Created at field initialisation with this activity; LotteryResultHandler is not shown here.
	 */
	Handler				handler			= new LotteryResultHandler(this);
	private PayResultVO	lotteryFeeVo;

	/**
	 * Inflates one row, tags it with its ticket so listeners can find the record from the view,
	 * and appends it to ticketListLayout.
	 */
	private void addTicketView(StatusRecord ticket) {
		View view = inflater.inflate(R.layout.lotteyitem, null);

		view.setTag(ticket);
		TextView ticketText = (TextView) view.findViewById(R.id.tv_balls);
		
		// A non-empty message is shown in red after " #" between the code and the name, e.g. code
		// "01 02", message "03" and name "双色球" read "01 02 #03双色球".
		if(ticket.getMessage()!=null&&!ticket.getMessage().equals("")){
			ticketText.setText(Html.fromHtml(
					"<font color='red'>"+ticket.getCode()+"</font>"+
					"<font color='red'> #"+ticket.getMessage()+"</font>"+
					"</font>"+
					"<font color='blue'>"+ticket.getName()+"</font>")
					);
		}else{
			ticketText.setText(Html.fromHtml(
					"<font color='red'>"+ticket.getCode()+"</font>"+
					"</font>"+
					"<font color='blue'>"+ticket.getName()+"</font>")
					);
		}
		
		ImageView deleteImage = (ImageView) view.findViewById(R.id.img_delete);
		// The remove listener gets both the activity and this row's view.
		deleteImage.setOnClickListener(new LotteryBetRemoveListener(this, view));

		ticketListLayout.addView(view);
	}

	/**
	 * Stores the built PayResultVO in lotteryFeeVo so onActivityResult can reopen a payment screen
	 * with the same object.
	 */
	final void createLotteryFee(String ticketNo, String ticketMoney) {
		lotteryFeeVo = new PayResultVO();
		lotteryFeeVo.setOrderNo("10000");
		lotteryFeeVo.setTradeNo(ticketNo);
		lotteryFeeVo.setPayee("001");
		lotteryFeeVo.setPayer("01");
		// The sign field carries the status string held by this activity, which starts empty.
		lotteryFeeVo.setSign(status);
		lotteryFeeVo.setMoney(ticketMoney);
		lotteryFeeVo.setNotifyUrl("001");
		// The ticket money is stored in both money and channel.
		lotteryFeeVo.setChannel(ticketMoney);

		Intent intent = new Intent();
		intent.setClass(self, PayFeebyCSBActivity.class);
		intent.putExtra("feetype", "lottery");
		intent.putExtra("payLotteryFee", lotteryFeeVo);

		// Request code 2; onActivityResult below switches on the result code, not this request
		// code.
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onTitleButtonClick(int btnIndex) {
		switch (btnIndex) {
			case 0:
				Intent intent = new Intent();
				intent.putExtra("lstlottery", lotteryTickets);
				// Result code 2 with the unchanged ticket list, the same as the back key.
				setResult(2, intent);
				this.finish();// 返回上一页
				break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent intent;
		try {
			// Result 1 with data finishes this screen with result 1; 2 opens PayFeeActivity and 3
			// reopens PayFeebyCSBActivity, both with lotteryFeeVo; any other code does nothing.
			switch (resultCode) {
				case 1:
					if (data != null) {
						intent = new Intent();
						setResult(1, intent);
						finish();
					}
					break;
				case 2:
					intent = new Intent();
					intent.setClass(self, PayFeeActivity.class);
					intent.putExtra("feetype", "lottery");
					intent.putExtra("payLotteryFee", lotteryFeeVo);

					startActivityForResult(intent, 2);
					break;

				case 3:
					intent = new Intent();
					intent.setClass(self, PayFeebyCSBActivity.class);
					intent.putExtra("feetype", "lottery");
					intent.putExtra("payLotteryFee", lotteryFeeVo);

					startActivityForResult(intent, 2);
					break;
			}
		} catch (Exception e) {
			// String.valueOf keeps Log.e from receiving a null message.
			Log.e("lottery", String.valueOf(e.getMessage()));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentLayout(R.layout.paylotterylist);
		setTitleText("购买号码列表");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		ticketListLayout = (LinearLayout) findViewById(R.id.lotteylist);

		// Requires the "lstlottery" extra; without it the loop below throws NullPointerException.
		lotteryTickets = (ArrayList) self.getIntent().getExtras().getSerializable("lstlottery");

		inflater = LayoutInflater.from(self);
		// Every element must be a StatusRecord, or the cast fails.
		for (int index = 0; index < lotteryTickets.size(); index++) {
			addTicketView((StatusRecord) lotteryTickets.get(index));
		}

		Button payBtn = (Button) findViewById(R.id.btn_pay);
		payBtn.setOnClickListener(new LotteryBetSubmitListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			Intent intent = new Intent();
			intent.putExtra("lstlottery", lotteryTickets);
			setResult(2, intent);
			finish();// 返回上一页
		}
		// Returns false, reporting the key as unhandled.
		return false;
	}

}
