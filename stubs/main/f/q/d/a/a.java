package f.q.d.a;

import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain stand-in for the event tracking service's client: builds the event payload as the app
 * does, and "sends" it to the log (tag "tracking") instead of the service.
 */
public class a {

    public static JSONObject C(String event) throws JSONException {
        return new JSONObject().put("event", event);
    }

    public static JSONObject a0(Object properties) throws JSONException {
        return new JSONObject(new Gson().toJson(properties));
    }

    public static String r(JSONObject event) {
        return event == null ? null : event.toString();
    }

    public static void c0(String payload) {
        Log.i("tracking", "sent " + payload);
    }
}
