/*
 * Builds display option sets for Universal Image Loader. All three share disk caching with no
 * memory cache, EXIF-aware orientation, integer subsampling on decode and RGB_565 bitmaps. They
 * differ in load delay, displayer and placeholder images.
 */
package com.jalvedex.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalvedex.R;

/**
 * 图片显示配置工具类
 */
public class ImageOptions {

    /**
     * 创建默认的图片配置
     */
    public static DisplayImageOptions createDefaultOptions() {
        // Waits 100 ms before each load, clears the view first so a recycled view shows no stale
        // image, and fades the result in over 100 ms. RGB_565 uses two bytes per pixel and has no
        // alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false).cacheOnDisk(true).considerExifParams
                        (true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).delayBeforeLoading(100).resetViewBeforeLoading(true).delayBeforeLoading(100).resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100))
                .build();
        return options;
    }

    /**
     * 创建默认头圆形像的配置
     *
     */
    public static DisplayImageOptions createCircleOptions() {
        // RoundedBitmapDisplayer(10) rounds the corners with radius 10; the image is not cut to a
        // circle.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).considerExifParams
                        (true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .delayBeforeLoading(100)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(10)).resetViewBeforeLoading(true).displayer(new RoundedBitmapDisplayer(10)).build();
        return options;
    }

    /**
     * 图标
     *
     */
    public static DisplayImageOptions createIconOptions() {
        
        // The app icon drawable stands in while loading, for an empty URI and after a failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon).showImageForEmptyUri(R
                        .drawable.icon)
                .showImageOnFail(R.drawable.icon).cacheInMemory(false).cacheOnDisk(true).considerExifParams
                        (true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(100)).build();
        return options;
    }


   
}
