/*
 * Looks up, once at construction, the views of a home block with a name, subtitle, info, tags, a
 * main picture and three images, each with its own caption. Callers reach these views through the
 * public fields. The static inflate methods build the tree from item_layout_four and hand it to
 * bind, which wraps any given view.
 */
package au.com.eldeza.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import au.com.eldeza.android.widget.FlowTagLayout;

/**
 * Views of layout/item_layout_four, a home block with a picture and three named images.
 */
public final class ItemLayoutFourBinding implements ViewBinding {
    private final View rootView;
    public final LinearLayout layout;
    public final TextView tName;
    public final TextView tSubTitle;
    public final TextView tInfo;
    public final FlowTagLayout tagsLayout;
    public final ImageView ivImg;
    /**
     * Parent row of iv1 to iv3; img1Name to img3Name pair with them by number.
     */
    public final LinearLayout imgLayout;
    public final ImageView iv1;
    public final ImageView iv2;
    public final ImageView iv3;
    public final TextView img1Name;
    public final TextView img2Name;
    public final TextView img3Name;

    private ItemLayoutFourBinding(View rootView) {
        this.rootView = rootView;
        // Lookups run below rootView, so an id that is not in this tree leaves its field null.
        this.layout = rootView.findViewById(R.id.layout);
        this.tName = rootView.findViewById(R.id.tName);
        this.tSubTitle = rootView.findViewById(R.id.tSubTitle);
        this.tInfo = rootView.findViewById(R.id.tInfo);
        this.tagsLayout = rootView.findViewById(R.id.tagsLayout);
        this.ivImg = rootView.findViewById(R.id.ivImg);
        this.imgLayout = rootView.findViewById(R.id.imgLayout);
        this.iv1 = rootView.findViewById(R.id.iv1);
        this.iv2 = rootView.findViewById(R.id.iv2);
        this.iv3 = rootView.findViewById(R.id.iv3);
        this.img1Name = rootView.findViewById(R.id.img1Name);
        this.img2Name = rootView.findViewById(R.id.img2Name);
        this.img3Name = rootView.findViewById(R.id.img3Name);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemLayoutFourBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false gives a detached tree whose root layout
        // parameters are not resolved.
        return inflate(inflater, null, false);
    }

    public static ItemLayoutFourBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, inflate returns the parent, so the lookups in bind search
        // from the parent.
        return bind(inflater.inflate(R.layout.item_layout_four, parent, attachToParent));
    }

    public static ItemLayoutFourBinding bind(View rootView) {
        // No checks are made, so any view can be wrapped; ids that are not found stay null.
        return new ItemLayoutFourBinding(rootView);
    }
}
