/*
 * Loads images into ImageViews through a shared Glide RequestManager, with cross-fades, optional
 * placeholders and chosen disk-cache strategies. It also acts as a GlideModule that sets the
 * decode format. initGlide stores the RequestManager and a Context in static fields that the
 * loaders read. Drawable-to-Drawable fades bypass Glide with a TransitionDrawable. clearCache
 * empties Glide's disk cache on a background thread.
 */
package com.lorrobex.local_app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestListener;
import com.lorrobex.local_app.R;

/**
 * Every static loader except the Drawable cross-fades uses glide, which stays null until initGlide
 * runs.
 */
public class ImageUtils implements GlideModule {

   /**
    * Assigned only by initGlide, together with glide.
    */
   static protected Context mContext;

   static RequestManager glide;

   /**
    * Glide.with binds the RequestManager to the given Context's lifecycle, so every later load
    * through these static methods follows that lifecycle too.
    */
   public static void initGlide(Context context) {
      ImageUtils.glide = Glide.with(context);
      ImageUtils.mContext = context;
   }

   @Override
   public void applyOptions(Context context, GlideBuilder builder) {
      // Decodes at four bytes per pixel instead of Glide's lower-depth default, trading memory for
      // colour quality.
      builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
   }

   @Override
   public void registerComponents(Context context, Glide glide) {
      // nothing to do here
   }

   public static void loadImage(String url, ImageView view, boolean isCardImage, RequestListener<String, GlideDrawable> listener) {

   }

   /**
    * crossFade(300) blends over 300 ms, and dontTransform leaves scaling to the ImageView's own
    * scaleType.
    */
   public static void crossFadeImage(int placeholder, int resId, ImageView view){
      glide.load(resId).placeholder(placeholder).crossFade(300).diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform().into(view);
   }

   public static void crossFadeImage(int placeholder, int resId, ImageView view, int duration){
      // In the layout editor preview, the resource is set directly without going through Glide.
      if (view.isInEditMode()) {
         view.setImageResource(resId);
      } else {
         // Unlike the other loaders, fitCenter makes Glide scale the result to fit inside the
         // view.
         glide.load(resId).placeholder(placeholder).crossFade(duration).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
      }
   }

   public static void crossFadeImage(Drawable placeholder, int resId, ImageView view) {
      glide.load(resId).placeholder(placeholder).crossFade(300).diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform().into(view);
   }

   public static void crossFadeImage(Drawable placeholder, Drawable image, ImageView view) {
      crossFadeImage(placeholder, image, view, 300);
   }

   public static void crossFadeImage(Drawable placeholder, ImageView view) {
      // The drawable itself is the image, faded in over placeholder_16_9.
      crossFadeImage(view.getResources().getDrawable(R.drawable.placeholder_16_9), placeholder, view, 300);
   }

   public static void crossFadeImage(String url, ImageView view, int duration) {
      // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk, so
      // a repeated URL can be served without the network.
      glide.load(url).crossFade(duration).diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform().into(view);
   }

   public static void crossFadeImage(int placeholder, String url, ImageView view, int duration) {
      glide.load(url).placeholder(placeholder).crossFade(duration).diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform().into(view);
   }

   public static void crossFadeImage(Drawable placeholder, Drawable image, ImageView view, int duration) {
      // Glide has no model loader for a Drawable, so the fade is run here; clearing the view's
      // request keeps an earlier load from replacing the image, as into(view) would.
      Glide.clear(view);
      // Layer 0 is the starting drawable and layer 1 the final one; startTransition fades from the
      // first to the second over the given duration in ms.
      TransitionDrawable fade = new TransitionDrawable(new Drawable[]{placeholder, image});
      // With cross-fade enabled the first layer also fades out, so a transparent image does not
      // show the placeholder beneath it.
      fade.setCrossFadeEnabled(true);
      view.setImageDrawable(fade);
      fade.startTransition(duration);
   }

   public static void crossFadeImage(int resId, ImageView view) {
      // Uses a 100 ms fade by default.
      crossFadeImage(resId, view, 100);
   }

   public static void crossFadeImage(int resId, ImageView view, int duration) {
      // placeholder_16_9 is shown while the resource loads.
      glide.load(resId).placeholder(R.drawable.placeholder_16_9).crossFade(duration).diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform().into(view);
   }

   public static void crossFadeImageNoPlaceholder(int resId, ImageView view, int duration) {
      glide.load(resId).crossFade(duration).diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform().into(view);
   }

   public static void loadImage(String url, final ImageView view) {
      // A null view is skipped silently.
      if (view != null) {
         glide.load(url).placeholder(R.drawable.placeholder_16_9).crossFade(300).diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform().into(view);
         // requestLayout runs after a fixed 500 ms, which forces a re-measure; the delay is not
         // tied to when the load completes.
         view.postDelayed(new Runnable() {
            @Override
            public void run() {
               view.requestLayout();
            }
         }, 500L);
      }
   }

   public static void loadImageNoCache(String url, final ImageView view) {
      if (view != null) {
         // NONE skips the disk cache for both reading and writing, so each call fetches again
         // unless Glide's memory cache still holds the image.
         glide.load(url).crossFade(300).diskCacheStrategy(DiskCacheStrategy.NONE).dontTransform().into(view);
         view.postDelayed(new Runnable() {
            @Override
            public void run() {
               view.requestLayout();
            }
         }, 500L);
      }
   }

   public static void loadImage(String url, int placeholder, final ImageView view) {
      if (view != null) {
         // Fades over 500 ms, longer than the other URL loaders.
         glide.load(url).placeholder(placeholder).crossFade(500).diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform().into(view);
      }
   }

   public static void loadImageNoPlaceholder(String url, final ImageView view) {
      glide.load(url).crossFade(300).diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform().into(view);
   }

   /**
    * clearDiskCache must not run on the main thread, so it goes through an AsyncTask. The memory
    * cache is left untouched.
    */
   public static void clearCache(Context context) {
      new ClearGlideCacheAsyncTask(context).execute();
   }

   //
   // Clear Glide Cache
   //
   static class ClearGlideCacheAsyncTask extends AsyncTask<Void, Void, Void> {

      Context context;

      public ClearGlideCacheAsyncTask(Context context) {
         this.context = context;
      }

      @Override
      protected Void doInBackground(Void... voids) {
         // Blocks this background thread while the cached files are deleted.
         Glide.get(context).clearDiskCache();
         return null;
      }
   }

}
