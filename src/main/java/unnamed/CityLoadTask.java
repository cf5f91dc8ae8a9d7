/*
 * Runs one city search on a background thread and reports it through the SearchFragment it was
 * built with. onPreExecute opens a progress dialog on the UI thread that cannot be cancelled and
 * stores it in the fragment. doInBackground fills the fragment's cities and searchText through
 * loadCities. onPostExecute closes the dialog and shows dialog 2, 3 or 4. The error flag is
 * written on the worker thread and read on the UI thread only after doInBackground has returned.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import pl.zenteno.android.pogoda2.R;

/**
 * Loads the city list for a search text off the UI thread. It shows a blocking progress dialog
 * while it runs and picks a result dialog when it finishes.
 */
class CityLoadTask extends AsyncTask<String, Integer, Void> {
	
	/**
	 * Shared with the fragment: this task writes its progressDialog, cities and searchText fields.
	 */
	final SearchFragment screen;
	/**
	 * Set by loadCities and read by showResult, so a failure in the fetch decides the dialog
	 * shown.
	 */
	private boolean error = false;
	
	CityLoadTask(SearchFragment screen) {
		super();
		this.screen = screen;
	}
	
	@Override
	protected Void doInBackground(String... params) {
			// params[0] is the search text: calling with no arguments throws an index error, and a
			// null text throws at equals in loadCities.
			return loadCities(params);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		screen.progressDialog = ProgressDialog.show(screen.activity, "", 
				screen.getResources().getString(R.string.cities_checking_for_text), true, false);
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// The null check covers a cancel before onPreExecute has stored a dialog.
		if(screen.progressDialog!=null && screen.progressDialog.isShowing()) {
				screen.progressDialog.dismiss();
		}
	}
	
	@Override
	protected void onPostExecute(Void result) {
		showResult(result);
	}
	
	protected Void loadCities(String... params) {
		error  = false;
		// Searching the same text again skips the fetch, so the cities from the earlier search are
		// shown again.
		if(!params[0].equals(screen.searchText)) {
			//search for cities
			String page = WeatherUtils.fetchUrl(screen.getResources().getString(R.string.cities_fetch_url),
					screen.getResources().getString(R.string.cities_field_name),
					params[0]);
			if(page!=null) {
				// fetchUrl returns the single character "0" for a status of 500 or above.
				if(page.length()==1) {
					error = true;
				} else {
					screen.cities = WeatherUtils.parseCityList(page);
					// Recorded only when a list was parsed, so a failed fetch is tried again.
					screen.searchText = params[0];
				} 
			} else {
				// A null page is a network error: a failure too, never the earlier search's cities.
				error = true;
			}
		}
		
		return null;
	}
	
	/**
	 * Runs on the UI thread from onPostExecute; result is always null, since loadCities returns
	 * nothing.
	 */
	protected void showResult(Void result) {
		super.onPostExecute(result);
		if(screen.progressDialog!= null && screen.progressDialog.isShowing()) {
			screen.progressDialog.dismiss();
		}
		
		// Dialog 4 ends the method: no city list or warning follows it.
		if(error) {
			screen.showDialog(4);
			return;
		}
		
		// A null list and an empty list both lead to dialog 3, and any found city leads to dialog
		// 2; for example a text with no match parses to an empty list and shows 3.
		if(screen.cities==null) {
			
			screen.showDialog(3);
		} else {
			
			if(screen.cities.isEmpty()) {
				screen.showDialog(3);
				
			} else {
			
				screen.showDialog(2);
			}
		}
	}
}
