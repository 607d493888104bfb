/*
 * Supplies a HostnameVerifier that passes every check to the platform's default HttpsURLConnection
 * verifier, so its answers are the same as that default's.
 */
package com.bradeno.mfsp.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AcceptAllHostnameVerifier
  implements HostnameVerifier
{
  @Override
  public boolean verify(String hostname, SSLSession session)
  {
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
  }
}
