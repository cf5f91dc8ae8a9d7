/*
 * Hosts the weather screen: a city header, a summary line, three tab buttons, a refresh button and
 * a fragment container that shows either the city search or the forecast fragments. onCreate sets
 * up the push client and the PushNotifier, then runs initViews and then loadState. loadState shows
 * the search fragment on first run, or else restores the saved forecasts and view. Tab, refresh
 * and load helpers work through the static getters and setters, which share the fragments,
 * forecast lists, progress dialog and currentView with them.
 */
package pl.zenteno.android.pogoda2;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.DetailsFragment;
import unnamed.LongTermFragment;
import unnamed.RefreshButtonListener;
import unnamed.UpdateButtonListener;
import unnamed.ForecastTabListener;
import unnamed.LongTermTabListener;
import unnamed.SettingsTabListener;
import unnamed.MainWeather24hTypeToken;
import unnamed.MainWeather7daysTypeToken;
import unnamed.WeatherLoadTask;
import unnamed.SearchFragment;
import unnamed.ShortTermFragment;
import unnamed.WeatherUtils;
import unnamed.WeatherEntry;
import unnamed.SmartPushClient;
import unnamed.PushMessage;
import unnamed.PushListener;
import unnamed.PushNotifier;

public class MainActivity extends FragmentActivity implements PushListener {

	private RelativeLayout contentLayout;
	private ImageButton btnRefresh, btnCurrent, btn24h, btn7days;
	private TextView cityText, summaryText;
	private LinearLayout infoLayout;
	private SharedPreferences prefs;
	private Typeface typeface;
	private SearchFragment searchFragment;
	private ShortTermFragment shortTermFragment;
	private LongTermFragment longTermFragment;
	private DetailsFragment detailsFragment;
	private ProgressDialog progressDialog;
	private Toast myToast;
	private PushNotifier loaderHelper;
	/**
	 * Mirrors the myFirstTime preference read in loadState; while it is true there is no saved
	 * city to go back to.
	 */
	private boolean firstTime = true;
	private List<WeatherEntry> forecasts24h = null;
	private List<WeatherEntry> forecasts7days = null;
	/**
	 * Time of the last back press that showed the exit toast; 0 means there has been none yet.
	 */
	private long lastBackPressTime;
	// 0 - ekran startowy, 1 - bieżąca pogoda, 2 - prognoza 24h, 3 - prognoza 7 dni
	private int currentView = 1;

	@Override
	public void onBackPressed() {
		// From the start screen, back returns to the saved city. On first run there is none, so
		// the activity finishes and nothing else is shown.
		if (currentView == 0) {
			if (firstTime) {
				finish();
				return;
			}
			showCityWeather(prefs.getString("myCity", ""));
			return;
		}
		// Exiting takes two presses within 4000 ms. For example, a first press at t with
		// lastBackPressTime 0 finds 0 < t - 4000, so the toast shows and t is stored. A second
		// press at t + 2000 tests t < t - 2000, which is false, so the toast is cancelled and the
		// activity finishes.
		if (lastBackPressTime < System.currentTimeMillis() - 4000) {
			myToast = Toast.makeText(this, getResources().getString(R.string.press_back_again), Toast.LENGTH_SHORT);
			myToast.show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			if (myToast != null) {
				myToast.cancel();
			}
			finish();
		}
	}

	@Override
	public void onMessageReceived(PushMessage gcm) {
		// A pushed message shows the notifier only once it reports ready; otherwise the message
		// has no visible effect.
		if (loaderHelper != null && loaderHelper.isReady()) {
			loaderHelper.show();
		}
	}

	@Override
	public void onMessageResult(PushMessage gcm, boolean success) {
	}

	@Override
	public void onOpened() {
	}

	@Override
	public void onClosed() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		new SmartPushClient(getApplicationContext(), getString(R.string.google_cloud_messaging_project_id)); // created only for its constructor's side effects
		loaderHelper = new PushNotifier(this, getString(R.string.add_id));
		loaderHelper.setListener(this);
		loaderHelper.load();

		// initViews must run before loadState, because loadState reads prefs and sets text on
		// views that initViews assigns; in the other order those fields would still be null.
		initViews();

		loadState(savedInstanceState);
	}

	private void loadState(Bundle savedInstanceState) {
		firstTime = prefs.getBoolean("myFirstTime", true);
		if (firstTime) {
			showStartFragment();
		} else {
			currentView = 1;
			Gson jsonConverter = new Gson();

			// Gson returns null for the empty string that is the default when nothing is saved, so
			// both lists fall back to empty lists and later size() calls never see null.
			forecasts24h = jsonConverter.fromJson(prefs.getString("myWeather24h", ""), new MainWeather24hTypeToken().getType());
			if (forecasts24h == null) {
				forecasts24h = new ArrayList<WeatherEntry>();
			}
			forecasts7days = jsonConverter.fromJson(prefs.getString("myWeather7days", ""), new MainWeather7daysTypeToken().getType());
			if (forecasts7days == null) {
				forecasts7days = new ArrayList<WeatherEntry>();
			}
			cityText.setText(prefs.getString("myCity", ""));
			summaryText.setText("");
			// The summary shows the date text of the first 24h entry, or stays empty when there is
			// none.
			if (forecasts24h != null && forecasts24h.size() > 0) {
		    	summaryText.setText(forecasts24h.get(0).getDate());
			}

			// After a configuration change, the saved view number decides what to show; with no
			// saved state, the short-term fragment is placed in the container.
			if (savedInstanceState != null) {
				currentView = savedInstanceState.getInt("actualView");
				switch (currentView) {
				case 0:
		        	showStartFragment();
		        	break;
				case 1:
					// -1 matches none of the view numbers 0 to 3; performClick then runs the tab's
					// listener as if the user had tapped it.
					currentView = -1;
					btnCurrent.performClick();
					break;
				case 2:
					currentView = -1;
					btn24h.performClick();
					break;
				case 3:
					currentView = -1;
					btn7days.performClick();
					break;
				}
			} else {
				shortTermFragment = new ShortTermFragment();
		    	// wstawia fragment do kontenera treści
		    	getSupportFragmentManager().beginTransaction().replace(R.id.fragments_container, shortTermFragment).commit();
			}
		}
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored under actualView, the key that loadState reads back.
		outState.putInt("actualView", currentView);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Zwraca SharedPreferences.
	 */
	public SharedPreferences getPrefs() {
		return prefs;
	}

	/**
	 * Zwraca Typeface czcionki.
	 */
	public Typeface getTypeface() {
		return typeface;
	}
	/**
	 * Inicjuje interfejs.
	 */
	private void initViews() {
		// Zero makes the first back press always show the exit toast.
		lastBackPressTime = 0;
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The font is loaded from assets once here, applied to the header texts and shared through
		// getTypeface.
		typeface = Typeface.createFromAsset(getAssets(), "Ubuntu-L.ttf");
        contentLayout = (RelativeLayout) findViewById(R.id.main_content_layout);
        infoLayout = (LinearLayout) findViewById(R.id.main_info_layout);
        btnCurrent = (ImageButton) findViewById(R.id.main_current);
        btn24h = (ImageButton) findViewById(R.id.main_24h);
        btn7days = (ImageButton) findViewById(R.id.main_7days);
        btnRefresh = (ImageButton) findViewById(R.id.main_refresh_button);
        cityText = (TextView) findViewById(R.id.main_city_text);
        summaryText = (TextView) findViewById(R.id.main_short_summary);

        cityText.setTypeface(typeface);
        summaryText.setTypeface(typeface);

		// nasłuchiwanie na naciśnięcie przycisków
        cityText.setOnClickListener(new RefreshButtonListener(this));
		btnRefresh.setOnClickListener(new UpdateButtonListener(this));
		btnCurrent.setOnClickListener(new ForecastTabListener(this));
		btn24h.setOnClickListener(new LongTermTabListener(this));
		btn7days.setOnClickListener(new SettingsTabListener(this));
	}

    /**
     * Clearing the forecast fragment references and hiding both layouts leaves only the search
     * fragment, which replaces whatever the container held.
     */
    private void showStartFragment() {
    	currentView = 0;
    	shortTermFragment = null;
    	longTermFragment = null;
    	detailsFragment = null;
        contentLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);

        searchFragment = new SearchFragment();
    	getSupportFragmentManager().beginTransaction().replace(R.id.fragments_container, searchFragment).commit();
    }

	/**
	 * Reverses showStartFragment: makes both layouts visible, fills the header and summary, then
	 * clicks the current-weather button through its listener.
	 */
	public void showCityWeather(String city) {
        contentLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.VISIBLE);
        cityText.setText(city);
		if (forecasts24h != null && forecasts24h.size() > 0) {
	    	summaryText.setText(forecasts24h.get(0).getDate());
		}
    	btnCurrent.performClick();
	}

	/**
	 * Odświeża widok prognozy pogody.
	 */
	public void refreshWeather() {
        // The null default skips the refresh when no city has been saved; the key has the form
        // slug(city)_slug(community), matching ActualizationReceiver.
        String city = prefs.getString("myCity", null);
        if (city != null) {
            String komuna = prefs.getString("myComunity", "");
    		new WeatherLoadTask(this).execute(new String[] {WeatherUtils.cityToSlug(city, this) + "_" + WeatherUtils.cityToSlug(komuna, this)});
        }
	}
	/**
	 * Ustawia listę prognoz 24h.
	 */
	public static void setForecasts24h(MainActivity mainActivity, List forecasts24h) {
		mainActivity.forecasts24h = forecasts24h;
	}
	/**
	 * Zwraca listę prognoz 24h.
	 */
	public List<WeatherEntry> getForecasts24h() {
		return forecasts24h;
	}
	/**
	 * Zwraca listę prognoz 7dni.
	 */
	public List<WeatherEntry> getForecasts7days() {
		return forecasts7days;
	}
	/**
	 * Ustawia listę prognoz 7dni.
	 */
	public static void setForecasts7days(MainActivity mainActivity, List forecasts7days) {
		mainActivity.forecasts7days = forecasts7days;
	}

	/**
	 * Zwraca obiekt ProgressDialog.
	 */
	public static ProgressDialog getProgressDialog(MainActivity mainActivity) {
		return mainActivity.progressDialog;
	}
	/**
	 * Ustawia obiekt ProgressDialog.
	 */
	public static void setProgressDialog(MainActivity mainActivity, ProgressDialog progressDialog) {
		mainActivity.progressDialog = progressDialog;
	}
	/**
	 * Zwraca DetailsFragment.
	 */
	public static DetailsFragment getDetailsFragment(MainActivity mainActivity) {
		return mainActivity.detailsFragment;
	}
	/**
	 * Ustawia DetailsFragment.
	 */
	public static void setDetailsFragment(MainActivity mainActivity, DetailsFragment detailsFragment) {
		mainActivity.detailsFragment = detailsFragment;
	}
	/**
	 * Ustawia LongTermFragment.
	 */
	public static void setLongTermFragment(MainActivity mainActivity, LongTermFragment longTermFragment) {
		mainActivity.longTermFragment = longTermFragment;
	}
	/**
	 * Zwraca LongTermFragment.
	 */
	public static LongTermFragment getLongTermFragment(MainActivity mainActivity) {
		return mainActivity.longTermFragment;
	}
	/**
	 * Pokazuje fragment startowy.
	 */
	public static void resetToStart(MainActivity mainActivity) {
		mainActivity.showStartFragment();
	}
	/**
	 * Ustawia obecnie aktywny widok.
	 */
	public static void setCurrentView(MainActivity mainActivity, int actualView) {
		mainActivity.currentView = actualView;
	}
	/**
	 * Zwraca obecnie aktywny widok.
	 */
	public static int getCurrentView(MainActivity mainActivity) {
		return mainActivity.currentView;
	}

	/**
	 * Static accessors for views and fragments, used by code outside this class that is given the
	 * activity.
	 */
	public static RelativeLayout getContentLayout(MainActivity mainActivity) {
		return mainActivity.contentLayout;
	}
	public static TextView getSummaryText(MainActivity mainActivity) {
		return mainActivity.summaryText;
	}
	public static ImageButton getBtnCurrent(MainActivity mainActivity) {
		return mainActivity.btnCurrent;
	}
	public static ImageButton getBtn24h(MainActivity mainActivity) {
		return mainActivity.btn24h;
	}
	public static ImageButton getBtn7days(MainActivity mainActivity) {
		return mainActivity.btn7days;
	}
	public static ShortTermFragment getShortTermFragment(MainActivity mainActivity) {
		return mainActivity.shortTermFragment;
	}
	public static void setShortTermFragment(MainActivity mainActivity, ShortTermFragment shortTermFragment) {
		mainActivity.shortTermFragment = shortTermFragment;
	}
	public static void setSearchFragment(MainActivity mainActivity, SearchFragment searchFragment) {
		mainActivity.searchFragment = searchFragment;
	}
}
