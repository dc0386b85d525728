package cn.minonor.shibei.core.event.umeng;

import org.json.JSONObject;

/**
 * A raw push message: its custom payload and the notification's title and text.
 */
public class UmengOriginMessage extends UmengMessage {

    public String custom;
    public String title;
    public String text;

    public UmengOriginMessage(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        custom = body.optString("custom");
        title = body.optString("title");
        text = body.optString("text");
    }
}
