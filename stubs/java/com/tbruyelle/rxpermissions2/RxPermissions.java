// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2:rxpermissions), which is not served: asks
// for runtime permissions through a headless fragment of the given activity or fragment and emits
// whether all of them were granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Checks each permission on subscription and, when any is missing, adds or reuses a headless
 * RequestFragment whose result callback feeds one subject that emits the overall answer.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final FragmentManager fragmentManager;
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    /** Emits true once every permission is granted, false if any is refused, then completes. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            FragmentActivity host = activity != null ? activity : fragment.requireActivity();
            boolean granted = true;
            for (String p : permissions) {
                granted &= ContextCompat.checkSelfPermission(host, p) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) return Observable.just(true);
            RequestFragment request = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
            if (request == null) {
                request = new RequestFragment();
                fragmentManager.beginTransaction().add(request, TAG).commitNow();
            }
            PublishSubject<Boolean> result = PublishSubject.create();
            request.result = result;
            request.requestPermissions(permissions, 42);
            return result.take(1);
        });
    }

    public static class RequestFragment extends Fragment {
        PublishSubject<Boolean> result;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result, as Android gives when the request is interrupted, counts as
            // refused.
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
            if (result != null) {
                result.onNext(granted);
                result.onComplete();
            }
        }
    }
}
