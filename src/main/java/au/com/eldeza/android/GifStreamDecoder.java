/*
 * Decodes GIFs from an InputStream by reading the whole stream into a byte array. That array is
 * wrapped in a ByteBuffer and handed to the ByteBuffer-based gifDecoder. handles() accepts a
 * stream only when animation is not disabled in the options and the header parsers report GIF;
 * Glide checks it before calling decode().
 */
package au.com.eldeza.android;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * A {@link ResourceDecoder} that decodes {@link
 * GifImage}s from {@link InputStream}s.
 */
public class GifStreamDecoder implements ResourceDecoder<InputStream, GifImage> {

  private final List<ImageHeaderParser> parsers;
  private final ResourceDecoder<ByteBuffer, GifImage> gifDecoder;
  private final BufferPool byteArrayPool;

  public GifStreamDecoder(List<ImageHeaderParser> parsers,
      ResourceDecoder<ByteBuffer, GifImage> gifDecoder,
      BufferPool byteArrayPool) {
    this.parsers = parsers;
    this.gifDecoder = gifDecoder;
    this.byteArrayPool = byteArrayPool;
  }

  @Override
  public boolean handles(InputStream source, Options options) throws IOException {
    // DISABLE_ANIMATION is tested first, so when it is true the stream's header is never
    // inspected.
    return !options.get(GifOptions.DISABLE_ANIMATION).booleanValue() && ImageHeaderParserUtils
        .getType(parsers, source, byteArrayPool) == ImageHeaderParser.ImageType.GIF;
  }

  @Override
  public DecodedResource<GifImage> decode(InputStream source, int width, int height,
      Options options) throws IOException {
    byte[] data = inputStreamToBytes(source);
    // A read failure comes back as null, and decode returns null instead of throwing; the
    // IOException is only logged.
    if (data == null) {
      return null;
    }
    ByteBuffer byteBuffer = ByteBuffer.wrap(data);
    return gifDecoder.decode(byteBuffer, width, height, options);
  }

  private static byte[] inputStreamToBytes(InputStream is) {
    // The stream is read in chunks of up to 16 KiB. For example, a 40,000-byte stream may arrive
    // as 16384, 16384 and 7232 bytes before read returns -1, and toByteArray then yields all
    // 40,000 bytes.
    final int bufferSize = 16384;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(bufferSize);
    try {
      int nRead;
      byte[] data = new byte[bufferSize];
      while ((nRead = is.read(data)) != -1) {
        buffer.write(data, 0, nRead);
      }
      buffer.flush();
    } catch (IOException e) {
      if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
        Log.w("StreamGifDecoder", "Error reading data from stream", e);
      }
      return null;
    }
    return buffer.toByteArray();
  }
}
