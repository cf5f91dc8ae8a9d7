/*
 * List fragment showing the 7-day forecast. onCreate keeps the hosting MainActivity and a layout
 * inflater, which LongTermAdapter uses to build rows, and onResume installs a new adapter over the
 * activity's current 7-day list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.zenteno.android.pogoda2.MainActivity;

public class LongTermFragment extends ListFragment {

    MainActivity activity;
    LayoutInflater inflater;
    private final String logTag = "LongTermFragment->";

    /**
     * Fragments need a public no-argument constructor so that the framework can recreate them.
     */
    public LongTermFragment() {
    }

    // Creates the fragment's view.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // Keeps the hosting activity and its layout inflater.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = (MainActivity) getActivity();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    // Fills the list with the long-term forecast.
    @Override
    public void onResume() {
        super.onResume();
        // A fresh adapter on each resume picks up whatever list the activity holds at that moment.
        setListAdapter(new LongTermAdapter(this, activity.getForecasts7days()));
    }

}
