/*
 * Implements the app's ImageLoader on top of Picasso. load() wraps a Picasso RequestCreator in a
 * PicassoRequest whose chained options delegate to it and whose into() calls start the load. The
 * app's callback, target and transformation types are wrapped in small adapters that forward
 * Picasso's calls. Adapters for ImageTarget are kept in targetCallbacks, shared by
 * into(ImageTarget) and cancelRequest(ImageTarget), so a cancel names the same Picasso Target that
 * was loaded into. PicassoManagerBuilder configures a separate Picasso instance, while the
 * no-argument constructor uses the shared Picasso.get() instance.
 */
package au.com.eldeza.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

public class PicassoImageManager
        implements ImageLoader
{
    /**
     * Forwards Picasso's success callback to an ImageCallback; a null callback is allowed and is
     * simply skipped.
     */
    private static class CallbackAdapter
            implements Callback
    {

        private final ImageCallback callback;

        @Override
        public void onSuccess()
        {
            if(callback != null)
                callback.onSuccess();
        }

        private CallbackAdapter(ImageCallback callback)
        {
            this.callback = callback;
        }

    }

    /**
     * Forwards the bitmap and placeholder callbacks to an ImageTarget, tolerating a null target in
     * both.
     */
    private static class TargetAdapter
            implements Target
    {

        private final ImageTarget target;

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom)
        {
            ImageLoader.Source source = null;
            // Maps Picasso's load origin to the ImageLoader.Source of the same name; a value not
            // listed leaves source null.
            switch(loadedFrom)
            {
            case MEMORY:
                source = ImageLoader.Source.MEMORY;
                break;

            case DISK:
                source = ImageLoader.Source.DISK;
                break;

            case NETWORK:
                source = ImageLoader.Source.NETWORK;
                break;
            }
            if(target != null)
                target.onBitmapLoaded(bitmap, source);
        }

        @Override
        public void onPrepareLoad(Drawable drawable)
        {
            if(target != null)
                target.onPrepareLoad(drawable);
        }

        private TargetAdapter(ImageTarget target)
        {
            this.target = target;
        }

    }

    /**
     * Exposes an ImageTransformation as a Picasso Transformation. key() and transform() delegate
     * unchanged, and neither checks for null, so the wrapped transformation must be non-null.
     */
    private static class TransformationAdapter
            implements Transformation
    {

        private final ImageTransformation transformation;

        @Override
        public String key()
        {
            return transformation.key();
        }

        @Override
        public Bitmap transform(Bitmap bitmap)
        {
            return transformation.transform(bitmap);
        }

        TransformationAdapter(ImageTransformation transformation)
        {
            this.transformation = transformation;
        }
    }

    /**
     * One load request. Each option method passes its arguments to the wrapped RequestCreator and
     * returns this for chaining, and an into() call ends the chain by starting the load.
     */
    class PicassoRequest
            implements ImageRequest
    {

        private final RequestCreator requestCreator;

        @Override
        public ImageRequest resize(int i, int j)
        {
            requestCreator.a(i, j);
            return this;
        }

        @Override
        public ImageRequest placeholder(Drawable drawable)
        {
            requestCreator.a(drawable);
            return this;
        }

        @Override
        public void into(ImageTarget target)
        {
            // Reuse the adapter already registered for this target so it can be cancelled later.
            if(targetCallbacks.containsKey(target))
            {
                requestCreator.into(targetCallbacks.get(target));
                return;
            } else
            {
                // A target seen for the first time gets one adapter, recorded before the load
                // starts. Keys are matched by ImageTarget's equals and hashCode.
                TargetAdapter targetAdapter = new TargetAdapter(target);
                targetCallbacks.put(target, targetAdapter);
                requestCreator.into(targetAdapter);
                return;
            }
        }

        @Override
        public ImageRequest transform(ImageTransformation transformation)
        {
            // Each call wraps the transformation in a new adapter and adds it to the request.
            requestCreator.transform(new TransformationAdapter(transformation));
            return this;
        }

        @Override
        public void into(ImageView imageView)
        {
            requestCreator.into(imageView);
        }

        @Override
        public void into(ImageView imageView, ImageCallback callback)
        {
            // The callback may be null, since CallbackAdapter checks it before forwarding.
            requestCreator.into(imageView, new CallbackAdapter(callback));
        }

        @Override
        public ImageRequest centerCrop()
        {
            requestCreator.f();
            return this;
        }

        @Override
        public ImageRequest centerInside()
        {
            requestCreator.g();
            return this;
        }

        @Override
        public ImageRequest noFade()
        {
            requestCreator.a();
            return this;
        }

        @Override
        public ImageRequest fit()
        {
            requestCreator.d();
            return this;
        }

        /**
         * The three constructors differ only in the source they pass to Picasso.load.
         */
        PicassoRequest(Picasso picasso, Uri uri)
        {
            super();
            requestCreator = picasso.load(uri);
        }

        PicassoRequest(Picasso picasso, String s)
        {
            super();
            requestCreator = picasso.load(s);
        }

        PicassoRequest(Picasso picasso, File file)
        {
            super();
            requestCreator = picasso.load(file);
        }
    }

    /**
     * Collects Picasso.Builder settings. build() creates a new Picasso instance each time and
     * wraps it in a fresh PicassoImageManager with its own empty targetCallbacks map.
     */
    static class PicassoManagerBuilder
            implements ImageLoader.Builder
    {

        private Picasso.Builder picassoBuilder;

        @Override
        public ImageLoader.Builder bitmapConfig(Bitmap.Config config)
        {
            picassoBuilder.defaultBitmapConfig(config);
            return this;
        }

        @Override
        public ImageLoader build()
        {
            return new PicassoImageManager(picassoBuilder.build());
        }

        @Override
        public ImageLoader.Builder client(OkHttpClient okHttpClient)
        {
            // Routes Picasso's network loads through the given OkHttpClient via OkHttp3Downloader.
            picassoBuilder.downloader(new OkHttp3Downloader(okHttpClient));
            return this;
        }

        @Override
        public ImageLoader.Builder executor(ExecutorService executorService)
        {
            picassoBuilder.executor(executorService);
            return this;
        }

        PicassoManagerBuilder(Context context)
        {
            picassoBuilder = new Picasso.Builder(context);
        }
    }


    /**
     * Maps each ImageTarget passed to into(ImageTarget) to its adapter. The adapter held here is
     * the exact Target object Picasso was given, which cancelRequest needs.
     */
    private final Map<ImageTarget, Target> targetCallbacks = new HashMap<>();
    private final Picasso picasso;

    PicassoImageManager()
    {
        // Uses Picasso's shared instance, so settings made through PicassoManagerBuilder do not
        // apply here.
        this(Picasso.get());
    }

    @Override
    public void cancelRequest(ImageView imageView)
    {
        picasso.cancelRequest(imageView);
    }

    private PicassoImageManager(Picasso picasso)
    {
        this.picasso = picasso;
    }

    @Override
    public void cancelRequest(ImageTarget target)
    {
        // Targets never passed to into(ImageTarget) are not in the map, and cancelling them does
        // nothing.
        if(targetCallbacks.containsKey(target))
            picasso.cancelRequest(targetCallbacks.get(target));
    }

    @Override
    public ImageRequest load(Uri uri)
    {
        return new PicassoRequest(picasso, uri);
    }

    @Override
    public ImageRequest load(String s)
    {
        return new PicassoRequest(picasso, s);
    }

    @Override
    public ImageRequest load(File file)
    {
        return new PicassoRequest(picasso, file);
    }

 
}
