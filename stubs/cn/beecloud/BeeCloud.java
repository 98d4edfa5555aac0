// Stand-in for the BeeCloud payment SDK (not served by any registry): the app id and secret are
// only for BeeCloud's service, which is not reached here, so they are not kept.
package cn.beecloud;

public class BeeCloud {

    public static void setAppIdAndSecret(String appId, String appSecret) {
    }
}
