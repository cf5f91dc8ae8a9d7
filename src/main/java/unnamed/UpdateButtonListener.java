/*
 * Click handler that calls MainActivity.resetToStart with the stored activity, the same action
 * RefreshButtonListener performs.
 */
package unnamed;

import android.view.View;

import pl.zenteno.android.pogoda2.MainActivity;

public class UpdateButtonListener implements View.OnClickListener {

    final MainActivity activity;

    public UpdateButtonListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.resetToStart(activity);
    }

}
