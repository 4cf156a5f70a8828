/*
 * Supplies autocomplete suggestions of SpareLabour items that contain the typed text, ignoring
 * case, anywhere in their names. The full list stays in mSuggestionList, while getCount, getItem
 * and getView all read mFilteredSuggestionList. The filter replaces that list on the UI thread and
 * then notifies observers.
 */
package com.selbebex.automobile.dealer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.SpareLabour;

import java.util.ArrayList;
import java.util.List;

public class SpareSuggestionAdapter extends ArrayAdapter<SpareLabour> implements Filterable {
    private Context mContext;
    private List<SpareLabour> mSuggestionList;
    private List<SpareLabour> mFilteredSuggestionList;

    public SpareSuggestionAdapter(Context context, List<SpareLabour> suggestionList) {
        // -1 stands in for a layout because getView inflates suggestion_item itself, and
        // ArrayAdapter's own item store is bypassed since getCount and getItem are overridden.
        super(context, -1);
        this.mContext = context;
        this.mSuggestionList = suggestionList;
        // Starts as the same list object as the full list, so every item shows before any
        // filtering.
        this.mFilteredSuggestionList = suggestionList;
    }

    @Override
    public int getCount() {
        return mFilteredSuggestionList.size();
    }

    @Override
    public SpareLabour getItem(int position) {
        return mFilteredSuggestionList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.suggestion_item, null);
            holder = new ViewHolder();
            holder.mSuggestionTextView = (TextView) convertView.findViewById(R.id.suggestion_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions refer to the filtered list, not the full one.
        SpareLabour model = getItem(position);

        holder.mSuggestionTextView.setText(model.getItemName());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults oReturn = new FilterResults();
                final List<SpareLabour> results = new ArrayList<>();
                if (constraint != null && constraint.length() > 0) {
                    String filterPattern = constraint.toString().toLowerCase();
                    for (SpareLabour spareLabour : mSuggestionList) {
                        String filterString = spareLabour.getItemName();
                        if (filterString != null && filterString.toLowerCase().contains(filterPattern))
                            results.add(spareLabour);
                    }
                    oReturn.values = results;
                    oReturn.count = results.size();
                } else {
                    oReturn.values = mSuggestionList;
                    oReturn.count = mSuggestionList.size();
                }
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Null values keep the current list and skip the notify.
                if (results.values != null) {
                    mFilteredSuggestionList = (ArrayList<SpareLabour>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    public static class ViewHolder {
        private TextView mSuggestionTextView;
    }
}
