/*
 * Exposes one native method whose result comes from the loaded uppay library.
 */
package com.bradeno.mfsp.vo;

public class JNIVO {  
    static {  
        System.loadLibrary("uppay"); //加载libuppay.so库  
    }  
    public native String getEncryptCode(String data1);
}
