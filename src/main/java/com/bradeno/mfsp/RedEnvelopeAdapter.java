/*
 * Backs the red-envelope list with AppCache.cachedList, where each item is a CardApplyVO whose
 * fields are reused for envelope data. getView shows the amount, the title and the valid-date
 * range, and sets the claim button from the status held in cvv. Only unclaimed envelopes get a
 * clickable button, and its listener calls activity.startReceive with the row position.
 */
package com.bradeno.mfsp;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.vo.CardApplyVO;

class RedEnvelopeAdapter extends BaseAdapter{
	
	final RedEnvelopeListActivity activity;
	
	RedEnvelopeAdapter(RedEnvelopeListActivity activity){
		this.activity = activity;
	}
	
	public int getCount() {
		return AppCache.cachedList.size();
	}

	public Object getItem(int position) {
		return AppCache.cachedList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity.activity);
		// Recycled rows are reused, so the button state is reset below before the status is
		// applied.
		if(convertView == null)
			convertView = inflater.inflate(R.layout.redenvelope_item, null);
		TextView redEnvelopeMoney = (TextView) convertView.findViewById(R.id.redenvelope_money); //红包金额		
		TextView redEnvelopeTitle = (TextView) convertView.findViewById(R.id.redenvelope_title); //红包标题
		TextView redEnvelopeValidDate = (TextView) convertView.findViewById(R.id.redenvelope_date); //红包有效日期
		Button btnGain = (Button) convertView.findViewById(R.id.btn_gain);
		CardApplyVO envelope = (CardApplyVO) AppCache.cachedList.get(position);
		// phone holds the amount in hundredths. For example "1250" gives 12.50 at scale 2, which
		// strips to 12.5, and "100" gives 1.00, which strips to 1. A non-numeric value throws.
		redEnvelopeMoney.setText("￥" + java.math.BigDecimal.valueOf(Integer.parseInt(envelope.getPhone()), 2).stripTrailingZeros().toPlainString());
		redEnvelopeTitle.setText(envelope.getBankCardNo());
		// The first 10 characters of cardExpiry and customerName are taken as the start and end
		// dates, so a value beginning yyyy-MM-dd becomes yyyy.MM.dd. Values shorter than 10
		// characters throw.
		String cardExpiry = envelope.getCardExpiry().substring(0, 10).replace("-", ".");
		String customerName = envelope.getCustomerName().substring(0, 10).replace("-", ".");
		redEnvelopeValidDate.setText(cardExpiry + "-" + customerName);
		String cvv = envelope.getCvv(); //此时作为领取状态 01--未领取，02-领取成功，03-领取失败，04-处理中，05-已过期
		// The button starts as non-clickable black text, because a recycled row may still carry an
		// earlier row's clickable blue state.
		btnGain.setClickable(false);
		btnGain.setTextColor(Color.parseColor("#000000"));
		if("01".equals(cvv)){
			btnGain.setText("点击领取");
			btnGain.setClickable(true);
			btnGain.setTextColor(Color.parseColor("#3A5FCD"));
			// A new listener is bound on every call so that it carries this row's position.
			btnGain.setOnClickListener(new RedEnvelopeGainClickListener(this, position));
		}else if("02".equals(cvv)){
			btnGain.setText("领取成功");
		}else if("03".equals(cvv)){
			btnGain.setText("领取失败");
		}else if("04".equals(cvv)){
			btnGain.setText("正在处理");
		}else if("05".equals(cvv)){
			btnGain.setText("已过期");
		}
		return convertView;
	}
	
}
