/*
 * Does the same as SearchButtonListener, but for the Enter key in the search field.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final SearchFragment fragment;

    SearchKeyListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Checking only ACTION_DOWN makes one press search once rather than again on key up.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // If there is network, do the search. Otherwise, show
                // a message dialog.
                if (WeatherUtils.isNetworkAvailable(fragment.activity))
                    fragment.searchCity();
                else
                    fragment.showDialog(1);
            }
        // Returning false leaves the event unconsumed, so the field's default key handling still
        // runs.
        return false;
    }
}
