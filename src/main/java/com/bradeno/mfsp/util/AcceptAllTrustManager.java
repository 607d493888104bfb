/*
 * Provides an X509TrustManager whose client and server checks return without throwing for any
 * certificate chain and auth type, and which reports an empty list of accepted issuers.
 */
package com.bradeno.mfsp.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class AcceptAllTrustManager
  implements X509TrustManager
{
  @Override
  public void checkClientTrusted(X509Certificate[] certificates, String authType)
  {
  }

  @Override
  public void checkServerTrusted(X509Certificate[] certificates, String authType)
  {
  }

  @Override
  public X509Certificate[] getAcceptedIssuers()
  {
    return new X509Certificate[0];
  }
}
