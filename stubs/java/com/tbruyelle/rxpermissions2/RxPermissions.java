// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (the RxPermissions library): runtime
// permission requests through Android's permission API, answered as RxJava 2 observables.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final FragmentManager fragmentManager;
    private final FragmentActivity activity;

    public RxPermissions(Fragment fragment) {
        this.fragmentManager = fragment.getChildFragmentManager();
        this.activity = fragment.requireActivity();
    }

    public RxPermissions(FragmentActivity activity) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.activity = activity;
    }

    /**
     * One answer for all the permissions: granted when all are, with the rationale flag set when
     * any denied one may still be asked for again.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            // With an empty permission list, nothing is missing and one granted answer is emitted
            // here, unlike RxPermissions, which throws IllegalArgumentException when it is given
            // no permission.
            if (missing.isEmpty()) {
                return Observable.just(new Permission(join(permissions), true, false));
            }
            PublishSubject<List<Permission>> answer = PublishSubject.create();
            fragment().request(missing.toArray(new String[0]), answer);
            return answer.map(answers -> combine(permissions, answers));
        });
    }

    private Permission combine(String[] all, List<Permission> answers) {
        boolean granted = true;
        boolean rationale = false;
        for (Permission p : answers) {
            granted &= p.granted;
            rationale |= !p.granted && p.shouldShowRequestPermissionRationale;
        }
        return new Permission(join(all), granted, rationale);
    }

    private RxPermissionsFragment fragment() {
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    private static String join(String[] names) {
        return String.join(", ", names);
    }
}
