/*
 * For each broadcast it receives, creates the push client and, if an update interval index is
 * saved, schedules the repeating refresh alarm. scheduleAlarm is public static, so other code can
 * reschedule the alarm with a new index.
 */
package pl.zenteno.android.pogoda2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

import unnamed.WeatherResources;
import unnamed.SmartPushClient;

public class BootReceiver extends BroadcastReceiver {
	private SharedPreferences prefs;

	@Override
	public void onReceive(Context context, Intent intent) {
		new SmartPushClient(context, context.getString(R.string.google_cloud_messaging_project_id)); // created only for its constructor's side effects
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The default of -1 means no interval has been chosen, so no alarm is set.
		int actualizationTime = prefs.getInt("myActualizationTime", -1);
		if (actualizationTime != -1) {
			scheduleAlarm(context, actualizationTime);
		}
	}

    public static void scheduleAlarm(Context context, int time) {
    	AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    	Intent actualizationIntent = new Intent(context, ActualizationReceiver.class);
    	PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, actualizationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    	// The same target class, request code 0 and FLAG_UPDATE_CURRENT give a matching
    	// PendingIntent, so cancel removes any earlier schedule before the new one is set.
    	alarmManager.cancel(pendingIntent);

    	// Set the alarm here.

    	if (time != -1) {
        	Calendar calendar = Calendar.getInstance();
        	// The first trigger is the current time, so a refresh fires at once; time indexes
        	// actualizationIntervals and must lie within its bounds.
        	alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), WeatherResources.actualizationIntervals[time], pendingIntent);
    	}
    }
}
