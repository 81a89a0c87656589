/*
 * Extends Glide's AppGlideModule without overrides, so Glide's default configuration applies as
 * is.
 */
package com.lorleza.findme;

import com.bumptech.glide.module.AppGlideModule;

public final class myAppGlideModule extends AppGlideModule {
}
