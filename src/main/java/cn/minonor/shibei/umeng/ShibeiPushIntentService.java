/*
 * Relays each Umeng push message through three channels. The raw "body" extra is rebroadcast under
 * an app intent action and shown as a long tip. It is then parsed as JSON into an
 * UmengOriginMessage, which is posted as an event. The broadcast and the tip come before parsing,
 * so a body that isn't valid JSON still reaches them.
 */
package cn.minonor.shibei.umeng;

import android.content.Context;
import android.content.Intent;

import cn.minonor.shibei.core.event.umeng.UmengOriginMessage;
import cn.minonor.shibei.core.event.umeng.UmengOriginMessageEvent;
import cn.minonor.shibei.core.intent.IntentAction;
import cn.minonor.shibei.core.util.L;
import cn.minonor.shibei.core.util.Tip;

import com.umeng.message.UmengBaseIntentService;

import org.json.JSONException;
import org.json.JSONObject;

public class ShibeiPushIntentService extends UmengBaseIntentService {
    private static final String TAG = "ShibeiMessageService";

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        String message = intent.getStringExtra("body");
        Intent intentBroad = new Intent(IntentAction.SHIBEI_MESSAGE_SERVICES);
        intentBroad.putExtra("body", message);
        Tip.longTip(message);
        sendBroadcast(intentBroad);
        try {
            JSONObject json = new JSONObject(message);
            UmengOriginMessage umengOriginMessage = new UmengOriginMessage(json);
            new UmengOriginMessageEvent(umengOriginMessage).post();
            L.d(TAG, "message=" + message);
            L.d(TAG, "custom=" + umengOriginMessage.custom);
            L.d(TAG, "title=" + umengOriginMessage.title);
            L.d(TAG, "text=" + umengOriginMessage.text);
        } catch (JSONException e) {
            // A parse failure is printed and swallowed, so neither the event nor the debug logs
            // follow.
            e.printStackTrace();
        }


    }

}
