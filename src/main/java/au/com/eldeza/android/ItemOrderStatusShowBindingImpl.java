/*
 * Binds one order-action row: title, description and image come from the OrderActionEntity, and
 * taps on the root or on the image go to the click handler. Setters store a variable, raise a bit
 * (0x1 action, 0x2 position, 0x4 handler) and request a rebind; invalidateAll sets 0x8.
 * executeBindings reads and clears the bits, rebinds the three views when 0x1 or 0x8 is set, and
 * attaches both listeners only on 0x8. Position and handler are read only at click time, so
 * changing them updates no view.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.OrderActionEntity;
import au.com.eldeza.android.widget.RectImageView;

public class ItemOrderStatusShowBindingImpl
		extends ItemOrderStatusShowBinding
		implements ClickListener.ClickHandler {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		// Only the button container is located by id, at slot 4. Slots 1 to 3 come from tagged
		// views, and slot 0 is the root.
		viewsWithIds.put(R.id.buttonContainer, 4);
	}

	private long dirtyFlags = -1L;
	private final LinearLayout layoutRoot;
	private final View.OnClickListener layoutClickListener;
	private final View.OnClickListener buttonClickListener;

	public ItemOrderStatusShowBindingImpl(final DataBindingComponent bindingComponent, final View root) {
		// Five slots: root, image, title, description and button container.
		this(bindingComponent, root,
				ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
	}

	/** {@inheritDoc} */
	@Override
	public boolean setVariable(final int variableId, final Object variable) {
		// In this class id 22 maps to the order action, 20 to position and 5 to the click handler;
		// any other id returns false.
		if (22 == variableId) {
			setOrderAction((OrderActionEntity) variable);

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
			// True while any dirty bit is set, including the initial -1.
			return !(dirtyFlags == 0);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x8L;
		}
		requestRebind();
	}

	private ItemOrderStatusShowBindingImpl(final DataBindingComponent bindingComponent, final View root,
								   Object[] bindings) {
		// The superclass takes views in the order description, image, title, container, so the
		// slots are 3, 1, 2, 4.
		super(bindingComponent, root, 0,
				(TextView) bindings[3],
				(RectImageView) bindings[1],
				(TextView) bindings[2],
				(View) bindings[4]
		);
		this.descriptionView.setTag(null);
		this.imageView.setTag(null);
		this.titleView.setTag(null);
		this.layoutRoot = (LinearLayout) bindings[0];
		this.layoutRoot.setTag(null);
		setRootTag(root);
		// listeners
		layoutClickListener = new ClickListener(this, 1);
		// Ids 1 and 2 tell onClick which listener fired; both cases make the same call.
		buttonClickListener = new ClickListener(this, 2);
		invalidateAll();
	}

	/**
	 * Bind an Order Action to this view
	 */
	public void setOrderAction(final OrderActionEntity orderAction) {
		this.orderAction = orderAction;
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
		OrderActionEntity entity;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		entity = this.orderAction;

		String entityTitle = null;
		String entityDescription = null;
		String image = null;
		String imageText;
		boolean imageIsMissing;
		// 0x9 is the action bit 0x1 plus the full-rebind bit 0x8.
		if ((dirtyFlags & 0x9L) != 0) {
			if (entity != null) {
				entityTitle = entity.getTitle();
				entityDescription = entity.getDescription();
				image = entity.getImg();
			}
			// A null entity leaves image null, so the image counts as missing.
			imageIsMissing = image == null;
			if ((dirtyFlags & 0x9L) != 0) {
				if (imageIsMissing) {
					// These bits are set only on the local copy and are not read again in this
					// method.
					dirtyFlags |= 0x20L;
				} else {
					dirtyFlags |= 0x10L;
				}
			}
		} else {
			imageIsMissing = false;
		}

		if ((dirtyFlags & 0x9L) != 0) {
			// Example: an entity whose img is null gets the text of R.string.empty_str, while an
			// entity with an img passes it through unchanged.
			if (imageIsMissing) {
				// string resource used in place of a missing image
				imageText = imageView.getResources().getString(R.string.empty_str);
			} else {
				imageText = image;
			}
		} else {
			imageText = null;
		}
		if ((dirtyFlags & 0x9L) != 0) {
			// A null entity binds a null title and a null description.
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, entityDescription);
			ImageViewsKt.setImageOrPlaceholder(this.imageView, imageText);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, entityTitle);
		}
		if ((dirtyFlags & 0x8L) != 0) {
			// The image gets listener 2 and the root gets listener 1.
			this.imageView.setOnClickListener(buttonClickListener);
			this.layoutRoot.setOnClickListener(layoutClickListener);
		}
	}

	/**
	 * @param viewId corresponds to the value passed to {@link ClickListener#ClickListener(ClickListener.ClickHandler,
	 *               int)}.
	 * @param view   is passed along for convenience.
	 */
	@Override
	public final void onClick(final int viewId, final View view) {
		switch (viewId) {
			case 1: {
				OrderActionEntity orderAction = this.orderAction;
				Integer position = this.position;
				OnItemClickListener clickHandler = this.clickHandler;
				boolean clickListenerSet = clickHandler != null;
				if (clickListenerSet) {
					// The fields are copied into locals before the null check, so the call uses
					// one consistent set of values.
					clickHandler.onItemClick(view, orderAction, position);
				}
				break;
			}
			case 2: {
				OrderActionEntity orderAction = this.orderAction;
				Integer position = this.position;
				OnItemClickListener clickHandler = this.clickHandler;
				boolean clickListenerSet = clickHandler != null;
				if (clickListenerSet) {
					clickHandler.onItemClick(view, orderAction, position);
				}
				break;
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object,
									final int fieldId) {
		// Always false: no variable here is observable, so field changes never trigger a rebind
		// from this method.
		return false;
	}
}
