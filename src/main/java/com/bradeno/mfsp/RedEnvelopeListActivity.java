/*
 * Lists the user's red envelopes through a RedEnvelopeAdapter built with this activity.
 * startReceive shows a cancelable progress dialog and starts RedEnvelopeReceiveThread for one list
 * position. Both dialog methods inflate dlg_common, show errorMessage as the content, refuse
 * back-key dismissal and center the window; they differ only in their buttons and listeners.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 我的红包列表<br>
 * 
 * @File: RedEnvelopeListActivity.java<br>
 * @Description:我的红包列表<br>
 * 
 */
public class RedEnvelopeListActivity extends BaseActivity {
	
	//1.viewUI
	//2.context
	Activity activity = this;
	ProgressDialog progressDialog;
	/**
	 * Holds whichever of the two error dialogs was built last.
	 */
	AlertDialog dialog;
	//3.value	
    String errorMessage = "";
    /**
     * Created at field initialisation with this activity, before onCreate runs.
     */
    Handler handler = new RedEnvelopeListHandler(this);
    RedEnvelopeAdapter adapter;
    private ListView listView;
	
	/**
	 * errorMessage must be set before calling, since it is read once when the dialog is built. The
	 * positive button goes to RedEnvelopeCancelListener and the negative one to
	 * RedEnvelopeConfirmListener.
	 */
	final void showExpiredDialog() {
		View dlgView = LayoutInflater.from(activity)
				.inflate(R.layout.dlg_common, null);
		TextView dlgTitle = (TextView) dlgView.findViewById(R.id.title);
		TextView dlgContent = (TextView) dlgView.findViewById(R.id.content);
		dlgTitle.setText("系统提示");
		dlgContent.setText(errorMessage);
		// With setCancelable(false) the back key does not close the dialog, so it ends only
		// through a button.
		dialog = new AlertDialog.Builder(activity)
				.setView(dlgView).setCancelable(false)
				.setPositiveButton("我知道了", new RedEnvelopeCancelListener(this))
				.setNegativeButton("去充值", new RedEnvelopeConfirmListener(this)).create();
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
	}
	
	/**
	 * Single-button variant that shares the dialog field with showExpiredDialog, so only the
	 * latest dialog stays referenced.
	 */
	final void showErrorDialog() {
		View dlgView = LayoutInflater.from(activity).inflate(R.layout.dlg_common, null);
		TextView dlgTitle = (TextView)dlgView.findViewById(R.id.title);
		TextView dlgContent = (TextView)dlgView.findViewById(R.id.content);
		dlgTitle.setText("系统提示");
		dlgContent.setText(errorMessage);
		dialog = new AlertDialog.Builder(activity)
			.setView(dlgView).setCancelable(false)
			.setPositiveButton("确定", new RedEnvelopeDismissListener(this)).create();
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
	}

	/**
	 * The envelope's position in the list goes to the worker thread. The progress dialog can be
	 * cancelled with the back key.
	 */
	final void startReceive(int position) {
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载......", true, true);
	    RedEnvelopeReceiveThread task = new RedEnvelopeReceiveThread(this, position);
	    task.start();
	}		
	
	/**
	 * 标题按钮点击
	 * @param btnSN
	 */
	@Override
	protected void onTitleButtonClick(int btnSN) {
		// Only serial 0 is handled; any other serial does nothing.
		switch (btnSN) {
		case 0:
			finish();
			break;
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout(R.layout.redenvelope_list);	//baseactivity中
		
        setTitleText("我的红包");
		setTitleButtons(R.drawable.btn_return, "", 0,"");
        
		// The adapter is created before the list view is looked up and is attached to it
		// immediately.
		adapter = new RedEnvelopeAdapter(this);
	    listView = (ListView) findViewById (R.id.redenvelopList);
	    listView.setAdapter(adapter);
    }
	
}
