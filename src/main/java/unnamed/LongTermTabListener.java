/*
 * Switches the main screen to the long-term forecast. It marks view 2 as current, keeps the
 * content layout visible, hides the summary text, highlights the middle button and puts a fresh
 * LongTermFragment into the fragment container.
 */
package unnamed;

import android.view.View;

import pl.zenteno.android.pogoda2.MainActivity;
import pl.zenteno.android.pogoda2.R;

public class LongTermTabListener implements View.OnClickListener {
    final MainActivity activity;

    public LongTermTabListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Clicking while view 2 is current does nothing.
        if (MainActivity.getCurrentView(activity) != 2) {
            MainActivity.setCurrentView(activity, 2);
            MainActivity
                    .getContentLayout(activity)
                    .setVisibility(View.VISIBLE);
            // INVISIBLE keeps the summary's space in the layout, unlike GONE.
            MainActivity
                    .getSummaryText(activity)
                    .setVisibility(View.INVISIBLE);
            MainActivity
                    .getBtnCurrent(activity)
                    .setBackgroundResource(
                            R.drawable.tab_selection_left_inactive);
            // getBtn24h gets the active center background here, so the middle button marks this
            // tab.
            MainActivity.getBtn24h(activity).setBackgroundResource(
                    R.drawable.tab_selection_center_active);
            MainActivity.getBtn7days(activity).setBackgroundResource(
                    R.drawable.tab_selection_right_inactive);

            // Only the new LongTermFragment is kept. The other references are cleared.
            MainActivity.setSearchFragment(activity, null);
            MainActivity.setShortTermFragment(activity, null);
            MainActivity.setDetailsFragment(activity, null);
            MainActivity.setLongTermFragment(activity, new LongTermFragment());
            // replace drops whatever fragment the container held.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragments_container,
                    MainActivity.getLongTermFragment(activity)).commit();

        }
    }
}
