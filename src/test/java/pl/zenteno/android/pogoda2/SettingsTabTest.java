/*
 * Checks the settings tab's auto-update controls against the preference myActualizationTime and
 * the alarm they arm. openSettings stores a place so the screen with tabs comes up, then clicks
 * main_7days, which shows these controls. assertArmedEvery requires the next alarm to be
 * RTC_WAKEUP at the given interval, with a PendingIntent aimed at ActualizationReceiver.
 */
package pl.zenteno.android.pogoda2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import unnamed.WeatherResources;

@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    private MainActivity openSettings() {
        Screens.storePlace("Kraków", 8);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_7days).performClick();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static ShadowAlarmManager.ScheduledAlarm alarm() {
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Null when no alarm is armed.
        return shadowOf(alarmManager).getNextScheduledAlarm();
    }

    private static void assertArmedEvery(long interval) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(interval, alarm.interval);
        assertEquals(ActualizationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void automaticUpdatesTurnOnChangeIntervalAndTurnOff() {
        MainActivity activity = openSettings();
        CheckBox box = activity.findViewById(R.id.details_auto_update);
        Spinner spinner = activity.findViewById(R.id.details_time_spinner);
        Button update = activity.findViewById(R.id.details_update_button);
        // With nothing stored, the box is off, the spinner disabled and no alarm armed.
        assertFalse(box.isChecked());
        assertFalse(spinner.isEnabled());
        assertNull(alarm());

        // Turning on stores index 0 and arms interval 0.
        box.performClick();
        assertEquals(0, Screens.prefs().getInt("myActualizationTime", -1));
        assertTrue(spinner.isEnabled());
        assertArmedEvery(WeatherResources.actualizationIntervals[0]);

        // The selection event is posted to the looper, so it is idled first; afterwards index 4 is
        // stored and armed.
        spinner.setSelection(4);
        shadowOf(getMainLooper()).idle();
        assertEquals(4, Screens.prefs().getInt("myActualizationTime", -1));
        assertArmedEvery(WeatherResources.actualizationIntervals[4]);

        // Turning off stores -1, disables the spinner and button, and cancels the alarm.
        box.performClick();
        assertEquals(-1, Screens.prefs().getInt("myActualizationTime", 0));
        assertFalse(spinner.isEnabled());
        assertFalse(update.isEnabled());
        assertNull(alarm());
    }

    @Test
    public void reopeningShowsTheStoredInterval() {
        // Stored before start, so the tab opens with the box on and the spinner at position 3.
        Screens.prefs().edit().putInt("myActualizationTime", 3).commit();
        MainActivity activity = openSettings();

        assertTrue(((CheckBox) activity.findViewById(R.id.details_auto_update)).isChecked());
        Spinner spinner = activity.findViewById(R.id.details_time_spinner);
        assertEquals(3, spinner.getSelectedItemPosition());
        assertTrue(spinner.isEnabled());
        assertTrue(activity.findViewById(R.id.details_update_button).isEnabled());
    }

    @Test
    public void updateNowRearmsTheAlarmAndSaysSo() {
        Screens.prefs().edit().putInt("myActualizationTime", 1).commit();
        MainActivity activity = openSettings();
        // Clears any alarm first, so only the button's effect is seen.
        BootReceiver.scheduleAlarm(activity, -1);
        assertNull(alarm());

        // The button arms interval 1, taken from the stored index, and shows the updating dialog,
        // whose exit button closes it.
        activity.findViewById(R.id.details_update_button).performClick();
        assertArmedEvery(WeatherResources.actualizationIntervals[1]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.details_updating), Screens.text(dialog.getWindow().getDecorView(), R.id.dialog_info_text));
        dialog.findViewById(R.id.info_dialog_exit).performClick();
        assertFalse(dialog.isShowing());
    }
}
