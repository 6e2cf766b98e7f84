/*
 * Holds a search input, three lists and a checkbox in final fields that a subclass constructor
 * sets once, plus a click handler that subclasses store through the abstract setHandler.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the real-estate search layout: its views with ids.
 */
public abstract class EstSearchBinding extends ViewDataBinding {
    public final EditText estSearch;
    public final RecyclerView recyclerHas;
    public final RecyclerView recyclerCur;
    public final RecyclerView recyclerFind;
    public final CheckBox btnRound;

    /**
     * This field is protected and has no getter, so only subclasses and classes in this package
     * can read it; it is null until assigned.
     */
    protected NonNullClickListener mHandler;

    protected EstSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText estSearch, RecyclerView recyclerHas, RecyclerView recyclerCur, RecyclerView recyclerFind, CheckBox btnRound) {
        super(_bindingComponent, _root, _localFieldCount);
        this.estSearch = estSearch;
        this.recyclerHas = recyclerHas;
        this.recyclerCur = recyclerCur;
        this.recyclerFind = recyclerFind;
        this.btnRound = btnRound;
    }

    public abstract void setHandler(NonNullClickListener handler);
}
