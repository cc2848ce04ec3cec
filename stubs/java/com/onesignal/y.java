// Stand-in for OneSignal 3.x's OSNotification (not served): a received notification, whose a()
// (toJSONObject) gives its JSON with the "payload" that carries the sender's "additionalData".
package com.onesignal;

import org.json.JSONObject;

public final class y {
    private final JSONObject json;

    y(JSONObject json) {
        this.json = json;
    }

    /**
     * Returns the very object given to the constructor, not a new one as the SDK builds.
     */
    public JSONObject a() {
        return json;
    }
}
