/*
 * Fragment base that ties lazyLoad to the life of its view through the loaded flag. The view comes
 * from setContentView rather than getLayoutId, and the three init steps run once that view exists.
 */
package com.ixnovan.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fragment that inflates setContentView(), then runs initView, initData and setListener, and
 * calls lazyLoad the first time it is shown (resumed).
 */
public abstract class BaseLazyFragment extends IBaseFragment
{
    private View contentView;
    private boolean loaded = false;

    protected abstract int setContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();

    protected abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        contentView = inflater.inflate(setContentView(), container, false);
        // Reset with each new view, so lazyLoad runs again at the first resume after the view is
        // rebuilt.
        loaded = false;
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        // With getLayoutId left at 0, IBaseFragment runs no init steps here, so initView, initData
        // and setListener each run only once.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        setListener();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (!loaded)
        {
            loaded = true;
            lazyLoad();
        }
    }

    protected <T extends View> T findViewById(int id)
    {
        // Valid only after onCreateView; before that, contentView is null.
        return contentView.findViewById(id);
    }
}
