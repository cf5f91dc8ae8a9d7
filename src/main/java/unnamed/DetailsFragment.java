/*
 * Settings tab for the automatic forecast refresh: a check box turns it on or off, a spinner picks
 * the interval, and a button re-arms it at once. onCreate always runs before onCreateView, which
 * matters because the view reads the stored interval through the activity's preferences. The
 * listeners get this fragment. UpdateNowListener calls scheduleUpdates, which, like cancelUpdates,
 * passes an index to BootReceiver.scheduleAlarm. selectedTime is the state the listeners share
 * with this fragment.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import pl.zenteno.android.pogoda2.BootReceiver;
import pl.zenteno.android.pogoda2.MainActivity;
import pl.zenteno.android.pogoda2.R;

// Settings: automatic updates on and off, their interval and an update now.
public class DetailsFragment extends Fragment {

    /**
     * Set in onCreate. The views and listeners below depend on it.
     */
    MainActivity activity;
    CheckBox     autoUpdateCheckBox;
    Spinner      timeSpinner;
    Button       updateButton;
    // Index into WeatherResources.actualizationIntervals.
    int          selectedTime;

    public DetailsFragment() {
    }

    // Creates the settings view, showing the stored state.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.details_fragment, container, false);
        autoUpdateCheckBox = (CheckBox) v.findViewById(R.id.details_auto_update);
        timeSpinner = (Spinner) v.findViewById(R.id.details_time_spinner);
        updateButton = (Button) v.findViewById(R.id.details_update_button);

        // -1, or nothing stored, means automatic updates are off.
        selectedTime = activity.getPrefs().getInt("myActualizationTime", -1);
        // Example: a stored 2 checks the box and selects spinner item 2. A stored -1 unchecks it
        // and leaves the spinner on its default item, disabled, because -1 is no valid position.
        final boolean autoUpdate = selectedTime != -1;
        autoUpdateCheckBox.setChecked(autoUpdate);
        if (autoUpdate)
            timeSpinner.setSelection(selectedTime);
        timeSpinner.setEnabled(autoUpdate);
        updateButton.setEnabled(autoUpdate);

        // Listeners are attached after the stored state is shown, so the setChecked call above
        // cannot fire the toggle listener.
        autoUpdateCheckBox.setOnCheckedChangeListener(new AutoUpdateToggleListener(this));
        timeSpinner.setOnItemSelectedListener(new ActualizationTimeListener(this));
        updateButton.setOnClickListener(new UpdateNowListener(this));

        return v;
    }

    // Keeps the hosting activity.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes MainActivity is the host; under any other activity it throws
        // ClassCastException here.
        activity = (MainActivity) getActivity();
    }

    /**
     * Arms the repeating refresh at the selected interval, first trigger now.
     */
    void scheduleUpdates() {
        // Passes the field, not the stored preference; if selectedTime still holds -1, this
        // cancels as cancelUpdates does.
        BootReceiver.scheduleAlarm(activity, selectedTime);
    }

    /**
     * Cancels the repeating refresh: -1 only cancels.
     */
    void cancelUpdates() {
        BootReceiver.scheduleAlarm(activity, -1);
    }
}
