/*
 * Lets the customer sign on a custom view and hands the drawing back to the calling screen.
 * onCreate places a SignatureView inside the layout's signatureLayout frame and sets
 * RESULT_CANCELED up front. Only Save with a stroke on the pad switches the result to RESULT_OK,
 * after storing the bitmap in the static AppConstants.SinatureBitmap, so the caller must read that
 * field only on RESULT_OK. Touch events build a single Path, and onDraw paints it again over white
 * on every invalidate.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.utils.AppConstants;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A pad the customer signs with a finger. Save hands the drawing to the caller through
 * AppConstants.SinatureBitmap with RESULT_OK; Cancel and Up return RESULT_CANCELED.
 */
public class CaptureSignatureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in code rather than inflated, so it exists only after onCreate has added it to
     * signatureLayout.
     */
    private SignatureView signatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_signature);
        setTitle(getString(R.string.captureSignatureTitle));
        signatureView = new SignatureView(this);
        FrameLayout signatureLayout = (FrameLayout) findViewById(R.id.signatureLayout);
        signatureLayout.addView(signatureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findViewById(R.id.clearButton).setOnClickListener(this);
        findViewById(R.id.saveButton).setOnClickListener(this);
        findViewById(R.id.cancelButton).setOnClickListener(this);
        // Set before any button is pressed, so Back and Up still report a cancel to the caller.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearButton:
                signatureView.clear();
                break;
            case R.id.saveButton:
                // An untouched pad, or one just cleared, has nothing to save, so the user only
                // gets a toast and the screen stays open.
                if (!signatureView.hasSignature()) {
                    Toast.makeText(this, getString(R.string.signBeforeSave), Toast.LENGTH_SHORT).show();
                } else {
                    // The bitmap is stored in the shared field before finish(), so it is already
                    // set when the caller's result callback runs.
                    AppConstants.SinatureBitmap = signatureView.getBitmap();
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.cancelButton:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Draws the finger's strokes as one Path in black on white.
     */
    static class SignatureView extends View {

        /**
         * Holds every stroke since the last clear; each touch-down starts a new subpath on it.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Set on the first touch-down, even a plain tap, and reset only by clear().
         */
        private boolean signed = false;
        /**
         * The last touch point, used as the control point of the next smoothed segment.
         */
        private float lastX, lastY;
        /**
         * Tells a tap from a drag when the finger lifts.
         */
        private boolean moved;

        SignatureView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // The stroke is three density-independent pixels, so at density 2.0 it is 6 px wide.
            paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        }

        boolean hasSignature() {
            return signed;
        }

        void clear() {
            // Resetting the path drops every stroke, and invalidate redraws a blank white pad.
            path.reset();
            signed = false;
            invalidate();
        }

        /**
         * The pad as shown, white background included, so a JPEG copy stays readable.
         */
        Bitmap getBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            // draw() runs onDraw, so the bitmap gets the white fill as well as the strokes.
            draw(new Canvas(bitmap));
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The white fill is needed because the view draws no background of its own.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops ancestors such as a scrolling container from taking over the gesture
                    // partway through a stroke.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    path.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                    moved = false;
                    // Even a plain tap counts as a signature, since it leaves a dot when the
                    // finger lifts.
                    signed = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Batched historical points are replayed first, so fast strokes keep their
                    // shape instead of turning into straight chords.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    lineTo(x, y);
                    moved = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (moved) {
                        // The smoothed segments end at a midpoint, so this joins the path to the
                        // point where the finger lifted.
                        path.lineTo(x, y);
                    } else {
                        // A tap leaves a dot.
                        path.lineTo(x + 1, y);
                    }
                    break;
                default:
                    // Gestures this view does not handle, such as a second pointer or a cancel,
                    // are not consumed and trigger no redraw.
                    return false;
            }
            invalidate();
            return true;
        }

        private void lineTo(float x, float y) {
            // Smooths the stroke through the midpoints of successive touch points.
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
    }
}
