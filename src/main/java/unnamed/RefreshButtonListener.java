/*
 * Click handler for the refresh button; it hands the whole action to MainActivity.resetToStart
 * with the stored activity.
 */
package unnamed;

import android.view.View;

import pl.zenteno.android.pogoda2.MainActivity;

public class RefreshButtonListener implements View.OnClickListener {
    final MainActivity activity;

    public RefreshButtonListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.resetToStart(activity);
    }
}
