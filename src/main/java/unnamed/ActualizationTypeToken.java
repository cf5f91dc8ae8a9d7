/*
 * Gson type token that keeps ArrayList<WeatherEntry> at runtime; WeatherRefreshRunnable serializes
 * forecasts with it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ActualizationTypeToken extends TypeToken<ArrayList<WeatherEntry>> {
}
