/*
 * Declares the settings screen's binding: final references to its id-bearing views, set once by
 * the constructor, and a click listener that ActivitySettingBindingImpl stores and applies to the
 * views.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity setting layout: its views with ids, and the screen's variables.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
    public final TextView tLang;
    public final TextView tCache;
    public final TextView tMap;
    /**
     * Plain View, so only View methods are available on it without a cast.
     */
    public final View include;
    public final TextView tVersion;
    public final TextView btnLogout;
    public final View layoutMap;

    /**
     * Set by the subclass's setClickListener; null until then.
     */
    protected View.OnClickListener mClickListener;

    protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tLang, TextView tCache, TextView tMap, View include, TextView tVersion, TextView btnLogout, View layoutMap) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tLang = tLang;
        this.tCache = tCache;
        this.tMap = tMap;
        this.include = include;
        this.tVersion = tVersion;
        this.btnLogout = btnLogout;
        this.layoutMap = layoutMap;
    }

    /**
     * Implementations flag the change and schedule a rebind; the listener reaches the views only
     * when bindings execute.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
