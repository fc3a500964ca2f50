package com.dorlevex.joe.lblfantasy.ImageLoader;

import android.content.Context;

/**
 * Image loader the list adapters create; player pictures are drawables looked up by name.
 */
public class ImageLoad {

    Context context;

    public ImageLoad(Context context) {
        this.context = context;
    }
}
