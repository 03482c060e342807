package app.image2;

import android.content.Context;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.cache.CacheOptions.CacheStrategy;

import callback.LoadCallback;

import java.io.File;

import app.loader.ImageTarget;

import app.transform.Transformation;

import app.target.BitmapTarget;
import app.target.DrawableTarget;
import app.target.ViewTarget;

/**
 * Settings for one image load, copied from a Builder and sent to the loader shared through
 * RequestBuilder2.
 */
public class ImageRequest {


    public String url;
    public int resourceId;
    public int priority;
    /**
     * 1 means resource, 2 animation and 3 transformation; 0 when no placeholder setter ran.
     */
    public int placeholderType;
    public float scale;
    public int errorResId;

    /**
     * Target width and height are in pixels, already converted from dp by Builder.resize; both are
     * 0 when unset.
     */
    public int targetWidth;
    public int targetHeight;
    public int blurRadius, retryCount;
    public int rotation;

    public boolean fade, skipMemoryCache, isGif, blur;
    public int placeholderResId;
    public Transformation.TransformationStep transformation;
    public Animation animation;
    public int networkPolicy;
    public LoadCallback callback;
    /**
     * Holds an ImageView, BitmapTarget, DrawableTarget or ViewTarget, depending on which into
     * method submitted the request.
     */
    public Object target2;
    public boolean centerInside;
    public boolean centerCrop;
    public Context context;
    public Fragment fragment;
    public File file;
    public CacheStrategy cacheStrategy;
    /**
     * resizeSize is in pixels and is kept only when resizeMode is FIT.
     */
    public int resizeMode, resizeSize;

    /**
     * Copies every Builder field once. Later changes to Builder fields are not seen here, but
     * referenced objects such as the callback, file and animation are shared.
     */
    public ImageRequest(Builder builder) {

        this.url = Builder.getUrl(builder);
        this.scale = Builder.getScale(builder);
        this.file = Builder.getFile(builder);
        this.resourceId = Builder.getResourceId(builder);
        this.target2 = Builder.getTarget(builder);
        this.targetWidth = Builder.getTargetWidth(builder);
        this.targetHeight = Builder.getTargetHeight(builder);
        this.resizeMode = Builder.getResizeMode(builder);
        // Only FIT keeps its size. If resizeFill runs after resizeDimension, the mode changes and
        // the stored size is left at 0.
        if (resizeMode == ScaleType.FIT) {
            this.resizeSize = Builder.getResizeSize(builder);
        }
        this.priority = Builder.getPriority(builder);
        this.placeholderResId = Builder.getPlaceholderResId(builder);
        this.placeholderType = Builder.getPlaceholderType(builder);
        this.transformation = Builder.getTransformation(builder);
        this.animation = Builder.getAnimation(builder);
        this.errorResId = Builder.getErrorResId(builder);
        this.networkPolicy = Builder.getNetworkPolicy(builder);
        this.centerInside = Builder.getCenterInside(builder);
        this.centerCrop = Builder.getCenterCrop(builder);
        this.callback = Builder.getCallback(builder);
        this.isGif = Builder.isGif(builder);
        this.rotation = Builder.getRotation(builder);
        this.context = Builder.getContext(builder);
        this.fragment = Builder.getFragment(builder);
        this.skipMemoryCache = Builder.isNoFade(builder);
        this.fade = Builder.isFade(builder);
        this.retryCount = Builder.getRetryCount(builder);
        this.blurRadius = Builder.getBlurRadius(builder);
        this.blur = Builder.isBlur(builder);
        this.cacheStrategy = Builder.getCacheStrategy(builder);
    }

    /**
     * A Builder made from a Fragment has no context, so this falls back to the context last set by
     * RequestBuilder2.load. It stays null if no load has run.
     */
    public Context getContext() {
        if (context == null){
            context = RequestBuilder2.obtain().getContext();
        }
        return context;
    }
    /**
     * A null strategy reads as ALL, so requests that never set one use every cache.
     */
    public CacheStrategy getCacheStrategy() {

        return this.cacheStrategy==null? CacheStrategy.ALL:cacheStrategy;
    }
    /**
     * Static entry point used by each of the Builder's into methods.
     */
    public static void submitRequest(ImageRequest request) {
        request.dispatch();
    }

    /**
     * Rounds to the nearest pixel; for example, 10 dp at density 2.75 is 27.5 + 0.5, which
     * truncates to 28 px. This needs a context already set on the shared RequestBuilder2; with a
     * null context the call throws NullPointerException.
     */
    public static int dpToPx(float dp) {
        final float scale = RequestBuilder2.obtain().getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public boolean isCenterCrop() {
        return this.centerCrop;
    }
    public boolean isSkipMemoryCache(){
        return this.skipMemoryCache;
    }
    public boolean isGif() {
        return this.isGif;
    }

    public boolean isBlur() {
        return this.blur;
    }
    public boolean isFade() {
        return this.fade;
    }

    public void setCallback(LoadCallback callback2) {
        this.callback = callback2;
    }

    /**
     * Every request goes through the one loader held by the shared RequestBuilder2, which creates
     * it on first use.
     */
    public final void dispatch() {
        RequestBuilder2.obtain().getDownloader().load(this);
    }
    public Animation getAnimation() {
        return animation;
    }
    public int getPlaceholderResId() {
        return placeholderResId;
    }
    public int getPlaceholderType() {
        return placeholderType;
    }

    public Transformation.TransformationStep getTransformation() {
        return transformation;
    }

    public int getBlurRadius() {
        return blurRadius;
    }
    public int getRetryCount() {
        return retryCount;
    }

    public int getRotation() {
        return rotation;
    }

    public File getFile() {
        return file;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public LoadCallback getCallback() {
        return callback;
    }


    public int getNetworkPolicy() {
        return networkPolicy;
    }


    public int getErrorResId() {
        return errorResId;
    }

    public int getResizeSize() {
        return resizeSize;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getPriority() {
        return priority;
    }

    public int getResizeMode() {
        return resizeMode;
    }


    public Object getTarget() {
        return target2;
    }

    public float getScale() {
        return scale;
    }

    public String getUrl() {
        return url;
    }

    public int getTargetHeight() {
        return this.targetHeight;
    }

    public int getTargetWidth() {
        return this.targetWidth;
    }

    public boolean isCenterInside() {
        return centerInside;
    }

    /**
     * Setters return the Builder for chaining. The into methods end the chain by building an
     * ImageRequest and submitting it at once.
     */
    public static class Builder {
        public Context context;
        public Fragment fragment;


        public String url;
        public float scale;
        public int placeholderResId;
        public int placeholderType;
        public int targetWidth;
        public int targetHeight;
        public int resourceId;
        public int errorResId;
        public int rotation;

        public int resizeMode, resizeSize, retryCount;
        public boolean fade, noFade,isGif, centerInside, centerCrop, blur;
        public int blurRadius;
        public int  networkPolicy;
        /**
         * Defaults to 1, Priority.LOW, when priority is never called.
         */
        public int priority = 1;

        public LoadCallback callback;
        public Object target;
        public File file;

        public Transformation.TransformationStep transformation;
        public Animation animation;
        public CacheStrategy cacheStrategy;
        /**
         * The Fragment constructor leaves context null; the request then takes it from
         * ImageRequest.getContext's fallback.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }
        /**
         * placeholderType keeps only the last of placeholderRes, animate and transform, because
         * each overwrites it. The resource ID, animation and transformation set earlier all remain
         * stored.
         */
        public Builder placeholderRes(int resId) {
            this.placeholderType = 1; // Resource placeholder
            this.placeholderResId = resId;
            return this;
        }
        public Builder animate(Animation animation) {
            this.placeholderType = 2; // Animation placeholder
            this.animation = animation;
            return this;
        }
        public Builder transform(Transformation.TransformationStep transformation) {
            this.placeholderType = 3; // Transformation placeholder
            this.transformation = transformation;
            return this;
        }
        public Builder centerInside() {
            this.centerInside = true;

            return this;
        }

        /**
         * Replaces any mode set by resizeDimension. The ImageRequest constructor then drops
         * resizeSize because the mode is no longer FIT.
         */
        public Builder resizeFill() {
            this.resizeMode = ScaleType.FILL;
            return this;
        }

        public Builder centerCrop() {
            this.centerCrop = true;

            return this;
        }

        public Builder resizeFit() {
            this.resizeMode = ScaleType.CENTER;
            return this;
        }
 /**
  * Stored as given, with no check for zero or negative counts.
  */
 public Builder retry(int count) {
            this.retryCount = count;
            return this;
        }
        public  Builder noFade(){
            this.noFade=true;
            return  this;
        }
        /**
         * Degrees are stored without normalising, so 450 stays 450.
         */
        public Builder rotation(int degrees) {
            this.rotation = degrees;
            return this;
        }
        /**
         * The target stays on the Builder, so calling an into method again submits another request
         * carrying the same settings.
         */
        public void into(ImageView imageView) {
            this.target = imageView;
            ImageRequest.submitRequest(new ImageRequest(this));
        }

        public void intoBitmapTarget(BitmapTarget target2) {
            this.target = target2;
            Log.e("target--> BitmapTarget", "" + (target2 instanceof ImageTarget));
            ImageRequest.submitRequest(new ImageRequest(this));
        }

        public void intoDrawableTarget(DrawableTarget target2) {
            this.target = target2;
            ImageRequest.submitRequest(new ImageRequest(this));
        }

        public void intoCustomTarget(ViewTarget customTarget) {
            this.target = customTarget;
            ImageRequest.submitRequest(new ImageRequest(this));
        }
        public Builder resourceId(int resId) {
            this.resourceId = resId;

            return this;
        }

        /**
         * Sets the file to load the image from.
         *
         * @param file The file to load the image from.
         * @return The Builder instance.
         */
        public Builder file(File file) {
            this.file = file;
            return this;
        }
        /**
         * GIF detection uses only the suffix and is case-sensitive: "a.gif" matches, but "a.GIF"
         * and "a.gif?x=1" do not. Once set, isGif stays true even if load is called again with
         * another URL.
         */
        public Builder load(String url) {
            this.url = url;
            if (url!=null && url.endsWith("gif")) {
                isGif = true;
            }
            return this;
        }
        /**
         * Sets the radius to 25. A later blurRadius call overrides it, and an earlier one is
         * overwritten.
         */
        public Builder blur() {
            this.blur = true;
            this.blurRadius = 25;
            return this;
        }
        /**
         * Arguments are in dp and stored in pixels; for example, resize(100, 50) at density 2
         * gives 200 by 100.
         */
        public Builder resize(int width, int height) {

            this.targetWidth = dpToPx(width);
            this.targetHeight = dpToPx(height);
            return this;
        }

        public Builder networkPolicy(int policy) {
            this.networkPolicy = policy;

            return this;
        }

        public Builder errorRes(int resId) {
            this.errorResId = resId;
            return this;
        }

        /**
         * Converts to pixels and switches the mode to FIT, the only mode whose size ImageRequest
         * keeps.
         */
        public Builder resizeDimension(int dimension) {
            this.resizeSize = dpToPx(dimension);
            this.resizeMode = ScaleType.FIT;
            return this;
        }

     /**
      * Not range-checked, so values outside Priority's 1 to 3 pass through unchanged.
      */
     public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder blurRadius(int radius) {
            this.blurRadius = radius;
            return this;
        }
        /**
         * Sets the caching strategy.
         *
         * @param strategy The caching strategy to use.
         * @return The Builder instance.
         */
        public Builder cacheStrategy(CacheStrategy strategy) {
            this.cacheStrategy = strategy;
            return this;
        }
        /**
         * fade and noFade are separate flags; setting one never clears the other.
         */
        public Builder fade(boolean isFade) {
            this.fade = isFade;
            return this;
        }
        /**
         * Stored as given; 0 when never called.
         */
        public Builder scale(float factor) {
            this.scale = factor;

            return this;
        }

        public Builder callback(LoadCallback callback2) {
            this.callback = callback2;
            return this;
        }
        /**
         * Retrieves the resize mode from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the resize mode from.
         * @return The resize mode value.
         */
        public static int getResizeMode(Builder builder) {
            return builder.resizeMode;
        }

        /**
         * Retrieves the resize size from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the resize size from.
         * @return The resize size value.
         */
        public static int getResizeSize(Builder builder) {
            return builder.resizeSize;
        }

        /**
         * Retrieves the priority from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the priority from.
         * @return The priority value.
         */
        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        /**
         * Retrieves the URL from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the URL from.
         * @return The URL string.
         */
        public static String getUrl(Builder builder) {
            return builder.url;
        }

        /**
         * Retrieves the scale from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the scale from.
         * @return The scale value.
         */
        public static float getScale(Builder builder) {
            return builder.scale;
        }

        /**
         * Retrieves the placeholder resource ID from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the placeholder resource ID from.
         * @return The placeholder resource ID value.
         */
        public static int getPlaceholderResId(Builder builder) {
            return builder.placeholderResId;
        }

        /**
         * Retrieves the placeholder type from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the placeholder type from.
         * @return The placeholder type value.
         */
        public static int getPlaceholderType(Builder builder) {
            return builder.placeholderType;
        }

        /**
         * Retrieves the transformation from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the transformation from.
         * @return The transformation step or null if no transformation is set.
         */
        public static Transformation.TransformationStep getTransformation(Builder builder) {
            return builder.transformation;
        }

        /**
         * Retrieves the animation from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the animation from.
         * @return The `Animation` object or null if no animation is set.
         */
        public static Animation getAnimation(Builder builder) {
            return builder.animation;
        }

        /**
         * Retrieves the error resource ID from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the error resource ID from.
         * @return The error resource ID value.
         */
        public static int getErrorResId(Builder builder) {
            return builder.errorResId;
        }

        /**
         * Retrieves the network policy from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the network policy from.
         * @return The network policy value.
         */
        public static int getNetworkPolicy(Builder builder) {
            return builder.networkPolicy;
        }

        /**
         * Retrieves the center inside flag from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the center inside flag from.
         * @return True if center inside is enabled, false otherwise.
         */
        public static boolean getCenterInside(Builder builder) {
            return builder.centerInside;
        }

        /**
         * Retrieves the center crop flag from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the center crop flag from.
         * @return True if center crop is enabled, false otherwise.
         */
        public static boolean getCenterCrop(Builder builder) {
            return builder.centerCrop;
        }

        /**
         * Retrieves the load callback from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the load callback from.
         * @return The `LoadCallback` object or null if no callback is set.
         */
        public static LoadCallback getCallback(Builder builder) {
            return builder.callback;
        }

        /**
         * Checks if the request is for a GIF image.
         *
         * @param builder The `Builder` object to check.
         * @return True if the request is for a GIF, false otherwise.
         */
        public static boolean isGif(Builder builder) {
            return builder.isGif;
        }

        /**
         * Retrieves the file object from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the file from.
         * @return The `File` object or null if no file is set.
         */
        public static File getFile(Builder builder) {
            return builder.file;
        }

        /**
         * Retrieves the rotation value from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the rotation from.
         * @return The rotation value in degrees.
         */
        public static int getRotation(Builder builder) {
            return builder.rotation;
        }

        /**
         * Retrieves the context from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the context from.
         * @return The `Context` object or null if no context is set.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        /**
         * Retrieves the fragment from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the fragment from.
         * @return The `Fragment` object or null if no fragment is set.
         */
        public static Fragment getFragment(Builder builder) {
            return builder.fragment;
        }

        /**
         * Checks if fading is disabled for the request.
         *
         * @param builder The `Builder` object to check.
         * @return True if no fading is enabled, false otherwise.
         */
        public static boolean isNoFade(Builder builder) {
            return builder.noFade;
        }

        /**
         * Checks if fading is enabled for the request.
         *
         * @param builder The `Builder` object to check.
         * @return True if fading is enabled, false otherwise.
         */
        public static boolean isFade(Builder builder) {
            return builder.fade;
        }

        /**
         * Retrieves the retry count from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the retry count from.
         * @return The retry count value.
         */
        public static int getRetryCount(Builder builder) {
            return builder.retryCount;
        }

        /**
         * Retrieves the blur radius from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the blur radius from.
         * @return The radius for the blur effect applied to the image.
         */
        public static int getBlurRadius(Builder builder) {
            return builder.blurRadius;
        }

        /**
         * Checks if a blur effect should be applied to the image.
         *
         * @param builder The `Builder` object to check.
         * @return True if a blur effect is enabled, false otherwise.
         */

        public static boolean isBlur(Builder builder) {
            return builder.blur;
        }

        /**
         * Retrieves the caching strategy from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the caching strategy from.
         * @return The `CacheStrategy` object or null if no strategy is set.
         */
        public static CacheStrategy getCacheStrategy(Builder builder) {
            return builder.cacheStrategy;
        }

        /**
         * Retrieves the resource ID from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the resource ID from.
         * @return The resource ID value.
         */
        public static int getResourceId(Builder builder) {
            return builder.resourceId;
        }

        /**
         * Retrieves the target object from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the target object from.
         * @return The target object or null if no target is set.
         */
        public static Object getTarget(Builder builder) {
            return builder.target;
        }

        /**
         * Retrieves the target width from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the target width from.
         * @return The target width value.
         */
        public static int getTargetWidth(Builder builder) {
            return builder.targetWidth;
        }

        /**
         * Retrieves the target height from the provided `Builder` object.
         *
         * @param builder The `Builder` object to get the target height from.
         * @return The target height value.
         */
        public static int getTargetHeight(Builder builder) {
            return builder.targetHeight;
        }


    }


}
