package com.android.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.android.framework.R;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Static helpers: the local API config, toasts, the app version and bitmap files.
 */
public class Utils {

    /**
     * The local API config, read once per process from the asset named by
     * R.string.local_api_file_name.
     */
    private static volatile ApiConfigResponse apiConfig;

    private Utils() {
    }

    /**
     * Reads the local API config from the assets unless it is already loaded. FrameworkApplication
     * calls this at process start; the Context-taking helpers call it too.
     */
    public static void loadApiConfig(Context context) {
        if (apiConfig != null) {
            return;
        }
        synchronized (Utils.class) {
            if (apiConfig != null) {
                return;
            }
            String fileName = context.getString(R.string.local_api_file_name);
            try (Reader reader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8")) {
                apiConfig = new Gson().fromJson(reader, ApiConfigResponse.class);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the API config " + fileName, e);
            }
        }
    }

    /**
     * The loaded local API config; getServiceAPIUrl builds every URL from it.
     */
    public static ApiConfigResponse getResponse() {
        return apiConfig;
    }

    public static void displayToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /**
     * The versionCode of the installed app.
     */
    public static int getAppVersion(Context context) {
        loadApiConfig(context);
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds its own package.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base URL of the images: serviceUrl followed by imageEndpoint from the API config.
     */
    public static String getBaseImageUrl(Context context) {
        loadApiConfig(context);
        return apiConfig.getdata().getApiservice().get(ServiceConstants.SERVER_URL_KEY)
                + apiConfig.getdata().getApiservice().get(ServiceConstants.IMAGE_ENDPOINT_URL);
    }

    /**
     * Writes the bitmap as PNG to a file in the cache dir and returns that file. Each call
     * overwrites the file of the previous one.
     */
    public static File getFileFromBitmap(Context context, Bitmap bitmap) throws FileNotFoundException {
        File file = new File(context.getCacheDir(), "bitmap_upload.png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
