package com.elrorio.adsdk.richmedia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's expand settings, kept as the JSON object it sent. Malformed JSON gives no settings.
 */
public class ExpandProperties {
    private JSONObject json;

    public ExpandProperties(String json) {
        try {
            // Text that is not a JSON object falls back to an empty object, so toJson still has an
            // object to print.
            this.json = new JSONObject(json);
        } catch (JSONException e) {
            this.json = new JSONObject();
        }
    }

    public void setUseCustomClose(boolean useCustomClose) {
        try {
            // Adds or overwrites this key and keeps every other setting the page sent.
            json.put("useCustomClose", useCustomClose);
        } catch (JSONException e) {
            // A boolean under a non-null key is always accepted.
        }
    }

    public String toJson() {
        return json.toString();
    }
}
