/*
 * Base activity for the reading screens. It sets the layout from getContentId, runs overridable
 * setup hooks in a fixed order, and wires an optional toolbar whose navigation button finishes the
 * activity. It also gathers Rx subscriptions and disposes them when the activity is destroyed.
 * Subclasses fill in the empty hooks, and the two fragment helpers replace a container's content
 * while adding the change to the back stack.
 */
package com.dalrador.wanzi.book.novel;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixnovan.base.ui.BaseActivityKernel;
import com.dalrador.wanzi.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * activity 的基类
 */
public abstract class BaseNovelActivity extends BaseActivityKernel{
    private static final int INVALID_VAL = -1;
    protected CompositeDisposable mDisposable;
    private Toolbar mToolbar;

    /**
     * The composite is created lazily, so it stays null until the first add; onDestroy checks for
     * that null.
     */
    protected void addDisposable(Disposable disposable){
        if (mDisposable == null){
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    protected abstract int getContentId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(getContentId());
        initData(savedInstanceState);
        initToolbar();
        initWidget();
        initClick();
        processLogic();
    }

    /**
     * A layout without an R.id.toolbar view skips both supportActionBar and the setUpToolbar hook.
     */
    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            supportActionBar(mToolbar);
            setUpToolbar(mToolbar);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null){
            mDisposable.dispose();
        }
    }

    protected void startActivity(Class<? extends AppCompatActivity> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * The navigation listener is set on the mToolbar field, not on the argument, so mToolbar must
     * already hold a toolbar. initToolbar assigns it before calling here.
     */
    protected ActionBar supportActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(v -> finish());
        return actionBar;
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }

    protected void setUpToolbar(Toolbar toolbar) {
    }

    /**
     * The four animation slots are enter, exit, pop-enter and pop-exit. Here enterAnImg plays when
     * the fragment is shown and exitAnImg when it is popped; the other two are 0.
     * commitAllowingStateLoss lets the commit run after state is saved, but the change may then be
     * lost on restore.
     */
    public void showFragment(int containerId, Fragment fragment, int enterAnImg, int exitAnImg) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(enterAnImg, 0, 0, exitAnImg)
                .replace(containerId, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * The fragment is tagged with its simple class name, so findFragmentByTag can later find it by
     * that name.
     */
    public void showFragmentNoAnim(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getSimpleName())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
