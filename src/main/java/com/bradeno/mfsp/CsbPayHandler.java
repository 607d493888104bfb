/*
 * Handler that turns message codes into UI updates for the CSB payment screen. Nearly every branch
 * shows the text the sender left in the activity's payee field, so that field must be set before
 * the message is sent. Negative codes are notices: a context dialog, a dialog that also clears the
 * password, a message dialog, a toast, and a confirmation dialog. Positive codes drive the flow: a
 * success dialog, filling in the account, returning a result, arming the password keyboard, and
 * jumping to the success page. Any exception is logged and not rethrown.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.helper.MaskUtils;
import com.bradeno.mfsp.helper.SysApplication;

class CsbPayHandler extends Handler {
	final PayFeebyCSBActivity activity;
	
	CsbPayHandler(PayFeebyCSBActivity payFeebyCSBActivity) {
		this.activity = payFeebyCSBActivity;
	}
	
	@Override  
    public void handleMessage(Message msg) { 
		try {
		   switch(msg.what) { 	
			    
			    case -5:
			    	DialogHelper.showContextMessageDialog(CsbPayHandler.this.activity.self, "系统提示", CsbPayHandler.this.activity.payee);
			    	break;
			    // Clears both the guarded input buffer and its visible text so the next attempt
			    // starts from an empty field. Then shows a non-cancelable dialog whose OK button
			    // only dismisses it, so the screen stays open.
			    case -4:

			    	CsbPayHandler.this.activity.passwordEdit.clear();
			    	CsbPayHandler.this.activity.passwordEdit.setText("");
				    
        		    LayoutInflater dlgInflater = LayoutInflater.from(CsbPayHandler.this.activity.self);
			        View dlgView = dlgInflater.inflate(R.layout.dlg_common, null);
			        TextView title = (TextView) dlgView.findViewById(R.id.title);
			        TextView content = (TextView) dlgView.findViewById(R.id.content);
			        title.setText("系统提示");
			        content.setText(CsbPayHandler.this.activity.payee);
			        AlertDialog popDlg = new  AlertDialog.Builder(CsbPayHandler.this.activity.self).setView(dlgView)
						    .setCancelable(false)
				            .setPositiveButton("确定", new CsbDialogDismissListener(CsbPayHandler.this))
					        .create();
                    // Centers the popup's window before it is shown.
                    popDlg.getWindow().setGravity(Gravity.CENTER);
				    popDlg.show();
				    break;
			    case -3:
			        DialogHelper.showMessageDialog(CsbPayHandler.this.activity.self, "系统提示",CsbPayHandler. this.activity.payee, true);
				    break;
				case -2:
				    Toast.makeText(CsbPayHandler.this.activity.self, CsbPayHandler.this.activity.payee, Toast.LENGTH_SHORT).show();
				    break;
				case -1:
					CsbPayHandler.this.activity.passwordEdit.clear();
					CsbPayHandler.this.activity.passwordEdit.setText("");
					
				    DialogHelper.showMessageDialog(CsbPayHandler.this.activity.self, "付款确认", CsbPayHandler.this.activity.payee, true);
				    break;
			    // Success case: it uses the same layout as -4, but its OK button goes to
			    // CsbSuccessClickListener. That listener refreshes the balance and closes the
			    // screen with result code 1.
			    case 1:
				    LayoutInflater dlgInflater1 = LayoutInflater.from(CsbPayHandler.this.activity.self);
				    View dlgView1 = dlgInflater1.inflate(R.layout.dlg_common, null);
				    TextView title1 = (TextView) dlgView1.findViewById(R.id.title);
				    TextView content1 = (TextView) dlgView1.findViewById(R.id.content);
				    title1.setText("系统提示");
				    content1.setText(CsbPayHandler.this.activity.payee);
				    new AlertDialog.Builder(CsbPayHandler.this.activity.self).setView(dlgView1)
			                .setCancelable(false)
			                .setPositiveButton("确定", new CsbSuccessClickListener(CsbPayHandler.this))
		                    .show();
				    break;
				case 2:
				   // msg.obj carries the raw value. The field shows only the masked form from
				   // MaskUtils.maskIdNumber, while the unmasked text is kept globally in
				   // AppConstants.deviceId.
				   CsbPayHandler.this.activity.accountEdit.setText(MaskUtils.maskIdNumber(msg.obj.toString()));
                   AppConstants.deviceId = msg.obj.toString();
				   break;
                case 3:
                   // Returns msg.obj's text to the caller under the extra retObj with result code
                   // 1, then closes the screen.
                   Intent resultIntent = new Intent();
				   resultIntent.putExtra("retObj", msg.obj.toString());
                   CsbPayHandler.this.activity.self.setResult(1, resultIntent);
			       CsbPayHandler.this.activity.self.finish();
                   break;
                case 4:
					// Configures the password field for at most six digits on a number pad, using
					// reorder mode KEY_CHAOS_SWITCH_VIEW, before any key material is applied.
					try {
						CsbPayHandler.this.activity.passwordEdit.setMaxLength(6); 
                        CsbPayHandler.this.activity.passwordEdit.useNumberPad(true);
                        CsbPayHandler.this.activity.passwordEdit.setInputRegex("[0-9]");
                        CsbPayHandler.this.activity.passwordEdit.setReorder (PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
                        CsbPayHandler.this.activity.passwordEdit.initPassGuardKeyBoard();
                        // msg.obj must be three fields joined by ÿ. Field 0 becomes orderNo and
                        // also the cipher key, field 1 the public key, and field 2 extra. The -1
                        // limit keeps empty trailing fields, so "aÿbÿ" still yields three parts
                        // with an empty extra. Fewer than three parts throws and lands in the
                        // catch below.
                        CsbPayHandler.this.activity.orderNo = msg.obj.toString().split("ÿ", -1)[0];
   	                    CsbPayHandler.this.activity.passwordEdit.setPublicKey(msg.obj.toString().split("ÿ", -1)[1]);
   	                    CsbPayHandler.this.activity.passwordEdit.setCipherKey(CsbPayHandler.this.activity.orderNo);	

                        CsbPayHandler.this.activity.extra = msg.obj.toString().split("ÿ", -1)[2];
					}
					catch(Exception ex) {
				    	// On any failure while arming the keyboard, this puts a retry message in
				    	// payee and queues -3 on activity.handler, so the message dialog appears
				    	// after this message returns.
				    	CsbPayHandler.this.activity.payee = "不给力，请重新来一次！";
                        CsbPayHandler.this.activity.handler.sendEmptyMessage(-3);
					}
                    break;
                	
                case 5:
                	// Closes every screen except the main one through SysApplication, then opens
                	// OrderSuccessActivity with payee passed as itemvalue.
                	SysApplication.getInstance().finishAllExceptMain();
 
                	Intent intentPay = new Intent(activity.self,OrderSuccessActivity.class);
                	
                	intentPay.putExtra("itemvalue", CsbPayHandler.this.activity.payee);
			        CsbPayHandler.this.activity.startActivity(intentPay);
                	
                	
					break;
					
               
				default:
					break;
			}
		}
		catch(Exception ex) {
            // Exceptions from any branch are only logged under the tag mfsp, and the UI gets no
            // feedback. An example is a null msg.obj in codes 2 or 3.
            Log.e("mfsp", "payfee"+ex.getMessage());
		}
    }
}
