package com.android.theme.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.appcompat.R;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Base of the app's screens. The theme has no window action bar: setContentView puts the screen's
 * layout under a Toolbar of its own, which becomes the support action bar with the Up arrow on, so
 * setTitle sets its title and Up reaches onOptionsItemSelected as android.R.id.home. Screens with
 * their own toolbar call hideToolbar() and then setSupportActionBar with theirs.
 * <p>
 * mainCategoryHandler takes message 101 to show a blocking progress indicator and 102 to hide it.
 */
public class BaseActivity extends AppCompatActivity {

    private static final int SHOW_PROGRESS = 101;
    private static final int HIDE_PROGRESS = 102;

    private Toolbar baseToolbar;
    private Dialog progressDialog;
    private boolean destroyed;

    /**
     * Shows (101) or hides (102) the progress indicator. A 102 with nothing shown and a second 101
     * are ignored; so is a 101 once the screen is finishing or destroyed.
     */
    protected final Handler mainCategoryHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_PROGRESS) {
                showProgress();
            } else if (msg.what == HIDE_PROGRESS) {
                hideProgress();
            }
        }
    };

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        baseToolbar = new Toolbar(new ContextThemeWrapper(this, R.style.ThemeOverlay_AppCompat_Dark_ActionBar));
        baseToolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(R.attr.colorPrimary, value, true)) {
            baseToolbar.setBackgroundColor(value.data);
        }
        int toolbarHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (getTheme().resolveAttribute(R.attr.actionBarSize, value, true)) {
            toolbarHeight = TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        }
        root.addView(baseToolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight));

        FrameLayout content = new FrameLayout(this);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        getLayoutInflater().inflate(layoutResID, content, true);

        super.setContentView(root);
        setSupportActionBar(baseToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Hides the toolbar that setContentView added.
     */
    public void hideToolbar() {
        if (baseToolbar != null) {
            baseToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows an alert. A null listener only dismisses the dialog; a null negativeText leaves out the
     * negative button. Nothing is shown for an activity that is finishing.
     */
    public static void showAlert(Context context, String title, String message, String positiveText,
            DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.show();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        mainCategoryHandler.removeCallbacksAndMessages(null);
        hideProgress();
        super.onDestroy();
    }

    private void showProgress() {
        if (destroyed || isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            // A bare spinner over the dimmed screen; it cannot be cancelled, only hidden by 102.
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(new ProgressBar(this));
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
