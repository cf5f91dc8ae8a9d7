/*
 * Starts a city search on click when the network is available; otherwise it shows SearchFragment's
 * connection-failure dialog (id 1).
 */
package unnamed;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchButtonListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (WeatherUtils.isNetworkAvailable(fragment.activity)) {
            fragment.searchCity();
        } else {
            fragment.showDialog(1);
        }
    }
}
