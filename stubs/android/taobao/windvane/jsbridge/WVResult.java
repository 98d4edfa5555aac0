// Stand-in for the WindVane hybrid SDK (not served by any registry): the answer of a JS bridge
// call: "ret" is HY_FAILED until setSuccess(), plus the data added.
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class WVResult {

    public static final String SUCCESS = "HY_SUCCESS";
    public static final String FAIL = "HY_FAILED";

    private final JSONObject json = new JSONObject();

    public WVResult() {
        put("ret", FAIL);
    }

    public void setSuccess() {
        put("ret", SUCCESS);
    }

    public void addData(String key, String value) {
        put(key, value);
    }

    public void addData(String key, JSONObject value) {
        put(key, value);
    }

    /** e.g. {"ret":"HY_SUCCESS","clientInfo":"..."} */
    public String toJsonString() {
        return json.toString();
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // only for a null key, which callers never pass
            throw new IllegalArgumentException(e);
        }
    }
}
