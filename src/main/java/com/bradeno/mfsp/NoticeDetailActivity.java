/*
 * Shows one notice passed in as a serializable map under the extra noticemap, filling the title,
 * end-date and body views.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.util.HashMap;

public class NoticeDetailActivity extends BaseActivity {
	
	@Override
	protected void onTitleButtonClick(int index) {
		switch (index) {
		case 0:
			finish();
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.newsinfo);
		setTitleText("消息详情");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		TextView title = (TextView) findViewById(R.id.txttitle);
		TextView date = (TextView) findViewById(R.id.txtdate);
		TextView content = (TextView) findViewById(R.id.txtcontent);

		Intent intent = getIntent();
		// The intent must carry extras, and the map must contain menuname, enddate and notify; a
		// missing one yields null, and calling toString on it throws.
		HashMap<String, Object> map = (HashMap<String, Object>) intent.getExtras().getSerializable("noticemap");
		title.setText(map.get("menuname").toString());
		date.setText("截止时间：" + map.get("enddate").toString());
		content.setText(map.get("notify").toString());
	}

}
