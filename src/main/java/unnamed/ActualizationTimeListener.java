/*
 * Saves the chosen spinner position as the actualization time and reschedules updates, but only
 * while the auto-update box is checked.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

// Handle selection of the actualization time.
class ActualizationTimeListener implements AdapterView.OnItemSelectedListener {
    final DetailsFragment settings;

    ActualizationTimeListener(DetailsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // When the box is unchecked, the saved preference is left as it was, for example the -1
        // that AutoUpdateToggleListener writes when updates are switched off.
        if (settings.autoUpdateCheckBox.isChecked()) {
            settings.selectedTime = position;
            settings.activity.getPrefs().edit().putInt("myActualizationTime", settings.selectedTime).commit();
            settings.scheduleUpdates();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
