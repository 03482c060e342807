/*
 * Turns an ImageRequest into a Glide load and wraps Glide's global controls. load builds a request
 * from the request's source, applies RequestOptions assembled by the priority, disk-cache and
 * transformation helpers, picks a transition, attaches a listener that forwards to the request's
 * callback, and starts the load into an ImageView or a Glide Target. configureDiskCache installs a
 * GlideBuilder through Glide.init. The memory and disk clearing methods read the global Context
 * held by RequestBuilder2.obtain().
 */
package app.image3;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.ViewAnimationFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.image2.ImageRequest;

import app.image2.RequestBuilder2;

import app.glide.transform.BlurTransformation;
import app.glide.transform.CropSquareTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoaderImpl implements ImageManager {
    /**
     * Runs disk-cache clearing away from the caller's thread. With a core size of 0, a maximum of
     * 1 and an unbounded queue, tasks run one at a time on a single worker that exits after 60
     * seconds idle.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            0, 1, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>()
    );

    @Override
    public void load(ImageRequest request) {
        // 1. 创建 RequestOptions
        RequestOptions options = createRequestOptions(request);

        // 2. 创建 RequestBuilder 并应用选项
        RequestBuilder requestBuilder = createRequestBuilder(request);
        // The options are merged into the builder first, so the thumbnail, transition and listener
        // added below all belong to the same request.
        requestBuilder.apply(options);

        // 3. 配置缩放
        if (request.getScale() != 0) {
            // A nonzero scale requests a thumbnail loaded at that fraction of full size, shown
            // until the full image arrives; 0 means no thumbnail.
            requestBuilder.thumbnail(request.getScale());
        }

        // 4. 处理过渡动画
        applyDiskLoader(request, requestBuilder);

        // 5. 处理请求回调
        RequestListener listener = null;
        if (request.getCallback() != null) {
            // The listener exists only when a callback is set; otherwise listener(null) below
            // attaches none.
            listener = new RequestListener() {

                @Override
                public boolean onResourceReady(Object resource, Object model,
                                               Target target, DataSource dataSource,
                                               boolean isFirstResource) {
                    Log.d("TAG", "onLoad-->onResourceReady");
                    // The callback is read again at delivery time, so if it was cleared after the
                    // load started this returns false and Glide sets the resource on the target
                    // itself.
                    if (request.getCallback() == null) {
                        return false;
                    }
                    // A true result tells Glide the callback handled the image, so the target is
                    // not given the resource.
                    return request.getCallback().onSuccess(resource);
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                            Target target, boolean isFirstResource) {
                    if (request.getCallback() == null) {
                        return false;
                    }
                    // If onError returns true, Glide skips the target's own failure handling, so
                    // no error drawable is shown.
                    return request.getCallback().onError(e);
                }
            };
            // onStart fires before into() is called, so it precedes either outcome callback.
            request.getCallback().onStart();
        }

        // 6. 执行加载
        if (request.getTarget() instanceof ImageView) {
            // ImageView is checked first; a Target that is not an ImageView takes the second
            // branch, and any other target type starts no load.
            requestBuilder.listener(listener).into((ImageView) request.getTarget());
        } else if (request.getTarget() instanceof Target) {
            requestBuilder.listener(listener).into((Target) request.getTarget());
        }
    }

    @Override
    public  void configureDiskCache(Context context,String cacheDir, int cacheSize,MemoryCategory loadListener,  boolean external) {
        // The size arrives in megabytes and is converted to bytes: 250 becomes 262,144,000. Values
        // of 2048 or more overflow int.
        GlideBuilder diskConfig = new GlideBuilder();
        // external selects de.h_2 or de.g_2 as the disk cache factory; both receive the same
        // directory and byte size.
        if (external) {
            diskConfig.setDiskCache(
                    new de.h_2(context,cacheDir, cacheSize * 1024 * 1024)
            );
        }else {
            diskConfig.setDiskCache(
                    new de.g_2(context, cacheDir,  cacheSize* 1024 * 1024)
            );
        }
        // Glide.init installs this builder as the global configuration, and the memory category is
        // then set on that instance through Glide.get.
        Glide.init(context, diskConfig);
        Glide.get(context).setMemoryCategory(loadListener);

    }

    // 创建 RequestBuilder（支持 Context/Fragment）
    public final RequestBuilder createRequestBuilder(ImageRequest request) {
        RequestManager manager;
        // A Fragment, when present, wins over the Context, which ties the request to that
        // fragment's lifecycle.
        if (request.getFragment() != null) {
            manager = Glide.with(request.getFragment());
        }
        else {
            manager = Glide.with(request.getContext());
        }

        // 根据加载源选择加载方式
        if (request.getResourceId() > 0) {
            return manager.load(request.getResourceId());
        } else if (request.getFile() != null) {
            return manager.load(request.getFile());
        } else {
            return manager.load(request.getUrl());
        }
    }

    // 创建请求参数配置
    public final RequestOptions createRequestOptions(ImageRequest request) {
        // The placeholder uses getNetworkPolicy when it is positive and RequestBuilder2's
        // getTargetSize otherwise. The error image uses getRotation when it is positive and
        // getOptions otherwise. skipMemoryCache follows isFade.
        RequestOptions options = new RequestOptions()
                .placeholder(request.getNetworkPolicy() > 0
                        ? request.getNetworkPolicy()
                        : RequestBuilder2.obtain().getTargetSize())
                .error(request.getRotation() > 0
                        ? request.getRotation()
                        : RequestBuilder2.obtain().getOptions())
                .skipMemoryCache(request.isFade());

        // 设置图片尺寸
        if (request.getTargetWidth() != 0 && request.getTargetHeight() != 0) {
            // The override applies only when both dimensions are nonzero; with either at 0, Glide
            // sizes the image from the target.
            options.override(request.getTargetWidth(), request.getTargetHeight());
        }

        // 优先级设置
        applyPriority(request, options);

        // 磁盘缓存策略
        applyDiskCacheStrategy(request, options);

        // 转换设置
        applyTransformations(request, options);

        return options;
    }


    // 设置过渡动画
    public final void applyDiskLoader(ImageRequest request,
                                 RequestBuilder requestBuilder) {
        // Builds a 300 ms cross-fade in which the previous drawable fades out as the new one fades
        // in. It is built on every call but used only by the cross-fade branch.
        DrawableCrossFadeFactory config = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        // placeholderType 1 uses an animation resource id, 3 uses getTransformation and 2 wraps
        // getAnimation in a ViewAnimationFactory. Any other type cross-fades unless
        // isSkipMemoryCache is true, in which case animation is turned off.
        if(request.getPlaceholderType()==1){
            requestBuilder.transition(GenericTransitionOptions.with(request.getPlaceholderResId()));
        }else if(request.getPlaceholderType()==3){
            requestBuilder.transition(GenericTransitionOptions.with(request.getTransformation()));
        }else if(request.getPlaceholderType()==2){
            requestBuilder.transition(GenericTransitionOptions.with(new ViewAnimationFactory<>(request.getAnimation())));
        }else if(!request.isSkipMemoryCache()){
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade(config));
        }else {
            requestBuilder.dontAnimate();
        }
    }


    public final void applyDiskCacheStrategy(ImageRequest request, RequestOptions options) {
        // Unknown codes fall back to AUTOMATIC, the same as code 0.
        switch (request.getCacheStrategy()) {
            case 0:
                options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;
            case 1:
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
            case 2:
                options.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;
            case 3:
                options.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case 4:
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
            default:
                options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;
        }
    }


    public final void applyPriority(ImageRequest request, RequestOptions options) {
        // Codes 1 to 4 rise from LOW to IMMEDIATE. Code 0 and any other value also get IMMEDIATE,
        // so an unset priority loads at the highest level.
        switch (request.getPriority()) {
            case 1:
                options.priority(Priority.LOW);
                break;
            case 2:
                options.priority(Priority.NORMAL);
                break;
            case 3:
                options.priority(Priority.HIGH);
                break;
            case 4:
                options.priority(Priority.IMMEDIATE);
                break;
            default:
                options.priority(Priority.IMMEDIATE);
                break;
        }
    }


    public final void applyTransformations(ImageRequest request, RequestOptions options) {
        // 计算需要应用的转换数量
        int transformationCount = countTransformations(request);
        // The array is sized by countTransformations, whose three checks must stay in step with
        // the three additions below. An extra addition overflows the array, and a missing one
        // leaves a null slot.
        Transformation[] transformations = new Transformation[transformationCount];
        int index = 0;
        // 按顺序添加转换
        if (request.isBlur()) {
            transformations[index++] = new BlurTransformation(request.getBlurRadius());
        }

        if (request.getScaleType() > 0){
            switch (request.getScaleType()) {
                case 1:
                    transformations[index++] = new CenterCrop();
                    break;
                case 2:
                    transformations[index++] = new FitCenter();
                    break;
                case 3:
                    transformations[index++] = new CenterInside();
                    break;
                // A scaleType above 3 falls back to CenterCrop; 0 or a negative value adds no
                // scaling step at all.
                default:
                    transformations[index++] = new CenterCrop();
                    break;
            }
        }
        // resizeMode 1 rounds the corners with radius getResizeSize, margin 0 and getCornerType; 2
        // crops to a circle; 3 crops to a square; any other value adds nothing.
        switch (request.getResizeMode()) {
            case 2:
                transformations[index++] = new CircleCrop();
                Log.e("TAG", "circleCrop");
                break;
            case 1:
                transformations[index++] = new RoundedCornersTransformation(request.getResizeSize(), 0,request.getCornerType());
                break;
            case 3:
                transformations[index++] = new CropSquareTransformation();
                break;
        }

        Log.e("TAG", "circleCrop"+transformations);
        options.transform(transformations);
    }
    /**
     * Must count exactly the cases applyTransformations adds: a positive scaleType, a resizeMode
     * from 1 to 3, and blur.
     */
    public final int countTransformations(ImageRequest request) {
        int count = 0;
        if (request.getScaleType() > 0) count++;
        if (request.getResizeMode() == 2||
                request.getResizeMode() == 1 ||
                request.getResizeMode() == 3){
            count++;
        }
        if (request.isBlur()) count++;
        return count;
    }

    // 暂停和恢复请求
    @Override
    public void pauseRequests(Context context) {
        // Pauses only the requests owned by this Context's RequestManager; resumeRequests with the
        // same Context restarts them.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void pauseRequests(Fragment fragment) {
        Glide.with(fragment).pauseRequests();
    }

    @Override
    public void clearMemory() {
        // Uses the global context held by RequestBuilder2, which stays null until RequestBuilder2.load
        // sets it; until then nothing is cleared. Glide requires clearMemory on the main thread.
        Context context = RequestBuilder2.obtain().getContext();
        if (context != null) Glide.get(context).clearMemory();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void resumeRequests(Fragment fragment) {
        Glide.with(fragment).resumeRequests();
    }

    @Override
    public void clearDiskCache() {
        // Glide requires clearDiskCache to run off the main thread, so it goes to the executor.
        // The Context is read when the task runs, not when it is submitted.
        executor.submit(()-> Glide.get(RequestBuilder2.obtain().getContext()).clearDiskCache());
    }

    @Override
    public void onLowMemory() {
        // Each memory hook reads the same global Context and does nothing while it is null.
        Context context = RequestBuilder2.obtain().getContext();
        if (context != null) Glide.get(context).onLowMemory();
    }

    @Override
    public void trimMemory(int level) {
        Context context = RequestBuilder2.obtain().getContext();
        // level is passed unchanged to Glide's onTrimMemory, which expects the ComponentCallbacks2
        // trim levels.
        if (context != null) Glide.get(context).onTrimMemory(level);
    }

}
