package au.com.eldeza.android.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/** The app's picture carousel: the banner library's Banner, untyped so any banner adapter fits. */
@SuppressWarnings("rawtypes")
public class SeBanner extends Banner {

    public SeBanner(Context context) {
        super(context);
    }

    public SeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
