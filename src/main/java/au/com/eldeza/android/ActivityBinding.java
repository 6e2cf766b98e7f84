/*
 * Declares the view holder for a data-bound screen layout. It extends ViewDataBinding and exposes
 * the layout's views as public final fields: the app bar, the linear, relative and frame
 * containers, the text and image views, the recycler lists, the scroll view and the tab layout.
 * The protected constructor takes every view as an argument, forwards the binding component, root
 * and local field count to ViewDataBinding, and copies selected arguments into the fields. A
 * concrete subclass supplies setViewModel, which hands a NonNullClickListener to the binding; the
 * protected mViewModel field is there for it to keep that listener.
 */
package au.com.eldeza.android;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 布局的Binding
 */
public abstract class ActivityBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Protected so a subclass implementing setViewModel can keep the listener it receives; nothing
     * in this class writes it.
     */
    protected NonNullClickListener mViewModel;

    /**
     * Public root view for callers; the constructor fills it from the view3 argument, while the
     * root argument goes only to ViewDataBinding.
     */
    public final android.view.View root;

    public final com.google.android.material.appbar.AppBarLayout appBarLayout;

    public final android.widget.LinearLayout
            leftLayout,
            rightLayout,
            bottomLayout,
            listContainer,
            footerLayout,
            extraLayout;

    public final android.widget.TextView
            leftText,
            rightText,
            bottomText,
            titleOne,
            titleTwo,
            labelOne,
            labelTwo,
            labelThree,
            extraText,
            extraTextTwo;

    public final android.widget.ImageView
            iconOne,
            iconTwo,
            iconThree,
            iconFour,
            iconFive,
            iconSix;

    public final android.widget.RelativeLayout
            headerLayout,
            contentLayout,
            panelLayout;

    public final android.widget.FrameLayout overlayLayout;
    public final View divider;

    public final RecyclerView
            listView,
            listOne,
            listTwo,
            listThree,
            listFour;

    public final androidx.core.widget.NestedScrollView scrollView;

    public final com.google.android.material.tabs.TabLayout tabLayout;

    /**
     * Views are matched by position, not by name, and many neighbouring arguments share a type, so
     * swapping two of them still compiles but binds the wrong view to a field.
     */
    protected ActivityBinding(
            Object bindingComponent,
            android.view.View root,
            int localFieldCount,
            View view3,
            com.google.android.material.appbar.AppBarLayout appBarLayout,
            android.widget.RelativeLayout panelLayout,
            android.widget.LinearLayout leftLayout,
            android.widget.TextView leftText,
            android.widget.LinearLayout rightLayout,
            android.widget.RelativeLayout contentLayout,
            android.widget.TextView rightText,
            android.widget.LinearLayout bottomLayout,
            android.widget.LinearLayout listContainer,
            android.widget.TextView bottomText,
            android.widget.RelativeLayout headerLayout,
            android.widget.ImageView iconOne,
            android.widget.ImageView iconTwo,
            android.widget.ImageView iconThree,
            android.widget.ImageView iconFour,
            android.widget.LinearLayout overlayLayout,
            RecyclerView listView,
            android.widget.ImageView iconFive,
            android.widget.ImageView iconSix,
            android.widget.ImageView icon_seven,
            View icon_eight,
            android.widget.RelativeLayout icon_nine,
            androidx.core.widget.NestedScrollView nestedScrollView,
            android.widget.TextView textView,
            android.widget.LinearLayout extraLayout,
            android.widget.TextView textViewC,
            android.widget.RelativeLayout contentLayoutB,
            RecyclerView listOne,
            RecyclerView listTwo,
            RecyclerView listThree,
            RecyclerView listFour,
            android.widget.LinearLayout footerLayout,
            androidx.core.widget.NestedScrollView scrollView,
            android.widget.RelativeLayout panelLayoutB,
            android.widget.TextView textViewD,
            android.widget.TextView labelOne,
            android.widget.TextView labelTwo,
            android.widget.TextView labelThree,
            com.google.android.material.tabs.TabLayout tabLayout,
            android.widget.LinearLayout extraLayoutB,
            android.widget.TextView extraText,
            android.widget.TextView textViewE,
            android.widget.TextView textViewF,
            android.widget.TextView extraTextTwo,
            android.widget.TextView textViewG,
            android.view.View divider,
            android.widget.FrameLayout overlayLayoutB
    ) {
        // ViewDataBinding needs the binding component, the root view and the count of observable
        // local fields, and super must run before any final field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.root = view3;
        this.appBarLayout = appBarLayout;
        this.leftLayout = leftLayout;
        this.leftText = leftText;
        this.rightLayout = rightLayout;
        this.rightText = rightText;
        this.bottomLayout = bottomLayout;
        this.bottomText = bottomText;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        // listContainer is a LinearLayout field filled from the LinearLayout argument named
        // overlayLayout; the FrameLayout overlayLayout field is instead filled from overlayLayoutB
        // further down.
        this.listContainer = overlayLayout;
        this.listView = listView;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        // headerLayout takes the RelativeLayout passed as icon_nine, and the two title text views
        // take the arguments textView and textViewC.
        this.headerLayout = icon_nine;
        this.titleOne = textView;
        this.titleTwo = textViewC;
        // contentLayout, panelLayout and extraLayout are filled from the arguments with the B
        // suffix, not from the arguments carrying the same names as the fields.
        this.contentLayout = contentLayoutB;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.listThree = listThree;
        this.listFour = listFour;
        this.footerLayout = footerLayout;
        this.scrollView = scrollView;
        this.panelLayout = panelLayoutB;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.tabLayout = tabLayout;
        this.extraLayout = extraLayoutB;
        this.extraText = extraText;
        this.extraTextTwo = extraTextTwo;
        this.divider = divider;
        this.overlayLayout = overlayLayoutB;
    }

    /**
     * 设置事件处理接口
     */
    public abstract void setViewModel(NonNullClickListener viewModel);
}
