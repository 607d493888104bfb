/*
 * Decides where the splash screen goes next. With no network, or when app info can't be fetched,
 * it shows a toast and goes to login. When the fetched version differs from AppConstants.token, it
 * hands over to UpdateChecker's prompt. Otherwise, if the saved loginmethod isn't "1" and the
 * session has an IMSI, it tries an automatic login: it posts imsilogin with keymd5, imsi and
 * machinecode, then routes on the returned accountstate. The remaining paths end in goToLogin,
 * apart from states 0, 5 and 15.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.helper.NetworkUtils;
import com.bradeno.mfsp.util.AppInfo;
import com.bradeno.mfsp.util.FileMd5Hasher;
import com.bradeno.mfsp.util.UpdateChecker;
import com.bradeno.mfsp.util.UpdateChecker2;

/**版本检测*/
class SplashCheckRunnable implements Runnable {
	final SplashActivity activity;

	SplashCheckRunnable(SplashActivity splashActivity) {
		activity=splashActivity;
	}

	@Override
	public void run() {
		// Without a network, the version check and the automatic login are both skipped.
		if(!NetworkUtils.isAnyNetworkConnected(activity.activity)){
			Toast.makeText(activity.activity, activity.activity.getString(R.string.no_internet), Toast.LENGTH_SHORT) .show();
			activity.goToLogin();
		}else{
			AppInfo info=new UpdateChecker2().fetchAppInfo(activity.activity);
			if (info==null) {
				//解析AppInfo失败
				Toast.makeText(activity.activity, activity.activity.getString(R.string.check_version_fail), Toast.LENGTH_SHORT).show();
				activity.goToLogin();
			}else{
				// Any mismatch triggers the prompt, not just a newer version; the trimmed server
				// version is compared with the token. On this path the method itself neither logs
				// in nor calls goToLogin.
				if(!info.getVersion().trim().equals(AppConstants.token)){
					new UpdateChecker(activity.activity).promptUpdate(info,true);
				}else{
					// A missing loginmethod defaults to "1", which goes straight to login. Any
					// other stored value attempts automatic login.
					if(!activity.prefs.getString("loginmethod", "1").equals("1")){
//						自动登录
						if(AppConstants.session.getImsi()!=null && !AppConstants.session.getImsi().equals("null") && !AppConstants.session.getImsi().equals("")){
							//与服务器交互
			    			Map<String, String> params = new HashMap<String, String>();
		        			try {
		        				// The digest is built from channelCode and the session's key
		        				// source, and is also stored as AppConstants.userName before the
		        				// request. If computing it throws, a toast is shown and the user
		        				// goes to login without contacting the server.
		        				FileMd5Hasher fileMd5Hasher=new FileMd5Hasher();
		        				String keyMd5=fileMd5Hasher.computeFileMd5(AppConstants.channelCode,AppConstants.session.getKeySource());
							    AppConstants.userName=keyMd5;
								params.put("keymd5", keyMd5);
							} catch (Exception e) {
								Toast.makeText(activity.activity, "程序自检异常", Toast.LENGTH_SHORT).show();
								activity.goToLogin();
								return;
							}
		        			
		        			params.put("imsi", AppConstants.session.getImsi());
		        			params.put("machinecode", AppConstants.session.getMachineCode());
		        			
		        			
		        			// response starts empty, so a request that throws, or returns null or
		        			// empty, lands in the go-to-login branch below.
		        			String response = "";
		    				try {
		    					response = MfspHttpClient.checkUserLogin("imsilogin", params);
		    				} catch (Exception e) {
		    					e.printStackTrace();
		    				}
		        			
		        			if (response != null && !"".equals(response)) {
		        				JSONObject obj;
								try {
									obj = new JSONObject(response);
									// accountstate, resdesc and account are read for every state.
									// If any is missing, JSONException sends the user to login. An
									// account of "null" is stored as empty.
									String accountstate = obj.getString("accountstate");
			        				String resdesc=obj.getString("resdesc");
			        				AppConstants.session.setAccount(obj.getString("account").equals("null") ? "" : obj.getString("account"));
			        				// State 0 fills the session from the reply, marks the login
			        				// type as imsilogin, opens MainActivity and finishes the
			        				// splash screen.
			        				if ("0".equals(accountstate)) {
			        					AppConstants.session.setAccountState(accountstate);
			        					AppConstants.session.setAccountType(obj.getString("accounttype"));
			        					AppConstants.session.setLoginType("imsilogin");
			        					AppConstants.session.setUserId(obj.getString("userid"));
			        					AppConstants.session.setUserName(obj.getString("username"));
			        					Intent intent = new Intent(activity.activity, MainActivity.class); 
			        		    		activity.activity.startActivity(intent);
			        		    		activity.activity.finish();
			        				}else if("5".equals(accountstate)){
			        					Toast.makeText(activity.activity, resdesc, Toast.LENGTH_SHORT).show();
			        					Intent intent = new Intent(activity.activity, ActivationNewActivity.class);
			        					AppConstants.session.setIdentityNumber(obj.getJSONObject("TBankRela").getString("identitynumber"));
				        				AppConstants.session.setUserName(obj.getJSONObject("TBankRela").getString("cusname"));
				        				intent.putExtra("mobile", AppConstants.session.getMobile());
										intent.putExtra("idno", AppConstants.session.getIdNo());
										intent.putExtra("cusname", AppConstants.session.getCusName());
			        					activity.startActivity(intent);
			        					activity.finish();
			        				}else if ("15".equals(accountstate)) {
			        					View dlgFormView=LayoutInflater.from(activity.activity).inflate(R.layout.dlg_common, null);
			        					TextView title=(TextView)dlgFormView.findViewById(R.id.title);
			        					TextView content=(TextView)dlgFormView.findViewById(R.id.content);
			        					title.setText("系统提示");
			        					content.setText("请先签约无卡支付！");
										AlertDialog dlg=new AlertDialog.Builder(activity.activity)
			        					.setView(dlgFormView)
			        					.setCancelable(false)
			        					.setNegativeButton("确定", new SplashNoCardDialogListener(this)).create();
			        					dlg.getWindow().setGravity(Gravity.CENTER);
			        					dlg.show();
			        				}else if("6".equals(accountstate)){
										activity.goToLogin();
			        				}else if("13".equals(accountstate)){
			        					Toast.makeText(activity.activity, resdesc, Toast.LENGTH_SHORT).show();
										activity.goToLogin();
			        				}else if("7".equals(accountstate)){
			        					Toast.makeText(activity.activity, resdesc, Toast.LENGTH_SHORT).show();
			        					activity.goToLogin();
			        				}else if("8".equals(accountstate)){
			        					Toast.makeText(activity.activity, resdesc, Toast.LENGTH_SHORT).show();
			        					activity.goToLogin();
			        				}else if("9".equals(accountstate)){
			        					activity.goToLogin();
			        				}else{
			        					activity.goToLogin();
			        				}
								} catch (JSONException e) {
									activity.goToLogin();
								}
		        			}else{
		        				activity.goToLogin();
		        			}
        					
						}else{
							//跳转至登录界面
        					activity.goToLogin();
						}
					}else{
						activity.goToLogin();
					}
             	}
			}
		}
	}
}
