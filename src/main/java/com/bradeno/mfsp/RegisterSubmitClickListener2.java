/*
 * Validates the registration form, builds the request map, records the mobile number in the
 * session, then shows a progress dialog and starts RegisterRequestThread. Each check stops at the
 * first failure with a toast: mobile, name, identity number, then SMS code. The map always holds
 * the mobile, name and SMS code. Identity and referee data are added only when the first tab is
 * active.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;

import java.util.HashMap;
import java.util.Map;

	class RegisterSubmitClickListener2 implements View.OnClickListener{
		final RegisterActivity activity;
		RegisterSubmitClickListener2(RegisterActivity activity){
			this.activity = activity;
		}
		public void onClick(View view) {
			EditText regbindmobile = (EditText)activity.findViewById(R.id.reg_bindmobile);
			EditText username = (EditText)activity.findViewById(R.id.reg_username);
			EditText cerno = (EditText)activity.findViewById(R.id.reg_cerno);
			EditText shortmess = (EditText)activity.findViewById(R.id.reg_shortmess);
			EditText agentpersonId = (EditText)activity.findViewById(R.id.reg_refereemobile);
			
			// The length is checked on untrimmed text, so exactly 11 characters are required.
			if (regbindmobile.getText().length() != 11) {
				Toast.makeText(activity.context, "请输入正确的手机号码。", Toast.LENGTH_SHORT).show();
				return;
			}
			if (username.getText().length() < 1) {
				Toast.makeText(activity.context, "请输入姓名。", Toast.LENGTH_SHORT).show();
				return;
			}
			// Only lengths 15 and 18 pass. A 16- or 17-character entry is rejected.
			if (cerno.getText().length() != 15 && cerno.getText().length() != 18) {
				Toast.makeText(activity.context, "请输入正确的身份证号码。", Toast.LENGTH_SHORT).show();
				return;
			}
			if (shortmess.getText().length() < 1) {
				Toast.makeText(activity.context, "请输入短信验证码。", Toast.LENGTH_SHORT).show();
				return;
			}

			Map params = new HashMap();
			params.put("regmobile", regbindmobile.getText().toString());
			params.put("cusname", username.getText().toString());
			// On tab 0, the identity number and referee field are sent, and agentpersonName is
			// always sent empty.
			if(activity.tabIndex == 0){
				params.put("cerno", cerno.getText().toString());
				params.put("agentpersonId", agentpersonId.getText().toString());
				params.put("agentpersonName", "");
			}
			params.put("shortmess", shortmess.getText().toString());

			// The mobile is stored in the session before the request is sent, so it is kept
			// whether or not registration succeeds.
			AppConstants.session.setMobile(regbindmobile.getText().toString());

			activity.progressDialog = ProgressDialog.show(activity.context, "请稍候", "正在提交注册中......", true, true);
			
			new RegisterRequestThread(this,params).start();
		}

	}
