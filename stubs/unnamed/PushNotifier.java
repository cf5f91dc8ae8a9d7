package unnamed;

import android.app.Activity;

/**
 * Stand-in for the outside push and ad service's notifier, which can't be had here. It keeps the
 * listener it is given but never loads an ad, so it is never ready and show does nothing.
 */
public class PushNotifier {
    private PushListener listener;

    public PushNotifier(Activity activity, String adId) {
    }

    public void setListener(PushListener listener) {
        this.listener = listener;
    }

    public void load() {
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
