/*
 * Builds a grid of menu cards, each showing a name and an icon from resource arrays and a count
 * text from the passed list, and reports taps to the listener by position. The name array sets how
 * many cards there are, so the icon array and the count list must each have at least that many
 * entries.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbebex.automobile.dealer.R;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {
    private TypedArray nameArray;
    private TypedArray imageArray;
    private TypedArray countArray;
    private List<String> stringList;
    private MenuListener listener;
    private Context activity;

    public HomeAdapter(Activity activity, List<String> stringList, MenuListener listener) {
        // The name and icon arrays are read once here and indexed by adapter position on each
        // bind.
        imageArray = activity.getResources().obtainTypedArray(R.array.menuIcons);
        nameArray = activity.getResources().obtainTypedArray(R.array.menuName);
        countArray = activity.getResources().obtainTypedArray(R.array.countText);
        this.activity = activity;
        this.stringList = stringList;
        this.listener = listener;


    }

    @Override
    public HomeViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_layout_home, parent, false);

        return new HomeViewHolder(v);

    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, final int position) {
        holder.nameTextView.setText(nameArray.getString(position));
        // An entry with no resource id yields -1 here rather than a drawable id.
        holder.iconImageView.setImageResource(imageArray.getResourceId(position, -1));
        holder.countTextView.setText(stringList.get(position));
        holder.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so a tap reports the position the card had
                // when it was last bound.
                listener.onMenuClicked(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return nameArray.length();
    }


    public class HomeViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconImageView;
        private TextView nameTextView;
        private CardView menuLayout;
        private TextView countTextView;

        public HomeViewHolder(View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.icon);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            menuLayout = itemView.findViewById(R.id.menuLayout);
            countTextView = itemView.findViewById(R.id.countTextView);
        }
    }

    /**
     * Implemented by the host; it receives the tapped card's position, which is also its index in
     * the name array.
     */
    public interface MenuListener {
        void onMenuClicked(int position);
    }

}
