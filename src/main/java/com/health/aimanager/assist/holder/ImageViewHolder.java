/*
 * Extends the adapter library's row holder with chainable setters that look up a child view by id.
 * The image setters hand that view to ImageLoader to load a file or URL: plain, sized, blurred,
 * blurred with a separate background view, round, big, small, or scaled with a listener. The other
 * setters apply a text, color, progress, rating, tag, alpha, visibility, typeface or listener
 * change to the view directly. Each setter returns this holder, so several calls can be chained in
 * one bind step. Only setTextColor, setImageResource, setImageBitmap and setVisible check the
 * looked-up view for null, so the other direct setters need the id to exist in the row layout.
 */
package com.health.aimanager.assist.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.Apoo00on;

import java.io.File;

import app.image.ImageLoader;

/**
 * 拓展了图片加载方法的ViewHolder
 */
@SuppressWarnings("unused")
public class ImageViewHolder extends BaseViewHolder {

    public ImageViewHolder(View view) {
        super(view);
    }
    public ImageViewHolder setImageFile(Context context,int viewId,File file) {
        ImageView view = getView(viewId);
        ImageLoader.display(context,view, file);
        return this;
    }
    /**
     * Two views are resolved: viewId receives the image and blurbgId receives the blurred
     * background, with blurWidth and blurHeight passed through to ImageLoader.
     */
    public ImageViewHolder setImageUrlWithBlurBg(Context context,int viewId, int blurbgId, String url, int blurWidth, int blurHeight) {
        ImageView view = getView(viewId);
        ImageView blurbg = getView(blurbgId);
        ImageLoader.displayWithBlurBg(context,view,blurbg, url,blurWidth,blurHeight);
        return this;
    }

    public ImageViewHolder setImageUrlWithBlur(Context context,int viewId, String url, int blurWidth, int blurHeight) {
        ImageView view = getView(viewId);
        ImageLoader.displayBlurPhoto(context,view, url,blurWidth,blurHeight);
        return this;
    }

    /**
     * Width and height go to ImageLoader along with the URL; the overload below omits them and
     * leaves sizing to ImageLoader.
     */
    public ImageViewHolder setImageUrl(Context context,int viewId, String url , int width,int height) {
        ImageView view = getView(viewId);
        ImageLoader.display(context,view, url,width,height);
        return this;
    }

    public ImageViewHolder setImageUrl(Context context,int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.display(context,view, url);
        return this;
    }

    /**
     * The listener is passed straight to ImageLoader together with the target size; when it is
     * called is decided there.
     */
    public ImageViewHolder setImageUrlWithResScale(Context context,int viewId, String url , int width,int height, ImageLoader.ResLoadListener resLoadListener) {
        ImageView view = getView(viewId);
        ImageLoader.displayWithResScale(context,view, url,width,height, resLoadListener);
        return this;
    }

    public ImageViewHolder setBigImageUrl(Context context,int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.displayBigPhoto(context,view, url);
        return this;
    }

    public ImageViewHolder setSmallImageUrl(Context context,int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.displaySmallPhoto(context,view, url);
        return this;
    }

    public ImageViewHolder setImageRoundUrl(Context context,int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.displayRound(context,view, url);
        return this;
    }

    /**
     * There is no null check here, so a missing id makes the setText call throw.
     */
    public ImageViewHolder setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    @Override
    public ImageViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        if(view != null) {
            view.setTextColor(textColor);
        }
        return this;
    }

    public ImageViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        // The resource id is resolved to a color value through the application context from
        // Apoo00on, so callers pass an R.color id rather than an ARGB int.
        view.setTextColor(Apoo00on.getAppContext().getResources().getColor(textColorRes));
        return this;
    }

    @Override
    public ImageViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        if(view != null) {
            view.setImageResource(imageResId);
        }
        return this;
    }

    @Override
    public ImageViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        if(view != null) {
            view.setImageBitmap(bitmap);
        }
        return this;
    }

    @Override
    public ImageViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    @Override
    public ImageViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    @Override
    public ImageViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    @Override
    public ImageViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    @Override
    public ImageViewHolder setProgress(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // an old max of 100, setting progress 150 first would store 100, and raising max to 200
        // afterwards would not restore it.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    @Override
    public ImageViewHolder setMax(int viewId, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        return this;
    }

    @Override
    public ImageViewHolder setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    @Override
    public ImageViewHolder setRating(int viewId, float rating, int max) {
        RatingBar view = getView(viewId);
        // The order is the same as above: RatingBar turns the rating into progress using the
        // current max, so the new max must already be in place.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    @Override
    public ImageViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    @Override
    public ImageViewHolder setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        view.setTag(key, tag);
        return this;
    }

    @Override
    public ImageViewHolder setChecked(int viewId, boolean checked) {
        // The view is cast to Checkable, so viewId must name a view that implements it, such as a
        // CheckBox or Switch.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    @SuppressLint("NewApi")
    @Override
    public ImageViewHolder setAlpha(int viewId, float value) {
        getView(viewId).setAlpha(value);
        return this;
    }

    @Override
    public ImageViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        if(view != null) {
            // GONE is used rather than INVISIBLE, so a hidden view also gives up its layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    @Override
    public ImageViewHolder linkify(int viewId) {
        TextView view = getView(viewId);
        // ALL turns web addresses, email addresses, phone numbers and map addresses in the text
        // into links.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    @Override
    public ImageViewHolder setTypeface(Typeface typeface, int... viewIds) {
        // An empty id list leaves every view untouched and still returns this holder.
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            // The subpixel flag is OR-ed into the existing paint flags, so other flags such as
            // underline stay set.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    @Override
    public ImageViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    @Override
    public ImageViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    @Override
    public ImageViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }
}
