/*
 * Shows the sub-items of one SpareLabour in a dialog-style window and hands the possibly edited
 * list back to the caller. getBundle reads the item and two type strings from the intent, and
 * onCreate then either fills the list through SubSpareLabourAdapter or shows the empty-result
 * text. Submit copies the adapter's list into the item and returns it with both type strings
 * unchanged. The close icon instead returns RESULT_CANCELED with no data.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.theme.activity.DialogActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.adapter.SubSpareLabourAdapter;
import com.selbebex.automobile.dealer.modal.SpareLabour;

import java.util.List;

public class AddSubSpareLabourActivity extends DialogActivity {

    @BindView(R.id.spareLabourRecyclerView)
    RecyclerView spareLabourRecyclerView;
    @BindView(R.id.nameTextView)
    TextView titleTextView;
    @BindView(R.id.noResultFound)
    TextView noResultFound;
    @BindView(R.id.closeImage)
    ImageView closeImage;
    private SubSpareLabourAdapter adapter;
    private List<SpareLabour> itemList;
    private String spareLabourType;
    private SpareLabour spareLabour;
    private String addRemoveType;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__sub_spare_labour_layout);
        ButterKnife.bind(this);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;

        // The window is 80% of the screen width, e.g. 1080 pixels give 864, while the height wraps
        // the content.
        getWindow().setLayout((int) (.8 * width), ViewGroup.LayoutParams.WRAP_CONTENT);
        context = this;
        // Extras must be read here, before the item is shown below.
        getBundle();

        spareLabourRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Without a SpareLabourExtra the title and the list stay empty.
        if (spareLabour != null) {
            titleTextView.setText(spareLabour.getItemName());
            itemList = spareLabour.getItemList();
            if (itemList.size() > 0) {
                adapter = new SubSpareLabourAdapter(context, itemList, addRemoveType);
                spareLabourRecyclerView.setVisibility(View.VISIBLE);
                noResultFound.setVisibility(View.GONE);
                spareLabourRecyclerView.setAdapter(adapter);
            } else {
                spareLabourRecyclerView.setVisibility(View.GONE);
                noResultFound.setVisibility(View.VISIBLE);
            }
        }

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }


    /**
     * The two type strings are read only when the item extra is present; otherwise all three stay
     * null.
     */
    private void getBundle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("SpareLabourExtra")) {
                spareLabour = (SpareLabour) extras.getSerializable("SpareLabourExtra");
                spareLabourType = extras.getString("SpareLabourTypeExtra");
                addRemoveType = extras.getString("AddRemoveExtra");
            }
        }
    }


    @OnClick(R.id.submitButton)
    public void onSubmitClicked() {
        // The adapter exists only when the list had items; an empty list goes back as it came.
        if (adapter != null) {
            spareLabour.setItemList(adapter.getItemList());
        }
        Intent intent = new Intent();
        // The reply uses the same keys the extras were read with, so the caller reads the result
        // under the names it used to send the request.
        intent.putExtra("AddRemoveExtra", addRemoveType);
        intent.putExtra("SpareLabourTypeExtra", spareLabourType);
        intent.putExtra("SpareLabourExtra", spareLabour);
        setResult(RESULT_OK, intent);
        finish();
    }
}
