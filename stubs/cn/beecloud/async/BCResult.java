// Stand-in for the BeeCloud payment SDK (not served by any registry): the result of an
// asynchronous BeeCloud call.
package cn.beecloud.async;

public interface BCResult {
}
