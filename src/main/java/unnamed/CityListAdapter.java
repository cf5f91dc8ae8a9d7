/*
 * Binds city search results to recycled city_list_entry rows. Each row comes from one map with
 * "cityName" and "comunityName" entries, and rows use the owning SearchFragment's inflater and its
 * activity's typeface.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import pl.zenteno.android.pogoda2.R;

@SuppressWarnings("unchecked")
class CityListAdapter extends SimpleAdapter {

    final SearchFragment fragment;

    public CityListAdapter(SearchFragment fragment, Context context,
                           List data, int resource, String[] from,
                           int[] to) {
        super(context, data, resource, from, to);
        this.fragment = fragment;
    }

    /**
     * Overriding getView bypasses SimpleAdapter's own from/to binding, so this method fills both
     * text views itself.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View v;
        // With no recycled row a new one is inflated; otherwise the old row is refilled.
        if (convertView == null)
            v = fragment.inflater.inflate(R.layout.city_list_entry, null);
        else
            v = convertView;

        final TextView cityView = (TextView) v
                .findViewById(R.id.city_entry_city);
        final TextView communityView = (TextView) v
                .findViewById(R.id.city_entry_comunity);

        cityView.setTypeface(fragment.activity.getTypeface());
        // The second call applies bold with the same typeface.
        cityView.setTypeface(fragment.activity.getTypeface(), Typeface.BOLD);
        communityView.setTypeface(fragment.activity.getTypeface());

        final HashMap<String, String> item = (HashMap<String, String>) this
                .getItem(position);
        cityView.setText(item.get("cityName"));
        communityView.setText(item.get("comunityName"));

        return v;
    }
}
