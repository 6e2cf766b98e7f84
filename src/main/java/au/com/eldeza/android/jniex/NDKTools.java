/*
 * Exposes one native function from the jniok library, loaded at class initialization.
 */
package au.com.eldeza.android.jniex;

public class NDKTools {

    static{
        System.loadLibrary("jniok");
    }

    public static native String getFromJNI(String imgMd5, String imgPath, String map);
}
