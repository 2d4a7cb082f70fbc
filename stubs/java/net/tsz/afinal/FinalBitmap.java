/*
 * Stand-in for afinal's net.tsz.afinal.FinalBitmap, which no package registry serves. create and
 * display hand the loading and caching to universal-image-loader (the served
 * com.nostra13.universalimageloader), which the app uses elsewhere too.
 */
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class FinalBitmap {

    /** Like afinal's bitmap cache: kept in memory and on disk. */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    private FinalBitmap() {
    }

    /**
     * Starts the shared ImageLoader with its default configuration unless the application has
     * started it already.
     */
    public static FinalBitmap create(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return new FinalBitmap();
    }

    /**
     * Loads uri into imageView in the background. As in afinal, uri is a web address or a local
     * file path ("/sdcard/…"), which universal-image-loader needs as a file:// address.
     */
    public void display(ImageView imageView, String uri) {
        if (uri != null && uri.startsWith("/")) {
            uri = ImageDownloader.Scheme.FILE.wrap(uri);
        }
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }
}
