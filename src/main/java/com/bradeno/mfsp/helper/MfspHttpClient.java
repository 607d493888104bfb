/*
 * Sends form-encoded POST requests to the mobile service's JSON actions and returns each reply
 * body as a string, or as an entity for postForEntity. Most public methods add a request type or
 * login fields to a parameter map and hand it to postFormMap, which fills in keymd5, clientversion
 * and clienttype when they are missing and posts through one shared DefaultHttpClient. Session
 * state lives in AppConstants: while merchantId is empty, a reply can set it from a cookie, and
 * later requests send it back as a JSESSIONID cookie. postHttpsWithCert takes a separate path over
 * HttpsURLConnection, presenting a client key loaded from a PKCS12 stream. The HttpClient paths
 * let failures escape as the original exception, while the HTTPS path logs them and returns an
 * empty string.
 */
package com.bradeno.mfsp.helper;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import com.bradeno.mfsp.util.FileMd5Hasher;

/**
 * All members are static, so every caller shares the same client and the same AppConstants session
 * values.
 */
public class MfspHttpClient {

    /**
     * The HttpClient methods share this one client, so its cookie store carries cookies from one
     * call to the next, and each request's connection has to be released before the next request
     * can use it.
     */
    private static DefaultHttpClient httpClient = new DefaultHttpClient();

    /**
     * Writes reqtype into the caller's map as a decimal string, for example 3 becomes "3". The map
     * passed in is therefore changed and must be mutable, and a null map fails here before
     * postFormMap's own null check is reached.
     */
    public static String queryTransRequest(int reqtype,Map<String, String> params) {
        params.put("reqtype", String.valueOf(reqtype));
        String url = "http://service.example/mfspmobilejson/json/aaplantrans.action";
        return postFormMap(url, params);
    }

    /**
     * Starts from a new, empty and mutable map, so postAccountsRequest can add reqtype and
     * postFormMap can add its defaults.
     */
    public static String queryAccounts(int reqtype) {
        return postAccountsRequest(reqtype, new HashMap<String, String>());
    }

    /**
     * Overwrites any reqtype already in the caller's map before posting to the accounts action.
     */
    public static String postAccountsRequest(int reqtype,Map<String, String> params) {
        params.put("reqtype", String.valueOf(reqtype));
        String url = "http://service.example/mfspmobilejson/json/myaccounts.action";
        return postFormMap(url, params);
    }

    /**
     * The key "mothod" is sent exactly as spelled, together with the phone number under mobile,
     * and postFormMap adds the default fields.
     */
    public static String sendActivationSms(String mobile) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mothod", "sendsms");
        params.put("mobile", mobile);
        String url = "http://service.example/mfspmobilejson/json/activation.action";
        return postFormMap(url, params);
    }

    /**
     * Builds the same request as sendActivationSms but posts it to the register action.
     */
    public static String sendRegisterSms(String mobile) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mothod", "sendsms");
        params.put("mobile", mobile);
        String url = "http://service.example/mfspmobilejson/json/register.action";
        return postFormMap(url, params);
    }

    /**
     * Builds a socket factory that presents the client key from a PKCS12 store, using the same
     * password both to open the store and to recover its private key in kmf.init. The stream is
     * closed here, so the caller gives up ownership of it and cannot read it again.
     */
    private static SSLSocketFactory createSslSocketFactory(InputStream inputStream, String password) throws IOException,
            KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException,
            CertificateException {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
        KeyStore clientStore = KeyStore.getInstance("PKCS12");
        char[] charPass = password.toCharArray();
        clientStore.load(inputStream, charPass);
        inputStream.close();
        kmf.init(clientStore, charPass);
        KeyManager[] kms = kmf.getKeyManagers();

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Passing null trust managers and a null random source selects the platform defaults, so
        // the server's certificate is checked against the default trust store.
        sslContext.init(kms, null, null);
        if (inputStream != null) {
            inputStream.close();
        }
        return sslContext.getSocketFactory();
    }

    /**
     * Returns the reply lines joined together when the status is 200. It returns an empty string
     * for any other status, and also when an IOException or a security exception occurs, in which
     * case the error is logged and not thrown. The cert stream is used up and closed by
     * createSslSocketFactory.
     */
    public static String postHttpsWithCert(String httpsUrl, Map<String, String> params, InputStream cert) {

        StringBuilder response = new StringBuilder();
        BufferedReader reader = null;
        HttpsURLConnection connection = null;
        try {
            URL url = new URL(httpsUrl);
            connection = (HttpsURLConnection) url.openConnection();
            connection.setSSLSocketFactory(createSslSocketFactory(cert, "KEYSTORE_PASSWORD"));
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Pragma", "No-cache");
            connection.setRequestProperty("Cache-Control", "no-cache");
            connection.setRequestProperty("connection", "keep-alive");
            connection.setRequestProperty("accept-charset", "utf-8");
            // Sends back the session id learned by any earlier request, so the server treats this
            // request as part of the same session.
            if (AppConstants.merchantId != null && !AppConstants.merchantId.equals("")) {
                connection.setRequestProperty("Cookie", "JSESSIONID=" + AppConstants.merchantId);
            }
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("POST");
            StringBuilder sb = new StringBuilder();
            // A null map results in an empty request body.
            if (params == null) {
                params = new HashMap<String, String>();
            }
            // Joins the entries as key=value pairs separated by &, with keys and values used as
            // given. For example, a=1 and b=2 give "a=1&b=2&", and the trailing & is removed
            // below. The order of the pairs follows the map's iteration order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }

            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            // The length is counted from the same getBytes() form that is later written, so the
            // header and the body agree on the byte count.
            connection.setRequestProperty("Content-Length", String.valueOf(sb.toString().getBytes().length));
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.getOutputStream().write(sb.toString().getBytes());
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                if (AppConstants.merchantId == null || AppConstants.merchantId.equals("")) {
                    List<String> cookies = connection.getHeaderFields().get("Set-Cookie");
                    // Only the first Set-Cookie header is read, and only its first ;-separated
                    // segment is examined. For example, "JSESSIONID=abc; Path=/" gives the segment
                    // "JSESSIONID=abc", and the text after its first = gives abc.
                    String[] cookiesArray = cookies == null || cookies.isEmpty() ? new String[0] : cookies.get(0).split(";", -1);
                    int i = 0;
                    if (i < cookiesArray.length) {
                        if (cookiesArray[i].contains("JSESSIONID")) {
                            AppConstants.merchantId = cookiesArray[i].substring(cookiesArray[i].indexOf('=') + 1);
                        }
                    }
                }
                // Lines are appended without separators, so the line breaks in the reply are lost.
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String inputLine;
                while ((inputLine = reader.readLine()) != null) {
                    response.append(inputLine);
                }
                reader.close();
            }

        } catch (IOException e) {
            Log.e("HttpsClient", e.getLocalizedMessage(), e);
        } catch (GeneralSecurityException e) {
            Log.e("HttpsClient", e.getLocalizedMessage(), e);
        } finally {
            // The success path may already have closed the reader; closing a BufferedReader a
            // second time does nothing, and any error here is ignored.
            try {
                if (reader != null)
                    reader.close();
            } catch (Exception e) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return response.toString();
    }

    /**
     * Always overwrites clientversion and clienttype in the caller's map, so postFormMap's
     * defaults never apply to those two keys; keymd5 is still added there.
     */
    public static String checkUserLogin(String loginmethod, Map<String, String> params) {
        params.put("clientversion", AppConstants.token);
        params.put("clienttype", "1");
        params.put("loginmethod", loginmethod);
        return postFormMap("http://service.example/mfspmobilejson/json/userlogincheck.action", params);
    }

    /**
     * Sets the same fixed fields as checkUserLogin, without loginmethod, and changes the caller's
     * map in the same way.
     */
    public static String register(Map<String, String> params) {
        params.put("clientversion", AppConstants.token);
        params.put("clienttype", "1");
        return postFormMap("http://service.example/mfspmobilejson/json/register.action", params);
    }

    public static String activate(Map<String, String> params) {
        params.put("clientversion", AppConstants.token);
        params.put("clienttype", "1");
        return postFormMap("http://service.example/mfspmobilejson/json/activation.action", params);
    }

    /**
     * Returns the reply entity on status 200 and returns null for any other status, after draining
     * that entity. Unlike postFormMap, it always overwrites keymd5, clientversion and clienttype,
     * never caches the computed hash in AppConstants.userName, and sets no JSESSIONID header. The
     * caller owns the returned entity and must read or consume it to free the shared client's
     * connection.
     */
    public static HttpEntity postForEntity(String actionUri, Map<String, String> params) {
        HttpResponse response = null;
        try {
            // Replaces the shared client's whole parameter set with only these two values, 60000
            // ms each, which is one minute to connect and one minute between reads. Any other
            // client parameters set earlier are dropped.
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);
            httpClient.setParams(httpParams);
            HttpPost httpPost = new HttpPost(actionUri);
            List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
            if (params == null) {
                params = new HashMap<String, String>();
            }
            String keymd5 = "";

            // Any exception from hashing, such as a null AppConstants.session, is swallowed, and
            // keymd5 stays the empty string, which is still sent.
            try {
                if (AppConstants.userName == null || AppConstants.userName.equals("")
                        || AppConstants.userName.equals("null")) {
                    // 如果username是空值或者“null”
                    // 直接调用算法产生MD5值
                    FileMd5Hasher tmp = new FileMd5Hasher();
                    keymd5 = tmp.computeFileMd5(AppConstants.channelCode, AppConstants.session.getKeySeed());
                } else {
                    // 使用AppConstants里面缓存的值使用。
                    keymd5 = AppConstants.userName;
                }
            } catch (Exception e) {

            }
            params.put("keymd5", keymd5);
            params.put("clientversion", AppConstants.token);
            params.put("clienttype", "1");
            for (Entry<String, String> entry : params.entrySet()) {
                list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
            httpPost.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
            response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return response.getEntity();
            }
            EntityUtils.consume(response.getEntity());
        } catch (Exception e) {
            throw rethrow(e);
        }
        return null;
    }

    /**
     * Posts a prebuilt name/value list without adding keymd5, clientversion or clienttype, and a
     * null list sends a POST with no body. BasicResponseHandler returns the body for statuses
     * below 300 and throws an HttpResponseException otherwise, which is rethrown unchanged.
     */
    public static String postFormList(String actionUri, List<BasicNameValuePair> list) {
        try {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);
            httpClient.setParams(httpParams);
            HttpPost httpPost = new HttpPost(actionUri);
            if (list != null) {
                httpPost.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
            }
            BasicResponseHandler responseHandler = new BasicResponseHandler();
            String responseHtml = httpClient.execute(httpPost, responseHandler);
            // No JSESSIONID header is set on this request, but the first stored cookie is still
            // recorded as merchantId when none is known yet.
            if (AppConstants.merchantId == null || AppConstants.merchantId.equals("")) {
                List<Cookie> cookies = httpClient.getCookieStore().getCookies();
                if (cookies.size() > 0) {
                    AppConstants.merchantId = cookies.get(0).getValue();
                }
            }
            return responseHtml;
        } catch (Exception e) {
            throw rethrow(e);
        }
    }

    /**
     * Returns the reply body on status 200 and null for other statuses, and lets the original
     * exception escape on failure. Defaults are added to the caller's map only for missing keys,
     * so a value supplied by the caller always takes precedence.
     */
    public static String postFormMap(String actionUri, Map<String, String> params) {
        HttpResponse response = null;
        try {
            // The field is set when the class loads; this line only recreates the client if the
            // field has been set to null, and the new client starts with an empty cookie store.
            if (httpClient == null) {
                httpClient = new DefaultHttpClient();
            }
            // Uses the same one-minute connect and read timeouts as postForEntity, again replacing
            // all of the client's parameters.
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);
            httpClient.setParams(httpParams);
            HttpPost httpPost = new HttpPost(actionUri);
            if (AppConstants.merchantId != null && !AppConstants.merchantId.equals("")) {
                httpPost.setHeader("Cookie", "JSESSIONID=" + AppConstants.merchantId);
            }
            List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
            if (params == null) {
                params = new HashMap<String, String>();
            }

            // After a successful hash, the result is cached in AppConstants.userName, so later
            // calls reuse it instead of hashing again. A user name that is null, empty or "null"
            // counts as not cached. If hashing fails, nothing is cached and keymd5 is sent empty.
            if (!params.containsKey("keymd5")) {
                String keymd5 = "";
                try {
                    if (AppConstants.userName == null || AppConstants.userName.equals("")
                            || AppConstants.userName.equals("null")) {
                        // 如果username是空值或者“null”
                        // 直接调用算法产生MD5值
                        FileMd5Hasher tmp = new FileMd5Hasher();
                        keymd5 = tmp.computeFileMd5(AppConstants.channelCode, AppConstants.session.getKeySeed());
                        AppConstants.userName = keymd5;
                    } else {
                        // 使用AppConstants里面缓存的值使用。
                        keymd5 = AppConstants.userName;
                    }
                } catch (Exception e) {

                }
                params.put("keymd5", keymd5);
            }

            if (!params.containsKey("clientversion")) {
                params.put("clientversion", AppConstants.token);
            }

            if (!params.containsKey("clienttype")) {
                params.put("clienttype", "1");
            }

            for (Entry<String, String> entry : params.entrySet()) {
                list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
            httpPost.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
            response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // Takes the value of the first cookie in the store as the session id, whatever
                // that cookie's name is, and only while merchantId is still empty.
                if (AppConstants.merchantId == null || AppConstants.merchantId.equals("")) {
                    List<Cookie> cookies = httpClient.getCookieStore().getCookies();
                    if (cookies.size() > 0) {
                        AppConstants.merchantId = cookies.get(0).getValue();
                    }
                }
                String response_string = EntityUtils.toString(response.getEntity());
                return response_string;
            }
            // Releases the shared connection, which an unread reply would keep allocated.
            EntityUtils.consume(response.getEntity());
        } catch (Exception e) {
            throw rethrow(e);
        }
        return null;
    }

    /**
     * Works like postFormMap, except that the map is posted unchanged, with no keymd5,
     * clientversion or clienttype added.
     */
    public static String postFormWithCookie(String actionUri, Map<String, String> params) {
        HttpResponse response = null;
        try {
            if (httpClient == null) {
                httpClient = new DefaultHttpClient();
            }
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);
            httpClient.setParams(httpParams);
            HttpPost httpPost = new HttpPost(actionUri);
            if (AppConstants.merchantId != null && !AppConstants.merchantId.equals("")) {
                httpPost.setHeader("Cookie", "JSESSIONID=" + AppConstants.merchantId);
            }
            List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
            if (params == null) {
                params = new HashMap<String, String>();
            }
            for (Entry<String, String> entry : params.entrySet()) {
                list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
            httpPost.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
            response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                if (AppConstants.merchantId == null || AppConstants.merchantId.equals("")) {
                    List<Cookie> cookies = httpClient.getCookieStore().getCookies();
                    if (cookies.size() > 0) {
                        AppConstants.merchantId = cookies.get(0).getValue();
                    }
                }
                return EntityUtils.toString(response.getEntity());
            }
            EntityUtils.consume(response.getEntity());
        } catch (Exception e) {
            throw rethrow(e);
        }
        return null;
    }

    // 原样抛出捕获的异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens at run time, and a checked
        // exception can escape methods that do not declare it. The RuntimeException return type
        // only lets callers write throw rethrow(e), so the compiler treats that path as ending
        // there.
        throw (T) thrown;
    }
}
