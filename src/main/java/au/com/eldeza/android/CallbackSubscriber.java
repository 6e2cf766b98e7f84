/*
 * Sits between an upstream source and a downstream Observer, running onSubscribeConsumer when the
 * upstream Disposable arrives and onDisposeAction on dispose. onSubscribe must run first, because
 * isDisposed and dispose read upstream. dispose, onComplete and onError each swap upstream to
 * DisposableHelper.DISPOSED, so only the first of them takes effect.
 */
package au.com.eldeza.android;

/**
 * An observer that runs callbacks on subscription and on disposal.
 * @param <T> the value type
 */
public final class CallbackSubscriber<T> implements Observer<T>, Disposable {

	final Observer<? super T> downstream;

	final ResultConsumer<? super Disposable> onSubscribeConsumer;

	final RxAction onDisposeAction;

	Disposable upstream;

	public CallbackSubscriber(Observer<? super T> actualSubscriber,
							  ResultConsumer<? super Disposable> onSubscribeConsumer, RxAction onDisposeAction) {
		this.downstream = actualSubscriber;
		this.onSubscribeConsumer = onSubscribeConsumer;
		this.onDisposeAction = onDisposeAction;
	}

	@Override
	public void onSubscribe(Disposable s) {
		try {
			// If the consumer throws, the upstream is disposed and the downstream gets the error
			// through EmptyDisposable without ever seeing this wrapper.
			onSubscribeConsumer.accept(s);
		} catch (Throwable ex) {
			ErrorHandler.throwIfFatal(ex);
			s.dispose();
			this.upstream = DisposableHelper.DISPOSED;
			EmptyDisposable.error(ex, downstream);
			return;
		}
		// validate rejects a second onSubscribe once upstream is already set.
		if (DisposableHelper.validate(this.upstream, s)) {
			this.upstream = s;
			downstream.onSubscribe(this);
		}
	}

	@Override
	public boolean isDisposed() {
		return upstream.isDisposed();
	}

	@Override
	public void dispose() {
		// upstream is swapped before the action runs, so a nested dispose does nothing; an action
		// failure goes to RxJavaPlugins and the upstream is still disposed.
		if (upstream != DisposableHelper.DISPOSED) {
			Disposable s = upstream;
			upstream = DisposableHelper.DISPOSED;
			try {
				onDisposeAction.run();
			} catch (Throwable e) {
				ErrorHandler.throwIfFatal(e);
				RxJavaPlugins.onError(e);
			}
			s.dispose();
		}
	}

	@Override
	public void onComplete() {
		if (upstream != DisposableHelper.DISPOSED) {
			upstream = DisposableHelper.DISPOSED;
			downstream.onComplete();
		}
	}

	@Override
	public void onNext(T t) {
		downstream.onNext(t);
	}

	@Override
	public void onError(Throwable t) {
		if (upstream != DisposableHelper.DISPOSED) {
			upstream = DisposableHelper.DISPOSED;
			downstream.onError(t);
		} else {
			RxJavaPlugins.onError(t);
		}
	}
}
