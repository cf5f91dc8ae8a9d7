/*
 * Switches the main screen to the short-term forecast tab. It marks view 1 as current, shows the
 * content layout and summary, highlights the left tab and puts a fresh ShortTermFragment into the
 * fragment container.
 */
package unnamed;

import android.view.View;

import pl.zenteno.android.pogoda2.MainActivity;
import pl.zenteno.android.pogoda2.R;

public class ForecastTabListener implements View.OnClickListener {
    final MainActivity activity;

    public ForecastTabListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // A click on the tab that is already showing does nothing, so the fragment is not rebuilt.
        if (MainActivity.getCurrentView(activity) != 1) {
            MainActivity.setCurrentView(activity, 1);
            MainActivity
                    .getContentLayout(activity)
                    .setVisibility(View.VISIBLE);
            MainActivity
                    .getSummaryText(activity)
                    .setVisibility(View.VISIBLE);
            MainActivity
                    .getBtnCurrent(activity)
                    .setBackgroundResource(
                            R.drawable.tab_selection_left_active);
            MainActivity.getBtn24h(activity).setBackgroundResource(
                    R.drawable.tab_selection_center_inactive);
            MainActivity.getBtn7days(activity).setBackgroundResource(
                    R.drawable.tab_selection_right_inactive);

            // Only the new ShortTermFragment reference is kept on the activity; the others are
            // nulled, as the other tab listeners also do.
            MainActivity.setSearchFragment(activity, null);
            MainActivity.setLongTermFragment(activity, null);
            MainActivity.setDetailsFragment(activity, null);
            MainActivity.setShortTermFragment(activity, new ShortTermFragment());
            // The replace transaction removes whatever fragment the container held.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragments_container,
                    MainActivity.getShortTermFragment(activity)).commit();

        }
    }
}
