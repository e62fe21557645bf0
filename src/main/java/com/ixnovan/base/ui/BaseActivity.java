/*
 * Base activity that binds its layout through data binding, dims the window in night mode and
 * reports resume and pause to the analytics agent. onCreate checks night mode, then sets the bound
 * content view, then calls the subclass's init, so init can use dataBinding. If the floating
 * manager reports speech when the activity resumes, the activity releases the floating view and
 * shows it again over itself.
 */
package com.ixnovan.base.ui;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import cn.britenor.library.floating.FloatingDataManager;
import cn.britenor.library.floating.ListenBookLiveData;

import com.hjq.toast.ToastUtils;
import com.ixnovan.base.BaseConfig;
import com.umeng.analytics.MobclickAgent;

@SuppressWarnings("unchecked")
public abstract class BaseActivity<T extends ViewDataBinding> extends BaseActivityKernel implements IBaseUI
{

    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState);

    /**
     * Null until onCreate sets the content view.
     */
    protected T dataBinding;

    private boolean isNightMode = false;

    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        changeNightMode();
        dataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        init(savedInstanceState);
    }

    /**
     * Scoped to this activity, so the same class gives the same instance for as long as the
     * activity's ViewModel store lives.
     */
    public <R extends ViewModel> R getViewModel(Class<R> modelClass)
    {
        return ViewModelProviders.of(this).get(modelClass);
    }

    /**
     * Reads the stored setting on every call: night mode sets the window alpha to 0.4, otherwise
     * to 1.
     */
    public void changeNightMode()
    {
        isNightMode = BaseConfig.getNightMode(this);
        if (isNightMode)
        {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.4f;
            getWindow().setAttributes(params);
        } else
        {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }
    }

    /**
     * The class argument is unused; the cast is unchecked, so a wrong type fails where the caller
     * uses the result.
     */
    public <T extends ViewDataBinding> T getViewDataBinding(Class<T> clazz)
    {
        try
        {
            return (T) dataBinding;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void onDataSetChanged()
    {

    }

    @Override
    public void showToast(Object object)
    {
        ToastUtils.show( object);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume( this );
        // When speech is active, the floating view is released and then rebuilt on this activity
        // through showListener.
        if(FloatingDataManager.getInstance().isSpeak()){
            FloatingDataManager.getInstance().release();
            showListener();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause( this );
    }
    @Override
    public void onFloatingClick(ListenBookLiveData liveData) {
        super.onFloatingClick(liveData);
    }
}
