/*
 * Reduces a server reply to one success flag read from the JSON key success.
 */
package net.ellazo;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

    private Boolean success;

    public ApiResponse(Boolean success) {
        this.success = success;
    }

    public static ApiResponse parse(String body) {
        // An empty body, invalid JSON, or a missing or null success key all yield false;
        // optBoolean also gives false for a value it cannot read as a boolean.
        ApiResponse response = new ApiResponse(false);
        if (TextUtils.isEmpty(body)) {
            return response;
        }
        try {
            JSONObject jsonObject = new JSONObject(body);
            if (!jsonObject.isNull("success")) {
                response = new ApiResponse(jsonObject.optBoolean("success"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    public Boolean isSuccess() {
        return success;
    }
}
