/*
 * Pages through booking images in a ViewPager, where each page holds a zoomable image and a delete
 * control. instantiateItem inflates a page, adds it to the container and fills the image. For a
 * non-null entry it loads the base image URL plus the item's path through ImageLoader; for a null
 * entry it shows a placeholder. destroyItem removes the page again. The delete control is hidden
 * when isCompleted is set; otherwise it reports its page position to the onImageClickListener,
 * which decides what removing means.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.framework.utils.Utils;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.manager.ImageLoader;
import com.selbebex.automobile.dealer.modal.BookingImage;
import com.selbebex.automobile.dealer.widgets.ImageZoom.ImageViewTouch;
import com.selbebex.automobile.dealer.widgets.ImageZoom.ImageViewTouchBase;

import java.util.List;

public class ZoomPagerAdapter1 extends PagerAdapter {

    private Activity activity;
    private List<BookingImage> imageurls;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Read once in the constructor, so this adapter keeps the base image URL it saw when it was
     * built.
     */
    private String IMAGE_ENDPOINT_URL;
    /**
     * Overwritten by each instantiateItem call, so this field and deleteLayout refer to the most
     * recently built page, which the pager may build ahead of the one shown.
     */
    private ImageViewTouch customImageVIew;
    private onImageClickListener clickListener;
    private boolean isCompleted;
    private boolean imageDeleteOption;
    private LinearLayout deleteLayout;

    public ZoomPagerAdapter1(Activity activity, List<BookingImage> imageurls, boolean isCompleted, onImageClickListener clickListener) {
        this.activity = activity;
        this.imageurls = imageurls;
        this.clickListener = clickListener;
        this.isCompleted = isCompleted;
        this.imageDeleteOption = imageDeleteOption;
        IMAGE_ENDPOINT_URL = Utils.getBaseImageUrl(activity);
        imageLoader = new ImageLoader(activity, R.drawable.loading_image, R.drawable.no_image);
    }

    @Override
    public int getCount() {
        // imageurls is held by reference, so changes the caller makes alter the page count once
        // the pager is notified.
        return imageurls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the roots returned by instantiateItem; the cast expects the page layout's root
        // to be a FrameLayout.
        return view == ((FrameLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) activity.getSystemService(this.activity.LAYOUT_INFLATER_SERVICE);
        View viewCollection = inflater.inflate(R.layout.layout_zoom_viewpager, container, false);
        customImageVIew = (ImageViewTouch) viewCollection.findViewById(R.id.carimageView);
        deleteLayout = (LinearLayout) viewCollection.findViewById(R.id.deleteLayout);
        customImageVIew.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // A null list entry shows the no_image drawable instead of starting a network load.
        if (imageurls.get(position) != null) {
            String path = IMAGE_ENDPOINT_URL + imageurls.get(position).getImagePath();
            imageLoader.displayImage(path, customImageVIew);
        }else {
            customImageVIew.setImageDrawable(activity.getResources().getDrawable(R.drawable.no_image));
        }
        if (isCompleted){
            deleteLayout.setVisibility(View.GONE);
        }else {
            deleteLayout.setVisibility(View.VISIBLE);
        }

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        int reqWidth = 3000;
        int reqHeight = 2000;
        // Pick a sample size by image dimensions; smaller images are not resized
        if (bmOptions.outWidth > reqWidth || bmOptions.outHeight > reqHeight) {
            bmOptions.inSampleSize = 4;
        } else if (bmOptions.outWidth > 2000 || bmOptions.outHeight > 1500) {
            bmOptions.inSampleSize = 3;
        } else if (bmOptions.outWidth > 1000 || bmOptions.outHeight > 1000) {
            bmOptions.inSampleSize = 2;
        }
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when this page was built, which is the index into
                // imageurls at that time.
                clickListener.onDeleteImage(position);
            }
        });

        ((ViewPager) container).addView(viewCollection);
        return viewCollection;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pairs with instantiateItem, which added this same view to the container.
        container.removeView((FrameLayout) object);
    }

    public interface onImageClickListener{
        void onDeleteImage(int position);
    }
}
