/*
 * POSTs request bodies over HTTPS to a fixed acquirer server and returns the response body as one
 * string. The endpoint URLs are built when the class loads, from serverHost, which comes from the
 * mfsp.acquirer.host system property or a default. sendSms posts a JSON object holding a phone and
 * a message, while postRequest chooses the endpoint and body format from a type constant. Both
 * return an empty string when the status isn't 200, and they join response lines with their line
 * breaks removed.
 */
package com.bradeno.mfsp.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONStringer;

public class HttpsClient
{
  /**
   * This is read once at class load, so setting the property later does not change the URLs below.
   */
  private static String serverHost = System.getProperty("mfsp.acquirer.host", "203.0.113.10:8443");

  private static String acquirerUrl = "https://" + serverHost + "/mobileacquirer/acquirer";

  private static String paymentUrl = "https://" + serverHost + "/mobileacquirer/payment";

  private static String sendSmsUrl = "https://" + serverHost + "/mobileacquirer/sendsms";

  private static String entityBindUrl = "https://" + serverHost + "/mobileacquirer/entitybind";

  private static String getCardIdUrl = "https://" + serverHost + "/mobileacquirer/getcardid";

  public static String consumeUrl = "https://203.0.113.20:13015/upmpservice/consumeaction";

  /**
   * The type keys that follow are passed to postRequest, where each one selects an endpoint and a
   * body format.
   */
  public static String queryBalanceType = "querybalance";

  public static String conTradeType = "constrade";

  public static String payTradeType = "paytrade";

  public static String rechargeType = "recharge";

  public static String upCardRegType = "upcardreg";

  public static String bindUpCardType = "bindupcard";

  public static String getCardNoType = "getcardno";

  public static String sendSmsType = "sendsms";

  public static String payPowerType = "paypower";

  public static String serverErrorType = "servererror";

  public static String sendSms(String mobile, String content)
  		throws IOException, KeyManagementException, NoSuchAlgorithmException, JSONException
  {
    String str = null;

    // init with null key and trust managers uses the platform defaults, plus a new SecureRandom;
    // this context's socket factory is set on the connection below.
    SSLContext sslContext = SSLContext.getInstance("TLS");
    SecureRandom secureRandom = new SecureRandom();
    sslContext.init(null, null, secureRandom);

    // The cast works because sendSmsUrl is always https.
    HttpURLConnection connection =  (HttpsURLConnection) new URL(
			sendSmsUrl).openConnection();

    HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;

    httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());

    connection.setDoInput(true);

    connection.setDoOutput(true);

    connection.setRequestProperty("Accept", "*/*");

    connection.setRequestProperty("Pragma", "No-cache");

    connection.setRequestProperty("Cache-Control", "no-cache");

    connection.setRequestProperty("connection", "keep-alive");

    connection.setRequestProperty("accept-charset", "utf-8");

    connection.setRequestProperty("Content-Type", "text/html");

    // Connecting and reading may each take up to 30 s; a timeout throws SocketTimeoutException, an
    // IOException, to the caller.
    connection.setConnectTimeout(30000);

    connection.setReadTimeout(30000);

    connection.setRequestMethod("POST");

    // getOutputStream opens the connection, so every request setting above must come before it.
    // The writer uses the platform default charset.
    OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());

    JSONStringer stringer = new JSONStringer();

    // Builds a body such as {"sendMobile":"m","sendContent":"c"}; JSONStringer escapes quotes and
    // control characters in both values.
    stringer.object();

    stringer.key("sendMobile");

    stringer.value(mobile);

    stringer.key("sendContent");

    stringer.value(content);

    stringer.endObject();

    writer.write(stringer.toString());

    writer.flush();

    writer.close();

    StringBuffer buffer = new StringBuffer();

    // getResponseCode sends the request if needed and caches the status, so the second call below
    // does not send it again.
    System.out.println(connection.getResponseCode());

    if (connection.getResponseCode() == 200)
    {
      // The reply is decoded with the platform default charset, whereas postRequest uses GB2312.
      BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
      String line;
      // readLine drops line terminators, so a reply of several lines comes back joined into one.
      while ((line = reader.readLine()) != null)
      {
        buffer.append(line);
      }

      reader.close();
    }

    // This is an empty string for any status other than 200.
    str = buffer.toString();

    return str;
  }

  public static String postRequest(String request, String type)
  		throws IOException, KeyManagementException, NoSuchAlgorithmException
  {
    String resultData = null;

    SSLContext sslContext = SSLContext.getInstance("TLS");
    sslContext.init(null, null, new SecureRandom());

    // The endpoint depends on the request type; unknown types go to the acquirer.
    URL url = new URL(acquirerUrl);

    // Routing is paytrade to payment, upcardreg to entitybind with "!EntityBind" appended,
    // bindupcard to entitybind, and getcardno to getcardid. recharge and every other type keep the
    // acquirer URL. A null type throws NullPointerException in paramEquals.
    if (paramEquals(type, payTradeType))
    {
      url = new URL(paymentUrl);
    }
    else if (type.equals(upCardRegType))
    {
      // This gives a URL ending ".../mobileacquirer/entitybind!EntityBind".
      url = new URL(
				new StringBuilder(String.valueOf(entityBindUrl)).append("!EntityBind").toString());
    }
    else if (type.equals(bindUpCardType))
    {
      url = new URL(entityBindUrl);
    }
    else if (type.equals(getCardNoType))
    {
      url = new URL(getCardIdUrl);
    }
    else if (type.equals(rechargeType))
    {
      url = new URL(acquirerUrl);
    }

    HttpURLConnection connection = (HttpURLConnection) url.openConnection();

    HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;

    httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());

    connection.setDoInput(true);

    connection.setDoOutput(true);

    connection.setRequestProperty("Accept", "*/*");

    connection.setRequestProperty("Pragma", "No-cache");

    connection.setRequestProperty("Cache-Control", "no-cache");

    connection.setRequestProperty("connection", "keep-alive");

    connection.setRequestProperty("accept-charset", "utf-8");

    connection.setRequestProperty("Content-Type", "text/html");

    // The 180 s limits, six times those in sendSms, apply to both connecting and reading.
    connection.setConnectTimeout(180000);

    connection.setReadTimeout(180000);

    connection.setRequestMethod("POST");

    OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());

    // constrade, querybalance and recharge send "type=<type>&req=<request>", for example
    // "type=recharge&req=abc". paytrade, upcardreg, bindupcard and getcardno send the request
    // unchanged. Any other type writes nothing, so an empty POST goes to the acquirer URL.
    if (type.equals(payTradeType))
    {
      writer.write(request);
    }
    else if (type.equals(conTradeType))
    {
      writer.write("type=" + type + "&req=" + request);
    }
    else if (type.equals(upCardRegType))
    {
      writer.write(request);
    }
    else if (type.equals(bindUpCardType))
    {
      writer.write(request);
    }
    else if (type.equals(getCardNoType))
    {
      writer.write(request);
    }
    else if (type.equals(queryBalanceType))
    {
      writer.write("type=" + type + "&req=" + request);
    }
    else if (type.equals(rechargeType))
    {
      writer.write("type=" + type + "&req=" + request);
    }

    writer.flush();

    writer.close();

    StringBuffer buffer = new StringBuffer();

    System.out.println(connection.getResponseCode());

    if (connection.getResponseCode() == 200)
    {
      // The reply is decoded as GB2312, not with the platform default charset that sendSms uses.
      BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "gb2312"));

      String line;
      while ((line = reader.readLine()) != null)
      {
        buffer.append(line);
      }

      reader.close();
    }

    resultData = buffer.toString();
    return resultData;
  }

  /**
   * Works like type.equals(expected), so a null type throws NullPointerException.
   */
  private static boolean paramEquals(String type, String expected)
  {
    return type.equals(expected);
  }
}
