// Stand-in for the Alibaba RP SDK's VerifyTokenHolder (not served by any registry): the token of
// the verification under way.
package com.alibaba.security.rp.token;

public class VerifyTokenHolder {

    private static String verifyToken;

    public static void setVerifyToken(String token) {
        verifyToken = token;
    }
}
