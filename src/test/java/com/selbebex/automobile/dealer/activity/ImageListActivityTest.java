/*
 * Runs the check-in photos flow from booking details to the image list and the zoom screen. The
 * test writes a real JPEG to a temporary file, and GalleryProvider returns that file as the picked
 * image. The photo is uploaded, counted on the details screen, shown zoomed and deleted. Each
 * screen that closes hands its result back through returnResult, so the screen below refreshes its
 * count or list.
 */
package com.selbebex.automobile.dealer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImageListActivityTest extends AppTest {

    /**
     * Authority that GalleryProvider is registered under. The picked content URI is built with it.
     */
    private static final String GALLERY = "com.selbebex.automobile.dealer.test.gallery";
    /**
     * Static, because Robolectric creates the provider itself, and the provider must still reach
     * the file the test wrote.
     */
    private static File photo;

    /** The device's gallery: every image row has its file under MediaStore's DATA column. */
    public static class GalleryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{photo.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static View laidOut(View view) {
        // Exact 1080x1920 specs so the view's children are measured and placed before anything
        // looks them up.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** Hands the screen's result to the one that started it for a result, as the system does. */
    private static void returnResult(Activity from, Activity to, Intent request) {
        // Only a finished screen has a final result to hand back.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        waitFor(() -> true);
    }

    @Test
    public void photoFromTheGalleryIsListedCountedZoomedAndDeleted() throws IOException {
        photo = File.createTempFile("gallery", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64x48 bitmap compressed as JPEG at quality 90 gives a file that decodes as a real
            // image.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(GalleryProvider.class, GALLERY);
        // Storage permissions are granted before the flow starts, so no runtime permission prompt
        // is involved.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        login();
        BookingDetailsActivity details = details(1);
        click(details, R.id.checkInImage);
        Intent openList = nextStarted(details, ImageListActivity.class);
        ImageListActivity list = start(ImageListActivity.class, openList);
        waitFor(() -> list.findViewById(R.id.addImageButton).getVisibility() == View.VISIBLE);
        // A booking with no check-in photos shows the empty message.
        assertEquals(list.getString(R.string.noImagesFound), text(list, R.id.noResultFound));

        click(list, R.id.addImageButton);
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        // Dialog position 1 is the gallery choice, as the ACTION_PICK check shows.
        sources.getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The URI's path is never read, because the provider answers every query with the same
        // file.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://" + GALLERY + "/images/7")));
        RecyclerView grid = list.findViewById(R.id.imageRecyclerView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        // The upload's toast is read once the grid holds the single image.
        assertEquals("Image uploaded successfully", toast());
        // The list is finished here so its result can be returned to the details screen.
        list.finish();
        returnResult(list, details, openList);
        // The details screen now shows a count of 1 and makes it visible.
        waitFor(() -> text(details, R.id.checkInTextView).equals("1"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.checkInTextView).getVisibility());

        click(details, R.id.checkInImage);
        Intent reopen = nextStarted(details, ImageListActivity.class);
        ImageListActivity again = start(ImageListActivity.class, reopen);
        RecyclerView photos = again.findViewById(R.id.imageRecyclerView);
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1);
        laidOut(photos, 0).performClick();
        Intent openZoom = nextStarted(again, ImageZoomActivity.class);
        ImageZoomActivity zoom = start(ImageZoomActivity.class, openZoom);
        ViewPager pager = zoom.findViewById(R.id.eventDetailsViewpager);
        assertEquals(1, pager.getAdapter().getCount());
        ImageView zoomed = laidOut(pager).findViewById(R.id.carimageView);
        // The image first shows a loading placeholder. Once loading ends, the image must not be
        // the no_image fallback, which shows the file decoded.
        waitFor(() -> shadowOf(zoomed.getDrawable()).getCreatedFromResId() != R.drawable.loading_image);
        assertNotEquals(R.drawable.no_image, shadowOf(zoomed.getDrawable()).getCreatedFromResId());
        pager.findViewById(R.id.deleteLayout).performClick();
        waitFor(zoom::isFinishing);
        returnResult(zoom, again, openZoom);
        // Deleting the only photo hides the grid and shows the empty message again.
        waitFor(() -> photos.getVisibility() == View.GONE);
        assertEquals(again.getString(R.string.noImagesFound), text(again, R.id.noResultFound));
        again.finish();
        returnResult(again, details, reopen);
        waitFor(() -> text(details, R.id.checkInTextView).equals("0"));
        // With a count of 0 the label becomes INVISIBLE, not GONE, so it still takes up its space.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.checkInTextView).getVisibility());
    }
}
