package com.selbebex.automobile.dealer.widgets.ImageZoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that places its image with a matrix: a base matrix for the display type, applied to
 * every new image and size, and a zoom matrix on top of it that subclasses change. The image is
 * kept centred when smaller than the view and never leaves a gap at an edge when larger.
 */
public abstract class ImageViewTouchBase extends ImageView {

    public enum DisplayType {
        /** The image at its own size, centred. */
        NONE,
        /** The whole image scaled to fit the view, centred. */
        FIT_TO_SCREEN
    }

    protected static final float MIN_SCALE = 1f;
    protected static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType displayType) {
        if (this.displayType != displayType) {
            this.displayType = displayType;
            resetDisplay();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetDisplay();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetDisplay();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetDisplay();
        }
    }

    /**
     * The zoom factor on top of the display type's scale; 1 when not zoomed.
     */
    protected float getScale() {
        zoomMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Zooms to the given factor (kept between MIN_SCALE and MAX_SCALE) around a point of the
     * content area.
     */
    protected void zoomTo(float scale, float centerX, float centerY) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float delta = scale / getScale();
        zoomMatrix.postScale(delta, delta, centerX, centerY);
        applyMatrix();
    }

    protected void panBy(float dx, float dy) {
        zoomMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /**
     * The image's bounds in content coordinates as drawn now, or null without an image.
     */
    protected RectF getImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        matrix.mapRect(rect);
        return rect;
    }

    protected int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    protected int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Places the current image by the display type, with no zoom.
     */
    private void resetDisplay() {
        // ImageView's constructor sets an android:src image before this class's fields exist.
        if (baseMatrix == null) {
            return;
        }
        zoomMatrix.reset();
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getContentWidth();
        int viewHeight = getContentHeight();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float imageWidth = drawable.getIntrinsicWidth();
            float imageHeight = drawable.getIntrinsicHeight();
            float scale = displayType == DisplayType.FIT_TO_SCREEN
                    ? Math.min(viewWidth / imageWidth, viewHeight / imageHeight) : 1f;
            baseMatrix.setScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - imageWidth * scale) / 2f, (viewHeight - imageHeight * scale) / 2f);
        }
        applyMatrix();
    }

    /**
     * Corrects the zoom matrix so the image is centred on an axis where it is smaller than the
     * view and leaves no gap where it is larger, then shows the result.
     */
    private void applyMatrix() {
        RectF rect = getImageRect();
        if (rect != null) {
            zoomMatrix.postTranslate(
                    correction(rect.left, rect.right, getContentWidth()),
                    correction(rect.top, rect.bottom, getContentHeight()));
        }
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(zoomMatrix);
        setImageMatrix(displayMatrix);
    }

    private static float correction(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
