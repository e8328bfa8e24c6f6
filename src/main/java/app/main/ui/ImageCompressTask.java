/*
 * Prepares a picked photo for upload on a worker thread. A two-pass decode shrinks the bitmap,
 * which is then rewritten as a JPEG under the cache directory. The original file's EXIF supplies
 * the date, the coordinates and, through a reverse geocode, the place names. Everything lands in
 * one AddressModel, which is handed to the callback on the main looper whether or not a step
 * failed.
 */
package app.main.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import com.zenvovan.model.AddressModel;

import common.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs off the main thread: compresses the photo to a JPEG in the cache, reads its EXIF position
 * and date, and fills an AddressModel (place names from the platform Geocoder when it answers);
 * the callback gets it on the main thread.
 */
public final class ImageCompressTask implements Runnable {
    private final Context context;
    private final String path;
    private final Function1<? super AddressModel, Unit> callback;

    public ImageCompressTask(Context context, String path, Function1<? super AddressModel, Unit> callback) {
        this.context = context;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Starts from the constructor's values, so a step that throws leaves that field and all
        // later ones as set here; PublishViewModel falls back to the picker's paths when the image
        // is still empty.
        AddressModel model = new AddressModel("", "", "", "", 1, "", "", "", "", "", "");
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode only fills outWidth and outHeight, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Halves the size until the longer side is at most 1280 pixels.
            int longer = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (longer / options.inSampleSize > 1280) options.inSampleSize *= 2;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // The nanoTime suffix keeps successive outputs from overwriting each other in the
            // cache directory.
            File out = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            }
            model.setImage(out.getPath());
            // EXIF is read from the original path, because the JPEG written by Bitmap.compress
            // carries none of it.
            ExifInterface exif = new ExifInterface(path);
            String date = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
            if (date == null) date = exif.getAttribute(ExifInterface.TAG_DATETIME);
            // EXIF writes "2024:05:01 10:00:00"; the server reads "2024-05-01 10:00:00".
            if (date != null) model.setDate(date.replaceFirst(":", "-").replaceFirst(":", "-"));
            double[] latLong = exif.getLatLong();
            if (latLong != null) {
                model.setLatitude(String.valueOf(latLong[0]));
                model.setLongitude(String.valueOf(latLong[1]));
                // The Geocoder lookup blocks, which this worker thread can afford. It asks for at
                // most one match, and a null or empty list leaves the place fields untouched.
                List<Address> found = new Geocoder(context).getFromLocation(latLong[0], latLong[1], 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    model.setNation(a.getCountryName() == null ? "" : a.getCountryName());
                    model.setProvince(a.getAdminArea() == null ? "" : a.getAdminArea());
                    model.setCity(a.getLocality() == null ? "" : a.getLocality());
                    model.setAddress(a.getSubLocality() == null ? "" : a.getSubLocality());
                }
            }
        } catch (Exception e) {
            LogUtil.error("ImageCompressTask", String.valueOf(e.getMessage()));
        }
        // Posted after a failure too, so the callback runs once per task with whatever was filled
        // in.
        new Handler(Looper.getMainLooper()).post(() -> callback.invoke(model));
    }
}
