/*
 * Turns JSON response strings from register, login and send-code requests into Android values: a
 * Bundle of result and message, a login Bundle that also carries a serializable UserInfoEntity, or
 * a plain result string. Each parser copies only keys that are present and non-null. Parse errors
 * are printed and swallowed.
 */
package com.eldero.android.product.application.nbzw.user;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONObject;

public class UserParserJson {
    /**
     * Held only so parserSendCode can show a Toast.
     */
    private Context context;

    public UserParserJson(Context context) {
        this.context = context;
    }

    public Bundle parserUserRegister(String json) {
        Bundle bundle = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // isNull is true for a missing key and for an explicit JSON null alike, so either case
            // leaves the key out of the Bundle.
            if (!jsonObject.isNull("result")) {
                bundle.putString("result", jsonObject.getString("result"));
            }
            if (!jsonObject.isNull("message")) {
                bundle.putString("message", jsonObject.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On invalid JSON this is still a Bundle, just empty, so callers cannot tell a failure
        // from a response without result or message.
        return bundle;
    }

    public Bundle parserUserLogin(String json) {
        Bundle bundle = null;
        UserInfoEntity userInfoEntity = new UserInfoEntity();
        try {
            bundle = new Bundle();
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("result")) {
                bundle.putString("result", jsonObject.getString("result"));
            }
            if (!jsonObject.isNull("message")) {
                bundle.putString("message", jsonObject.getString("message"));
            }
            if (!jsonObject.isNull("type")) {
                userInfoEntity.setType(jsonObject.getString("type"));
            }
            if (!jsonObject.isNull("loginid")) {
                userInfoEntity.setUserId(jsonObject.getString("loginid"));
            }
            if (!jsonObject.isNull("name")) {
                userInfoEntity.setUserName(jsonObject.getString("name"));
            }
            if (!jsonObject.isNull("headurl")) {
                userInfoEntity.setHeadUrl(jsonObject.getString("headurl"));
            }
            if (!jsonObject.isNull("phone")) {
                userInfoEntity.setPhone(jsonObject.getString("phone"));
            }
            if (!jsonObject.isNull("email")) {
                userInfoEntity.setEmail(jsonObject.getString("email"));
            }
            // The entity is stored even when none of its fields were present, leaving those fields
            // unset.
            bundle.putSerializable("userInfoEntity", userInfoEntity);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike register, any failure yields null, so callers must null-check before reading
            // result or the entity.
            bundle = null;
        }
        return bundle;
    }

    public String parserSendCode(String json) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("result")) {
                result = jsonObject.getString("result");
            }
            if (!jsonObject.isNull("code")) {
                String code = jsonObject.getString("code");
                // Toast display needs a thread with a Looper, normally the main thread.
                Toast.makeText(context, code, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string means a parse failure or no result key.
        return result;
    }
}
