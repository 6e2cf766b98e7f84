package au.com.eldeza.android;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * Base class for registering additional components with Glide; does nothing by default.
 */
public abstract class CustomGlideModule {

  /**
   * Subclasses override this; the default leaves glide and the registry unchanged.
   */
  public void registerComponents(Context context, Glide glide, Registry registry) {}
}
