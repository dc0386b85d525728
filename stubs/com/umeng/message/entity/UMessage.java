package com.umeng.message.entity;

import org.json.JSONObject;

/**
 * Stand-in for the Umeng push SDK (a push service that can't be had here): only the members this project calls. A push message, read from its JSON.
 */
public class UMessage {

    public String display_type;
    public int builder_id;
    public String title;
    public String text;
    public String ticker;
    public String custom;

    public UMessage(JSONObject json) {
        display_type = json.optString("display_type");
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = new JSONObject();
        }
        builder_id = body.optInt("builder_id");
        title = body.optString("title", null);
        text = body.optString("text", null);
        ticker = body.optString("ticker", null);
        custom = body.optString("custom", null);
    }
}
