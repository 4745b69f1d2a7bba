package com.welrelin.banban.widget;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;
import com.welrelin.banban.R;

import java.io.File;

/**
 * 图片选择器的图片加载器(Glide)
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The picker hands over local file paths; a URL is loaded as it is.
        Object model = path;
        if (path != null && !path.contains("://")) {
            model = Uri.fromFile(new File(path));
        }
        Glide.with(activity)
                .load(model)
                .placeholder(R.drawable.icon_default)
                .error(R.drawable.icon_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Nothing kept here: Glide trims its own memory cache.
    }
}
