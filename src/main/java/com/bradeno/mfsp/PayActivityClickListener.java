/*
 * Routes a tap on one of the two payment-method buttons according to the "source" extra this
 * screen was started with. Fee sources such as phonefee, charge, waterfee and powerfee open their
 * payment screen, mostly with request code 2; the other sources finish this screen with a result
 * code that tells the caller which method was picked. The UnionPay button returns 2 or 4, the mb
 * button always returns 3.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * "支付方式"页面上两种支付方式(银联、mb)按钮的单击事件监听器
 *
 */
class PayActivityClickListener implements View.OnClickListener {

	final PayActivity activity;
	
	PayActivityClickListener(PayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		// Read on every tap; missing extras or a missing source makes this or the equals calls
		// below throw.
		String source = activity.activity.getIntent().getExtras().getString("source");

		// Each payment method has an icon and a text view, and a tap on either counts.
		if(v.getId() == R.id.tv_uppay || v.getId() == R.id.iv_uppay){	//银联
			/**
			 * 判断来源
			 *  phonefee - 话费缴费
			 *  charge - 充值
			 *  game - 游戏
			 *  gift - 礼券
			 *  lottery - 彩票
			 *  phonecharge - 话费充值
			 */
			if(source.equals("phonefee")){		//话费缴费
				Intent intent = new Intent();
				// phonefee opens the same screen for both methods, so the "payway" extra ("up" or
				// "mb") is what tells PayPhoneFeeActivity which one was chosen.
				intent.putExtra("payway", "up");
				intent.setClass(activity.activity,
						PayPhoneFeeActivity.class);
				activity.startActivityForResult(intent, 2);
			} else if (source.equals("charge")) {	// 充值
				Intent intent = new Intent();
				intent.setClass(activity.activity,
						UpChargeActivity.class);
				// Unlike the other branches that open a screen, this one uses startActivity, so no
				// result comes back to this screen.
				activity.startActivity(intent);
			} else if(source.equals("game")) {	//游戏
				Intent intent = new Intent();
				// On this button game and lottery return 2, while gift and phonecharge return 4.
				activity.setResult(2, intent);
				activity.finish();
			} else if(source.equals("gift")) { //礼券
				Intent intent = new Intent();
				activity.setResult(4, intent);
				activity.finish();
			} else if(source.equals("lottery")) { //彩票
				Intent intent = new Intent();
				activity.setResult(2, intent);
				activity.finish();
			} else if(source.equals("phonecharge")) { //话费充值
				Intent intent = new Intent();
				activity.setResult(4, intent);
				activity.finish();
			} else {
				// Sources with no UnionPay route, such as waterfee or powerfee, show a toast and
				// leave the screen open.
				Toast.makeText(activity.activity, "暂时未开通此缴费业务！", Toast.LENGTH_SHORT).show();
			}
		} else if(v.getId() == R.id.iv_mbpay || v.getId() == R.id.tv_mbpay){	//mb支付
			if(source.equals("phonefee")){	//话费缴费
				Intent intent=new Intent();
				intent.putExtra("payway", "mb");
				intent.setClass(activity.activity, PayPhoneFeeActivity.class);
				activity.startActivityForResult(intent, 2);
			} else if (source.equals("charge")) {	// 充值
				Intent intent = new Intent();
				intent.setClass(activity.activity, ChargeActivity.class);
				activity.startActivityForResult(intent, 2);
			} else if(source.equals("waterfee")){	//水费缴费
				Intent intent=new Intent();
				intent.setClass(activity.activity, PayWaterFeeActivity.class);
				activity.startActivityForResult(intent, 2);
			} else if(source.equals("powerfee")){	//电费缴费
				Intent intent=new Intent();
				intent.setClass(activity.activity, PayPowerFeeActivity.class);
				activity.startActivityForResult(intent, 2);
			} else if(source.equals("game")){	//游戏
				Intent intent=new Intent();
				activity.setResult(3, intent);
				activity.finish();
			} else if(source.equals("gift")){	//礼券
				Intent intent=new Intent();
				activity.setResult(3, intent);
				activity.finish();
			} else if(source.equals("lottery")){	//彩票
				Intent intent=new Intent();
				activity.setResult(3, intent);
				activity.finish();
			} else if(source.equals("phonecharge")){	//话费充值
				Intent intent=new Intent();
				activity.setResult(3, intent);
				activity.finish();
			}
		}
		
	}
}
