/*
 * Gson type token that keeps ArrayList<WeatherEntry> at runtime; WeatherLoadTask serializes
 * forecasts with it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LoadTaskTypeToken extends TypeToken<ArrayList<WeatherEntry>> {
}
