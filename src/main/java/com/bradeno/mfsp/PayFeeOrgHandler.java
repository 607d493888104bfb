/*
 * Handler that turns message codes into UI updates on the organisation payment screen. The notices
 * -5, -3, -2 and -1 show the activity's dialogMessage, so senders must set that field first. Codes
 * 1, 2 and 3 pass success, fail or timeout to showPayResult. Code 4 arms the password keyboard
 * from the activity's signData, and code 6 reveals the form and fills it from the order JSONObject
 * in msg.obj.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.helper.DialogHelper;

import org.json.JSONObject;

class PayFeeOrgHandler extends Handler {
	final PayFeeForOrgActivity activity;
	
	PayFeeOrgHandler(PayFeeForOrgActivity payfeeForOrgActivity){
		this.activity = payfeeForOrgActivity;
	}
	
	@Override  
    public void handleMessage(Message msg) { 
		try {
			switch(msg.what) { 	
			    
			    case -5:
			    	DialogHelper.showContextMessageDialog(PayFeeOrgHandler.this.activity.activity, "系统提示", PayFeeOrgHandler.this.activity.dialogMessage);
			    	break;
			    case -3:
			        DialogHelper.showMessageDialog(PayFeeOrgHandler.this.activity.activity, "系统提示", PayFeeOrgHandler.this.activity.dialogMessage, true);
				    break;
				case -2:
				    Toast.makeText(PayFeeOrgHandler.this.activity.activity, PayFeeOrgHandler.this.activity.dialogMessage, Toast.LENGTH_SHORT).show();
				    break;
				case -1:
				    DialogHelper.showMessageDialog(PayFeeOrgHandler.this.activity.activity, "付款确认", PayFeeOrgHandler.this.activity.dialogMessage, true);
				    break;
			    case 1:
				    PayFeeOrgHandler.this.activity.showPayResult("success");
				    break;
				case 2:
				    PayFeeOrgHandler.this.activity.showPayResult("fail");
				    break;
				case 3:
				    PayFeeOrgHandler.this.activity.showPayResult("timeout");
				    break;
				case 4:
					try {
					    PayFeeOrgHandler.this.activity.pwdEdit.setMaxLength(6); 
                        PayFeeOrgHandler.this.activity.pwdEdit.useNumberPad(true);
                        PayFeeOrgHandler.this.activity.pwdEdit.setInputRegex("[0-9]");
                        PayFeeOrgHandler.this.activity.pwdEdit.setReorder (PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
                        PayFeeOrgHandler.this.activity.pwdEdit.initPassGuardKeyBoard();
                        // signData is read from the activity, not from msg.obj, so it must be set
                        // before 4 is sent. Its three ÿ-separated fields become orderSign (also
                        // used as the cipher key), the public key and extraInfo. Fewer than three
                        // fields throws into the catch.
                        PayFeeOrgHandler.this.activity.orderSign = PayFeeOrgHandler.this.activity.signData.split("ÿ", -1)[0];
   	                    PayFeeOrgHandler.this.activity.pwdEdit.setPublicKey(PayFeeOrgHandler.this.activity.signData.split("ÿ", -1)[1]);
   	                    PayFeeOrgHandler.this.activity.pwdEdit.setCipherKey(PayFeeOrgHandler.this.activity.orderSign);	
                        PayFeeOrgHandler.this.activity.extraInfo = PayFeeOrgHandler.this.activity.signData.split("ÿ", -1)[2];
					}
					catch(Exception ex) {
			            // On failure this queues -3 on activity.handler with a retry message,
			            // which is shown after this message finishes.
			            PayFeeOrgHandler.this.activity.dialogMessage = "不给力，请重新来一次！";
                        PayFeeOrgHandler.this.activity.handler.sendEmptyMessage(-3);
					}
                    break;
                case 6:
                	// The loading view is hidden before any field is filled. So if a getString
                	// below throws on a missing key, the form stays visible but partly empty, and
                	// the error is only logged.
                	PayFeeOrgHandler.this.activity.loadingLayout.setVisibility(View.GONE);
                	PayFeeOrgHandler.this.activity.mainScrollView.setVisibility(View.VISIBLE);
                	JSONObject orderInfo = (JSONObject) msg.obj;

                    PayFeeOrgHandler.this.activity.itemNameEdit.setText(orderInfo.getString("productName"));
                    // The item name field also carries the order number as its tag.
                    PayFeeOrgHandler.this.activity.itemNameEdit.setTag(orderInfo.getString("tn"));
                    
                    PayFeeOrgHandler.this.activity.orderNoEdit.setText(orderInfo.getString("tn"));
                    PayFeeOrgHandler.this.activity.accountEdit.setText(orderInfo.getString("userAccount"));
                    
                    try {
                       // ordermoney is divided by 100 and suffixed with 元, so "1250" shows as
                       // 12.5元 and "100" as 1.0元, and the raw string is kept as the tag. A
                       // non-numeric value skips both steps and leaves the field unchanged, and
                       // filling continues.
                       PayFeeOrgHandler.this.activity.amountEdit.setText(Double.parseDouble(orderInfo.getString("ordermoney"))/100+""+"元");
                       PayFeeOrgHandler.this.activity.amountEdit.setTag(orderInfo.getString("ordermoney"));
				    }
                    catch(Exception ex) {}
                    
                    PayFeeOrgHandler.this.activity.orderTimeEdit.setText(orderInfo.getString("ordertime"));
                    break;
               
				default:
					break;
			}
		}
		catch(Exception ex) {
            // Any other exception is logged under mfsp, and the message is dropped.
            Log.e("mfsp", "payfee"+ex.getMessage());
		}
    }
}
