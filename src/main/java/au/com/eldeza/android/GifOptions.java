package au.com.eldeza.android;

/** Options for loading and displaying Gifs in Glide. */
public final class GifOptions {

    /** Decode format used for GIF frames. */
    public static final com.bumptech.glide.load.i<com.bumptech.glide.load.b> DECODE_FORMAT =
            com.bumptech.glide.load.i.a(
            "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
            com.bumptech.glide.load.b.c);

    /** Whether or not to disable GIF animation. */
    public static final com.bumptech.glide.load.i<Boolean> DISABLE_ANIMATION =
            com.bumptech.glide.load.i.a(
            "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);

}
