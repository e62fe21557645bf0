/*
 * Base fragment that inflates its layout once with data binding and can hand back the same root
 * view when the fragment's view is recreated. It runs the subclass's init only for the first view
 * unless view saving is off. Creation reads tab definitions from appConfig.json in assets. Each
 * new view registers a connectivity listener whose events reach overridable hooks on the UI
 * thread. It also manages child fragments: a stack filled by addFragment and switched by index
 * with hide and show, plus back-stack helpers for replace and add.
 */
package com.ixnovan.base.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.flyco.tablayouts.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.maning.mndialoglibrary.MProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

@SuppressWarnings("unchecked")
public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment implements IBaseUI
{


    public BaseFragment()
    {
    }

    public abstract int getLayoutId();

    public abstract void init();

    /**
     * When true, init is posted to the view's message queue instead of running inside
     * onViewCreated.
     */
    public boolean lateInit()
    {
        return true;
    }

    /**
     * Read only when lateInit is true; the progress dialog stays up until the posted init returns.
     */
    public boolean showInitProgress()
    {
        return true;
    }

    /**
     * Also answers the back-key release on the root view, consuming it when true.
     */
    public boolean onBackPressed()
    {
        return false;
    }

    /**
     * Inflated once and kept across view recreations for as long as the fragment lives.
     */
    public T dataBinding;
    /**
     * Both are set in registerNetworkListener and stay null until a view is created while an
     * activity is attached.
     */
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so mTabEntities is ready for onCreateView and init.
        readAssetTabData();
        // The enabled flag is fixed from onBackPressed() at creation, and the value it returns
        // from inside the callback is ignored. Tied to this fragment's lifecycle, so a destroyed
        // fragment takes no more back presses.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(this.onBackPressed())
        {
            @Override
            public void handleOnBackPressed()
            {
                onBackPressed();

            }
        });


    }

    /**
     * True when getAllNetworks lists at least one network; it throws if called before a view has
     * set connectivityManager.
     */
    public boolean isNetworkAvailable()
    {
        return connectivityManager.getAllNetworks().length>0;
    }
    /**
     * Hooks for subclasses: onNoNetwork runs synchronously in onViewCreated when no network is
     * listed, and the other two run on the UI thread from the system callback.
     */
    public void onNoNetwork(){
    }
    public void onNetworkReConnection(){}
    public void onNetworkLose(){
    }

    /**
     * Runs on every onViewCreated; without an attached activity or a connectivity service it
     * registers nothing.
     */
    private void registerNetworkListener(){
        FragmentActivity activity = getActivity();
        if(activity!=null){
            connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager!= null){
                if(connectivityManager.getAllNetworks().length<=0){
                    onNoNetwork();
                }
                 // A callback of an earlier view of this fragment is dropped before the new one.
                 if(networkCallback!=null){
                     connectivityManager.unregisterNetworkCallback(networkCallback);
                 }
                 // The system delivers these events off the UI thread, so each hook is reposted
                 // with runOnUiThread.
                 networkCallback = new ConnectivityManager.NetworkCallback() {
                    // Right after registration, the system reports here each network that is
                    // already up, so onNetworkReConnection can fire at startup, once per network.
                    @Override
                    public void onAvailable(@NonNull Network network) {
                        super.onAvailable(network);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onNetworkReConnection();
                            }
                        });
                    }

                    // onLosing, onLost and onUnavailable all map to onNetworkLose, so one network
                    // going away can call it twice: once when it starts to go and once when it is
                    // gone.
                    @Override
                    public void onLosing(@NonNull Network network, int maxMsToLive) {
                        super.onLosing(network, maxMsToLive);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onNetworkLose();
                            }
                        });
                    }

                    @Override
                    public void onLost(@NonNull Network network) {
                        super.onLost(network);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onNetworkLose();

                            }
                        });
                    }

                    @Override
                    public void onUnavailable() {
                        super.onUnavailable();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onNetworkLose();

                            }
                        });
                    }

                    // The remaining overrides only call super.
                    @Override
                    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                        super.onCapabilitiesChanged(network, networkCapabilities);
                    }

                    @Override
                    public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
                        super.onLinkPropertiesChanged(network, linkProperties);
                    }

                    @Override
                    public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
                        super.onBlockedStatusChanged(network, blocked);
                    }
                };
                connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(),networkCallback);
            }
        }

    }
    /**
     * Example with the defaults saveView true and lateInit true: the first view shows the progress
     * dialog and posts init, and a view recreated after a back navigation skips init because
     * isNavigationViewInit is true. With setSaveView(false), init runs for every view.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        registerNetworkListener();
        if (!isNavigationViewInit || !saveView)
        {
            if (lateInit())
            {
                if (showInitProgress())
                {
                    MProgressDialog.showProgress(getContext());
                }
                // A delay of 0 still defers init until the current UI message, including the rest
                // of onViewCreated, has finished.
                view.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                       init();
                        MProgressDialog.dismissProgress();
                    }
                }, 0);
            } else
            {
                init();
            }
            isNavigationViewInit = true;

        }
    }

    /**
     * True by default; the first root view is then returned again by every later onCreateView.
     */
    private boolean saveView = true;

    private View lastView = null;

    public void setSaveView(boolean save)
    {

        this.saveView = save;
    }

    /**
     * Becomes true after the first onViewCreated and is never reset in this class.
     */
    protected boolean isNavigationViewInit = false;

    /**
     * A zero layout id falls back to Fragment's own onCreateView, which gives no view here because
     * no layout id reaches Fragment's constructor.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        if (getLayoutId() != 0)
        {
            if (dataBinding == null)
            {
                // setLifecycleOwner(this) ties LiveData in the binding to the fragment's lifecycle
                // rather than to each view's.
                dataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
                dataBinding.setLifecycleOwner(this);
            }

            // Because dataBinding is inflated only once, getRoot() is the same view either way;
            // saveView changes whether init re-runs, not which view is returned.
            if (lastView == null || !saveView)
            {
                lastView = dataBinding.getRoot();
            }
            // The listener fires only for key events sent to this view, which requires focus.
            lastView.setOnKeyListener(new View.OnKeyListener()
            {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event)
                {
                    // Only the back key's release is checked; its press and all other keys return
                    // false and pass on.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                    { // 捕获返回键抬起事件
                        return onBackPressed();
                    }
                    return false;
                }
            });
            // A reused root may still be a child of this container, and a view can have only one
            // parent, so it is removed before the fragment manager adds it.
            if (container != null)
            {
                container.removeView(lastView);
            }
            return lastView;
        } else
        {
            lastView = super.onCreateView(inflater, container, savedInstanceState);
            return lastView;
        }
    }

    protected <R extends ViewModel> R getViewModel(Class<R> modelClass)
    {
        return ViewModelProviders.of(this).get(modelClass);
    }
    /**
     * Shared with the host activity and its other fragments; throws NullPointerException when
     * detached.
     */
    protected <R extends ViewModel> R getActivityViewModel(Class<R> modelClass)
    {
        return ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(modelClass);
    }
    /**
     * Scoped to the given fragment, for example a parent fragment.
     */
    protected <R extends ViewModel> R getViewModel(Fragment fragment,Class<R> modelClass)
    {
        return ViewModelProviders.of(fragment).get(modelClass);
    }

    protected T getDataBinding()
    {
        try
        {
            return dataBinding;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Context getContext()
    {
        return super.getContext();
    }

    /**
     * Cancels the toast ToastUtils currently holds before showing the new one.
     */
    @Override
    public void showToast(Object object)
    {
        ToastUtils.getToast().cancel();
        ToastUtils.show( object );
    }

    /**
     * The callback is unregistered only here, not when the view is destroyed, so the hooks can
     * fire while no view exists; overrides should not assume getView() is non-null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(networkCallback!=null){
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    /**
     * Searches the current view; throws NullPointerException before onCreateView or after the view
     * is destroyed.
     */
    public <T extends View> T findViewById(int resId)
    {
        return getView().findViewById(resId);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }

    /**
     * Child fragments added by addFragment, in insertion order; their positions are the indexes
     * that onFragmentSelect and changeFragment take.
     */
    protected final Stack mStack = new Stack();

    /**
     * Replaces the content of layoutId and pushes onto the child back stack. start is the enter
     * animation and end the pop-exit one, with exit and pop-enter set to none.
     * commitAllowingStateLoss lets the transaction run after state is saved, at the cost of losing
     * it on restore.
     */
    public void showFragment(int layoutId, Fragment fragment, int start, int end) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(start,0,0,end);
        transaction.replace(layoutId, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Adds on top of the current child without removing it, and with no animation.
     */
    public void showFragmentNoAnima(int layoutId, Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(layoutId, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Example: a list of three fragments lands at the next three positions in mStack, all added
     * visible, and the caller's list is emptied. The commit happens whenever mStack is non-empty,
     * so a later call with an empty list commits an empty transaction.
     */
    protected void addFragment(int layoutId, List<Fragment> list) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if(list!=null && !list.isEmpty()) {
            for (Fragment fragment : list) {
                transaction.add(layoutId, fragment);
                mStack.add(fragment);
            }
            list.clear();
        }
        if(!mStack.empty()){
            transaction.commit();
        }
    }

    /**
     * Same as changeFragment(index) for an index from 0 to size-1; any other index, negative ones
     * included, does nothing.
     */
    protected void onFragmentSelect(int index) {
        if(mStack!=null&&!mStack.isEmpty()) {
            for (int i = 0; i < mStack.size(); i++) {
                if (index == i) {
                    changeFragment(i);
                }
            }
        }
    }

    /**
     * Hides every stacked fragment and shows the chosen one in a single transaction; e.g. with
     * three fragments and i = 1, fragments 0 and 2 end hidden and 1 shown. Only an i past the end
     * is guarded; a negative i makes get throw.
     */
    protected void changeFragment(int i) {
        if (i >= mStack.size()) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int j = 0; j < mStack.size(); j++) {
            transaction.hide((Fragment) mStack.get(j));
        }
        transaction.show((Fragment) mStack.get(i));
        transaction.commit();

    }

    /**
     * Built in onCreate, one entry per item in the config's data list, in file order.
     */
    protected ArrayList<CustomTabEntity> mTabEntities;

    /**
     * Precondition: appConfig.json is in assets and parses into a TabEntity with a non-null data
     * list. If the read fails, result stays null, Gson returns null and the size call throws.
     */
    protected void readAssetTabData() {
        String result = null;
        try {
            InputStream is = getContext().getAssets().open("appConfig.json");
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            result = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        TabEntity tabEntity = new Gson().fromJson(result, TabEntity.class);
        int size = tabEntity.data.size();
        mTabEntities = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            TabEntity.AppTab appTab = tabEntity.data.get(i);
            // A missing or undecodable image leaves that bitmap null instead of failing the whole
            // load.
            appTab.selectedIcon = getImageFromAssetsFile(appTab.selectString);
            appTab.unSelectedIcon = getImageFromAssetsFile(appTab.unSelectString);
            mTabEntities.add(appTab);
        }



    }
    //从assets目录中读取图片资源
    private Bitmap getImageFromAssetsFile(String fileName)
    {
        // Null when the asset cannot be opened or BitmapFactory cannot decode it.
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try
        {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return image;

    }
}
