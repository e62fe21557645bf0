package com.ixnovan.base.ui;

import androidx.fragment.app.Fragment;

/**
 * A fragment that MyFragmentManager can show: it chooses its animations, whether it goes on the
 * back stack, and what happens to the fragment shown before it.
 */
public abstract class IBaseFragment extends Fragment
{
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

    public ActionForPreFragment getActionFroPreFragment()
    {
        return ActionForPreFragment.HIDE;
    }
}
