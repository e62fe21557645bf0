/*
 * Shows a fragment of a given class in a host container, reusing any instance already found under
 * the class-name tag. A new instance is added with animations taken from itself and from the
 * previous fragment, and it is put on the back stack if it asks for that. An existing instance is
 * brought back either by popping the back stack or by adding, attaching or showing it again. The
 * previous fragment is then hidden, detached or removed in the same committed transaction, as the
 * new fragment requests. Any exception is printed and the result is null.
 */
package com.ixnovan.base.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MyFragmentManager {

    public static <T extends IBaseFragment> T addOrShowFragment(
            FragmentManager fragmentManager, Class<T> fragmentClass, IBaseFragment preFragment, int hostId) {
        // Same behaviour without an arguments bundle.
        return addOrShowFragment(fragmentManager,fragmentClass,preFragment,hostId,null);
    }

    /**
     * @param preFragment     FragmentManager 处理preFragment 的方式  hide detach remove
     */
    public static <T extends IBaseFragment> T addOrShowFragment(
            FragmentManager fragmentManager, Class<T> fragmentClass, IBaseFragment preFragment, int hostId, Bundle args) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        try {
            // The full class name is used as tag and back-stack name, so each class maps to a
            // single reused instance.
            String fragmentTag = fragmentClass.getName();
            T fragment = (T) fragmentManager.findFragmentByTag(fragmentTag);
            if (fragment == null) {
                // Needs an accessible no-arg constructor; a failure is caught below and returns
                // null.
                fragment = fragmentClass.newInstance();
                if (args != null) {
                    fragment.setArguments(args);
                }
                // Sets the enter, exit, popEnter and popExit animations in that order; the new
                // fragment supplies enter and popExit, the previous one supplies exit and
                // popEnter, and 0 means no animation.
                transaction.setCustomAnimations(
                        fragment.isNeedAnimation() ? fragment.getEnterAnimation() : 0,
                        preFragment == null || !preFragment.isNeedAnimation() ? 0 : preFragment.getExitAnimation(),
                        preFragment == null || !preFragment.isNeedAnimation() ? 0 : preFragment.getPopEnterAnimation(),
                        fragment.isNeedAnimation() ? fragment.getPopExitAnimation() : 0);
                transaction.add(hostId, fragment, fragmentTag);
                if (fragment.isNeedAddToBackStack()) {
                    transaction.addToBackStack(fragmentTag);
                }
            } else {
                int count = fragmentManager.getBackStackEntryCount();
                for (int i = 0; i < count; i++) {
                    FragmentManager.BackStackEntry backStackEntryAt = fragmentManager.getBackStackEntryAt(i);
                    String name = backStackEntryAt.getName();
                    // A matching entry is popped back to, while keeping that entry itself; the
                    // open transaction is dropped, so preFragment is left untouched.
                    if (name.equals(fragmentTag)) {
                        fragmentManager.popBackStackImmediate(fragmentTag, 0);
                        return fragment;
                    }

                }
                // With no match but a non-empty stack, everything is popped, including the first
                // entry, which returns the manager to its state before anything was stacked.
                if (count > 0) {
                    FragmentManager.BackStackEntry entryAt = fragmentManager.getBackStackEntryAt(0);
                    String name = entryAt.getName();
                    fragmentManager.popBackStackImmediate(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return fragment;
                }
                // Reached only when the back stack is empty; the instance is then restored to an
                // added, attached and visible state.
                if (!fragment.isAdded()) {
                    transaction.add(hostId, fragment, fragmentTag);
                }
                if (fragment.isDetached()) {
                    transaction.attach(fragment);
                }
                if (fragment.isHidden()) {
                    transaction.show(fragment);
                }
            }
            handPreFragment(transaction, preFragment, fragment);
            // Runs asynchronously; a commit after the state is saved throws, which the catch turns
            // into a null result.
            transaction.commit();
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void handPreFragment(FragmentTransaction transaction, IBaseFragment preFragment, IBaseFragment fragment) {
        // Skipped when the shown fragment is the previous one, so it never hides, detaches or
        // removes itself.
        if (preFragment != null && preFragment != fragment) {
            switch (fragment.getActionForPreFragment()) {
                case HIDE:
                    transaction.hide(preFragment);
                    break;
                case DETACH:
                    transaction.detach(preFragment);
                    break;
                case REMOVE:
                    transaction.remove(preFragment);
                    break;
            }
        }
    }


}
