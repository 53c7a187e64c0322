package ca.peldaren.wavemobile;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.Display;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ca.peldaren.wavemobile.settings.Theme;

import java.lang.ref.WeakReference;

/**
 * This class holds basic utility methods.
 */
public class Utils {

    /**
     * Available heap in kilobytes; 268435456 bytes gives 262144 KB.
     */
    static final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

    // Use 1/8th of the available memory for this memory cache.
    static final int cacheSize = maxMemory / 8;
        
    /**
     * Capacity and sizeOf are both in kilobytes. With 262144 KB of heap the cap is 32768 KB. A
     * 1000x1000 ARGB_8888 bitmap takes 4000000 bytes, which counts as 3906 KB.
     */
    private static LruCache<Integer, Bitmap> mMemoryCache = new LruCache<Integer, Bitmap>(cacheSize) {
        @Override
        protected int sizeOf(Integer key, Bitmap bitmap) {
            // The cache size will be measured in kilobytes rather than
            // number of items.
            return bitmap.getByteCount() / 1024;
        }
    };

    static {
        MainActivity.debug("max memory: " + maxMemory + "KB, cache: " + cacheSize + "KB");
    }
            
    public static void addBitmapToMemoryCache(Integer key, Bitmap bitmap) {
        // The first bitmap stored for a key is kept; later ones for that key are dropped. A null
        // bitmap, from a resource the decoder cannot read, is not stored.
        if (bitmap != null && getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public static Bitmap getBitmapFromMemCache(Integer key) {
        return mMemoryCache.get(key);
    }
    
    // Show an image in a toast
    public static void showImage(String imageName){
        MainActivity activity = MainActivity.getInstance();
        ImageView img = new ImageView(activity);
        // getIdentifier gives 0 for an unknown name, which shows a message instead of the image.
        int resID = activity.getResources().getIdentifier(imageName, "drawable", activity.getPackageName());
        if (resID != 0){
            img.setImageResource(resID);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            Toast toast = new Toast(activity);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(img);
            toast.show();
        }else{
            showMessage("Unable to load image: " + imageName);
        }
    }

    public static void showMessage(String message){
        MainActivity activity = MainActivity.getInstance();
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    
    public static TextView brokenLink(String imgName){
        TextView tv = new TextView(MainActivity.getInstance());
        tv.setText(imgName);
        tv.setTextSize(Theme.getFontSize());
        tv.setBackgroundColor(Theme.getColour(Constants.COLOUR_CELL_BACKGROUND));
        tv.setTextColor(Theme.getColour(Constants.COLOUR_CELL_TEXT));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    // ------------------------------------------------------------------------
    // Async load images into views

    public static void loadImageIntoView(ImageView imageView, int resId, boolean async) {
        // The whole display size is used as the requested bounds.
        MainActivity activity = MainActivity.getInstance();
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        loadImageIntoView(imageView, resId, displaySize.x, displaySize.y, async);
    }

    /**
      * Reads an image resource and decodes it into a bitmap,
      * using the memory cache when possible.
      */
    private static Bitmap readImage(int resId, int reqWidth, int reqHeight) {

        MainActivity activity = MainActivity.getInstance();
        MainActivity.debug("hit:" + mMemoryCache.hitCount() + ", miss: " + mMemoryCache.missCount());
        // The cache is keyed by resource id only. A later request for the same image at another
        // size gets the first decoded bitmap.
        Bitmap smallImg = getBitmapFromMemCache(resId);
        if (smallImg != null) {
            MainActivity.debug("Image cache HIT: " + resId);
            return smallImg;
        }

        MainActivity.debug("Image cache MISS: " + resId);
        Resources res = activity.getResources();

        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode allocates no pixels; it only fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        smallImg = BitmapFactory.decodeResource(res, resId, options);
        addBitmapToMemoryCache(resId, smallImg);

        return smallImg;
    }

    public static void loadImageIntoView(ImageView imageView, int resId, int reqWidth, int reqHeight, boolean async) {

        if (async) {
            // Decoding runs off the UI thread, and the bitmap is set later in onPostExecute.
            BitmapWorkerTask task = new BitmapWorkerTask(imageView);
            task.execute(resId, reqWidth, reqHeight);
        } else {
            Bitmap smallImg = readImage(resId, reqWidth, reqHeight);
            imageView.setImageBitmap(smallImg);
        }
    }

    static class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewReference;

        public BitmapWorkerTask(ImageView imageView) {
            // Use a WeakReference to ensure memory does not keep the image around,
            // when it is no longer needed.
            imageViewReference = new WeakReference<ImageView>(imageView);
        }

        // Decode image in background.
        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Parameters are ordered resId, reqWidth, reqHeight, as passed to execute.
            return readImage(params[0], params[1], params[2]);
        }

        // Once complete, see if ImageView is still around and set bitmap.
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A collected view or a null bitmap leaves the view unchanged.
            if (imageViewReference != null && bitmap != null) {
                final ImageView imageView = imageViewReference.get();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Largest power of two that keeps both halved dimensions above the request. For example,
     * 4000x3000 requested at 500x500 gives 4, which decodes to 1000x750.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within bounds on both sides is decoded at full size (sample size 1).
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) inSampleSize *= 2;
        }
        return inSampleSize;
    }

}
