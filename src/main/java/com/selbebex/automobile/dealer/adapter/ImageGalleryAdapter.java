/*
 * Shows booking images in a RecyclerView, each in a card whose height is derived from the screen
 * width. The constructor takes the image list out of the response and reads the display size once.
 * onBindViewHolder loads each image by URL through one shared ImageLoader, or shows the no-image
 * drawable when the item has no path. Tapping a card opens ImageZoomActivity with the whole
 * response and the tapped position, and the result returns to the host activity under
 * ImageListActivity.ZOOM_REQ_CODE.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.framework.utils.Utils;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.activity.ImageListActivity;
import com.selbebex.automobile.dealer.activity.ImageZoomActivity;
import com.selbebex.automobile.dealer.manager.ImageLoader;
import com.selbebex.automobile.dealer.modal.BookingImage;
import com.selbebex.automobile.dealer.modal.BookingImageListResponse;

import java.util.List;

public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.ImageViewHolder> {

    private Activity activity;
    private List<BookingImage> imageList;
    private ImageLoader imageLoader;
    /**
     * The click handler sends this whole response on, not only the tapped image, together with the
     * position.
     */
    private BookingImageListResponse response;
    /**
     * Pixel size of the default display, read once in the constructor.
     */
    private int height, width;

    public ImageGalleryAdapter(Activity activity, BookingImageListResponse response) {
        this.activity = activity;
        this.response = response;
        this.imageList = response.getImageList();
        // One loader is created per adapter and reused for every row that is bound.
        imageLoader = new ImageLoader(activity, R.drawable.loading_image, R.drawable.no_image);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;


    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_gallery, parent, false);

        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {

        final BookingImage image = imageList.get(position);

        // Worked example: on a 1080-pixel-wide screen, 1080 / 3.2 = 337.5, which intValue
        // truncates to 337 pixels.
        Double h = (double) width / 3.2;

        // Set on every bind, so a recycled card always gets the same height.
        holder.imageLayout.getLayoutParams().height = h.intValue();

        // The stored path is appended to the base URL from Utils. A null path uses the no-image
        // drawable, which also replaces whatever a recycled holder showed before.
        if (image.getImagePath() != null) {

            String imageUrl = Utils.getBaseImageUrl(activity) + image.getImagePath();
            imageLoader.displayImage(imageUrl, holder.imageView);

        } else {

            holder.imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.no_image));

        }

        holder.imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, ImageZoomActivity.class);
                intent.putExtra("Fullsize Image extra", response);
                // The position is the one captured at bind time.
                intent.putExtra("Fullsize Image Position", position);
                // The extra keys are plain strings, so the receiving activity has to read them
                // with the same spelling.
                activity.startActivityForResult(intent, ImageListActivity.ZOOM_REQ_CODE);

            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the list taken from the response in the constructor.
        return imageList.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private CardView imageLayout;

        public ImageViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.galleryImageView);
            imageLayout = (CardView) itemView.findViewById(R.id.imageLayout);
        }
    }
}
