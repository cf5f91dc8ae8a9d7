/*
 * List adapter that shows one row per WeatherEntry, with date, temperature, wind, summary and icon
 * (LongTermFragment passes the 7-day list). Rows are inflated with the fragment's inflater, and
 * recycled views are reused.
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

class LongTermAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy; it is never null after construction.
     */
    List<WeatherEntry> items;
    final LongTermFragment fragment;

    /**
     * A null list becomes an empty one, so getCount returns 0 and no rows are drawn. The raw List
     * must hold WeatherEntry objects, or reading an item in getView throws ClassCastException.
     */
    public LongTermAdapter(LongTermFragment fragment, List items) {
        this.fragment = fragment;
        if (items == null)
            this.items = new ArrayList<WeatherEntry>();
        else
            this.items = items;
    }

    public WeatherEntry getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay the same when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View v;
        // A recycled row is refilled field by field, so none of its old text remains.
        if (convertView == null)
            v = fragment.inflater.inflate(R.layout.daily_entry, null);
        else
            v = convertView;

        final TextView dayWeekView = (TextView) v.findViewById(R.id.daily_entry_day);
        final TextView temperatureView = (TextView) v.findViewById(R.id.daily_entry_temperature);
        final TextView windView = (TextView) v.findViewById(R.id.daily_entry_wind);
        final TextView sumaryView = (TextView) v.findViewById(R.id.daily_entry_sumary);
        final ImageView weatherView = (ImageView) v.findViewById(R.id.daily_entry_icon);

        dayWeekView.setTypeface(fragment.activity.getTypeface());
        temperatureView.setTypeface(fragment.activity.getTypeface());
        windView.setTypeface(fragment.activity.getTypeface());
        sumaryView.setTypeface(fragment.activity.getTypeface());

        final WeatherEntry item = this.items.get(position);

        dayWeekView.setText(item.getDate());
        // The unit comes from a string resource, so a temperature of "12" is shown as 12 followed
        // by that resource's text.
        temperatureView.setText(item.getTemperature() + fragment.getString(R.string.temperature));
        windView.setText(fragment.getString(R.string.wind_legend) + " " + item.getWind());
        sumaryView.setText(item.getDescription());

        // WeatherUtils.findIconRes picks the icon from the entry's hour and description.
        final int resId = WeatherUtils.findIconRes(item.getHour(), item.getDescription(), 11);
        // When findIconRes returns 0, the image is cleared, so a recycled row keeps no old icon.
        if (resId != 0)
            weatherView.setImageResource(resId);
        else
            weatherView.setImageDrawable(null);
        return v;
    }
}
