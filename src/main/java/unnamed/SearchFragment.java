/*
 * Takes a typed city name and starts a search for it. The search button and the Enter key both
 * reach searchCity through their listeners after a network check, and searchCity passes the
 * normalized text to a CityLoadTask. createDialog builds dialogs by id: 1 for a connection
 * failure, 2 for the city list drawn from the cities field, 3 for the back-button warning and 4
 * for no results.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import pl.zenteno.android.pogoda2.MainActivity;
import pl.zenteno.android.pogoda2.R;

// Lets the user search for a city; the selection is handled by CitySelectListener.
public class SearchFragment extends Fragment {

    /**
     * Set in onCreate. The views and listeners below depend on it.
     */
    MainActivity           activity;
    /**
     * createDialog(2) dismisses it only when it is showing, just before the city list appears.
     */
    ProgressDialog         progressDialog;
    /**
     * CityListAdapter uses it to inflate rows.
     */
    LayoutInflater         inflater;
    String                 searchText;
    /**
     * createDialog(2) reads this to build the list, so it must be filled before that dialog is
     * requested.
     */
    List<City>             cities;
    private final String logTag = "SearchFragment->";
    /**
     * Integer keys would trigger a lint hint to use SparseArray; the annotation silences it.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Dialog> dialogs = new HashMap<>();
    private EditText searchInput;
    private TextView titleView;
    private ImageButton searchButton;

    public SearchFragment() {
    }

    /**
     * Runs a CityLoadTask on the trimmed input after WeatherUtils.normalizeName; the task gets a
     * one-element String array.
     */
    final void searchCity() {
        final String seedCity = searchInput.getText().toString().trim();

        if (seedCity != null) {
            CityLoadTask task = new CityLoadTask(this);
            task.execute(new String[] { WeatherUtils.normalizeName(seedCity,activity) });
        }
    }

    // Creates the search view.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View v = inflater.inflate(R.layout.search_launcher, container, false);
        titleView = (TextView) v.findViewById(R.id.search_title);
        searchInput = (EditText) v.findViewById(R.id.search_input);
        searchButton = (ImageButton) v.findViewById(R.id.search_button);

        // onCreate has already stored the activity, whose typeface is used here.
        titleView.setTypeface(activity.getTypeface());
        searchInput.setTypeface(activity.getTypeface());

        // Allow search using button
        searchButton.setOnClickListener(new SearchButtonListener(this));

        // Allow search using keyboard
        searchInput.setOnKeyListener(new SearchKeyListener(this));

        return v;

    }

    /**
     * Looks up a stored dialog for the id; if none is stored, it calls createDialog and stores
     * what that returns. A non-null dialog is then shown.
     */
    public void showDialog(int id) {
        Dialog dialog = dialogs.get(id);

        if (dialog == null) {

            dialog = createDialog(id);
            dialogs.put(id, dialog);

        }

        if (dialog != null)
            dialog.show();

    }

    /**
     * Each known id builds a title-less Dialog on the activity, wires its close or item-click
     * listener and shows it at once; unknown ids build nothing.
     */
    public Dialog createDialog(int id) {

        Dialog dialog = null;
        switch (id) {

            case 1: // connection failure dialog

                dialog = new Dialog(activity);
                // requestFeature must come before setContentView, or Android throws an exception.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_info);

                // Close button with info
                final View exitInfo = dialog.findViewById(R.id.info_dialog_exit);
                exitInfo.setOnClickListener(
                        new InfoDialogCloseListener(this, dialog));

                dialog.show();
                break;

            case 2: // City selection dialog -- dialog_city.xml

                dialog = new Dialog(activity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_city);

                final ListView view = (ListView) dialog.findViewById(R.id.dialog_city_filter);
                view.setOnItemClickListener(new CitySelectListener(this, dialog));
                // The keys "cityName" and "comunityName" must match those in the maps from
                // WeatherUtils.toCityMaps and those read in CityListAdapter.getView.
                view.setAdapter(new CityListAdapter(this, activity,
                                WeatherUtils.toCityMaps(cities),
                                R.layout.city_list_entry,
                                new String[] { "cityName", "comunityName" },
                                new int[] { R.id.city_entry_city,
                                        R.id.city_entry_comunity }));
                // The progress dialog is closed only if it is showing, so the city list takes its
                // place on screen.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                dialog.show();

                break;

            case 3: // Back button warning

                dialog = new Dialog(activity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_info);

                // Cases 3 and 4 reuse the dialog_info layout and only change its text; case 1
                // keeps the layout's own text.
                final TextView textViewWarning = (TextView) dialog
                        .findViewById(R.id.dialog_info_text);
                textViewWarning.setText(R.string.back_button_warning);

                final View dismissDialogWarning = dialog
                        .findViewById(R.id.info_dialog_exit);
                dismissDialogWarning.setOnClickListener(
                        new WarningDialogCloseListener(this, dialog));

                dialog.show();

                break;

            case 4: // No results dialog

                dialog = new Dialog(activity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_info);

                final TextView textView = (TextView) dialog
                        .findViewById(R.id.dialog_info_text);
                textView.setText(R.string.failure_message);

                final View dismissDialog = dialog
                        .findViewById(R.id.info_dialog_exit);
                dismissDialog.setOnClickListener(
                        new FailureDialogCloseListener(this, dialog));

                dialog.show();

                break;
            default:
                break;

        }
        return null;

    }

    // Keeps the hosting activity and its layout inflater.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity must return a MainActivity here, or the cast throws.
        activity = (MainActivity) getActivity();
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        searchText = "";

    }
}
