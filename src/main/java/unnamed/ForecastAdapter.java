/*
 * Adapts a list of WeatherEntry items for the list in ShortTermFragment, one row per entry.
 * getView reads the fragment's activity and inflater, so the fragment must set both before the
 * adapter is used. Each row shows the hour, temperature, pressure, description, wind and an icon
 * chosen by WeatherUtils.findIconRes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.zenteno.android.pogoda2.R;

class ForecastAdapter extends BaseAdapter {
	
	final ShortTermFragment fragment;
	List<WeatherEntry> items;
	
	/**
	 * A null list becomes an empty one, so getCount returns 0 instead of throwing. A non-null list
	 * is kept by reference.
	 */
	public ForecastAdapter(ShortTermFragment fragment, List items) {
		super();
		this.fragment = fragment;
		if(items!=null) {
			this.items = items;
		} else {
			this.items = new ArrayList<WeatherEntry>();
		}
	}
	
	public WeatherEntry getEntry(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list hands back old rows for reuse, so a new row is inflated only when none is
		// offered.
		if(convertView==null) {
			convertView = fragment.inflater.inflate(R.layout.short_term_10_item_short_layout, null);
		}
		
		TextView hourView = (TextView) convertView.findViewById(R.id.item_city_name);
		TextView temperatureView = (TextView) convertView.findViewById(R.id.item_temperature);
		TextView pressureView = (TextView) convertView.findViewById(R.id.item_pressure);
		TextView descriptionView = (TextView) convertView.findViewById(R.id.item_description);
		TextView windView = (TextView) convertView.findViewById(R.id.item_wind);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.item_icon);
	
		//set typeface
		try {
			// An exception here, for example from a null activity, is ignored and the row keeps
			// the font it already had.
			hourView.setTypeface(fragment.activity.getTypeface());
			temperatureView.setTypeface(fragment.activity.getTypeface());
			pressureView.setTypeface(fragment.activity.getTypeface());
			descriptionView.setTypeface(fragment.activity.getTypeface());
			windView.setTypeface(fragment.activity.getTypeface());
		} catch (Exception e) {
		}
		
		WeatherEntry current = null;
		try {
			current = items.get(position);
		} catch (Exception ex) {
		}
		
		// With no entry at the position, the row is returned unchanged, so a reused row keeps
		// whatever it showed before.
		if(current!=null) {
			try {
				hourView.setText(current.getHour());
			}catch (Exception e) {
				// Each field is set in its own try block and blanked on failure. One bad value
				// then leaves the other fields shown, and no stale text stays in a reused row.
				hourView.setText("");
			}
			try {
				temperatureView.setText(current.getTemperature()+fragment.activity.getString(R.string.degree));
			}catch (Exception e) {
				temperatureView.setText("");
			}
			try {
				pressureView.setText(fragment.activity.getString(R.string.body_pressure_text)
						+" "+current.getPressure());
			}catch (Exception e) {
				pressureView.setText("");
			}
			try {
				descriptionView.setText(current.getDescription());
			}catch (Exception e) {	
				descriptionView.setText("");
			}
			try {
				windView.setText(fragment.activity.getString(R.string.wind_text)
						+" "+current.getWind());
			}catch (Exception e) {	
				windView.setText("");
			}
			try {
				// 10 picks the sunny icon set, with day or night chosen by hour. A result of 0
				// means no pattern matched, and the image is cleared, so a recycled row keeps no old icon.
				int resId = WeatherUtils.findIconRes(current.getHour().trim(), current.getDescription(), 10);
				if(resId!=0) iconView.setImageResource(resId);
				else iconView.setImageDrawable(null);
				
			} catch (Exception e) {
			}
			
		}
		
		return convertView;
	}

}
