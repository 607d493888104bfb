/*
 * Builds one list row and drives its invite flow. createView inflates the row and, when data is a
 * CountedItem, shows the button labelled by its count and wires InviteClickListener2. A click
 * calls sendInvite, which shows a progress dialog and starts InviteRequestThread; that thread
 * stores message and sends a result code to handler, whose InviteResultHandler2 updates the button
 * and count. context, button, message and progressDialog are the state shared along this path.
 */
package com.bradeno.mfsp.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.mfsp.R;
import com.bradeno.mfsp.vo.CountedItem;

import java.io.Serializable;

public class InviteItemView implements ViewFactory,Serializable{
	private String title;
	Context context;
	Object data;
	/**
	 * Built at construction, so it binds to the Looper of the thread creating this object.
	 */
	Handler handler = new InviteResultHandler2(this);
	ProgressDialog progressDialog;
	String message;
	Button button;
	
	/**
	 * context is set by createView, so this must follow createView; the dialog is indeterminate
	 * and cancelable.
	 */
	final void sendInvite(String no) {
		progressDialog = ProgressDialog.show(context, "请稍候", "正在加载中......", true, true);
		new InviteRequestThread(this,no).start();
	}
	
	public int getLayoutId() {
		return R.layout.banklistitem;
	}

	@Override
	public View createView(LayoutInflater inflater, Context context,View v) {
		this.context=context;
		// The passed-in view is discarded; a fresh row is inflated on every call.
		v = inflater.inflate(getLayoutId(), null);
		TextView temp = (TextView) v.findViewById(R.id.title);
		temp.setText(this.title);

		ImageView image=(ImageView) v.findViewById(R.id.image);
		// This local shadows the button field, which only a click sets.
		Button button=(Button) v.findViewById(R.id.bt_open);
		if(data instanceof CountedItem){
			// Count 1 and 2 disable the button with fixed labels; any other count leaves it
			// enabled with the layout's text.
			if(((CountedItem)data).getCount()==1){
				button.setText("已开通");
				button.setEnabled(false);
				button.setBackgroundColor(-1);
			}else if(((CountedItem)data).getCount()==2){
				button.setText("已邀请");
				button.setEnabled(false);
				button.setBackgroundColor(-1);
			}
			image.setVisibility(View.VISIBLE);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new InviteClickListener2(this));
		}else{
			image.setVisibility(View.GONE);
			button.setVisibility(View.GONE);
		}
		return v;
	}

	@Override
	public boolean isReady() {
		return true;
	}
}
