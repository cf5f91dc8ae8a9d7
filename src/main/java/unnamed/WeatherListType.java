/*
 * Gson type token for ArrayList<WeatherEntry>, used when reading cached forecast lists.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class WeatherListType extends TypeToken<ArrayList<WeatherEntry>> {
}
