/*
 * Shows a swipeable full-screen gallery of booking images passed in through the launching intent,
 * with previous/next arrows and deletion of single images. getbundle must run before the adapter
 * is built, because it replaces the empty imageurls list and supplies imageList and the start
 * position. The adapter calls back into onDeleteImage, which sends a delete request. On success it
 * removes the entry from the shared imageurls list, sets RESULT_OK and rebuilds the pager. The
 * isService flag lets only one delete request run at a time.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.framework.utils.DeviceManager;
import com.android.framework.utils.Utils;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.adapter.ZoomPagerAdapter1;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.AddImageResponse;
import com.selbebex.automobile.dealer.modal.BookingImage;
import com.selbebex.automobile.dealer.modal.BookingImageListResponse;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ImageZoomActivity extends BaseActivity implements ZoomPagerAdapter1.onImageClickListener {

    private ViewPager viewPager;
    private ImageView previousbutton, nextbutton;
    private ZoomPagerAdapter1 zoomPagerAdapter;
    private Context context;
    private int pos;
    /**
     * Starts empty so the size checks in onCreate and in the page listener work even when no
     * extras arrive; getbundle replaces it with the list held by imageList.
     */
    private List<BookingImage> imageurls = new ArrayList<>();
    private BookingImageListResponse imageList;
    /**
     * Index of the image to open first, read from the "Fullsize Image Position" extra.
     */
    private int postion;
    private boolean imageDeleteOption;
    /**
     * True while a delete request is pending; further delete taps are ignored until onSuccess or
     * onFailure resets it.
     */
    private boolean isService = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_image);
        hideToolbar();
        previousbutton = (ImageView) findViewById(R.id.prev_button);
        nextbutton = (ImageView) findViewById(R.id.next_button);
        viewPager = (ViewPager) findViewById(R.id.eventDetailsViewpager);
        context = this;
        getbundle();
        // Without extras, or with a null or empty list, no adapter is attached and the pager stays
        // blank. The guard also keeps imageList from being read while it is null.
        if (imageurls != null && imageurls.size() > 0) {
            zoomPagerAdapter = new ZoomPagerAdapter1(this, imageurls, imageList.isCompleted(), this);
            viewPager.setAdapter(zoomPagerAdapter);
            viewPager.setCurrentItem(postion);
        }

        // Arrow visibility is recomputed on every scroll callback from the page position. With 3
        // images, position 0 hides previous and shows next, position 2 hides next and shows
        // previous, and position 1 shows both. With a single image both arrows stay hidden.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0) {
                    previousbutton.setVisibility(View.INVISIBLE);
                    if (imageurls.size() > 1) {
                        nextbutton.setVisibility(View.VISIBLE);
                    } else {
                        nextbutton.setVisibility(View.INVISIBLE);
                    }
                } else if (position == imageurls.size() - 1) {
                    nextbutton.setVisibility(View.INVISIBLE);
                    previousbutton.setVisibility(View.VISIBLE);
                } else {
                    previousbutton.setVisibility(View.VISIBLE);
                    nextbutton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The arrows step one page back or forward from the current item; the listener above hides
        // them at the ends.
        previousbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });

        nextbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
    }

    private void getbundle() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The position and delete-option extras are read only when the image list extra is
            // present; otherwise all these fields keep their defaults.
            if (b.containsKey("Fullsize Image extra")) {
                imageList = (BookingImageListResponse) b.getSerializable("Fullsize Image extra");
                postion = b.getInt("Fullsize Image Position");
                imageDeleteOption = b.getBoolean("ImageDeleteOption");
                imageurls = imageList.getImageList();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // On API 21 and above, supportFinishAfterTransition lets a shared-element return
        // transition play; older versions simply finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportFinishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * Called by the adapter with the page index to delete. When the device is offline, only an
     * alert is shown and nothing is sent.
     */
    @Override
    public void onDeleteImage(final int position) {
        if (DeviceManager.isDeviceOffline(context)) {
            showAlert(context, getResources().getString(R.string.title_of_data_connection), getResources().getString(R.string.title_of_data_message), getResources().getString(R.string.ok), null, null, null);
        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
            // The image id is read from imageurls at position when the request is built, so position must
            // be a valid index in the current list.
            requestParams.put("booking_status_image_id", String.valueOf(imageurls.get(position).getImageId()));
            if (!isService) {
                // Messages 101 and 102 to the base class handler are paired around the request,
                // and every completion path sends 102.
                mainCategoryHandler.sendEmptyMessage(101);
                isService = true;
                ServiceManager.deleteImage(context, requestParams, new ServiceResponseListener<AddImageResponse>() {
                    @Override
                    public void onSuccess(AddImageResponse addImageResponse) {
                        isService = false;
                        mainCategoryHandler.sendEmptyMessage(102);
                        if (addImageResponse != null && !addImageResponse.isError()) {
                            // Removes the entry at position from the shared list; setResult(RESULT_OK)
                            // tells the caller that the set of images changed.
                            imageurls.remove(imageurls.get(position));
                            setResult(RESULT_OK);
                            // Deleting the last image closes the screen. Otherwise the adapter is
                            // rebuilt on the shortened list and the pager moves to position - 1. For
                            // example, deleting index 2 of 4 leaves 3 images and selects index 1.
                            if (imageurls.size() == 0) {
                                finish();
                            } else {
                                zoomPagerAdapter = new ZoomPagerAdapter1(ImageZoomActivity.this, imageurls, imageList.isCompleted(), ImageZoomActivity.this);
                                viewPager.setAdapter(zoomPagerAdapter);
                                viewPager.setCurrentItem(position - 1);
                            }
                        } else if (addImageResponse != null) {
                            String errorMsg = addImageResponse.getMessage();
                            Utils.displayToast(context, errorMsg, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        // The flag is reset first so the user can try the delete again after the
                        // alert.
                        isService = false;
                        mainCategoryHandler.sendEmptyMessage(102);
                        showAlert(context, getResources().getString(R.string.server_failed), getResources().getString(R.string.server_unavailable), getResources().getString(R.string.ok), null, null, null);
                    }
                });
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportFinishAfterTransition();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
