/*
 * Starts a background weather refresh when its broadcast arrives; the alarms scheduled by
 * BootReceiver and InternetReceiver send that broadcast. It returns early if there is no network
 * or no saved city. Otherwise it builds a city key, takes a partial wake lock and starts a
 * WeatherRefreshRunnable thread, handing it this receiver. The static accessors let code that
 * holds the receiver read the preferences, store both forecast lists, set the updating flag and
 * release the wake lock.
 */
package pl.zenteno.android.pogoda2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import java.util.List;

import unnamed.WeatherRefreshRunnable;
import unnamed.WeatherUtils;
import unnamed.WeatherEntry;

public class ActualizationReceiver extends BroadcastReceiver {

	private final String logPrefix = "ActualizationReceiver->";
	private SharedPreferences prefs;
	private List<WeatherEntry> forecasts24h;
	private List<WeatherEntry> forecasts7days;
	private Thread updateThread;
	private PowerManager.WakeLock wakeLock;
	private boolean updating = false;

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!WeatherUtils.isNetworkAvailable(context)) {
			return;
		}
		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		String city = prefs.getString("myCity", "");
		String komuna = prefs.getString("myComunity", "");
		// The key joins the city and community slugs with an underscore, the same form that
		// MainActivity.refreshWeather gives its load task.
		String cityKey = WeatherUtils.cityToSlug(city, context) + "_" + WeatherUtils.cityToSlug(komuna, context);
		if (city.length() == 0) {
			return;
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PogodaAktualizacjaWakeLack");
		// A partial wake lock keeps the CPU running while the thread works; releaseWakeLock ends
		// it.
		wakeLock.acquire();
		// A thread starts only while updating is false, and that flag changes only through
		// setUpdating.
		if (!updating) {
			updateThread = new Thread(new WeatherRefreshRunnable(this, context, cityKey));
			updateThread.start();
		}
	}

	/**
	 * Releases the lock only if it is still held, so a repeated call does nothing; the reference
	 * is then dropped.
	 */
	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		wakeLock = null;
	}

	public static SharedPreferences getPrefs(ActualizationReceiver receiver) {
		return receiver.prefs;
	}

	public static void setForecasts24h(ActualizationReceiver receiver, List forecasts24h) {
		receiver.forecasts24h = forecasts24h;
	}

	public static void setUpdating(ActualizationReceiver receiver, boolean updating) {
		receiver.updating = updating;
	}

	public static List getForecasts24h(ActualizationReceiver receiver) {
		return receiver.forecasts24h;
	}

	public static void setForecasts7days(ActualizationReceiver receiver, List forecasts7days) {
		receiver.forecasts7days = forecasts7days;
	}

	public static List getForecasts7days(ActualizationReceiver receiver) {
		return receiver.forecasts7days;
	}

	public static void releaseWakeLock(ActualizationReceiver receiver) {
		receiver.releaseWakeLock();
	}

}
