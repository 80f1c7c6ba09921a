/*
 * Adds the player state (title, artist, cover source, progress, play mode, favorite, playing) that
 * subclasses render in populateViews. onUpdate pulls fresh values from the IWidgetService before
 * calling BaseWidget.onUpdate, so the state is current when populateViews runs. loadCover fetches
 * the cover asynchronously with Glide and sends the RemoteViews again when the bitmap arrives.
 * refreshProgress reuses the RemoteViews kept by updateViews to send only progress changes.
 */
package com.fenvaro.musicwidget.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.fenvaro.musicwidget.utils.WidgetServiceManager;
import com.fenvaro.musicwidget.utils.WidgetUtils;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.drawable.DrawableIds;

public abstract class MusicWidget extends BaseWidget {
    protected String title;
    protected String artist;
    protected String imageUrl;
    protected int duration;
    protected int position;
    protected int playMode;
    protected boolean favorite;
    protected boolean playing;

    /**
     * Subclasses write only progress-related views here, onto the stored RemoteViews.
     */
    protected abstract void bindProgress(Context context, RemoteViews rv);

    /**
     * Draws an anti-aliased rounded rectangle of size dp×dp as a mask, then draws the whole source
     * with SRC_IN so only pixels inside the mask remain and the corners stay transparent. The
     * source is scaled to fill the square, and a non-square source is stretched. Here context is
     * the source bitmap and dp is a size in pixels. On any exception, the input is returned
     * unchanged.
     */
    public static Bitmap toRoundedBitmap(Bitmap context, int dp, int radius) {
        try {
            int width = dp;
            int height = dp;
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            paint.setAntiAlias(true);

            final Rect rect = new Rect(0, 0, context.getWidth(), context.getHeight());
            final Rect rectDest = new Rect(0, 0, width, height);
            final RectF rectF = new RectF(rectDest);

            canvas.drawRoundRect(rectF, radius, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(context, rect, rectDest, paint);

            return output;
        } catch (Exception exception) {
            return context;
        }
    }

    public void refreshProgress(Context context) {
        // remoteViews is set only by updateViews, so before updateViews has run this does nothing.
        if (context != null && remoteViews != null) {
            bindProgress(context, remoteViews);
            pushUpdate(context, remoteViews);
        }
    }

    public void setProgress(int currentPosition, int duration) {
        position = currentPosition;
        this.duration = duration;
    }

    public void setSongInfo(String title, String artist, String imageUrl, int playMode, boolean favorite, boolean playing) {
        this.title = title;
        this.artist = artist;
        this.imageUrl = imageUrl;
        this.playMode = playMode;
        this.favorite = favorite;
        this.playing = playing;
    }

    protected void loadCover(Context context, RemoteViews rv, int resId, Object coverSource, int placeholder, int dp, int radiusDp) {
        if (context != null && rv != null) {
            // override with one value gives a square target, and centerCrop fills it. The size is
            // converted with WidgetUtils.dp2px, matching the size later passed to toRoundedBitmap.
            Glide.with(context)
                    .asBitmap()
                    .load(coverSource)
                    .placeholder(placeholder)
                    .override(WidgetUtils.dp2px(context, dp))
                    .centerCrop()
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // A radius of 0 or less skips rounding and shows the cropped bitmap as
                            // it is.
                            if (radiusDp > 0) {
                                bitmap = toRoundedBitmap(bitmap, WidgetUtils.dp2px(context, dp), WidgetUtils.dp2px(context, radiusDp));
                            }
                            // rv is the RemoteViews that populateViews filled, so this second push
                            // resends all of its earlier settings together with the cover.
                            rv.setImageViewBitmap(resId, bitmap);
                            pushUpdate(context, rv);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // Only a bitmap placeholder is drawn; it is handled as a
                            // BitmapDrawable and given the same rounding as a loaded cover.
                            if (errorDrawable instanceof BitmapDrawable) {
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) errorDrawable;
                                Bitmap bitmap = bitmapDrawable.getBitmap();
                                if (radiusDp > 0) {
                                    bitmap = toRoundedBitmap(bitmapDrawable.getBitmap(), WidgetUtils.dp2px(context, dp), WidgetUtils.dp2px(context, radiusDp));
                                }
                                rv.setImageViewBitmap(resId, bitmap);
                                pushUpdate(context, rv);
                            }
                        }
                    });
        }
    }

    /**
     * The selected or unselected favourite drawable is chosen from the flag; a null RemoteViews is
     * ignored.
     */
    protected void setFavoriteIcon(RemoteViews rv, int resId, boolean favorite) {
        if (rv != null) {
            if (favorite) {
                rv.setImageViewResource(resId, DrawableIds.widget_ic_favourite_selected);
            } else {
                rv.setImageViewResource(resId, DrawableIds.widget_ic_favourite);
            }
        }
    }

    protected void setPlayModeIcon(RemoteViews rv, int resId, int playMode) {
        if (rv != null) {
            // Values 0 to 3 each pick a mode icon; any other value leaves the icon as it was.
            switch (playMode) {
                case 0:
                    rv.setImageViewResource(resId, DrawableIds.widget_ic_mode_order);
                    break;
                case 1:
                    rv.setImageViewResource(resId, DrawableIds.widget_ic_mode_loop);
                    break;
                case 2:
                    rv.setImageViewResource(resId, DrawableIds.widget_ic_mode_single);
                    break;
                case 3:
                    rv.setImageViewResource(resId, DrawableIds.widget_ic_mode_shuffle);
                    break;
            }
        }
    }

    protected void setPlayPauseIcon(RemoteViews rv, int resId, boolean playing) {
        if (rv != null) {
            if (playing) {
                rv.setImageViewResource(resId, DrawableIds.widget_ic_pause);
            } else {
                rv.setImageViewResource(resId, DrawableIds.widget_ic_play);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WidgetServiceManager.IWidgetService manager = WidgetServiceManager.getInstance().getManager();
        // With no service, the fields keep their previous values. At first these are null, 0 and
        // false, so subclasses show their default texts.
        if (manager != null) {
            setSongInfo(manager.getTitle(), manager.getArtist(), manager.getImgUrl(context), manager.getPlayMode(), manager.isFavorite(context), manager.isPlaying());
            setProgress(manager.getCurrentPosition(), manager.getDuration());
        }
        // This must come after the setters, because super.onUpdate calls populateViews, which
        // reads these fields.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
