// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, RxJava 3 flavour), which Maven
// Central does not serve. It checks permissions with ContextCompat and asks for missing ones
// through a headless fragment, whose onRequestPermissionsResult feeds the Observable. Only the
// members the app calls are here.
package com.tbruyelle.rxpermissions3;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

public class RxPermissions {

    private static final String TAG = "RxPermissionsStandIn";
    private static int nextRequestCode = 1;

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits one value on subscribe: true only when every permission is granted, at once if they
     * already are, otherwise after the user answers the system request.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    RequestFragment requestFragment = getRequestFragment();
                    int requestCode = nextRequestCode;
                    nextRequestCode = nextRequestCode % 0xff + 1;
                    requestFragment.emitters.put(requestCode, emitter);
                    requestFragment.requestPermissions(permissions, requestCode);
                    return;
                }
            }
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    private Context getContext() {
        return activity != null ? activity : fragment.requireContext();
    }

    private RequestFragment getRequestFragment() {
        FragmentManager manager = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        RequestFragment requestFragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (requestFragment == null) {
            requestFragment = new RequestFragment();
            manager.beginTransaction().add(requestFragment, TAG).commitNow();
        }
        return requestFragment;
    }

    /** Headless fragment that receives the answer to the permission request. */
    public static class RequestFragment extends Fragment {

        final Map<Integer, ObservableEmitter<Boolean>> emitters = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            ObservableEmitter<Boolean> emitter = emitters.remove(requestCode);
            if (emitter == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            emitter.onNext(granted);
            emitter.onComplete();
        }
    }
}
