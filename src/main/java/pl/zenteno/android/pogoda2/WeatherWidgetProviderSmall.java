/*
 * Fills each home-screen widget of this provider from the current weather returned by
 * WeatherUtils.loadCurrentWeather, and makes a tap on the widget open MainActivity. onUpdate
 * gathers the texts and icon for each widget id and passes them to updateWidget. updateWidget
 * builds the RemoteViews and pushes them to the widget manager.
 */
package pl.zenteno.android.pogoda2;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import unnamed.WeatherUtils;
import unnamed.WeatherEntry;

public class WeatherWidgetProviderSmall extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager widgetManager, int[] widgetIds) {
		for (int widgetId : widgetIds) {
			// Empty texts and icon -1 are the defaults when no current weather is available, so
			// the widget still updates, with blank fields.
			String cityName = "";
			String tempValueText = "";
			String topText = "";
			String bottomText = "";
			int iconId = -1;
			WeatherEntry entry = WeatherUtils.loadCurrentWeather(context);
			if (entry != null) {
				cityName = entry.getDate();
				tempValueText = entry.getTemperature() + context.getResources().getString(R.string.unit_celsius);
				topText = entry.getDescription();
				bottomText = entry.getWind();
				// The icon id is stored as text; a non-numeric value makes parseInt throw
				// NumberFormatException.
				iconId = Integer.parseInt(entry.getIconId());
			}
	    	// Get the layout for the App Widget and attach an on-click listener to the button
			updateWidget(context, widgetManager, widgetId, cityName, tempValueText, iconId, topText, bottomText);
		}
	}
	/**
	 * Aktualizuje widżet
	 */
	static void updateWidget(Context context, AppWidgetManager widgetManager, int widgetId, String cityName, String tempValueText, int iconId, String topText, String bottomText) {
		RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_single);
		// Every lowercase a to z letter is removed and the rest is trimmed, so if normalizeName
		// returned "Nowy Targ" the widget would show "N T".
		widgetView.setTextViewText(R.id.widget_single_city_text, WeatherUtils.normalizeName(cityName, context).replaceAll("[a-z]", "").trim());
		widgetView.setTextViewText(R.id.widget_single_temp_value, tempValueText);
		widgetView.setTextViewText(R.id.widget_single_description_text_top, topText);
		widgetView.setTextViewText(R.id.widget_single_description_text_bottom, bottomText);
		// With -1 the icon is not set, which leaves the layout's own image.
		if (iconId != -1) {
			widgetView.setImageViewResource(R.id.widget_single_weather_icon, iconId);
		}

		Intent openMain = new Intent(context, MainActivity.class);
		PendingIntent widgetPending = PendingIntent.getActivity(context, 0, openMain, 0);
		widgetView.setOnClickPendingIntent(R.id.widget_single_main, widgetPending);
		// Tell the widget manager
		widgetManager.updateAppWidget(widgetId, widgetView);
	}
}
