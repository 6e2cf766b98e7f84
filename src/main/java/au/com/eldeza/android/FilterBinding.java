/*
 * Holds the filter layout's views in final fields that a subclass constructor sets once: an
 * included view, a type list, a price text and four MultiButton selectors. It also holds a click
 * handler that subclasses store through setHandler.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import au.com.eldeza.android.widget.MultiButton;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the real-estate filter layout: its views with ids.
 */
public abstract class FilterBinding extends ViewDataBinding {
    public final View include;
    public final RecyclerView recyclerType;
    public final TextView priceLimit;
    public final MultiButton bedroomSelector;
    public final MultiButton bathroomSelector;
    public final MultiButton parkingSelector;
    public final MultiButton areaUnitSelector;

    /**
     * There is no getter, so only subclasses and this package can see the handler; it is null
     * until assigned.
     */
    protected NonNullClickListener mHandler;

    /**
     * The four MultiButton parameters share a type, so swapping two of them in the call still
     * compiles and binds the wrong selector.
     */
    protected FilterBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, RecyclerView recyclerType, TextView priceLimit, MultiButton bedroomSelector, MultiButton bathroomSelector, MultiButton parkingSelector, MultiButton areaUnitSelector) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.recyclerType = recyclerType;
        this.priceLimit = priceLimit;
        this.bedroomSelector = bedroomSelector;
        this.bathroomSelector = bathroomSelector;
        this.parkingSelector = parkingSelector;
        this.areaUnitSelector = areaUnitSelector;
    }

    public abstract void setHandler(NonNullClickListener handler);
}
