package com.ixnovan.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment that MyFragmentManager can show: it chooses its animations, whether it goes on the
 * back stack, and what happens to the fragment shown before it. A subclass that names its layout
 * in getLayoutId gets it inflated, then initView, initListener and initData run once its view
 * exists.
 */
public abstract class IBaseFragment extends Fragment
{
    protected int getLayoutId()
    {
        return 0;
    }

    protected void initView()
    {
    }

    protected void initListener()
    {
    }

    public void initData()
    {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        if (getLayoutId() == 0)
        {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if (getLayoutId() != 0)
        {
            initView();
            initListener();
            initData();
        }
    }

    protected <T extends View> T findViewById(int id)
    {
        return requireView().findViewById(id);
    }

    public enum ActionForPreFragment
    {
        HIDE, DETACH, REMOVE
    }

    public boolean isNeedAnimation()
    {
        return false;
    }

    public int getEnterAnimation()
    {
        return 0;
    }

    public int getExitAnimation()
    {
        return 0;
    }

    public int getPopEnterAnimation()
    {
        return 0;
    }

    public int getPopExitAnimation()
    {
        return 0;
    }

    public boolean isNeedAddToBackStack()
    {
        return false;
    }

    public ActionForPreFragment getActionForPreFragment()
    {
        return ActionForPreFragment.HIDE;
    }
}
