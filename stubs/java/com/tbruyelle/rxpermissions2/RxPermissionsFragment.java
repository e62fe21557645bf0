// Stand-in for com.tbruyelle.rxpermissions2.RxPermissionsFragment (the RxPermissions library): a
// view-less fragment that asks Android for permissions and hands back the answers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;
    private PublishSubject<List<Permission>> pending;

    @SuppressWarnings("deprecation")
    void request(String[] permissions, PublishSubject<List<Permission>> answer) {
        // Only one request can wait for an answer in this stub, since a new call replaces the
        // pending subject; RxPermissions' own fragment keeps a separate subject for each
        // permission name.
        pending = answer;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        List<Permission> answers = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            answers.add(new Permission(permissions[i],
                    grantResults[i] == PackageManager.PERMISSION_GRANTED,
                    shouldShowRequestPermissionRationale(permissions[i])));
        }
        PublishSubject<List<Permission>> answer = pending;
        pending = null;
        answer.onNext(answers);
        answer.onComplete();
    }
}
