package au.com.eldeza.android.ui

import io.reactivex.functions.Consumer
import au.com.eldeza.android.AppSettings

import au.com.eldeza.android.Function
import au.com.eldeza.android.ImageLoadException
import au.com.eldeza.android.ImageRequestListener
import au.com.eldeza.android.ImageTarget2
import com.bumptech.glide.load.DataSource
import kotlin.jvm.internal.Ref
import java.io.File

class FirstTabFragment {

    companion object {

        val instanceFactory: () -> FirstTabFragment = {
            FirstTabFragment()
        }

        private object ErrorIgnoringConsumer : Consumer<Throwable> {
            override fun accept(e: Throwable?) {

            }
        }

        class ImagePathRequestListener(private val prefix: Ref.ObjectRef<String>) : ImageRequestListener<File> {
            override fun onResourceReady(file: File?, model: Any?, target: ImageTarget2<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                // A null file still stores the prefix and separator with an empty path.
                val pathImage = prefix.element + "@@buyathome@" + (if (file == null) "" else file.path)
                val log = "==main=onResourceReady,pathImage=$pathImage"
                AppSettings.getInstance().setBgPath(pathImage)
                // False lets Glide deliver the file to the target as usual.
                return false
            }

            override fun onLoadFailed(exception: ImageLoadException?, model: Any?, target: ImageTarget2<File>?, isFirstResource: Boolean): Boolean {
                return false
            }
        }

        // Formats the seconds left until endTime as hh:mm:ss, reusing the given buffer
        private class ElapsedTimeFormatter(private val buffer: StringBuilder, private val endTime: Long) : Function<Long, String> {

            override fun apply(it: Long): String {
                // Empties the shared buffer so each call doesn't append to the previous result.
                buffer.replace(0, buffer.toString().length, "")
                // With 3725 seconds left, minutes is 62, so hours is 1, minute 2 and second 5,
                // giving "01:02:05".
                val remain = endTime - it
                val second = remain % 60
                val minutes = remain / 60
                val hours = minutes / 60
                val minute = minutes % 60

                // Values under 10 get a leading zero; hours are uncapped, so 100 shows three
                // digits.
                buffer.append(if (hours >= 10) hours else "0$hours").append(":").append(if (minute >= 10) minute else "0$minute").append(":").append(if (second >= 10) second else "0$second")
                return buffer.toString()
            }

        }

        private object ErrorIgnoringHandler : Consumer<Throwable> {
            override fun accept(t: Throwable?) {

            }
        }
    }
}
