/*
 * Switches the main screen to the settings tab. It marks view 3 as current, highlights the right
 * button, puts a fresh DetailsFragment into the container and hides the content layout.
 */
package unnamed;

import android.view.View;

import pl.zenteno.android.pogoda2.MainActivity;
import pl.zenteno.android.pogoda2.R;

public class SettingsTabListener implements View.OnClickListener {
    final MainActivity activity;
    public SettingsTabListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Clicking while view 3 is current does nothing.
        if (MainActivity.getCurrentView(activity) != 3) {
            MainActivity.setCurrentView(activity, 3);
            MainActivity
                    .getBtnCurrent(activity)
                    .setBackgroundResource(
                            R.drawable.tab_selection_left_inactive);
            MainActivity.getBtn24h(activity).setBackgroundResource(
                    R.drawable.tab_selection_center_inactive);
            MainActivity.getBtn7days(activity).setBackgroundResource(
                    R.drawable.tab_selection_right_active);

            // The other fragment references are cleared, so the activity keeps only the new
            // DetailsFragment.
            MainActivity.setSearchFragment(activity, null);
            MainActivity.setShortTermFragment(activity, null);
            MainActivity.setLongTermFragment(activity, null);
            MainActivity.setDetailsFragment(activity, new DetailsFragment());
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragments_container,
                    MainActivity.getDetailsFragment(activity)).commit();

            // GONE frees all of the content layout's space; this listener leaves the summary
            // text's visibility unchanged.
            MainActivity.getContentLayout(activity)
                    .setVisibility(View.GONE);

        }
    }
}
