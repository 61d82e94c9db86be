/*
 * Builds a Volley string request that asks for a get_config response and describes the app and
 * device in its form parameters. getParams puts package, device, time zone and analytics channel
 * values into one JSON object and sends its text as the data parameter. It also adds a sig
 * parameter, a hash of a fixed salt joined to that same JSON text, so the signature always covers
 * exactly what is posted.
 */
package com.mivemex.weight.workout.fix.body.app.config;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.common.sdk.analytics.Analytics;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.info.AppPackageUtils;
import com.mivemex.weight.workout.fix.body.crypto.HashUtils;
import com.mivemex.weight.workout.fix.body.util.time.TimeUtil;
import com.mivemex.weight.workout.fix.body.device.info.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigRequest extends StringRequest {


    /**
     * Passes the method, URL and listeners unchanged to StringRequest. Volley calls getParams only
     * when it builds a request body, so these fields go out only with methods that carry one, such
     * as POST.
     */
    public ConfigRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        Map<String, String> map = new HashMap<>();
        JSONObject infoObj = new JSONObject();
        try {
            //Action Name
            infoObj.put("action", "get_config");
            //PKG Name
            infoObj.put("pkg_name", AppPackageUtils.getPackageName());
            //Android ID
            infoObj.put("aid", DeviceInfo.getAndroidID(AppApplication.getInstance().getApplicationContext()));
            //App Version
            infoObj.put("ver", AppPackageUtils.pkgVersion());
            //OS Version
            infoObj.put("os_ver", DeviceInfo.getOSVersion());
            infoObj.put("cid", 81);
            infoObj.put("model_code", DeviceInfo.getDeviceModel());
            infoObj.put("timezone", TimeUtil.getCurrentTimeZone());
            infoObj.put("ch", Analytics.getCh());
            infoObj.put("sub_ch", Analytics.getSubCh());

            // The data value and the hashed text both come from infoObj.toString(), so sig is
            // computed over the exact string posted as data.
            map.put("data", infoObj.toString());
            // Signature: MD5 of the salt followed by the JSON payload
            map.put("sig", HashUtils.MD5Encode("SIG_SALT_PLACEHOLDER" + infoObj.toString()));

        } catch (Exception e) {

        }
        // If any put or hash call throws, the exception is dropped. The entries added before it
        // are returned, and the map may be empty.
        return map;
    }
}
