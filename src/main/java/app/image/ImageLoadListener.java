/*
 * Glide request listener that puts a loaded drawable into the given ImageView itself and then runs
 * a callback.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImageLoadListener implements RequestListener {
    public final ImageView imageView;
    public final Function0<Unit> callback;

    public ImageLoadListener(ImageView imageView, Function0<Unit> callback) {
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning true marks the failure as handled, so the target is not told of it; the view
        // keeps its current content and the callback is not run.
        return true;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast assumes the request loads a Drawable; any other resource type throws here.
        Drawable drawable = (Drawable) resource;
        imageView.setImageDrawable(drawable);
        callback.invoke();
        // Returning true stops Glide from also handing the resource to the target, so the view is
        // set only by the line above.
        return true;
    }
}
