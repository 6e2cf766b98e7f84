package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity register layout: its views with ids.
 */
public abstract class RegisterActivityBinding extends ViewDataBinding {
    public final EditText w;
    public final TextView v;
    public final View x;
    public final TextView y;
    public final View z;
    public final View areaSelect;
    public final TextView tvRegister;
    public final TextView tvUserNote;
    public final TextView tvUserProtect;

    protected RegisterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText w, TextView v, View x, TextView y, View z, View areaSelect, TextView tvRegister, TextView tvUserNote, TextView tvUserProtect) {
        super(_bindingComponent, _root, _localFieldCount);
        this.w = w;
        this.v = v;
        this.x = x;
        this.y = y;
        this.z = z;
        this.areaSelect = areaSelect;
        this.tvRegister = tvRegister;
        this.tvUserNote = tvUserNote;
        this.tvUserProtect = tvUserProtect;
    }
}
