/*
 * Adapts a FileDescriptorDecoder to Glide's ResourceDecoder interface for ParcelFileDescriptor
 * sources. handles() and decode() both delegate directly, and handles() does not pass the Options
 * on.
 */
package au.com.eldeza.android;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.IOException;

/**
 * A {@link ResourceDecoder} that decodes {@link Bitmap}s from {@link
 * ParcelFileDescriptor}s using {@link FileDescriptorDecoder}.
 */
public final class ParcelFileDescriptorBitmapDecoder implements ResourceDecoder<ParcelFileDescriptor, Bitmap> {
  private final FileDescriptorDecoder decoder;

  public ParcelFileDescriptorBitmapDecoder(FileDescriptorDecoder decoder) {
    this.decoder = decoder;
  }

  @Override
  public boolean handles(ParcelFileDescriptor source, Options options) {
    return decoder.handles(source);
  }

  @Override
  public DecodedResource<Bitmap> decode(
      ParcelFileDescriptor source, int width, int height, Options options)
      throws IOException {
    // Width, height and options pass through unchanged, and any IOException from the delegate
    // reaches the caller.
    return decoder.decode(source, width, height, options);
  }
}
