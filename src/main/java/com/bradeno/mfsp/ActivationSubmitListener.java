/*
 * Validates the activation form and, if it passes, sends the activation request off the UI thread,
 * then handles the reply back on it. Each click reads the three input fields and checks them in a
 * fixed order, stopping with a toast at the first one that fails. A valid form is sent as a
 * three-entry map. A failed reply ends in a toast; a successful one yields a JSON object whose
 * fields are built into a query string for the activity's web view to load, after the input
 * container is hidden and the web container shown.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.view.ProgressWebChromeClient;

/**
 * Click handler with no state of its own beyond the activity it reads views from and writes
 * results into.
 */
class ActivationSubmitListener implements View.OnClickListener {
    final ActivationActivity activity;

    ActivationSubmitListener(ActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The views are looked up again on every click, so each check sees the fields' current
        // text.
        EditText mobileEditText = (EditText) activity.findViewById(R.id.act_bindmobile);
        EditText idEditText = (EditText) activity.findViewById(R.id.act_cerno);
        EditText smsEditText = (EditText) activity.findViewById(R.id.act_shortmess);

        // The checks run in order, mobile first, so a 10-character mobile shows only the mobile
        // toast even if other fields are also wrong. The mobile must be exactly 11 characters, the
        // ID 15 or 18 (a 16-character ID fails), and the SMS code at least one.
        if (mobileEditText.getText().length() != 11) {
            Toast.makeText(activity.activity, activity.activity.getString(R.string.act_bindmobile),
                    Toast.LENGTH_SHORT).show();
        } else if ((idEditText.getText().length() != 15) && (idEditText.getText().length() != 18)) {
            Toast.makeText(activity.activity, activity.activity.getString(R.string.cerno_erro),
                    Toast.LENGTH_SHORT).show();
        } else if (smsEditText.getText().length() < 1) {
            Toast.makeText(activity.activity, activity.activity.getString(R.string.shortmess_empty),
                    Toast.LENGTH_SHORT).show();
        } else {
            // The values are copied to strings here, before the thread starts, so edits made to
            // the fields while the request runs do not reach it.
            final Map<String, String> param = new HashMap<String, String>();
            param.put("bindmobile", mobileEditText.getText().toString());
            param.put("cerno", idEditText.getText().toString());
            param.put("shortmess", smsEditText.getText().toString());

            // 激活请求在后台线程中发出，结果回到界面线程处理
            new Thread() {
                @Override
                public void run() {
                    String response = "";
                    Exception failure = null;
                    try {
                        //响应过程
                        response = MfspHttpClient.activate(param);
                    } catch (Exception se) {
                        failure = se;
                    }
                    // These are copied into final locals because the anonymous Runnable below can
                    // only capture final or effectively final variables.
                    final String reply = response;
                    final Exception se = failure;
                    // Toasts and view changes must run on the main thread, so control hops back
                    // there before anything in the UI is touched.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null reply with no exception falls through to the generic
                            // try-again toast, as does any exception other than the two socket
                            // kinds checked first.
                            if (se != null || reply == null) {
                                // MfspHttpClient rethrows the network exceptions unchanged, without declaring them, and
                                // returns null for a reply other than 200
                                if (se instanceof SocketException) {
                                // 激活时Socket链接异常
                                Toast.makeText(
                                        activity.activity,
                                        activity.activity.getString(R.string.act_fail)
                                                + activity.activity.getString(R.string.socket_erro),
                                        Toast.LENGTH_SHORT).show();
                                return;
                                } else if (se instanceof SocketTimeoutException) {
                                // 激活时Socket链接超时
                                Toast.makeText(
                                        activity.activity,
                                        activity.activity.getString(R.string.act_fail)
                                                + activity.activity.getString(R.string.socket_timeout_erro),
                                        Toast.LENGTH_SHORT).show();
                                return;
                                }
                                // 激活时异常
                                Toast.makeText(
                                        activity.activity,
                                        activity.activity.getString(R.string.act_fail)
                                                + activity.activity.getString(R.string.try_again),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            try {
                                JSONObject json = new JSONObject(reply);

                                // getBoolean and getString throw JSONException when a key is
                                // missing, so actErrorInfo must be present even in a successful
                                // reply.
                                boolean actRtnSucc = json.getBoolean("actRtnSucc");
                                String actErrorInfo = json.getString("actErrorInfo");

                                if (!actRtnSucc) {
                                    // 激活错误信息
                                    Toast.makeText(activity.activity, actErrorInfo,
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    // 激活请求报文
                                    String acctno = json.getString("acctno");
                                    String activaCountWay = json
                                            .getString("activaCountWay");
                                    // Only backurl and signaturePack are URL-encoded before being
                                    // appended; the other values go into the query string exactly
                                    // as the reply gives them.
                                    String backurl = URLEncoder.encode(json.getString("backurl"), "utf-8");
                                    String bindmobile = json.getString("bindmobile");
                                    String cerno = json.getString("cerno");
                                    String cusname = json.getString("cusname");
                                    String identifyType = json.getString("identifyType");
                                    String signaturePack = URLEncoder.encode(json
                                            .getString("signaturePack"), "utf-8");

                                    // 展现手机认证界面
                                    activity.inputContainer.setVisibility(View.GONE);
                                    // The containers are swapped before the page loads, so the
                                    // form is already hidden while the web view fills in.
                                    activity.webContainer.setVisibility(View.VISIBLE);

                                    // 加载网页
                                    String mobiletrust = activaCountWay + "?acctno=" + acctno
                                            + "&backURL=" + backurl + "&phono=" + bindmobile
                                            + "&identifyNo=" + cerno + "&name=" + cusname
                                            + "&identifyType=" + identifyType
                                            + "&signaturePack=" + signaturePack;

                                    // Records on the activity that the web result view is now
                                    // showing.
                                    activity.resultShown = true;

                                    // A new chrome client is attached on each successful reply,
                                    // replacing any earlier one, and is given the web view and
                                    // webBarInfo to report load progress.
                                    activity.webView.setWebChromeClient(new ProgressWebChromeClient(
                                            activity.activity, activity.webView,
                                            activity.webBarInfo));
                                    activity.webView.loadUrl(mobiletrust);

                                }
                            } catch (JSONException e) {
                                // 响应报文json格式解析异常
                            } catch (UnsupportedEncodingException e) {
                                // utf-8编码异常
                            }
                        }
                    });
                }
            }.start();
        }
    }
}
