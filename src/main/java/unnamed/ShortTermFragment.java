/*
 * Shows the 24-hour forecast held by MainActivity in a list, through a ForecastAdapter.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.zenteno.android.pogoda2.MainActivity;

public class ShortTermFragment extends ListFragment {
	private final  String logTag = "ShortTermFragment->"; 

	MainActivity activity;
	LayoutInflater inflater;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
			// ForecastAdapter.getView reads activity and inflater through this fragment, so both
			// are set here, before onResume builds the adapter.
			this.activity = (MainActivity) getActivity();
		
			this. inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new adapter is built on every resume from activity.getForecasts24h(), so the list
		// shows the activity's current forecasts.
		setListAdapter(new ForecastAdapter(this, activity.getForecasts24h()));
	}
	
	

}
