package com.jalvedex.util;

import android.graphics.Bitmap;

import com.a.a.b.DisplayImageOptions;
import com.a.a.b.a.ImageScaleType;
import com.a.a.b.c.FadeInBitmapDisplayer;
import com.a.a.b.c.RoundedBitmapDisplayer;
import com.jalvedex.R;

/**
 * 图片显示配置工具类
 */
public class ImageOptions {

    /**
     * 创建默认的图片配置
     */
    public static DisplayImageOptions createDefaultOptions() {
        // Bitmap.Config.RGB_565 stores 2 bytes per pixel and has no alpha channel.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .b(false).c(true).e
                        (true)
                .a(ImageScaleType.IN_SAMPLE_INT)
                .a(Bitmap.Config.RGB_565)
                .e(true).d(100).a(true).d(100).a(true)
                .a(new FadeInBitmapDisplayer(100))
                .a();
        return options;
    }

    /**
     * 创建默认头圆形像的配置
     *
     */
    public static DisplayImageOptions createCircleOptions() {
        // Each call builds a new options object; rounded corners use a 10 pixel radius.
        DisplayImageOptions options = new DisplayImageOptions.Builder().b(false).c(true).e
                        (true)
                .a(ImageScaleType.IN_SAMPLE_INT)
                .a(Bitmap.Config.RGB_565)
                .e(true)
                .d(100)
                .a(true)
                .a(new RoundedBitmapDisplayer(10)).a(true).a(new RoundedBitmapDisplayer(10)).a();
        return options;
    }

    /**
     * 图标
     *
     */
    public static DisplayImageOptions createIconOptions() {
        
        // The same R.drawable.icon resource is passed to all three drawable setters.
        DisplayImageOptions options = new DisplayImageOptions.Builder().a(R.drawable.icon).b(R
                        .drawable.icon)
                .c(R.drawable.icon).b(false).c(true).e
                        (true)
                .a(ImageScaleType.IN_SAMPLE_INT)
                .a(Bitmap.Config.RGB_565)
                .a(new FadeInBitmapDisplayer(100)).a();
        return options;
    }


   
}
