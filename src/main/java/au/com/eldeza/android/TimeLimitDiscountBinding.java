/*
 * Binds a TimeLimitDiscountEntity, an adapter position and a click handler to an item view. Each
 * setter stores its value and sets a dirty bit, and clicks on the root layout reach the handler
 * together with the bound entity and position. dirtyFlags is guarded by synchronized(this) and
 * records changes until executeBindings takes it and clears it.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.TimeLimitDiscountEntity;

public class TimeLimitDiscountBinding
		extends TimeLimitItemBindingBase
		implements ClickListener.ClickHandler {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Maps view ids to slots in the array from mapBindings: 1 for valueTextView and 2 for
	 * titleTextView. The private constructor casts bindings[0] to the root LinearLayout.
	 */
	private static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.valueTextView, 1);
		viewsWithIds.put(R.id.titleTextView, 2);
	}

	/**
	 * Bits are 0x1 discount, 0x2 position, 0x4 click handler and 0x8 full invalidation. Starting
	 * at -1 sets every bit.
	 */
	private long dirtyFlags = -1L;
	private final View.OnClickListener clickListener;

	public TimeLimitDiscountBinding(final DataBindingComponent bindingComponent, final View root) {
		this(bindingComponent, root,
				ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
	}

	/** {@inheritDoc} */
	@Override
	public boolean setVariable(final int variableId, final Object variable) {
		// The ids 22, 20 and 5 match those the setters pass to notifyPropertyChanged; any other id
		// returns false.
		if (22 == variableId) {
			setTimeLimitDiscount((TimeLimitDiscountEntity) variable);

		} else if (20 == variableId) {
			setPosition((Integer) variable);

		} else if (5 == variableId) {
			setClickHandler((OnItemClickListener) variable);

		} else {
			return false;
		}
		return true;
	}

	/**
	 * Bind an adapter position to this view
	 */
	public void setPosition(final Integer position) {
		this.position = position;
		synchronized (this) {
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(20);
		super.requestRebind();
	}

	/** {@inheritDoc} */
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return !(dirtyFlags == 0);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs, so pending variable bits are replaced by 0x8 alone.
			dirtyFlags = 0x8L;
		}
		requestRebind();
	}

	private TimeLimitDiscountBinding(final DataBindingComponent bindingComponent, final View root,
									 Object[] bindings) {
		super(bindingComponent, root, 0,
				(LinearLayout) bindings[0],
				(TextView) bindings[1],
				(TextView) bindings[2]
		);
		this.rootLayout.setTag(null);
		setRootTag(root);
		// listeners
		clickListener = new ClickListener(this, 1);
		// Sets 0x8 so that the first executeBindings attaches clickListener, created with id 1, to
		// the root layout.
		invalidateAll();
	}

	/**
	 * Bind a time limited discount to this view
	 */
	public void setTimeLimitDiscount(final TimeLimitDiscountEntity timeLimitDiscount) {
		this.timeLimitDiscount = timeLimitDiscount;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(22);
		super.requestRebind();
	}

	/**
	 * Bind a click handler to this view
	 */
	public void setClickHandler(final OnItemClickListener clickHandler) {
		this.clickHandler = clickHandler;
		synchronized (this) {
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(5);
		super.requestRebind();
	}

	/** {@inheritDoc} */
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Only the 0x8 bit leads to view work. The bits set by the three setters are cleared
		// without any view being updated.
		if ((dirtyFlags & 0x8L) != 0) {
			this.rootLayout.setOnClickListener(clickListener);
		}
	}

	/**
	 * @param viewId corresponds to the value passed to {@link ClickListener#ClickListener(ClickListener.ClickHandler,
	 *               int)}.
	 * @param view   is passed along for convenience.
	 */
	@Override
	public final void onClick(final int viewId, final View view) {
		// Fields are copied to locals once. The handler runs only when it is set, and the entity
		// and position it receives may still be null.
		TimeLimitDiscountEntity entity = this.timeLimitDiscount;
		Integer position = this.position;
		OnItemClickListener clickHandler = this.clickHandler;
		boolean clickListenerSet = clickHandler != null;
		if (clickListenerSet) {
			clickHandler.onItemClick(view, entity, position);
		}
	}

	/** {@inheritDoc} */
	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object,
									final int fieldId) {
		return false;
	}
}
