package au.com.eldeza.android;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A {@link ResourceHolder} that wraps a {@link BitmapDrawable}.
 */
public final class BitmapDrawableResource implements ResourceHolder<BitmapDrawable>, Initializable {
  private final Resources resources;
  private final ResourceHolder<Bitmap> bitmapResource;

  /**
   * Returns a new {@link BitmapDrawableResource} wrapping the given {@link
   * ResourceHolder} of {@link Bitmap} if that resource is non-null and null if the
   * given resource is null.
   *
   * @param resources The resources to create the {@link BitmapDrawable}.
   * @param bitmapResource The resource to wrap.
   */
  public static ResourceHolder<BitmapDrawable> obtain(
      Resources resources, ResourceHolder<Bitmap> bitmapResource) {
    // A null bitmap resource gives null instead of a wrapper, so callers must check the result.
    if (bitmapResource == null) {
      return null;
    }
    return new BitmapDrawableResource(resources, bitmapResource);
  }

  private BitmapDrawableResource(
      Resources resources, ResourceHolder<Bitmap> bitmapResource) {
    Checks.checkNotNull(resources);
    this.resources = resources;
    Checks.checkNotNull(bitmapResource);
    this.bitmapResource = bitmapResource;
  }

  @Override
  public Class<BitmapDrawable> getResourceClass() {
    return BitmapDrawable.class;
  }

  @Override
  public BitmapDrawable get() {
    // Every call builds a new BitmapDrawable around the wrapped resource's current bitmap.
    return new BitmapDrawable(resources, bitmapResource.get());
  }

  /**
   * Size and recycling both come from the wrapped bitmap resource; the wrapper adds nothing of its
   * own.
   */
  @Override
  public int getSize() {
    return bitmapResource.getSize();
  }

  @Override
  public void recycle() {
    bitmapResource.recycle();
  }

  @Override
  public void initialize() {
    // Forwarded only when the wrapped resource supports it; otherwise this does nothing.
    if (bitmapResource instanceof Initializable) {
      ((Initializable) bitmapResource).initialize();
    }
  }
}
