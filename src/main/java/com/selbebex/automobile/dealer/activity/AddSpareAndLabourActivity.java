/*
 * Shows the spare parts and labour items attached to one dealer booking, lets the user search
 * catalog lists to add or remove them, totals their cost and tax, and posts the final lists back
 * to the server. onCreate reads the booking from the launching intent; if the vehicle is not yet
 * delivered it fetches the spare and labour catalogs, and in every case it fetches the items
 * already on the booking. A pick from either autocomplete is checked against the selected list by
 * item id; picks with linked items of the other kind go through AddSubSpareLabourActivity, and its
 * result returns through onActivityResult into the add or remove paths. selectedSpareList,
 * selectedLabourList, allSpareList, allLabourList and the current spare and labour picks are
 * shared by all these paths, and nearly every change ends in onUpdateItem, which recomputes totals
 * and section visibility. The update button sends both selected lists as one JSON body and closes
 * the screen with RESULT_OK when the server reports no error.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.framework.utils.DeviceManager;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.adapter.JobCardLabourAdapter;
import com.selbebex.automobile.dealer.adapter.JobCardSpareAdapter;
import com.selbebex.automobile.dealer.adapter.SpareSuggestionAdapter;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.DealerBooking;
import com.selbebex.automobile.dealer.modal.DescriptionListResponse;
import com.selbebex.automobile.dealer.modal.SpareLabour;
import com.selbebex.automobile.dealer.modal.SpareLabourResponse;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both adapters are built in onCreate with this activity as their listener, so row actions in the
 * lists arrive here through onRemoveLabour, onRemoveSpare and onUpdateItem.
 */
public class AddSpareAndLabourActivity extends BaseActivity implements JobCardSpareAdapter.SpareListener, JobCardLabourAdapter.LabourListener {
    private Context context;
    /**
     * Set only by getBundle from the "AddDescriptionExtra" extra; onCreate calls getStatus on it
     * right after, so the launching intent is expected to carry a booking, and every request reads
     * its booking id.
     */
    private DealerBooking booking;
    @BindView(R.id.descriptionLayout)
    LinearLayout descriptionLayout;
    @BindView(R.id.labourCostTextView)
    TextView labourCostTextView;
    @BindView(R.id.labourGstTextView)
    TextView labourGSTextView;
    @BindView(R.id.spareCostTextView)
    TextView spareCostTextView;
    @BindView(R.id.spareGSTTextView)
    TextView spareGSTTextView;
    @BindView(R.id.totalCostTextView)
    TextView totalTextView;
    @BindView(R.id.labourRecyclerView)
    RecyclerView labourRecyclerView;
    @BindView(R.id.spareRecyclerView)
    RecyclerView spareRecyclerView;
    @BindView(R.id.addLabourLayout)
    LinearLayout addLabourLayout;
    @BindView(R.id.addSpareLayout)
    LinearLayout addSpareLayout;
    @BindView(R.id.addSpareAndLabour)
    TextView addSpareAndLabour;
    @BindView(R.id.noResultFound)
    TextView noResultFound;
    @BindView(R.id.totalLayout)
    LinearLayout costLinearLayout;
    @BindView(R.id.updateButton)
    Button updateButton;
    private JobCardLabourAdapter labourAdapter;
    private JobCardSpareAdapter spareAdapter;
    @BindView(R.id.searchLabourAutoCompleteTextView)
    AutoCompleteTextView labourAutoCompleteTextView;
    @BindView(R.id.searchSpareAutoCompleteTextView)
    AutoCompleteTextView searchSpareAutoCompleteTextView;
    /**
     * Given to the spare adapter at construction; once setDescriptionList is called with
     * selectedSpareList, that list is what onUpdateItem reads back through getDescriptionList.
     * removeLabourItem and addAllLabourItem still read this list.
     */
    private List<SpareLabour> selectedSpareLabourList = new ArrayList<>();
    /**
     * Working set of labour items sent by updateSpareList; getAddedSpareList may replace the
     * reference with the server's list, which is why each change is passed to the adapter again
     * with setLabourList.
     */
    private List<SpareLabour> selectedLabourList = new ArrayList<>();
    /**
     * Working set of spare items sent by updateSpareList; like selectedLabourList it can be
     * swapped for the server's list in getAddedSpareList, so every change is pushed to the adapter
     * again with setDescriptionList.
     */
    private List<SpareLabour> selectedSpareList = new ArrayList<>();
    /**
     * The spare last picked from the spare autocomplete, or null; it is cleared when the user
     * edits the text after a pick and after every add attempt. The add helpers read this field
     * instead of taking a parameter.
     */
    private SpareLabour spare;
    private SpareLabour labour;
    /**
     * True when the booking status is "vehicle_delivered"; it hides searching and updating, is
     * passed to both adapters, and lets onUpdateItem show the lists without the catalogs being
     * loaded.
     */
    private boolean isDelivered;
    boolean isService;
    /**
     * Static, so every instance of this activity shares one client; only updateSpareList posts
     * through it.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * loopj 1.4.4 reaches a response handler only through a WeakReference, so the update's handler
     * is held here or its answer may be lost.
     */
    private AsyncHttpResponseHandler updateHandler;

    /**
     * The getAddedSpareList callbacks use spareAdapter and labourAdapter, which are assigned only
     * further down, so those callbacks must arrive after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spareandlabourautocomplete);
        context = this;
        ButterKnife.bind(this);
        setTitle("Spares & Labours");
        // Must run before the status check below, which reads booking.
        getBundle();
        // A null status counts as not delivered, so the screen stays editable.
        if (booking.getStatus() != null && booking.getStatus().equals("vehicle_delivered")) {
            isDelivered = true;
            searchSpareAutoCompleteTextView.setVisibility(View.GONE);
            labourAutoCompleteTextView.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
        } else {
            isDelivered = false;
            // The catalogs are fetched only when the booking is editable; in delivered mode
            // allSpareList and allLabourList stay empty.
            getSpareList();
            getLabourList();
            searchSpareAutoCompleteTextView.setVisibility(View.VISIBLE);
            labourAutoCompleteTextView.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.VISIBLE);
        }
        // The items already on the booking are loaded in both modes, so a delivered booking still
        // lists what was done.
        getAddedSpareList();
        labourRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        labourAdapter = new JobCardLabourAdapter(this, selectedLabourList, this, isDelivered);
        labourRecyclerView.setAdapter(labourAdapter);
        spareRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        spareAdapter = new JobCardSpareAdapter(this, selectedSpareLabourList, this, isDelivered);
        spareRecyclerView.setAdapter(spareAdapter);
        // setText on this field also fires the watcher. onItemClick clears isSpareSearching before
        // it calls setText, so the pick's own text change keeps spare and sets the flag back to
        // true. The next edit by the user then nulls spare, so a typed but unpicked name is never
        // added.
        searchSpareAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isSpareSearching)
                    spare = null;
                isSpareSearching = true;
            }
        });
        labourAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Same guard as the spare watcher: the setText from a labour pick keeps labour, and
            // any later edit clears it.
            @Override
            public void afterTextChanged(Editable editable) {
                if (isLabourSearching)
                    labour = null;
                isLabourSearching = true;
            }
        });
    }

    /**
     * Leaves booking unchanged when there are no extras or the key is missing.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("AddDescriptionExtra"))
                booking = (DealerBooking) bundle.getSerializable("AddDescriptionExtra");
        }
    }

    /**
     * Loads the spare catalog into allSpareList. When offline it shows the internet message and
     * sends no request.
     */
    private void getSpareList() {
        if (DeviceManager.isDeviceOffline(context)) {
            descriptionLayout.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.internet_failed_toast));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("booking_id", String.valueOf(booking.getBookingId()));
        // Only page 1 is requested, so allSpareList holds just the first page the server returns.
        params.put("page_no", String.valueOf(1));
        params.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        isService = true;
        // The 101 sent before each request here is paired with a 102 in both callbacks, so each
        // request sends both exactly once.
        mainCategoryHandler.sendEmptyMessage(101);
        ServiceManager.getSpareList(context, params, new ServiceResponseListener<SpareLabourResponse>() {
            @Override
            public void onSuccess(SpareLabourResponse response) {
                isService = false;
                mainCategoryHandler.sendEmptyMessage(102);
                // Three outcomes: a success stores the list, a response with the error flag shows
                // the server's message, and a null response shows the internet message. An empty
                // success list sets up no suggestions, and onUpdateItem then shows the
                // contact-admin message because the catalog is empty.
                if (response != null && !response.isError()) {
                    allSpareList = response.getSpareLabourList();
                    if (allSpareList != null && allSpareList.size() > 0)
                        setUpSpareSearchView();
                    onUpdateItem();
                } else if (response != null && response.isError()) {
                    descriptionLayout.setVisibility(View.GONE);
                    noResultFound.setVisibility(View.VISIBLE);
                    noResultFound.setText(response.getMessage());
                } else {
                    descriptionLayout.setVisibility(View.GONE);
                    noResultFound.setVisibility(View.VISIBLE);
                    noResultFound.setText(getString(R.string.internet_failed_toast));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                isService = false;
                mainCategoryHandler.sendEmptyMessage(102);
                descriptionLayout.setVisibility(View.GONE);
                noResultFound.setVisibility(View.VISIBLE);
                noResultFound.setText(getString(R.string.internet_failed_toast));
            }
        });
    }

    /**
     * Mirrors getSpareList for the labour catalog, filling allLabourList and the labour
     * autocomplete.
     */
    private void getLabourList() {
        if (DeviceManager.isDeviceOffline(context)) {
            descriptionLayout.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.internet_failed_toast));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("booking_id", String.valueOf(booking.getBookingId()));
        params.put("page_no", String.valueOf(1));
        params.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        isService = true;
        mainCategoryHandler.sendEmptyMessage(101);
        ServiceManager.getLabourList(context, params, new ServiceResponseListener<SpareLabourResponse>() {
            @Override
            public void onSuccess(SpareLabourResponse response) {
                isService = false;
                mainCategoryHandler.sendEmptyMessage(102);
                // Same three outcomes as the spare catalog callback; onUpdateItem runs only on a
                // success.
                if (response != null && !response.isError()) {
                    allLabourList = response.getSpareLabourList();
                    if (allLabourList != null && allLabourList.size() > 0)
                        setUpLabourSearchView();
                    onUpdateItem();
                } else if (response != null && response.isError()) {
                    descriptionLayout.setVisibility(View.GONE);
                    noResultFound.setVisibility(View.VISIBLE);
                    noResultFound.setText(response.getMessage());
                } else {
                    descriptionLayout.setVisibility(View.GONE);
                    noResultFound.setVisibility(View.VISIBLE);
                    noResultFound.setText(getString(R.string.internet_failed_toast));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                isService = false;
                mainCategoryHandler.sendEmptyMessage(102);
                descriptionLayout.setVisibility(View.GONE);
                noResultFound.setVisibility(View.VISIBLE);
                noResultFound.setText(getString(R.string.internet_failed_toast));
            }
        });
    }

    /**
     * Loads the spares and labours already saved on the booking. Unlike the catalog calls it sends
     * no page number.
     */
    private void getAddedSpareList() {
        if (DeviceManager.isDeviceOffline(context)) {
            descriptionLayout.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.internet_failed_toast));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("booking_id", String.valueOf(booking.getBookingId()));
        params.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        isService = true;
        mainCategoryHandler.sendEmptyMessage(101);
        ServiceManager.getServiceSpareLabourList(context, params, new ServiceResponseListener<DescriptionListResponse>() {
            @Override
            public void onSuccess(DescriptionListResponse response) {
                isService = false;
                mainCategoryHandler.sendEmptyMessage(102);
                if (response != null && !response.isError()) {
                    // Each selected list is replaced only when the server returns a non-empty
                    // list; otherwise the empty list created with the field is kept.
                    if (response.getSpares() != null && response.getSpares().size() > 0) {
                        selectedSpareList = response.getSpares();
                        spareAdapter.setDescriptionList(selectedSpareList);
                        spareAdapter.notifyDataSetChanged();
                    }
                    if (response.getLabours() != null && response.getLabours().size() > 0) {
                        selectedLabourList = response.getLabours();
                        labourAdapter.setLabourList(selectedLabourList);
                        labourAdapter.notifyDataSetChanged();
                    }
                    onUpdateItem();
                } else if (response != null && response.isError()) {
                    descriptionLayout.setVisibility(View.GONE);
                    noResultFound.setVisibility(View.VISIBLE);
                    noResultFound.setText(response.getMessage());
                } else {
                    descriptionLayout.setVisibility(View.GONE);
                    noResultFound.setVisibility(View.VISIBLE);
                    noResultFound.setText(getString(R.string.internet_failed_toast));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                isService = false;
                mainCategoryHandler.sendEmptyMessage(102);
                descriptionLayout.setVisibility(View.GONE);
                noResultFound.setVisibility(View.VISIBLE);
                noResultFound.setText(getString(R.string.internet_failed_toast));
            }
        });
    }

    /**
     * Each pick from the spare suggestions is either added at once, sent to the confirmation
     * screen when it has linked labour items, or refused as a duplicate.
     */
    private void setUpSpareSearchView() {
        SpareSuggestionAdapter adapter = new SpareSuggestionAdapter(context, allSpareList);
        searchSpareAutoCompleteTextView.setAdapter(adapter);
        searchSpareAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Must be cleared before setText below so the watcher does not null the new pick.
                isSpareSearching = false;
                spare = (SpareLabour) adapterView.getAdapter().getItem(position);
                searchSpareAutoCompleteTextView.setText(spare.getItemName());
                boolean itemAlreadyAdded = false;
                // Duplicates are found by comparing item ids, not by object identity.
                for (SpareLabour desc : selectedSpareList) {
                    if (desc.getItemId() == spare.getItemId())
                        itemAlreadyAdded = true;
                }
                // Linked labour items already in selectedLabourList get setCanRemove(false) before
                // the spare is passed on. For example, with links [L1, L2] and L2 already
                // selected, only L2 is marked.
                for (int i = 0; i < spare.getItemList().size(); i++) {
                    for (int j = 0; j < selectedLabourList.size(); j++)
                        if (selectedLabourList.get(j).getItemId() == spare.getItemList().get(i).getItemId())
                            spare.getItemList().get(i).setCanRemove(false);
                }
                // A spare with linked labour needs confirmation through getUserConfirmation; one
                // without links goes straight to onAddSpare1.
                if (!itemAlreadyAdded) {
                    if (spare.getItemList() != null && spare.getItemList().size() > 0)
                        getUserConfirmation("AddType", "spares", spare);
                    else
                        onAddSpare1();
                } else
                    Toast.makeText(context, "Spare Already added", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Labour counterpart of setUpSpareSearchView: the pick is checked for duplicates by item id,
     * and linked spares already selected are marked as not removable.
     */
    private void setUpLabourSearchView() {
        SpareSuggestionAdapter adapter = new SpareSuggestionAdapter(context, allLabourList);
        labourAutoCompleteTextView.setAdapter(adapter);
        labourAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                isLabourSearching = false;
                labour = (SpareLabour) adapterView.getAdapter().getItem(position);
                labourAutoCompleteTextView.setText(labour.getItemName());
                boolean itemAlreadyAdded = false;
                for (SpareLabour desc : selectedLabourList) {
                    if (desc.getItemId() == labour.getItemId())
                        itemAlreadyAdded = true;
                }
                // Linked spares already in selectedSpareList get setCanRemove(false); for example,
                // a labour linked to S1 and S3 with S3 selected marks only S3.
                for (int i = 0; i < labour.getItemList().size(); i++) {
                    for (int j = 0; j < selectedSpareList.size(); j++)
                        if (selectedSpareList.get(j).getItemId() == labour.getItemList().get(i).getItemId())
                            labour.getItemList().get(i).setCanRemove(false);
                }
                if (!itemAlreadyAdded) {
                    if (labour.getItemList() != null && labour.getItemList().size() > 0)
                        getUserConfirmation("AddType", "labour", labour);
                    else
                        onAddLabour1();
                } else
                    Toast.makeText(context, "Labour Already added", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * spareLabourType carries the kind string, "spares" or "labour". onActivityResult
     * reads the same three extras back from the result intent, so the keys and values must match
     * on both sides.
     */
    private void getUserConfirmation(String addType, String spareLabourType, SpareLabour item) {
        Intent intent = new Intent(context, AddSubSpareLabourActivity.class);
        intent.putExtra("SpareLabourExtra", item);
        intent.putExtra("SpareLabourTypeExtra", spareLabourType);
        intent.putExtra("AddRemoveExtra", addType);
        // ADD_REMOVE_REQ_CODE is the only request code onActivityResult acts on; results under any
        // other code only reach super.
        startActivityForResult(intent, ADD_REMOVE_REQ_CODE);
    }

    /**
     * Adds the current spare when it is non-null, has a non-empty name and its id is not yet
     * selected, then pulls in every linked labour through addLabourItemFromSpare. Unlike
     * onAddSpare1 it applies no isAdded filter and does not call onUpdateItem.
     */
    public void onAddSpare() {
        if (spare == null) {
            Toast.makeText(context, "Please search spares", Toast.LENGTH_SHORT).show();
        } else if (!spare.getItemName().isEmpty()) {
            boolean itemAlreadyAdded = false;
            for (SpareLabour desc : selectedSpareList) {
                if (desc.getItemId() == spare.getItemId())
                    itemAlreadyAdded = true;
            }
            if (!itemAlreadyAdded) {
                addSpareLayout.setVisibility(View.VISIBLE);
                selectedSpareList.add(spare);
                spareAdapter.setDescriptionList(selectedSpareList);
                spareAdapter.notifyDataSetChanged();
                spareRecyclerView.setAdapter(spareAdapter);
                if (spare.getItemList() != null && spare.getItemList().size() > 0) {
                    addLabourLayout.setVisibility(View.VISIBLE);
                    addLabourItemFromSpare();
                }
            } else
                Toast.makeText(context, "Spare Already added", Toast.LENGTH_SHORT).show();
        }
        // Runs on every path, including the empty-name case, so the field and the pick are always
        // reset afterwards.
        searchSpareAutoCompleteTextView.setText("");
        spare = null;
    }

    /**
     * Labour counterpart of onAddSpare: adds the pick and every linked spare through
     * addSpareItemFromLabour, with no isAdded filter and no recomputed totals.
     */
    public void onAddLabour() {
        if (labour == null) {
            Toast.makeText(context, "Please search Labour", Toast.LENGTH_SHORT).show();
        } else if (!labour.getItemName().isEmpty()) {
            boolean itemAlreadyAdded = false;
            for (SpareLabour desc : selectedLabourList) {
                if (desc.getItemId() == labour.getItemId())
                    itemAlreadyAdded = true;
            }
            if (!itemAlreadyAdded) {
                addLabourLayout.setVisibility(View.VISIBLE);
                selectedLabourList.add(labour);
                labourAdapter.setLabourList(selectedLabourList);
                labourAdapter.notifyDataSetChanged();
                labourRecyclerView.setAdapter(labourAdapter);
                if (labour.getItemList() != null && labour.getItemList().size() > 0) {
                    addSpareLayout.setVisibility(View.VISIBLE);
                    addSpareItemFromLabour();
                }
            } else
                Toast.makeText(context, "Spare Already added", Toast.LENGTH_SHORT).show();
        }
        labourAutoCompleteTextView.setText("");
        labour = null;
    }

    /**
     * Reads the spare field, so it has to run before onAddSpare nulls it. Each linked item whose
     * id is not yet in selectedLabourList is appended. For example, links [L1, L2] with L1
     * selected append only L2.
     */
    private void addLabourItemFromSpare() {
        for (SpareLabour itemId : spare.getItemList()) {
            boolean isAlreadyAdded = false;
            for (SpareLabour labourId : selectedLabourList) {
                if (labourId.getItemId() == itemId.getItemId())
                    isAlreadyAdded = true;
            }
            if (!isAlreadyAdded)
                selectedLabourList.add(itemId);
        }
        labourAdapter.setLabourList(selectedLabourList);
        labourRecyclerView.setAdapter(labourAdapter);
    }

    /**
     * Reads the labour field before onAddLabour clears it, and appends each linked spare whose id
     * is not yet in selectedSpareList.
     */
    private void addSpareItemFromLabour() {
        for (SpareLabour itemId : labour.getItemList()) {
            boolean isAlreadyAdded = false;
            for (SpareLabour labourId : selectedSpareList) {
                if (labourId.getItemId() == itemId.getItemId())
                    isAlreadyAdded = true;
            }
            if (!isAlreadyAdded)
                selectedSpareList.add(itemId);
        }

        spareAdapter.setDescriptionList(selectedSpareList);
        spareRecyclerView.setAdapter(spareAdapter);
    }

    /**
     * Counts how many entries of selectedSpareLabourList link to each of this spare's linked
     * labour items. A labour item is dropped from selectedLabourList only when the count is
     * exactly 1, meaning only the spare being removed uses it. A labour linked from two spares
     * (count 2) stays.
     */
    private void removeLabourItem(final SpareLabour spareLabour) {
        for (SpareLabour itemId : spareLabour.getItemList()) {
            int count = 0;
            for (SpareLabour selectedItemId : selectedSpareLabourList) {
                for (SpareLabour items : selectedItemId.getItemList())
                    if (items.getItemId() == itemId.getItemId())
                        count++;
            }
            // Only the first entry with a matching id is removed, then the inner loop stops.
            if (count == 1) {
                for (int i = 0; i < selectedLabourList.size(); i++) {
                    if (selectedLabourList.get(i).getItemId() == itemId.getItemId()) {
                        selectedLabourList.remove(i);
                        break;
                    }
                }
            }
        }
        labourAdapter.setLabourList(selectedLabourList);
        labourAdapter.notifyDataSetChanged();
        addSpareLayout.setVisibility(selectedSpareLabourList.size() > 0 ? View.VISIBLE : View.GONE);
        addLabourLayout.setVisibility(selectedLabourList.size() > 0 ? View.VISIBLE : View.GONE);
        selectedSpareLabourList.remove(spareLabour);
        spareAdapter.setDescriptionList(selectedSpareLabourList);
        spareAdapter.notifyDataSetChanged();
    }

    /**
     * Merges the linked items of every entry in selectedSpareLabourList into selectedLabourList,
     * skipping ids already present.
     */
    private void addAllLabourItem() {
        for (SpareLabour item : selectedSpareLabourList) {
            for (SpareLabour itemId : item.getItemList()) {
                boolean isAlreadyAdded = false;
                for (SpareLabour labourId : selectedLabourList) {
                    if (labourId.getItemId() == itemId.getItemId())
                        isAlreadyAdded = true;
                }
                if (!isAlreadyAdded)
                    selectedLabourList.add(itemId);
            }
        }
        labourAdapter.setLabourList(selectedLabourList);
        labourRecyclerView.setAdapter(labourAdapter);
    }

    /**
     * The home arrow closes the screen without saving; super still receives the event.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the lists back from the adapters, so the totals match the rows shown. Because the
     * three load callbacks each call this method, early calls can show the contact-admin message
     * until both catalogs have arrived.
     */
    @Override
    public void onUpdateItem() {
        List<SpareLabour> labours = labourAdapter.getLabourList();
        List<SpareLabour> spares = spareAdapter.getDescriptionList();
        double labourCost = 0, spareCost = 0, spareGSTCost = 0, labourGSTCost = 0;
        String currency = getString(R.string.rs);
        // A quantity of 0 is counted as 1
        for (SpareLabour labour : labours) {
            // Example: quantity 0, amount 250 and tax 45 add 250 and 45; quantity 2 with amount
            // 100 adds 200.
            int labourQty = labour.getQty() == 0 ? 1 : labour.getQty();
            labourCost += labourQty * labour.getItemAmount();
            labourGSTCost += labourQty * labour.getItemTaxAmount();
        }
        for (SpareLabour spare : spares) {
            int spareQty = spare.getQty() == 0 ? 1 : spare.getQty();
            spareCost += spareQty * spare.getItemAmount();
            spareGSTCost += spareQty * spare.getItemTaxAmount();
        }
        // String.valueOf on a double always prints a decimal part, so a total of 550 reads as
        // "550.0" after the currency string.
        spareCostTextView.setText(currency + " " + String.valueOf(spareCost));
        spareGSTTextView.setText(currency + " " + String.valueOf(spareGSTCost));
        labourCostTextView.setText(currency + " " + String.valueOf(labourCost));
        labourGSTextView.setText(currency + " " + String.valueOf(labourGSTCost));
        totalTextView.setText(currency + " " + String.valueOf(labourCost + spareCost + labourGSTCost + spareGSTCost));
        // Delivered bookings always show the list. Editable ones need both catalogs to be
        // non-empty; otherwise the list is hidden and the contact-admin text is shown.
        if (isDelivered) {
            descriptionLayout.setVisibility(View.VISIBLE);
            noResultFound.setVisibility(View.GONE);
            addSpareAndLabour.setVisibility(View.GONE);
            searchSpareAutoCompleteTextView.setVisibility(View.GONE);
            labourAutoCompleteTextView.setVisibility(View.GONE);
        } else if (allLabourList != null && allLabourList.size() > 0 && allSpareList != null && allSpareList.size() > 0) {
            descriptionLayout.setVisibility(View.VISIBLE);
            noResultFound.setVisibility(View.GONE);
            addSpareAndLabour.setVisibility(View.GONE);
        } else {
            descriptionLayout.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.addSpareLabourContactAdmin));
        }
        // Section visibility follows the shown lists: both non-empty shows both sections and the
        // cost block, both empty shows only the prompt, whose text depends on isDelivered.
        if (spares.size() > 0 && labours.size() > 0) {
            addSpareAndLabour.setVisibility(View.GONE);
            costLinearLayout.setVisibility(View.VISIBLE);
            addSpareLayout.setVisibility(View.VISIBLE);
            addLabourLayout.setVisibility(View.VISIBLE);
        } else if (spares.size() <= 0 && labours.size() <= 0) {
            addSpareLayout.setVisibility(View.GONE);
            addLabourLayout.setVisibility(View.GONE);
            costLinearLayout.setVisibility(View.GONE);
            addSpareAndLabour.setVisibility(View.VISIBLE);
            if (isDelivered)
                addSpareAndLabour.setText(getString(R.string.noSpareLabourFound));
            else
                addSpareAndLabour.setText(getString(R.string.addSpareLabour));
        } else {
            // Only one list is non-empty here, so the cost block shows and only the matching
            // section is turned back on.
            addSpareAndLabour.setVisibility(View.GONE);
            costLinearLayout.setVisibility(View.VISIBLE);
            addSpareLayout.setVisibility(View.GONE);
            addLabourLayout.setVisibility(View.GONE);
            if (spares.size() > 0)
                addSpareLayout.setVisibility(View.VISIBLE);
            if (labours.size() > 0)
                addLabourLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the labour adapter when a row is removed. It finds the labour in allLabourList and
     * collects the selected spares it links to. A labour with such spares goes to the confirmation
     * screen; one without is removed at once. A labour missing from the catalog, as in delivered
     * mode, also leaves spareItems null and is removed at once.
     */
    @Override
    public void onRemoveLabour(final SpareLabour labour) {
        List<SpareLabour> spareItems = null;
        // For every catalog labour that is currently selected, its item list is rewritten to hold
        // only the linked spares that are selected, so the usage count below sees selected links
        // only. This changes the selected labour objects themselves.
        for (int j = 0; j < allLabourList.size(); j++) {
            if (allLabourList.get(j).getItemId() == labour.getItemId()) {
                spareItems = new ArrayList<>();
                for (SpareLabour item : selectedSpareList) {
                    for (SpareLabour allItemId : allLabourList.get(j).getItemList()) {
                        if (allItemId.getItemId() == item.getItemId())
                            spareItems.add(item);
                    }
                }
            }
            for (int k = 0; k < selectedLabourList.size(); k++) {
                if (selectedLabourList.get(k).getItemId() == allLabourList.get(j).getItemId()) {
                    List<SpareLabour> desItems = new ArrayList<>();
                    for (SpareLabour item : selectedSpareList) {
                        for (SpareLabour allItemId : allLabourList.get(j).getItemList()) {
                            if (allItemId.getItemId() == item.getItemId())
                                desItems.add(item);
                        }
                    }
                    selectedLabourList.get(k).setItemList(desItems);
                }
            }
        }

        // The spare objects in spareItems are the ones held in selectedSpareList, so setCanRemove
        // marks them in place. Example: L1 links S1 and S2, only S1 is selected, and another
        // selected labour L2 also links S1; S1 then counts 2 and is marked not removable.
        if (spareItems != null && spareItems.size() > 0) {
            // A linked spare may only be removed when no other selected labour uses it
            for (int i = 0; i < spareItems.size(); i++) {
                int count = 0;
                for (SpareLabour labourItem : selectedLabourList) {
                    for (SpareLabour itemId : labourItem.getItemList()) {
                        if (itemId.getItemId() == spareItems.get(i).getItemId())
                            count++;
                    }

                }
                if (count == 1)
                    spareItems.get(i).setCanRemove(true);
                else
                    spareItems.get(i).setCanRemove(false);
            }
            // The labour handed to the confirmation screen carries only its selected linked
            // spares, each marked removable or not.
            labour.setItemList(spareItems);
            getUserConfirmation("RemoveType", "labour", labour);
        } else {
            // No linked spares are selected, so the labour is removed directly by id with no
            // confirmation.
            for (int i = 0; i < selectedLabourList.size(); i++) {
                if (selectedLabourList.get(i).getItemId() == labour.getItemId()) {
                    selectedLabourList.remove(i);
                    break;
                }
            }
            labourAdapter.setLabourList(selectedLabourList);
            labourAdapter.notifyDataSetChanged();
            addSpareLayout.setVisibility(selectedSpareList.size() > 0 ? View.VISIBLE : View.GONE);
            addLabourLayout.setVisibility(selectedLabourList.size() > 0 ? View.VISIBLE : View.GONE);
            onUpdateItem();

        }
    }

    /**
     * Spare counterpart of onRemoveLabour: it collects the selected labours linked to this spare,
     * rewrites each selected spare's item list to selected labours only, and marks each collected
     * labour removable only when one selected spare uses it.
     */
    @Override
    public void onRemoveSpare(final SpareLabour spare) {
        List<SpareLabour> spareItems = null;
        // Reads allSpareList without a size guard; in delivered mode the catalog is empty, so the
        // loop body never runs and the direct-removal branch is taken.
        for (int j = 0; j < allSpareList.size(); j++) {
            if (allSpareList.get(j).getItemId() == spare.getItemId()) {
                spareItems = new ArrayList<>();
                for (SpareLabour item : selectedLabourList) {
                    for (SpareLabour allItemId : allSpareList.get(j).getItemList()) {
                        if (allItemId.getItemId() == item.getItemId())
                            spareItems.add(item);
                    }
                }
            }
            // Every selected spare that appears in the catalog gets its item list replaced by the
            // selected labours it links to, which the count below relies on.
            for (int k = 0; k < selectedSpareList.size(); k++) {
                if (selectedSpareList.get(k).getItemId() == allSpareList.get(j).getItemId()) {
                    List<SpareLabour> desItems = new ArrayList<>();
                    for (SpareLabour item : selectedLabourList) {
                        for (SpareLabour allItemId : allSpareList.get(j).getItemList()) {
                            if (allItemId.getItemId() == item.getItemId())
                                desItems.add(item);
                        }
                    }
                    selectedSpareList.get(k).setItemList(desItems);
                }
            }
        }

        // Example: S1 links L1, another selected spare S2 also links L1, so L1 counts 2 and stays
        // marked not removable.
        if (spareItems != null && spareItems.size() > 0) {
            // A linked labour may only be removed when no other selected spare uses it
            for (int i = 0; i < spareItems.size(); i++) {
                int count = 0;
                for (SpareLabour spareItem : selectedSpareList) {
                    for (SpareLabour itemId : spareItem.getItemList()) {
                        if (itemId.getItemId() == spareItems.get(i).getItemId())
                            count++;
                    }

                }
                if (count == 1)
                    spareItems.get(i).setCanRemove(true);
                else
                    spareItems.get(i).setCanRemove(false);
            }
            // The spare goes to the confirmation screen with its selected linked labours as its
            // item list.
            spare.setItemList(spareItems);
            getUserConfirmation("RemoveType", "spares", spare);
        } else {
            // Direct removal of the first selected spare with a matching id when it has no
            // selected linked labour.
            for (int i = 0; i < selectedSpareList.size(); i++) {
                if (selectedSpareList.get(i).getItemId() == spare.getItemId()) {
                    selectedSpareList.remove(i);
                    break;
                }
            }
            spareAdapter.setDescriptionList(selectedSpareList);
            spareAdapter.notifyDataSetChanged();
            addSpareLayout.setVisibility(selectedSpareList.size() > 0 ? View.VISIBLE : View.GONE);
            onUpdateItem();

        }
    }

    /**
     * Bound to the update button through ButterKnife; a null list counts as empty, and the
     * addSpareErr message is shown when both are empty.
     */
    @OnClick(R.id.updateButton)
    public void onUpdateClicked() {
        // The button accepts either list being non-empty, and updateSpareList sends both lists.
        if ((selectedSpareList != null && selectedSpareList.size() > 0) || (selectedLabourList != null && selectedLabourList.size() > 0))
            try {
                updateSpareList();
            } catch (UnsupportedEncodingException e) {
                // Failures while building the request body are only logged; the user sees no
                // message and the screen stays open.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        else
            Toast.makeText(context, getString(R.string.addSpareErr), Toast.LENGTH_SHORT).show();
    }

    /**
     * Serializes each selected spare and labour through getAddSpareJSONObject in list order and
     * posts them as one JSON body to the AddCheckInWorkList URL.
     */
    private void updateSpareList() throws UnsupportedEncodingException, JSONException {
        // If both lists are empty, nothing is posted and the noNewDesAdded message is shown.
        if (selectedSpareList != null && selectedLabourList != null && (selectedSpareList.size() > 0 || selectedLabourList.size() > 0)) {
            JSONArray spareArray = new JSONArray();
            for (int i = 0; i < selectedSpareList.size(); i++) {
                spareArray.put(selectedSpareList.get(i).getAddSpareJSONObject());
            }

            JSONArray labourArray = new JSONArray();
            for (int i = 0; i < selectedLabourList.size(); i++) {
                labourArray.put(selectedLabourList.get(i).getAddSpareJSONObject());
            }

            JSONObject jsonObject = new JSONObject();
            // booking_id is sent as a string, matching the form parameters used by the load
            // requests.
            jsonObject.put("booking_id", String.valueOf(booking.getBookingId()));
            jsonObject.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
            jsonObject.put("spares_list", spareArray);
            jsonObject.put("labour_list", labourArray);

            StringEntity entity = new StringEntity(jsonObject.toString());
            // The answer comes back through the callbacks below; nothing after post waits for it.
            client.post(context, ServiceManager.getServiceAPIUrl("AddCheckInWorkList"), entity, "application/json", new AsyncHttpResponseHandler() {
                {
                    // Runs when the anonymous handler is constructed, before post is called, so
                    // the field already holds it while the request is in flight.
                    updateHandler = this;
                }

                @Override
                public void onStart() {
                    super.onStart();
                    mainCategoryHandler.sendEmptyMessage(101);
                }

                // The body must carry both "error" and "message"; a missing key or non-JSON text
                // throws JSONException, which is only logged, so the screen stays open with no
                // toast.
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    try {
                        JSONObject responseJSON = new JSONObject(content);
                        boolean error = responseJSON.getBoolean("error");
                        String message = responseJSON.getString("message");
                        // RESULT_OK is set before finish so the calling screen can tell that the
                        // lists were saved.
                        if (!error) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The alert's OK listener does nothing, so the user stays on this screen with the
                // selections intact and can press update again.
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    showAlert(context, getResources().getString(R.string.server_failed), getResources()
                            .getString(R.string.server_unavailable), getResources().getString(R.string.ok), OK,
                            null, null);
                }

                // Sends the 102 that pairs with the 101 from onStart, on success and on failure
                // alike.
                @Override
                public void onFinish() {
                    super.onFinish();
                    mainCategoryHandler.sendEmptyMessage(102);
                }
            });
        } else
            Toast.makeText(context, getString(R.string.noNewDesAdded), Toast.LENGTH_SHORT).show();
    }

    // Dismisses the server failure alert without further action
    public DialogInterface.OnClickListener OK = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    };

    /**
     * Start as true, so text changes made before any pick simply keep spare and labour null.
     */
    boolean isSpareSearching = true;
    boolean isLabourSearching = true;
    /**
     * Catalog lists filled by getSpareList and getLabourList; each entry's item list holds its
     * linked items of the other kind, which the remove paths use to find links. They stay empty in
     * delivered mode.
     */
    List<SpareLabour> allSpareList = new ArrayList<>();
    List<SpareLabour> allLabourList = new ArrayList<>();
    /**
     * Request code shared by getUserConfirmation and onActivityResult.
     */
    private final int ADD_REMOVE_REQ_CODE = 150;

    /**
     * Dispatches the confirmation result by the "AddRemoveExtra" and "SpareLabourTypeExtra" values
     * it reads back; any other strings do nothing. The returned item is stored in spare or labour
     * first because the add helpers read those fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results are handled; a cancelled confirmation leaves both lists
        // unchanged.
        if (requestCode == ADD_REMOVE_REQ_CODE && resultCode == RESULT_OK) {
            SpareLabour spareLabour = (SpareLabour) data.getSerializableExtra("SpareLabourExtra");
            String spareLabourType = data.getStringExtra("SpareLabourTypeExtra");
            String addType = data.getStringExtra("AddRemoveExtra");
            // With RESULT_OK the result intent and both string extras are dereferenced directly,
            // so AddSubSpareLabourActivity must always return them.
            if (addType.equals("AddType")) {
                if (spareLabourType.equals("spares")) {
                    // The returned copy, with the isAdded flags set on the confirmation screen,
                    // replaces the pick before onAddSpare1 reads it.
                    spare = spareLabour;
                    onAddSpare1();
                } else if (spareLabourType.equals("labour")) {
                    labour = spareLabour;
                    onAddLabour1();
                }
            } else if (addType.equals("RemoveType")) {
                if (spareLabourType.equals("spares")) {
                    spare = spareLabour;
                    removeSpareLabourFromSpare(spare);
                } else if (spareLabourType.equals("labour")) {
                    labour = spareLabour;
                    removeSpareLabourFromLabour(labour);
                }
            }
        }
    }

    /**
     * Used for a labour without linked items and after a confirmed add. Unlike onAddLabour, linked
     * spares are added only when marked isAdded, and totals are recomputed at the end.
     */
    public void onAddLabour1() {
        if (labour == null) {
            Toast.makeText(context, "Please search Labour", Toast.LENGTH_SHORT).show();
        } else if (!labour.getItemName().isEmpty()) {
            boolean itemAlreadyAdded = false;
            for (SpareLabour desc : selectedLabourList) {
                if (desc.getItemId() == labour.getItemId())
                    itemAlreadyAdded = true;
            }
            if (!itemAlreadyAdded) {
                addLabourLayout.setVisibility(View.VISIBLE);
                selectedLabourList.add(labour);
                labourAdapter.setLabourList(selectedLabourList);
                labourAdapter.notifyDataSetChanged();
                labourRecyclerView.setAdapter(labourAdapter);
                if (labour.getItemList() != null && labour.getItemList().size() > 0) {
                    addSpareLayout.setVisibility(View.VISIBLE);
                    addSpareItemFromLabour1();
                }
            } else
                Toast.makeText(context, "Labour Already added", Toast.LENGTH_SHORT).show();
        }
        labourAutoCompleteTextView.setText("");
        labour = null;
        onUpdateItem();
    }

    /**
     * Spare counterpart of onAddLabour1: it adds the pick if its id is new, pulls in only the
     * linked labours marked isAdded, clears the pick and recomputes totals.
     */
    public void onAddSpare1() {
        if (spare == null) {
            Toast.makeText(context, "Please search spares", Toast.LENGTH_SHORT).show();
        } else if (!spare.getItemName().isEmpty()) {
            boolean itemAlreadyAdded = false;
            for (SpareLabour desc : selectedSpareList) {
                if (desc.getItemId() == spare.getItemId())
                    itemAlreadyAdded = true;
            }
            if (!itemAlreadyAdded) {
                addSpareLayout.setVisibility(View.VISIBLE);
                selectedSpareList.add(spare);
                spareAdapter.setDescriptionList(selectedSpareList);
                spareAdapter.notifyDataSetChanged();
                spareRecyclerView.setAdapter(spareAdapter);
                if (spare.getItemList() != null && spare.getItemList().size() > 0) {
                    addLabourLayout.setVisibility(View.VISIBLE);
                    addLabourItemFromSpare1();
                }
            } else
                Toast.makeText(context, "Spare Already added", Toast.LENGTH_SHORT).show();
        }
        searchSpareAutoCompleteTextView.setText("");
        spare = null;
        onUpdateItem();
    }

    /**
     * Appends a linked labour only when its id is not yet selected and isAdded is true. Example:
     * links [L1 added, L2 not added] with neither selected append only L1. Its own onUpdateItem
     * call is repeated by onAddSpare1 on the same data.
     */
    private void addLabourItemFromSpare1() {
        for (SpareLabour itemId : spare.getItemList()) {
            boolean isAlreadyAdded = false;
            // isAdded comes from the item returned by the confirmation screen; items never sent
            // there keep whatever value they were loaded with.
            boolean isAlreadyInspareList = itemId.isAdded();
            for (SpareLabour labourId : selectedLabourList) {
                if (labourId.getItemId() == itemId.getItemId())
                    isAlreadyAdded = true;
            }
            if (!isAlreadyAdded && isAlreadyInspareList)
                selectedLabourList.add(itemId);
        }
        labourAdapter.setLabourList(selectedLabourList);
        labourRecyclerView.setAdapter(labourAdapter);
        onUpdateItem();
    }

    /**
     * Labour counterpart of addLabourItemFromSpare1: a linked spare is appended only when its id
     * is new and it is marked isAdded.
     */
    private void addSpareItemFromLabour1() {
        for (SpareLabour itemId : labour.getItemList()) {
            boolean isAlreadyAdded = false;
            boolean isAlreadyInLabourList = itemId.isAdded();
            for (SpareLabour spareId : selectedSpareList) {
                if (spareId.getItemId() == itemId.getItemId())
                    isAlreadyAdded = true;
            }
            if (!isAlreadyAdded && isAlreadyInLabourList)
                selectedSpareList.add(itemId);
        }

        spareAdapter.setDescriptionList(selectedSpareList);
        spareRecyclerView.setAdapter(spareAdapter);
        onUpdateItem();
    }

    /**
     * Handles a confirmed spare removal. Each linked labour marked isAdded is dropped from
     * selectedLabourList only when exactly one selected spare links to it. The spare itself is
     * still in selectedSpareList while counting, so a count of 1 means no other spare uses that
     * labour. The spare is then removed by id.
     */
    private void removeSpareLabourFromSpare(SpareLabour spareLabour) {
        if (spareLabour.getItemList() != null && spareLabour.getItemList().size() > 0) {
            for (SpareLabour itemId : spareLabour.getItemList()) {
                boolean isAlreadyInspareList = itemId.isAdded();
                int count = 0;
                for (SpareLabour selectedItemId : selectedSpareList) {
                    for (SpareLabour items : selectedItemId.getItemList())
                        if (items.getItemId() == itemId.getItemId())
                            count++;
                }
                // Example: L1 is marked isAdded and linked only from this spare, so the count is 1
                // and L1 is removed; if S2 also linked L1 the count would be 2 and L1 would stay.
                if (count == 1 && isAlreadyInspareList) {
                    for (int i = 0; i < selectedLabourList.size(); i++) {
                        if (selectedLabourList.get(i).getItemId() == itemId.getItemId()) {
                            selectedLabourList.remove(i);
                            break;
                        }
                    }
                }
            }
            labourAdapter.setLabourList(selectedLabourList);
            labourAdapter.notifyDataSetChanged();
        }
        // The spare is removed after the counting, because the count above relies on it still
        // being in the list.
        for (int i = 0; i < selectedSpareList.size(); i++) {
            if (selectedSpareList.get(i).getItemId() == spareLabour.getItemId()) {
                selectedSpareList.remove(i);
                break;
            }
        }
        spareAdapter.setDescriptionList(selectedSpareList);
        spareAdapter.notifyDataSetChanged();
        addSpareLayout.setVisibility(selectedSpareList.size() > 0 ? View.VISIBLE : View.GONE);
        addLabourLayout.setVisibility(selectedLabourList.size() > 0 ? View.VISIBLE : View.GONE);
        onUpdateItem();
    }

    /**
     * Handles a confirmed labour removal in the same way: linked spares marked isAdded and used by
     * no other selected labour are removed, then the labour itself is removed by id.
     */
    private void removeSpareLabourFromLabour(SpareLabour labour) {
        if (labour.getItemList() != null && labour.getItemList().size() > 0) {
            for (SpareLabour itemId : labour.getItemList()) {
                boolean isAlreadyInLabourList = itemId.isAdded();
                int count = 0;
                for (SpareLabour selectedItemId : selectedLabourList) {
                    for (SpareLabour items : selectedItemId.getItemList())
                        if (items.getItemId() == itemId.getItemId())
                            count++;
                }
                // The count includes the labour being removed, so 1 means it is the only selected
                // labour linked to this spare.
                if (count == 1 && isAlreadyInLabourList) {
                    for (int i = 0; i < selectedSpareList.size(); i++) {
                        if (selectedSpareList.get(i).getItemId() == itemId.getItemId()) {
                            selectedSpareList.remove(i);
                            break;
                        }
                    }
                }
            }
            spareAdapter.setDescriptionList(selectedSpareList);
            spareAdapter.notifyDataSetChanged();
        }
        // The labour is removed only after its links have been counted, and onUpdateItem below
        // then refreshes totals and visibility.
        for (int i = 0; i < selectedLabourList.size(); i++) {
            if (selectedLabourList.get(i).getItemId() == labour.getItemId()) {
                selectedLabourList.remove(i);
                break;
            }
        }
        labourAdapter.setLabourList(selectedLabourList);
        labourAdapter.notifyDataSetChanged();
        addSpareLayout.setVisibility(selectedSpareList.size() > 0 ? View.VISIBLE : View.GONE);
        addLabourLayout.setVisibility(selectedLabourList.size() > 0 ? View.VISIBLE : View.GONE);
        onUpdateItem();
    }
}
