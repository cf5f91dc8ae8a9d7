package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.zenteno.android.pogoda2.MainActivity;

/**
 * Shows the seven-day forecast as a list.
 */
public class LongTermFragment extends BaseFragment {

    MainActivity activity;
    LayoutInflater inflater;
    private final String logTag = "LongTermFragment->";

    public LongTermFragment() {
    }

    // Creates the fragment's view.
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.a(inflater, container, savedInstanceState);
    }

    // Keeps the hosting activity and its layout inflater.
    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        // The host has to be a MainActivity, otherwise this cast fails.
        activity = (MainActivity) b();
        // LongTermAdapter inflates its rows with this inflater, so it must be set before the
        // adapter is used.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        b(true);
    }

    // Fills the list with the long-term forecast.
    @Override
    public void g() {
        super.g();
        // A new adapter is built from the activity's current seven-day list on every call, so the
        // list shows data fetched since the last call.
        a(new LongTermAdapter(this, activity.getForecasts7days()));
    }

}
