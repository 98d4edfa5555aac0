// Stand-in for ShareSDK (not served by any registry): the TencentWeibo platform (no sign-in service).
package cn.sharesdk.tencent.weibo;

import cn.sharesdk.framework.Platform;

public class TencentWeibo extends Platform {

    public static final String NAME = "TencentWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
