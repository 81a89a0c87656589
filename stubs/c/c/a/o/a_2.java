// Join: the minified name of com.bumptech.glide.module.AppGlideModule.
package c.c.a.o;

import com.bumptech.glide.module.AppGlideModule;

public abstract class a_2 extends AppGlideModule {
}
