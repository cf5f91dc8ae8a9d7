/*
 * When its broadcast arrives and the network is up, checks whether a refresh is overdue. If it is,
 * it restarts the repeating refresh alarm, whose first trigger is immediate. Its scheduleAlarm
 * matches BootReceiver's: it cancels the matching PendingIntent and sets a new RTC_WAKEUP alarm at
 * the saved interval.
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
import unnamed.WeatherUtils;
import unnamed.SmartPushClient;

public class InternetReceiver extends BroadcastReceiver {

	private SharedPreferences prefs;

	@Override
	public void onReceive(Context context, Intent intent) {
		new SmartPushClient(context, context.getString(R.string.google_cloud_messaging_project_id)); // created only for its constructor's side effects
		if (WeatherUtils.isNetworkAvailable(context)) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
			int actualizationTime = prefs.getInt("myActualizationTime", -1);
			if (actualizationTime != -1) {
				long lastTry = prefs.getLong("myActualizationLastTry", -1);
				// A refresh is overdue when no try is recorded (-1) or at least one interval has
				// passed since the last try. For example, with a 3,600,000 ms interval and a last
				// try 5,400,000 ms ago, 5,400,000 ≥ 3,600,000, so the alarm is reset.
				if (lastTry == -1 || Calendar.getInstance().getTimeInMillis() - lastTry >= WeatherResources.actualizationIntervals[actualizationTime]) {
					scheduleAlarm(context, actualizationTime);
				}
			}
		}
	}

    private void scheduleAlarm(Context context, int time) {
    	AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    	Intent actualizationIntent = new Intent(context, ActualizationReceiver.class);
    	PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, actualizationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    	alarmManager.cancel(pendingIntent);

    	// Set the alarm here.

    	if (time != -1) {
        	Calendar calendar = Calendar.getInstance();
        	alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), WeatherResources.actualizationIntervals[time], pendingIntent);
    	}
    }
}
