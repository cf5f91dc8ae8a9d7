package unnamed;

import android.widget.CompoundButton;

// Handle automatic actualization of weather data.
class AutoUpdateToggleListener implements CompoundButton.OnCheckedChangeListener {
    final DetailsFragment settings;

    AutoUpdateToggleListener(DetailsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // Unchecking stores -1 in place of a time, so -1 in myActualizationTime means automatic
        // updates are off. Setting the box to the state it already has does not fire this listener
        // again.
        if (isChecked) {
            // Turning on actualization: enable the controls, save the selected
            // actualization time and schedule the updates.
            settings.autoUpdateCheckBox.setChecked(true);
            settings.timeSpinner.setEnabled(true);
            settings.updateButton.setEnabled(true);
            // The time is read from the spinner at the moment of checking, so an earlier choice
            // made while updates were off takes effect here.
            settings.selectedTime = settings.timeSpinner.getSelectedItemPosition();
            settings.activity.getPrefs().edit().putInt("myActualizationTime", settings.selectedTime).commit();
            settings.scheduleUpdates();
        }
        else {
            // Turning off actualization: disable the controls, clear the saved
            // actualization time and cancel the updates.
            settings.autoUpdateCheckBox.setChecked(false);
            settings.timeSpinner.setEnabled(false);
            settings.updateButton.setEnabled(false);
            settings.activity.getPrefs().edit().putInt("myActualizationTime", -1).commit();
            settings.cancelUpdates();
        }
    }
}
