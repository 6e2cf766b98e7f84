/*
 * Deprecated callback interface with two methods, each receiving an Android Context plus library
 * objects.
 */
package au.com.eldeza.android;

import android.content.Context;

@Deprecated
public interface LegacyGlideModule {
  void applyOptions(Context context, com.bumptech.glide.d builder);

  void registerComponents(
      Context context, com.bumptech.glide.c glide, com.bumptech.glide.h registry);
}
