package com.pellenor.library.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * Loads pictures into image views with Glide. dontAnimate keeps CircleImageView working, which
 * cannot show Glide's cross-fade drawable.
 */
public class ZenlabexImageLoader {

    /**
     * Loads a picture from a URL.
     */
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Loads a picture from a local file path. Not disk-cached: the file may be replaced later
     * under the same path.
     */
    public static void loadLocal(ImageView imageView, String path) {
        Glide.with(imageView.getContext())
                .load(new File(path))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(imageView);
    }
}
