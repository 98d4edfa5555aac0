/*
 * A final class holding only static final String constants for Alipay login: an app id, a partner
 * id and a private and a public key string, inlined into callers at compile time.
 */
package com.eldero.android.product.util.alipaylogin;

public final class AliKeys {
    public static final String APPID = "YOUR_ALIPAY_APP_ID";
    public static final String PID = "YOUR_ALIPAY_PID";
    public static final String PRIVATE = "YOUR_RSA_PRIVATE_KEY";
    public static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDI6d306Q8fIfCOaTXyiUeJHkrIvYISRcc73s3vF1ZT7XN8RNPwJxo8pWaJMmvyTn9N4HQ632qJBVHf8sxHi/fEsraprwCtzvzQETrNRwVxLO5jVmRGi60j8Ue1efIlzPXV9je9mkjzOmdssymZkh2QhUrCmZYI/FCEa3/cNMW0QIDAQAB";

}
