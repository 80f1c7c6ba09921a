/*
 * Static helpers that put images from a URL, file path, Uri or resource id into an ImageView
 * through Glide. Every Glide request except those in loadResource and clear starts from
 * AppUtils.getAppContext(). Most methods give Glide an anonymous SimpleTarget or CustomTarget and
 * set the drawable on the view themselves in onResourceReady. On failure they fall back to a
 * placeholder or fallback resource in onLoadFailed. A few pass the ImageView straight to Glide,
 * and several public methods only forward to a sibling with fixed arguments: loadSized to
 * loadSizedWithFallback, loadBlurred to loadBlurredSized. setDrawableResource,
 * setDrawableResourceAlt and clearView work on the view directly without Glide.
 */
package app.media2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import effects.BlurTransformation;
import listener.EnabledListener;
import resource.ResourceHelper;

/**
 * Declared abstract and holding no fields; every member is static, so calls share no state with
 * each other.
 */
public abstract class ImageLoader {

    /**
     * Shows fallbackRes in two cases. When url is null or empty, the resource id itself becomes
     * the request model. When the url load fails, the error drawable built from the same id
     * reaches onLoadFailed. The target is given no size and there is no override, so Glide decodes
     * at the source's original dimensions.
     */
    public static void loadUrlOrResource(String url, final int fallbackRes, final ImageView imageView) {
        RequestOptions options = new RequestOptions().dontAnimate().error(fallbackRes);

        Glide
                .with(app.media2.AppUtils.getAppContext())
                .load(url == null || url.isEmpty() ? Integer.valueOf(fallbackRes) : url)
                .apply(options).dontAnimate()
                .error(fallbackRes)
                .into(new SimpleTarget() {
                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        super.onLoadFailed(drawable);
                        try {
                            // The drawable here is the one from error(fallbackRes); an exception
                            // while setting it is swallowed so nothing propagates out of Glide's
                            // callback.
                            imageView.setImageDrawable(drawable);
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onResourceReady(
                            Object obj,
                            Transition transition
                    ) {
                        // The request was not built with asBitmap, so Glide delivers a Drawable to
                        // this raw-typed target and the cast holds.
                        Drawable drawable = (Drawable) obj;
                        applyDrawable(drawable, transition);
                    }
                    // The transition argument is ignored; the drawable simply replaces whatever
                    // the view shows.
                    public void applyDrawable(Drawable drawable, final Transition transition) {
                        imageView.setImageDrawable(drawable);
                    }
                });
    }


    /**
     * Loads file center-cropped into the view. placeHolder appears at start only when
     * showDefaultIfFail is true, but it is always put back on failure. Example: with
     * showDefaultIfFail false and a bad path, the old image stays until the failure arrives, then
     * placeHolder is shown.
     */
    public static void loadUrl(String file, final Drawable placeHolder, final ImageView imageView, final boolean showDefaultIfFail) {
        RequestOptions options = new RequestOptions().dontAnimate().placeholder(placeHolder).centerCrop();
        Glide.with(AppUtils.getAppContext())
                .load(file)
                .apply(options)
                .centerCrop()
                .into(new SimpleTarget() {
                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        super.onLoadFailed(drawable);
                        try {
                            imageView.setImageDrawable(placeHolder);
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onResourceReady(
                            Object obj,
                            Transition transition
                    ) {
                        Drawable drawable = (Drawable) obj;
                        applyDrawable(drawable, transition);
                    }

                    public void applyDrawable(Drawable drawable, final Transition transition) {
                        imageView.setImageDrawable(drawable);
                    }

                    // The placeholder option is passed to onLoadStarted, but a SimpleTarget does
                    // not display it, so this flag alone decides whether the view shows it while
                    // loading.
                    @Override
                    public void onLoadStarted(Drawable drawable) {
                        super.onLoadStarted(drawable);
                        if (showDefaultIfFail) {
                            imageView.setImageDrawable(placeHolder);
                        }

                    }
                });
    }

    /**
     * Fixed choices are centerCrop true and showDefaultIfFail false, so the view keeps its current
     * image until the sized load succeeds or fails.
     */
    public static void loadSized(String file, int placeHolder, final ImageView imageView, int width, int height) {
        loadSizedWithFallback(file, placeHolder, imageView, width, height, true, false);
    }

    /**
     * placeHolder is a resource id, turned into a Drawable through ResourceHelper each time it is
     * needed. width and height go to override, so Glide decodes and center-crops to exactly that
     * size; for example override(200, 200) yields a 200 by 200 pixel drawable.
     */
    public static void loadSizedWithFallback(String file, final int placeHolder, final ImageView imageView, int width, int height, boolean centerCrop, final boolean showDefaultIfFail) {
        RequestOptions options = new RequestOptions().dontAnimate().override(width, height).centerCrop();
        Glide.with(AppUtils.getAppContext())
                .load(file)
                .apply(options)
                .dontAnimate()
                .override(width, height)
                .centerCrop()
                .into(new SimpleTarget() {
                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        super.onLoadFailed(drawable);
                        try {

                            // Any exception while fetching the fallback drawable or setting it is
                            // swallowed, leaving the view as it was.
                            imageView.setImageDrawable(ResourceHelper.getDrawable(AppUtils.getAppContext(), placeHolder));
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onResourceReady(
                            Object obj,
                            Transition transition
                    ) {
                        Drawable drawable = (Drawable) obj;
                        applyDrawable(drawable, transition);
                    }

                    public void applyDrawable(final Drawable drawable, final Transition transition) {
                        try {
                            imageView.setImageDrawable(drawable);
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onLoadStarted(Drawable drawable) {
                        super.onLoadStarted(drawable);
                        if (showDefaultIfFail) {
                            // Same resource lookup as the failure path; it runs only when
                            // showDefaultIfFail is true, so the fallback shows for the whole load.
                            imageView.setImageDrawable(ResourceHelper.getDrawable(AppUtils.getAppContext(), placeHolder));
                        }

                    }
                });
    }

    /**
     * Reports the outcome to loadListener: onEnabledChanged(true) after the image is set, false
     * after placeHolder is set on failure; a null listener is skipped. A null or empty file loads
     * the placeHolder drawable itself as the model, which then reports true on success.
     */
    public static void loadWithCallback(String file, final Drawable placeHolder, final ImageView imageView, int width, int height, final EnabledListener loadListener) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolder)
                .placeholder(placeHolder)
                .dontAnimate()
                .override(width, height)
                .error(placeHolder);
        // Catches exceptions thrown while building or starting the request; exceptions inside the
        // callbacks are caught there instead.
        try {

        Glide.with(AppUtils.getAppContext())
                .load(file == null || file.isEmpty() ? placeHolder : file)
                .apply(options)
                .into(new SimpleTarget() {

                    @Override
                    public void onResourceReady(
                            Object obj,
                            Transition transition
                    ) {
                        Drawable drawable = (Drawable) obj;
                        applyDrawable(drawable, transition);
                    }

                    public void applyDrawable(final Drawable drawable, final Transition transition) {
                        try {
                            // The view is updated before the listener fires, so a listener that
                            // reads the view sees the new image.
                            imageView.setImageDrawable(drawable);
                            if (loadListener != null) {
                                loadListener.onEnabledChanged(true);
                            }
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        super.onLoadFailed(drawable);
                        try {
                            imageView.setImageDrawable(placeHolder);
                            if (loadListener != null) {
                                loadListener.onEnabledChanged(false);
                            }
                        } catch (Exception e) {
                        }

                    }
                });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the caller's context for Glide.with, so with an Activity context the request follows
     * that Activity's lifecycle; the view is passed to Glide directly.
     */
    public static void loadResource(Context context, int resId, ImageView imageView) {
        Glide.with(context)
                .load(resId)
                .into(imageView);
    }

    /**
     * Default blur radius and sampling are both 25.
     */
    public static void loadBlurred(String url, final int fallbackRes, final ImageView imageView) {
        loadBlurredSized(url, fallbackRes, imageView, 25, 25);
    }

    /**
     * fallbackRes serves as both placeholder and error image. A null or empty url loads it
     * directly, blurred by the same transformation built from blurRadius and blurSampling.
     */
    public static void loadBlurredSized(String url, final int fallbackRes, final ImageView imageView, int blurRadius,
                                        int blurSampling) {
        RequestOptions options = new RequestOptions().placeholder(fallbackRes).dontAnimate().error(fallbackRes)
                .transform(new BlurTransformation(blurRadius, blurSampling));
        try {


        Glide
                .with(AppUtils.getAppContext())
                .load(url == null || url.isEmpty() ? Integer.valueOf(fallbackRes) : url)
                .apply(options)
                .into(new SimpleTarget() {
                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        super.onLoadFailed(drawable);
                        try {
                            // The error drawable passed in is ignored. fallbackRes is loaded again
                            // as its own request, blurred with a fixed 25 and 25 and bound
                            // straight to the view, so the fallback appears blurred instead of as
                            // the plain error drawable.
                            Glide
                                    .with(AppUtils.getAppContext())
                                    .load(fallbackRes)
                                    .transform(new BlurTransformation(25, 25))
                                    .into(imageView);

                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onResourceReady(
                            Object obj,
                            Transition transition
                    ) {
                        Drawable drawable = (Drawable) obj;
                        applyDrawable(drawable, transition);
                    }


                    public void applyDrawable(Drawable drawable, final Transition transition) {
                        imageView.setImageDrawable(drawable);
                    }
                });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null url makes loadBlurred load resId itself, blurred with radius and sampling 25.
     */
    public static void loadBlurredResource(int resId, ImageView imageView) {
        loadBlurred(null, resId, imageView);
    }

    /**
     * Returns without effect when the view or context is null; otherwise sets the drawable
     * synchronously with no Glide request.
     */
    public static void setDrawableResource(int mDrawable, ImageView imageView) {
        if (imageView == null || app.media2.AppUtils.getAppContext() == null) {
            return;
        }
        imageView.setImageDrawable(ResourceHelper.getDrawable(app.media2.AppUtils.getAppContext(), mDrawable));
    }

    /**
     * Same checks and steps as setDrawableResource.
     */
    public static void setDrawableResourceAlt(int mDrawable, ImageView imageView) {
        if (imageView == null || app.media2.AppUtils.getAppContext() == null) {
            return;
        }
        imageView.setImageDrawable(ResourceHelper.getDrawable(app.media2.AppUtils.getAppContext(), mDrawable));
    }

    /**
     * For an ImageView, clears both the image and background drawables; for a ViewGroup, removes
     * all children; any other View is left unchanged. Exceptions are printed, not thrown.
     */
    public static void clearView(View view) {
        try {
            if (view != null) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(null);

                    ((ImageView) view).setBackground(null);
                    ((ImageView) view).setImageBitmap(null);
                    ((ImageView) view).setImageDrawable(null);
                    ((ImageView) view).setBackgroundDrawable(null);


                } else if (view instanceof ViewGroup) {
                    ((ViewGroup) view).removeAllViews();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * dontAnimate stops Glide from running any transition when the resource arrives.
     */
    public static void loadResourceNoFade(int resId, ImageView view) {
        Glide
                .with(AppUtils.getAppContext())
                .load(resId)
                .dontAnimate()
                .into(view);
    }

    /**
     * Blurs only when blurRadius is positive, with sampling fixed at 4; for example blurRadius 10
     * gives BlurTransformation(10, 4), while blurRadius 0 gives plain options. Priority.IMMEDIATE
     * puts this request ahead of lower-priority ones in Glide's queue.
     */
    public static void loadUri(Uri uri, ImageView view, int width, int height, int blurRadius, int blurSampling) {
        RequestOptions options = blurRadius > 0
                ? RequestOptions.bitmapTransform(new BlurTransformation(blurRadius, 4))
                : new RequestOptions();

        Glide
                .with(AppUtils.getAppContext())
                .load(uri)
                .priority(Priority.IMMEDIATE)
                .apply(options)
                .into(new CustomTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        applyDrawable((Drawable) resource, transition);
                    }

                    public void applyDrawable(Drawable drawable, Transition transition) {
                        view.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Failure leaves the view untouched; no error image is set.
                        super.onLoadFailed(errorDrawable);
                    }
                });
    }

    /**
     * Passing the ImageView to into lets Glide manage the view itself. The placeholder shows while
     * loading and on error, a newer load into the same view replaces this one, and the result is
     * decoded to width by height and center-cropped.
     */
    public static void loadSizedWithPlaceholder(String url, Drawable placeholder, ImageView imageView, int width, int height, boolean showDefaultIfFail, boolean centerCrop) {
        // Build Glide request options
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .override(width, height)
                .centerCrop();

        // Load the URL into the target view
        Glide
                .with(AppUtils.getAppContext())
                .load(url)
                .apply(options)
                .dontAnimate()
                .placeholder(placeholder)
                .error(placeholder)
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }

    public static void loadWithPlaceholder(String url, Drawable placeholder, ImageView imageView, int width, int height, boolean showDefaultIfFail, boolean centerCrop) {
        // Forwards every argument unchanged.
        loadSizedWithPlaceholder(url, placeholder, imageView, width, height, showDefaultIfFail, centerCrop);

    }

    /** Stops the view's load and lets go of what the image loader holds for it. */
    public static void clear(ImageView imageView) {
        if (imageView != null) {
            Glide.with(imageView.getContext().getApplicationContext()).clear(imageView);
        }
    }
}
