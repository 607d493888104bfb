/*
 * Shows one purchase record passed in the intent as a serialized HashMap under "map": its amount,
 * time and product name, plus one gameitem row per card found in pinfo.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public class GameCardRecordDetailActivity extends BaseActivity {

	Activity activity=this;
	private TextView amountView;
	private TextView nameView;
	private TextView timeView;
	
	private LinearLayout itemContainer;
	private LayoutInflater inflater;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.gamecardrecorddetail);

		setTitleText("点卡购买记录详情");
		setTitleButtons(R.drawable.btn_return,"",0,"");
		
		inflater=LayoutInflater.from(activity);	   
		amountView=(TextView)findViewById(R.id.tv_gamecard_amout);
		nameView=(TextView)findViewById(R.id.tv_gamecard_name);		
		timeView=(TextView)findViewById(R.id.tv_buy_time);
		itemContainer=(LinearLayout)findViewById(R.id.ll_gamecards);
		
		Bundle bundle =getIntent().getExtras();
		// transamount, mtime, pname and pinfo must all be present, because each is turned into
		// text with toString and nothing here catches the exception a null value throws.
		HashMap item=(HashMap)bundle.getSerializable("map");
		
		amountView.setText(item.get("transamount").toString()+"元");
		timeView.setText(item.get("mtime").toString());
		nameView.setText(item.get("pname").toString());
		
		// Cards are split by '|', with number and password joined by '#'. For "A1#P1|", -1 keeps
		// the trailing empty entry, which is then skipped, so one row results. Entries with no '#'
		// are also skipped.
		String[] cards=item.get("pinfo").toString().split("\\|", -1);
		for(int i=0;i<cards.length;i++){
			if(!cards[i].equals("")){
				String[] temp=cards[i].split("#", -1);
				if(temp.length >= 2){
					View view = inflater.inflate(R.layout.gameitem, null);
					TextView contentView=(TextView)view.findViewById(R.id.tv_item_content);
	
	    			// Each '#' becomes a line break plus the password label.
	    			String content=cards[i].replaceAll("#", "\r\n密码：");
	    			contentView.setText("卡号："+content);
	    			itemContainer.addView(view);
				}
			}
			
		}
				
	}
	
	@Override
	protected void onTitleButtonClick(int n) {
	    switch(n){
	    case 0:
	    	finish();
	    	break;	      
	    }
	  }
	

}
