package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.zenteno.android.pogoda2.R;

/**
 * Rows for the 24h forecast list. Each field is filled in its own try block, so a failing field is
 * blanked without affecting the others.
 */
class ForecastAdapter extends BaseAdapter {
	
	final ShortTermFragment fragment;
	List<WeatherEntry> items;
	
	public ForecastAdapter(ShortTermFragment fragment, List items) {
		super();
		this.fragment = fragment;
		// A non-null list is kept by reference, so later changes to it appear on the next getView.
		// Null becomes an empty list.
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
		if(convertView==null) {
			// Recycled rows keep their views and typefaces; only new rows are inflated.
			convertView = fragment.inflater.inflate(R.layout.short_term_10_item_short_layout, null);
		}
		
		TextView city24hView = (TextView) convertView.findViewById(R.id.item_city_name);
		TextView city24htemperatureView = (TextView) convertView.findViewById(R.id.item_temperature);
		TextView city24hheightView = (TextView) convertView.findViewById(R.id.item_pressure);
		TextView city24hdescView = (TextView) convertView.findViewById(R.id.item_description);
		TextView city24hwindView = (TextView) convertView.findViewById(R.id.item_wind);
		ImageView city24hIcon = (ImageView) convertView.findViewById(R.id.item_icon);
	
		//set typeface
		try {
			// If the typeface cannot be applied, every field keeps the layout's default font.
			city24hView.setTypeface(fragment.activity.getTypeface());
			city24htemperatureView.setTypeface(fragment.activity.getTypeface());
			city24hheightView.setTypeface(fragment.activity.getTypeface());
			city24hdescView.setTypeface(fragment.activity.getTypeface());
			city24hwindView.setTypeface(fragment.activity.getTypeface());
		} catch (Exception e) {
		}
		
		WeatherEntry current = null;
		try {
			current = items.get(position);
		} catch (Exception ex) {
		}
		
		if(current!=null) {
			try {
				city24hView.setText(current.getHour());
			}catch (Exception e) {
				city24hView.setText("");
			}
			try {
				city24htemperatureView.setText(current.getTemperature()+fragment.activity.getString(R.string.degree));
			}catch (Exception e) {
				city24htemperatureView.setText("");
			}
			try {
				city24hheightView.setText(fragment.activity.getString(R.string.body_pressure_text)
						+" "+current.getPressure());
			}catch (Exception e) {
				city24hheightView.setText("");
			}
			try {
				city24hdescView.setText(current.getDescription());
			}catch (Exception e) {	
				city24hdescView.setText("");
			}
			try {
				city24hwindView.setText(fragment.activity.getString(R.string.wind_text)
						+" "+current.getWind());
			}catch (Exception e) {	
				city24hwindView.setText("");
			}
			try {
				// 10 picks the sunny icon set, with day or night chosen by hour. A result of 0
				// means no pattern matched, and the image is cleared, so a recycled row keeps no old icon.
				int resId = WeatherUtils.findIconRes(current.getHour().trim(), current.getDescription(), 10);
				if(resId!=0) city24hIcon.setImageResource(resId);
				else city24hIcon.setImageDrawable(null);
				
			} catch (Exception e) {
			}
			
		}
		
		return convertView;
	}

}
