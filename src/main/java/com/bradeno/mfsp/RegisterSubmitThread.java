/*
 * Carries out the booking in the background, using the "docinfo" map from the activity's launch
 * intent and the patient fields set by RegisterSubmitClickListener. When paymentSupport is "0", it
 * posts the reservation directly and maps the reply to a uiHandler code. Otherwise it adds the
 * patient data to the map and sends message 2, so RegisterResultHandler opens the payment page.
 * Any exception, including a missing docinfo or paymentSupport, dismisses the progress dialog and
 * reports -1 with text from ErrorMessages.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONStringer;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.DesEncrypter;

class RegisterSubmitThread extends Thread {

	final AppointmentRegisterActivity activity;

	RegisterSubmitThread(AppointmentRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// 发送信息到服务器并得到回应
			@SuppressWarnings("unchecked")
			HashMap<String, String> docInfo = (HashMap<String, String>) this.activity.self
					.getIntent().getExtras().getSerializable("docinfo");

			if (docInfo.get("paymentSupport").equals("0")) {
				// 直接提交预约挂号
				JSONStringer outjsonString = new JSONStringer();
				outjsonString.object();
				outjsonString.key("hospitalId");
				outjsonString.value(docInfo.get("hospitalId"));
				outjsonString.key("departId");
				outjsonString.value(docInfo.get("departId"));
				outjsonString.key("doctorId");
				outjsonString.value(docInfo.get("doctorId"));
				outjsonString.key("gradeId");
				outjsonString.value(docInfo.get("gradeId"));
				outjsonString.key("orderDate");
				outjsonString.value(docInfo.get("orderDate"));
				outjsonString.key("periodId");
				outjsonString.value(docInfo.get("periodId"));
				outjsonString.key("patientCard");
				outjsonString.value(this.activity.patientCard);
				outjsonString.key("userName");
				outjsonString.value(this.activity.encodedName);
				outjsonString.key("idType");
				outjsonString.value(this.activity.idType);
				outjsonString.key("idNumber");
				outjsonString.value(this.activity.idNumber);
				outjsonString.key("userSex");
				outjsonString.value(this.activity.userSex);
				outjsonString.key("userPhone");
				outjsonString.value(this.activity.userPhone);
				outjsonString.key("userBirthday");
				outjsonString.value(this.activity.userBirthday);
				outjsonString.key("userAddress");
				outjsonString.value(this.activity.doctorId);
				outjsonString.key("feeType");
				outjsonString.value("0");
				outjsonString.key("payfee");
				outjsonString.value(docInfo.get("fee"));
				outjsonString.key("transamount");
				// For example, fee "12.5" gives 1250 from Math.round(100 * 12.5), formatted to
				// twelve digits as "000000001250"; a non-numeric fee throws and lands in the
				// catch.
				outjsonString.value(String.format("%012d",
						Math.round(100 * Double.parseDouble(docInfo.get("fee")))));
				outjsonString.key("pin");
				outjsonString.value("");
				outjsonString.endObject();

				Map<String, String> formParamMap = new HashMap<String, String>();
				// The JSON text is encrypted by DesEncrypter under a fixed key and sent as the
				// single pageString form field.
				formParamMap.put("pageString", DesEncrypter.encryptDes(
						outjsonString.toString(), "CHANGEME"));
				String xmlStr = MfspHttpClient
						.postFormMap(
								"http://server.example/mfspmobilejson/json/healthorder!outpatientReservation.action",
								formParamMap);

				this.activity.progressDialog.dismiss();

				// A reply that is not a JSON object, such as null or empty, throws here and ends
				// in the catch.
				JSONObject json = new JSONObject(xmlStr);

				// An accountstate other than "0" ends the run with -4 before rescode is read.
				if (json.has("accountstate")
						&& !json.getString("accountstate").equals("0")) {
					this.activity.promptText = json.getString("resdesc");
					this.activity.uiHandler
							.sendEmptyMessage(-4);
					return;
				}

				// resdesc becomes the prompt for every later branch. A rescode of "00" sends 1,
				// "55" sends -1, and any other code sends -2.
				this.activity.promptText = json.getString("resdesc");
				// 判断返回结果处理
				if (json.getString("rescode").equals("00")) {
					// 预约成功
					this.activity.uiHandler.sendEmptyMessage(1);
				} else if (json.getString("rescode").equals(
						"55")) {
					// 结果为55，弹出提示
					this.activity.uiHandler.sendEmptyMessage(-1);
				} else if (json.getString("rescode").toLowerCase()
						.equals("99")) {
					// 结果为99，弹出错误提示
					this.activity.uiHandler.sendEmptyMessage(-2);
				} else {
					this.activity.uiHandler.sendEmptyMessage(-2);
				}
			} else {
				// 不直接支付时，转到缴费页面
				this.activity.progressDialog.dismiss();
				// The patient fields join the map under the request's key names, with feeType
				// "99", and the map itself travels as msg.obj for the payment page.
				docInfo.put("patientCard", this.activity.patientCard);
				docInfo.put("userName", this.activity.encodedName);
				docInfo.put("idType", this.activity.idType);
				docInfo.put("idNumber", this.activity.idNumber);
				docInfo.put("userSex", this.activity.userSex);
				docInfo.put("userPhone", this.activity.userPhone);
				docInfo.put("userBirthday", this.activity.userBirthday);
				docInfo.put("userAddress", this.activity.doctorId);
				docInfo.put("feeType", "99");
				Message mess = new Message();
				mess.obj = docInfo;
				mess.what = 2;
				this.activity.uiHandler.sendMessage(mess);
			}
		} catch (Exception e) {
			this.activity.progressDialog.dismiss();
			this.activity.promptText = ErrorMessages.getExceptionMessage(this.activity.self,
					e);
			this.activity.uiHandler.sendEmptyMessage(-1);
		}

	}
}
