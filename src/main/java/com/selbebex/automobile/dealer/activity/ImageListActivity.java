/*
 * Loads one booking stage's photos with ServiceManager.getBookingImageList and lets the user add a
 * photo. The add button opens a camera or gallery chooser, checkPermission gets storage access,
 * openPicker starts the camera into a new MediaStore row or starts the gallery picker, and
 * onActivityResult hands the chosen Uri to addImage. addImage writes the image to a file and
 * uploads it with ServiceManager.addImage. pendingSource carries the chosen source across the
 * permission request, cameraImageUri carries the camera target across the camera activity, and
 * isService allows one request at a time. A list load and an upload cannot run together.
 */
package com.selbebex.automobile.dealer.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.framework.utils.DeviceManager;
import com.android.framework.utils.Utils;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.adapter.ImageGalleryAdapter;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.AddImageResponse;
import com.selbebex.automobile.dealer.modal.BookingImageListResponse;
import com.selbebex.automobile.dealer.modal.DealerBooking;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The photos of one stage of a booking ("AddImageExtra" is the stage key) in a grid. While the
 * stage is open (response not completed) a photo can be added from the camera or the gallery. A
 * tap opens ImageZoomActivity, where photos can be deleted. After an add or a delete the grid is
 * reloaded and RESULT_OK is set, so the caller refreshes its image counts.
 */
public class ImageListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public, unlike the three codes below, which are used only for this screen's own camera,
     * gallery and permission requests.
     */
    public static final int ZOOM_REQ_CODE = 858;
    private static final int CAMERA_REQ_CODE = 861;
    private static final int GALLERY_REQ_CODE = 862;
    private static final int STORAGE_REQUEST_PERMISSION = 863;
    /**
     * Bundle key that keeps cameraImageUri when the activity is recreated while the camera is
     * open.
     */
    private static final String CAMERA_URI_STATE = "CameraImageUri";

    private RecyclerView imageRecyclerView;
    private TextView noResultFound;
    private Button addImageButton;
    private Context context;
    /**
     * Set only from the BookingDetails extra; when it is absent, onCreate finishes before any
     * request uses it.
     */
    private DealerBooking booking;
    /**
     * Stage key sent as status with both the list and the upload request; null when AddImageExtra
     * is missing.
     */
    private String statusType;
    private ImageGalleryAdapter imageGalleryAdapter;
    private boolean isService = false;
    /**
     * MediaStore row the camera writes its photo into; kept across a restart of this activity.
     */
    private Uri cameraImageUri;
    /**
     * The picker chosen before the storage permission was asked for: CAMERA_REQ_CODE or
     * GALLERY_REQ_CODE.
     */
    private int pendingSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        context = this;
        imageRecyclerView = (RecyclerView) findViewById(R.id.imageRecyclerView);
        noResultFound = (TextView) findViewById(R.id.noResultFound);
        addImageButton = (Button) findViewById(R.id.addImageButton);
        // Restored first so that a camera result delivered to a recreated activity can still find
        // its MediaStore row.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable(CAMERA_URI_STATE);
        }
        getBundle();
        if (booking == null) {
            finish();
            // Returning keeps the rest of onCreate from running on a null booking.
            return;
        }
        setTitle(getStageTitle());
        // Three photos per grid row.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Hidden until a list response says whether the stage is still open.
        addImageButton.setVisibility(View.GONE);
        addImageButton.setOnClickListener(this);
        getImageList();
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // statusType is read only together with the booking, so both are null when the booking
        // extra is absent.
        if (bundle != null && bundle.containsKey("BookingDetails")) {
            booking = (DealerBooking) bundle.getSerializable("BookingDetails");
            statusType = bundle.getString("AddImageExtra");
        }
    }

    private String getStageTitle() {
        // There is no queued-stage branch here, so that key, like any unknown or null one, gets
        // the generic images title.
        if (getString(R.string.checkInCompletedKey).equalsIgnoreCase(statusType)) {
            return getString(R.string.checkInImagesTitle);
        } else if (getString(R.string.serviceUnderProgressKey).equalsIgnoreCase(statusType)) {
            return getString(R.string.progressImagesTitle);
        } else if (getString(R.string.vehicleReadyKey).equalsIgnoreCase(statusType)) {
            return getString(R.string.readyImagesTitle);
        } else if (getString(R.string.vehicleDeliveredKey).equalsIgnoreCase(statusType)) {
            return getString(R.string.deliveredImagesTitle);
        }
        return getString(R.string.imagesTitle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // May store null when no camera capture is pending.
        outState.putParcelable(CAMERA_URI_STATE, cameraImageUri);
    }

    private void getImageList() {
        // Offline shows the connection message in place of the grid, and the add button stays
        // hidden.
        if (DeviceManager.isDeviceOffline(context)) {
            imageRecyclerView.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.title_of_data_message));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        requestParams.put("booking_id", String.valueOf(booking.getBookingId()));
        requestParams.put("status", statusType);
        // A call made while another request is in flight sends nothing.
        if (!isService) {
            isService = true;
            // Message 101 is sent here and 102 in both callbacks.
            mainCategoryHandler.sendEmptyMessage(101);
            ServiceManager.getBookingImageList(context, requestParams, new ServiceResponseListener<BookingImageListResponse>() {
                @Override
                public void onSuccess(BookingImageListResponse response) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    if (response != null && !response.isError()) {
                        // A completed stage takes no more photos; ImageZoomActivity hides delete
                        // for the same flag.
                        addImageButton.setVisibility(response.isCompleted() ? View.GONE : View.VISIBLE);
                        if (response.getImageList() != null && response.getImageList().size() > 0) {
                            noResultFound.setVisibility(View.GONE);
                            imageRecyclerView.setVisibility(View.VISIBLE);
                            // A new adapter is built from the whole response on every load, so a
                            // reload after an add or delete replaces the grid.
                            imageGalleryAdapter = new ImageGalleryAdapter(ImageListActivity.this, response);
                            imageRecyclerView.setAdapter(imageGalleryAdapter);
                        } else {
                            imageRecyclerView.setVisibility(View.GONE);
                            noResultFound.setVisibility(View.VISIBLE);
                            noResultFound.setText(getString(R.string.noImagesFound));
                        }
                    } else {
                        // On error the add button keeps its previous visibility; only the grid is
                        // replaced by the message.
                        imageRecyclerView.setVisibility(View.GONE);
                        noResultFound.setVisibility(View.VISIBLE);
                        noResultFound.setText(response != null ? response.getMessage() : getString(R.string.server_unavailable));
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    imageRecyclerView.setVisibility(View.GONE);
                    noResultFound.setVisibility(View.VISIBLE);
                    noResultFound.setText(getString(R.string.server_unavailable));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addImageButton) {
            // Index 0 is the camera and index 1 the gallery; the dialog's which value follows this
            // order.
            String[] sources = {getString(R.string.imageFromCamera), getString(R.string.imageFromGallery)};
            new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.addImageTitle))
                    .setItems(sources, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Any index other than 0 is treated as the gallery.
                            pendingSource = which == 0 ? CAMERA_REQ_CODE : GALLERY_REQ_CODE;
                            checkPermission();
                        }
                    })
                    .show();
        }
    }

    /**
     * The gallery path is read from the file and the camera writes through MediaStore, so both
     * need storage access on API 23 and above.
     */
    private void checkPermission() {
        // Below API 23 the picker opens at once. From API 23, missing either storage permission
        // makes the code ask for both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            // The explanation dialog is chosen only from the write permission's rationale flag.
            // Its "No" button does nothing, so no picker opens.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showAlert(context, getString(R.string.storagepermission), getString(R.string.imageStoragePermissionDesc),
                        "Try", tryListener, "No", noListener);
            } else {
                requestStoragePermission();
            }
        } else {
            openPicker();
        }
    }

    /**
     * Asks again after the user has read the explanation.
     */
    private DialogInterface.OnClickListener tryListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            requestStoragePermission();
        }
    };

    /**
     * Declining leaves pendingSource set but opens nothing.
     */
    private DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    };

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[0] is the write permission, the first one requested. When it is granted,
        // the picker opens for the source saved in pendingSource; otherwise nothing happens.
        if (requestCode == STORAGE_REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openPicker();
        }
    }

    private void openPicker() {
        if (pendingSource == CAMERA_REQ_CODE) {
            // An empty MediaStore row is inserted first so the camera has a content Uri to write
            // into. Its title is built as "booking_" + id + "_" + current millis, for example
            // booking_42_ followed by the millisecond count.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "booking_" + booking.getBookingId() + "_" + System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            // insert can return null, and resolveActivity is null when no app handles image
            // capture. In either case the empty row is removed and an error toast is shown.
            if (cameraImageUri != null && intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, CAMERA_REQ_CODE);
            } else {
                deleteCameraRow();
                Toast.makeText(context, getString(R.string.imageNotRead), Toast.LENGTH_SHORT).show();
            }
        } else {
            // The gallery picker returns the chosen image as a content Uri in data.getData().
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, GALLERY_REQ_CODE);
        }
    }

    private void deleteCameraRow() {
        // Removes the empty row so a cancelled or failed capture leaves no blank image in
        // MediaStore.
        if (cameraImageUri != null) {
            getContentResolver().delete(cameraImageUri, null, null);
            cameraImageUri = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ZOOM_REQ_CODE && resultCode == RESULT_OK) {
            // An image was deleted in the zoom screen.
            setResult(RESULT_OK);
            getImageList();
        } else if (requestCode == CAMERA_REQ_CODE) {
            // The photo is read from the saved cameraImageUri rather than from data. A cancel or
            // an error result deletes the empty row.
            if (resultCode == RESULT_OK && cameraImageUri != null) {
                addImage(cameraImageUri);
                // Only the reference is cleared; the captured photo's row stays in MediaStore.
                cameraImageUri = null;
            } else {
                deleteCameraRow();
            }
        } else if (requestCode == GALLERY_REQ_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            addImage(data.getData());
        }
    }

    /**
     * Turns the picked MediaStore image into an upright, compressed file and uploads it.
     */
    private void addImage(Uri uri) {
        File imageFile;
        try {
            String path = AppUtils.getImagePath(this, uri);
            Bitmap bitmap = AppUtils.getRotatedBitmap(path);
            imageFile = AppUtils.getRotatedPictureFile(context, bitmap);
            // The bitmap is freed once the file is written, since only the file is uploaded.
            bitmap.recycle();
        } catch (RuntimeException e) {
            // No DATA column, an unreadable file or a failed decode.
            Toast.makeText(context, getString(R.string.imageNotRead), Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked after the file is made, so going offline still leaves the written file but
        // uploads nothing.
        if (DeviceManager.isDeviceOffline(context)) {
            showAlert(context, getString(R.string.title_of_data_connection), getString(R.string.title_of_data_message),
                    getString(R.string.ok), null, null, null);
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        requestParams.put("booking_id", String.valueOf(booking.getBookingId()));
        requestParams.put("status", statusType);
        // RequestParams.put with a File declares FileNotFoundException, which is raised when the
        // file does not exist at this point.
        try {
            requestParams.put("image", imageFile);
        } catch (FileNotFoundException e) {
            Toast.makeText(context, getString(R.string.imageNotRead), Toast.LENGTH_SHORT).show();
            return;
        }
        // While another request is in flight the prepared file is not sent and no message is
        // shown.
        if (!isService) {
            isService = true;
            mainCategoryHandler.sendEmptyMessage(101);
            ServiceManager.addImage(context, requestParams, new ServiceResponseListener<AddImageResponse>() {
                @Override
                public void onSuccess(AddImageResponse response) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    if (response != null && !response.isError()) {
                        Utils.displayToast(context, response.getMessage(), Toast.LENGTH_SHORT);
                        // Lets the caller refresh its image counts even if the user backs out
                        // before the reload ends.
                        setResult(RESULT_OK);
                        getImageList();
                    } else if (response != null) {
                        Utils.displayToast(context, response.getMessage(), Toast.LENGTH_SHORT);
                    } else {
                        Utils.displayToast(context, getString(R.string.tryAgainLater), Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    // A transport failure shows a dialog rather than a toast; the photo is not
                    // retried.
                    showAlert(context, getString(R.string.server_failed), getString(R.string.server_unavailable),
                            getString(R.string.ok), null, null, null);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes on the toolbar up arrow, keeping any RESULT_OK already set for the caller.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
