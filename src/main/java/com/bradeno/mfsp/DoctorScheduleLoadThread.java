/*
 * Fetches one department's doctor schedule for a hospital and date range on a background thread
 * and passes the result to AppointmentListActivity through its uiHandler. run builds a request
 * string, DES-encrypts it into the single form field pageString and posts it. It then flattens the
 * forenoon and afternoon doctor lists of the first schedulelist entry into one list of string
 * maps. Along the way it writes shared activity fields (scheduleSource, doctorKey, doctorName,
 * hospId, deptId) that the handler relies on. Message codes: 2 means success with rows, -1 means
 * request or parse failure with empty rows, and -4 means a rejected account state.
 */
package com.bradeno.mfsp;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.DesEncrypter;

import org.json.JSONArray;
import org.json.JSONObject;

class DoctorScheduleLoadThread extends Thread {

	/**
	 * run reads deptName and paymentSupport from this activity and writes its result fields, all
	 * from the worker thread.
	 */
	final AppointmentListActivity activity;
	private final String hospId;
	private final String departId;
	private final String startDate;
	private final String endDate;

	/**
	 * Only stores the arguments; nothing is fetched until start() runs run on the new thread.
	 */
	DoctorScheduleLoadThread(AppointmentListActivity activity, String hospitalId,
			String departid, String startDate, String endDate) {

		this.activity = activity;
		this.hospId = hospitalId;
		this.departId = departid;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public void run() {
		// Raw list of HashMap<String,String> rows, sent as the message object for codes 2 and -1.
		ArrayList rows = new ArrayList();
		try {
			// Values are concatenated unquoted and unescaped, e.g. hospId 12 and departId 3 give
			// {hospId:12,departId:3,...}.
			String jsonstr = "{hospId:" + hospId + ",departId:" + departId
					+ ",startDate:" + startDate + ",endDate:" + endDate + "}";
			Map<String, String> formParamMap = new HashMap<String, String>();
			formParamMap.put("pageString", DesEncrypter.encryptDes(jsonstr,
					"CHANGEME"));

			String xmlStr = MfspHttpClient
					.postFormMap(
							"http://server.example/mfspmobilejson/json/healthorder!departSchedule.action",
							formParamMap);

			// Dismissed before the response is checked, so the dialog also closes on empty and
			// rejected responses; an exception after this point dismisses it again in the catch
			// block.
			this.activity.progressDialog.dismiss();
			// A null or empty body sends -1 with the empty list, after setting scheduleSource to
			// the failure text followed by the retry prompt.
			if (xmlStr == null || "".equals(xmlStr)) {
				// 如果结果为空，发送请求错误提示
				this.activity.scheduleSource = this.activity.activity.getString(R.string.get_doc_work_fail) + 
						this.activity.activity.getString(R.string.try_again);
				this.activity.uiHandler.obtainMessage(-1, rows).sendToTarget();
			} else {
				// 处理返回结果
				JSONObject json = new JSONObject(xmlStr);
				// A missing accountstate counts as success. Any value other than "0" puts resdesc
				// in scheduleSource, sends -4 without rows and returns before hospId and deptId
				// are updated.
				if (json.has("accountstate")
						&& !json.getString("accountstate").equals("0")) {
					this.activity.scheduleSource = json.getString("resdesc");
					this.activity.uiHandler
							.sendEmptyMessage(-4);
					return;
				} else {
					// doctorKey is set only while still empty, so it keeps the first load's value,
					// whereas doctorName is overwritten on every load. Both keep the first ten
					// characters of orderDate. An empty schedulelist or a shorter orderDate throws
					// and ends in the catch block.
					if (this.activity.doctorKey.equals("")) {
						this.activity.doctorKey = json.getJSONArray(
								"schedulelist").getJSONObject(0)
								.getString("orderDate").substring(0, 10);
					}
					this.activity.doctorName = json.getJSONArray("schedulelist")
							.getJSONObject(0).getString("orderDate")
							.substring(0, 10);

					// org.json returns JSONObject.NULL as the text "null", so that text means no
					// forenoon schedule; any other value is read as an object.
					if (!json.getJSONArray("schedulelist").getJSONObject(0)
							.getString("forenoonSchedule").equals("null")) {
						JSONArray jsonArrayGrade = json.getJSONArray(
								"schedulelist").getJSONObject(0)
								.getJSONObject("forenoonSchedule")
								.getJSONArray("scheduleGradeList");
						// Each doctor of each grade becomes one row, e.g. two grades with 3 and 1
						// doctors give 4 rows.
						for (int i = 0; i < jsonArrayGrade.length(); i++) {
							JSONArray jsonArrayDoctor = jsonArrayGrade
									.getJSONObject(i).getJSONArray(
											"scheduleDoctorList");
							for (int j = 0; j < jsonArrayDoctor.length(); j++) {
								JSONObject jsonObjectDoctor = jsonArrayDoctor
										.getJSONObject(j);
								HashMap<String, String> item = new HashMap<String, String>();
								item.put("time", "上午");
								item.put("allowOrder",
										jsonObjectDoctor
												.getString("allowOrder"));
								// A JSON null availableNumber comes back as the text "null" and is
								// stored as "0".
								item.put(
										"availableNumber",
										(jsonObjectDoctor
												.getString("availableNumber") != null
												&& !jsonObjectDoctor
														.getString(
																"availableNumber")
														.equals("null") ? jsonObjectDoctor
												.getString("availableNumber")
												: "0"));
								item.put("departId",
										jsonObjectDoctor.getString("departId"));
								item.put("departName",
										this.activity.deptName);
								item.put("doctorId",
										jsonObjectDoctor.getString("doctorId"));
								item.put("doctorName",
										jsonObjectDoctor.getString("doctorName"));
								item.put("fee",
										jsonObjectDoctor.getString("fee"));
								item.put("gradeId",
										jsonObjectDoctor.getString("gradeId"));
								item.put("gradeName",
										jsonObjectDoctor.getString("gradeName"));
								item.put("gradeType",
										jsonObjectDoctor.getString("gradeType"));
								item.put(
										"hospitalId",
										jsonObjectDoctor.getString("hospitalId"));
								item.put(
										"hospitalName",
										jsonObjectDoctor
												.getString("hospitalName"));
								item.put("needPay",
										jsonObjectDoctor.getString("needPay"));
								// Every row's orderDate comes from the shared doctorName set
								// above, not from the doctor object.
								item.put("orderDate", this.activity.doctorName);
								// periodId "1" marks forenoon rows; the afternoon block uses "2".
								item.put("periodId", "1");
								item.put("paymentSupport", this.activity.paymentSupport);
								rows.add(item);
							}
						}
					}

					// Same parsing as the forenoon block, run afterwards so all morning rows come
					// before the afternoon rows.
					if (!json.getJSONArray("schedulelist").getJSONObject(0)
							.getString("afternoonSchedule").equals("null")) {
						JSONArray jsonArrayGrade = json.getJSONArray(
								"schedulelist").getJSONObject(0)
								.getJSONObject("afternoonSchedule")
								.getJSONArray("scheduleGradeList");
						for (int i = 0; i < jsonArrayGrade.length(); i++) {
							JSONArray jsonArrayDoctor = jsonArrayGrade
									.getJSONObject(i).getJSONArray(
											"scheduleDoctorList");
							for (int j = 0; j < jsonArrayDoctor.length(); j++) {
								JSONObject jsonObjectDoctor = jsonArrayDoctor
										.getJSONObject(j);
								HashMap<String, String> item = new HashMap<String, String>();
								item.put("time", "下午");
								item.put("allowOrder",
										jsonObjectDoctor
												.getString("allowOrder"));
								item.put(
										"availableNumber",
										(jsonObjectDoctor
												.getString("availableNumber") != null
												&& !jsonObjectDoctor
														.getString(
																"availableNumber")
														.equals("null") ? jsonObjectDoctor
												.getString("availableNumber")
												: "0"));
								item.put("departId",
										jsonObjectDoctor.getString("departId"));
								item.put("departName",
										this.activity.deptName);
								item.put("doctorId",
										jsonObjectDoctor.getString("doctorId"));
								item.put("doctorName",
										jsonObjectDoctor.getString("doctorName"));
								item.put("fee",
										jsonObjectDoctor.getString("fee"));
								item.put("gradeId",
										jsonObjectDoctor.getString("gradeId"));
								item.put("gradeName",
										jsonObjectDoctor.getString("gradeName"));
								item.put("gradeType",
										jsonObjectDoctor.getString("gradeType"));
								item.put(
										"hospitalId",
										jsonObjectDoctor.getString("hospitalId"));
								item.put(
										"hospitalName",
										jsonObjectDoctor
												.getString("hospitalName"));
								item.put("needPay",
										jsonObjectDoctor.getString("needPay"));
								item.put("orderDate", this.activity.doctorName);
								item.put("periodId", "2");
								item.put("paymentSupport", this.activity.paymentSupport);
								rows.add(item);
							}
						}
					}

					// With no doctors, a single placeholder row is sent instead of an empty list.
					// It carries only time, doctorName and gradeName, so other keys read as null.
					if (rows.size() == 0) {
						HashMap<String, String> item = new HashMap<String, String>();
						item.put("time", "");
						item.put("doctorName", "无数据");
						item.put("gradeName", "");
						rows.add(item);
					}
					// The ids are stored on the activity only after a successful parse.
					this.activity.hospId = hospId;
					this.activity.deptId = departId;
					this.activity.uiHandler.obtainMessage(2, rows).sendToTarget();
				}
			}
		} catch (Exception e) {
			// Any failure (network, JSON, substring) discards partly built rows, so the handler
			// gets the same empty -1 message as for an empty response.
			this.activity.progressDialog.dismiss();
			rows.clear();
			// String.valueOf turns a null exception message into the text "null" before logging.
			Log.e("gripay", String.valueOf(e.getMessage()));
			this.activity.scheduleSource = this.activity.activity
					.getString(R.string.get_doc_work_fail) + this.activity.activity.getString(R.string.try_again);
			this.activity.uiHandler.obtainMessage(-1, rows).sendToTarget();
		}
	}
}
