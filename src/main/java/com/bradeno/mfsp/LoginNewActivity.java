/*
 * Runs the login screen: it restores a remembered account and password from an encrypted file in
 * the app's files directory, checks the typed input, and hands the request to a LoginRequestThread
 * while a progress dialog shows. Click, focus and touch listeners, a broadcast receiver and the
 * LoginMessageHandler all get this activity and work through its package-visible fields, such as
 * nameEdit, pwdEdit and progressDialog. A result code 2 from a launched screen carries a short
 * message and starts login again with "00" as the pass argument. Session values in AppConstants
 * are written to and read back from the instance-state Bundle, so they survive the activity being
 * recreated.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AesCrypto;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.helper.MenuActionHandler;
import com.bradeno.mfsp.view.SecureKeyboard;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;

public class LoginNewActivity extends Activity {
	/**
	 * Checked by onKeyDown: a showing popup is hidden on back before the exit dialog is offered.
	 */
	SecureKeyboard accountPopup;
	Activity activity = this;
	ProgressDialog progressDialog;
	private LinearLayout accountLayout;
	private ImageView rootBg;
	 private String filesDirPath="";
	    private String lastInput="";
	    
	    String token="";
		EditText pwdEdit;
		EditText nameEdit;
	CheckBox rememberPwdBox;
	/**
	 * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
	 */
	ShareResultReceiver shareReceiver;
	/**
	 * Shows a cancelable, indeterminate progress dialog and starts a VersionCheckThread; the
	 * dialog goes into progressDialog, the same field login uses.
	 */
	final void showLoginProgress() {
		progressDialog = ProgressDialog.show(activity, "请稍候", activity
				.getString(R.string.login_loading), true, true);
		new VersionCheckThread(this).start();
	}

    /**
     * Overwrites config.bin with two lines, key then text, which loadConfig reads back as index 0
     * and 1. Write failures are only printed, so a failed save goes unnoticed by the caller.
     */
    final void saveConfig(String key, String text) {
        try {
        	String rootPath = getApplicationContext().getFilesDir()  
        	                            .getAbsolutePath(); 
            String fileName=rootPath+"//"+"config.bin";
            
            FileWriter fileWriter = new FileWriter(fileName);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
        	bufferedWriter.write(key);
            bufferedWriter.newLine();
            bufferedWriter.write(text);
            bufferedWriter.flush();
            bufferedWriter.close();
            fileWriter.close();
        } catch (IOException cnfex) {
            cnfex.printStackTrace();
        }
    }

    /**
     * Returns the lines of config.bin, or null when the file is missing or reading fails; onCreate
     * treats null as nothing remembered. It also sets filesDirPath as a side effect.
     */
    private String[] loadConfig() {
    	String[] ii=null;
        try {
        	filesDirPath = getApplicationContext().getFilesDir()  
        	                            .getAbsolutePath();
        	String fileName=filesDirPath+"//"+"config.bin";
        	if(new File(fileName).exists())
        	{
            	FileReader fileReader = new FileReader(fileName);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                // Two slots match the two lines saveConfig writes; a file with only one line
                // leaves index 1 at its initial value.
                String[] stts={"",""};
                int i=0;
                String line = bufferedReader.readLine();
                while (line != null){
                	stts [i]=line;                 
                    line = bufferedReader.readLine();
                    i+=1;
                }		     
                bufferedReader.close();
                fileReader.close();
                return stts;
        	}
        } catch (IOException cnfex) {
            cnfex.printStackTrace();
        }		
        return ii;
    }
    
	/**
	 * Checks in order: empty account, empty password field, then fewer than 6 characters, showing
	 * a toast for the first that fails and stopping there. Only when all pass is the account put
	 * in the session and the request thread started with pass and shortMsg, so the field text
	 * itself is not what gets sent. Example: a 5-character field shows the 6-character toast. A
	 * restored password fills the field with one asterisk per character, so the length check still
	 * counts the real length.
	 */
	public void login(String pass, String shortMsg) {
		String account=this.nameEdit.getText().toString();
		if (account.equals("")) {
			Toast.makeText(activity, activity.getString(R.string.acount_empty),
					Toast.LENGTH_SHORT).show();
		} else if (this.pwdEdit.getText().toString().equals("")) {
			Toast.makeText(activity, activity.getString(R.string.pwd_empty),
					Toast.LENGTH_SHORT).show();
		} else if (this.pwdEdit.getText().length() < 6) {
			Toast.makeText(activity, "登录密码长度至少6位",
					Toast.LENGTH_SHORT).show();
		} else {
			AppConstants.session.setAccount(account);
			progressDialog = ProgressDialog.show(activity, "请稍候", activity
					.getString(R.string.login_loading), true, true);
			new LoginRequestThread(this, account, pass, shortMsg).start();
		}
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode; only 2 with a "shortmsg" extra starts a login,
		// and missing data or extras are ignored.
		switch (resultCode) {
		case 2:
			if (data != null) {
				if (data.getExtras() != null) {
					if (data.getExtras().containsKey("shortmsg")) {
						login("00", data.getExtras().getString("shortmsg"));
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loginform);
				
		rootBg=(ImageView)findViewById(R.id.rootbg);
		SharedPreferences shared = getSharedPreferences("com.bradeno.mfsp", Context.MODE_PRIVATE);
		// The skin preference holds a drawable resource id as a string; a value that is not a
		// number makes parseInt throw and stops onCreate.
		rootBg.setBackgroundResource(Integer.parseInt(shared.getString("skin", "2130837524")));
		
		TextView get_pwd = (TextView) findViewById(R.id.tv_get_pwd);
		TextView tvregister = (TextView) findViewById(R.id.tv_register);
		tvregister.getPaint().setUnderlineText(true);
		get_pwd.getPaint().setUnderlineText(true);
		TextView fake_btn = (TextView) findViewById(R.id.tv_vistor);
		fake_btn.setOnClickListener(new FakeMainClickListener(this));
		Button enter_btn = (Button) findViewById(R.id.login_btn);
		enter_btn.setOnClickListener(new LoginButtonClickListener(this));
		rememberPwdBox = (CheckBox) findViewById(R.id.login_chk_remberPwd);
		nameEdit = (EditText) findViewById(R.id.et_login_name);
		nameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		pwdEdit = (EditText) findViewById(R.id.et_login_pwd);
		// keep the system soft keyboard from popping up for the password field
		try {
            // Looked up by reflection; where the platform lacks the method, the exception is
            // printed and the field keeps its default keyboard behavior.
            Method method = pwdEdit.getClass().getMethod(
                    "setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(pwdEdit, false);

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
        	 e.printStackTrace();
		}
		accountLayout=(LinearLayout)findViewById(R.id.fl_account);
		     
		// Starts unchecked; it is checked below only when a restored password filled the field.
		rememberPwdBox.setChecked(false);		
		String[] cfgData = loadConfig();
		if (cfgData != null) {
			 try {
				 // Both lines are decrypted with the same fixed key. Any failure skips the rest of
				 // the restore, so a failing password leaves the name set, the field empty and the
				 // box unchecked.
				 String userName=AesCrypto.decrypt("1023458", cfgData[0]);
			     nameEdit.setText(userName);
				 String password=AesCrypto.decrypt("1023458", cfgData[1]);
				 // the field shows a mask; the real password is kept in the tag
				 StringBuilder pstr= new StringBuilder();
				 for(int i=0;i<password.length();i++){
					 pstr.append("*");
				 }
				 pwdEdit .setText(pstr.toString());
				 // getText gives only asterisks here, so the plain password exists only in this
				 // tag.
				 StringBuilder pwdstrBuilder= new StringBuilder();
				 pwdstrBuilder.insert(0, password);
				 pwdEdit.setTag(pwdstrBuilder);
	        } catch (Exception e) {
	           e.printStackTrace();
	        }			
			// Non-empty only when the decrypted password had at least one character.
			if(!pwdEdit.getText().toString().equals("")) {
				rememberPwdBox.setChecked(true);
			}
		}
		   		
		get_pwd.setOnClickListener(new ForgotPasswordClickListener(this));
		tvregister.setOnClickListener(new RegisterClickListener(this));
		// An account already in the session replaces the remembered name shown in the field.
		if (AppConstants.session != null) {
			if (AppConstants.session.getAccount() != null
					&& !AppConstants.session.getAccount().equals("")) {
			nameEdit.setText(AppConstants.session.getAccount() != null ? AppConstants.session
						.getAccount() : "");
			}
		}
		pwdEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
        pwdEdit.setOnTouchListener(new PasswordTouchListener(this));
		shareReceiver = new ShareResultReceiver(this);
		registerReceiver(shareReceiver, new IntentFilter("GRIPAY_SHARE_BROADCAST"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}



	@Override
	protected void onDestroy() {
		unregisterReceiver(shareReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first press, not key repeats. A "source" extra sends the user to
		// FakeMainActivity and closes this screen; otherwise an open account popup is hidden, and
		// only then is the exit dialog shown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (activity.getIntent().getExtras() != null
					&& activity.getIntent().getExtras().containsKey("source")) {
				startActivity(new Intent(activity,FakeMainActivity.class));
				finish();
			}
			else if (accountPopup != null && accountPopup.isShowing()) {
				accountPopup.hide();
			} else
				DialogHelper.showExitDialog(activity);
		}
		// Returns false without calling super, so the event is reported as not consumed.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		MenuActionHandler.handleMenuItem(item, this);
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestoreInstanceState(Bundle save) {
		// Reads the same keys onSaveInstanceState writes, and the key names differ from the fields
		// they fill ("version" holds token, "mercode" holds port, "apkfile" holds channelCode), so
		// the two methods must change together. AppConstants.session has to be non-null here.
		AppConstants.channelCode = save.getString("apkfile");
		AppConstants.session.setKey(save.getString("key"));
		AppConstants.session.setImsi(save.getString("imsi"));
		AppConstants.session.setImei(save.getString("imei"));
		AppConstants.token = save.getString("version");
		AppConstants.port = save.getString("mercode");
		super.onRestoreInstanceState(save);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("apkfile", AppConstants.channelCode);
		outState.putString("key", AppConstants.session.getKey());
		outState.putString("imsi", AppConstants.session.getImsi());
		outState.putString("imei", AppConstants.session.getImei());
		outState.putString("version", AppConstants.token);
		outState.putString("mercode", AppConstants.port);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Built when the activity object is constructed on the main thread, so messages sent to it are
	 * handled on that thread.
	 */
	Handler handler = new LoginMessageHandler(this);
}
