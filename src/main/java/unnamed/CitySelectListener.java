/*
 * Handles a tap on a row of the city list dialog. It reads the city and community from the row's
 * text views, closes the dialog, saves the choice to preferences and asks the activity to reload
 * the weather.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import pl.zenteno.android.pogoda2.R;

// This class is used to handle City selection from City list in SearchFragment.
class CitySelectListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;
    private final Dialog dialog;

    CitySelectListener(SearchFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The text comes from the clicked row's views, not from the adapter's data.
        final String city = ((TextView) view
                .findViewById(R.id.city_entry_city)).getText()
                .toString();
        final String comunity = ((TextView) view
                .findViewById(R.id.city_entry_comunity)).getText()
                .toString();

        dialog.dismiss();

        // Zapisanie nazwy miasta i gminy do preferencji.
        SharedPreferences.Editor editor = fragment.activity.getPrefs().edit();
        editor.putString("myCity", city.trim());
        editor.putString("myComunity",
                WeatherUtils.cityToSlug(comunity, fragment.activity));
        editor.putBoolean("myFirstTime", false);
        // A null value removes the key, so the cached forecasts of the previous city are dropped.
        editor.putString("myWeather24h", null);
        editor.putString("myWeather7days", null);
        // commit writes synchronously, so refreshWeather already sees the new city.
        editor.commit();
        fragment.activity.refreshWeather();

    }
}
