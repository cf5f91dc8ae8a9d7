package unnamed;

import android.content.Context;

/**
 * Stand-in for the outside push service's client, which can't be had here. The app creates it
 * only for its constructor's side effects (registering with the service); this one registers
 * nowhere.
 */
public class SmartPushClient {

    public SmartPushClient(Context context, String projectId) {
    }
}
