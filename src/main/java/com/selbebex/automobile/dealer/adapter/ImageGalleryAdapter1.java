/*
 * Binds booking images into cards from the adapter_layout_gallery1 layout. Each image is loaded by
 * URL through one shared ImageLoader, or the no-image drawable is shown when the path is null.
 * Unlike ImageGalleryAdapter, this adapter leaves the card size to the layout. Its tap handler
 * also passes ImageDeleteOption as false, so ImageZoomActivity gets the same response and position
 * with that flag turned off. The result comes back to the host activity under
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

public class ImageGalleryAdapter1 extends RecyclerView.Adapter<ImageGalleryAdapter1.ImageViewHolder> {

    private Activity activity;
    private List<BookingImage> imageList;
    private ImageLoader imageLoader;
    private BookingImageListResponse response;
    private int height, width;

    public ImageGalleryAdapter1(Activity activity, BookingImageListResponse response) {
        this.activity = activity;
        // The click handler sends this whole response, so the zoom screen receives every image
        // along with the tapped position.
        this.response = response;
        this.imageList = response.getImageList();
        // A single loader serves every row bound by this adapter.
        imageLoader = new ImageLoader(activity, R.drawable.loading_image, R.drawable.no_image);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Display metrics are read once, at construction.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;


    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The holder looks up horizontalScrollViewImage and imageLayout in this layout, so the
        // layout has to contain both ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_gallery1, parent, false);

        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {

        final BookingImage image = imageList.get(position);

        // The relative path is appended to the base URL from Utils. A null path uses the no-image
        // drawable, so a recycled holder never keeps an earlier image.
        if (image.getImagePath() != null) {

            String imageUrl = Utils.getBaseImageUrl(activity) + image.getImagePath();
            imageLoader.displayImage(imageUrl, holder.horizontalScrollViewImage);

        } else {

            holder.horizontalScrollViewImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.no_image));

        }

        holder.imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, ImageZoomActivity.class);
                intent.putExtra("Fullsize Image extra", response);
                // The position is the one captured when the row was bound.
                intent.putExtra("Fullsize Image Position", position);
                // This is the only extra that differs from ImageGalleryAdapter's handler. It tells
                // the zoom screen that delete is set to false.
                intent.putExtra("ImageDeleteOption", false);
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

        private CardView imageLayout;
        private ImageView horizontalScrollViewImage;

        public ImageViewHolder(View itemView) {
            super(itemView);

            horizontalScrollViewImage = (ImageView) itemView.findViewById(R.id.horizontalScrollViewImage);
            imageLayout = (CardView) itemView.findViewById(R.id.imageLayout);
        }
    }
}
