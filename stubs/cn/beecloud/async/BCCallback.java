// Stand-in for the BeeCloud payment SDK (not served by any registry): receives the result of an
// asynchronous BeeCloud call.
package cn.beecloud.async;

public interface BCCallback {

    void done(BCResult result);
}
