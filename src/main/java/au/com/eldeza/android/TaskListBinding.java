/*
 * Abstract binding holding a RecyclerView of day tasks and an included view, plus one presenter
 * variable typed as Object. A subclass implements setPresenter. getPresenter reads mPresenter,
 * which is null until it is assigned, and callers must cast what it returns.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the fragment opal task layout: its views with ids, and the screen's variables.
 */
public abstract class TaskListBinding extends ViewDataBinding {
    public final RecyclerView recyDayTasks;
    public final View include;

    protected Object mPresenter;

    protected TaskListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyDayTasks, View include) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyDayTasks = recyDayTasks;
        this.include = include;
    }

    public abstract void setPresenter(Object presenter);

    public Object getPresenter() {
        return mPresenter;
    }
}
