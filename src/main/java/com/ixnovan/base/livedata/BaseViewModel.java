package com.ixnovan.base.livedata;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel base: progressLiveData carries 1 while a request runs and 2 when it has ended;
 * progressLiveDataPoint carries the same for one named request.
 */
public class BaseViewModel extends ViewModel
{
    private final MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();
    private final MutableLiveData<ProgressLiveDataBean> progressLiveDataPoint = new MutableLiveData<>();

    public MutableLiveData<Integer> getProgressLiveData()
    {
        return progressLiveData;
    }

    public MutableLiveData<ProgressLiveDataBean> getProgressLiveDataPoint()
    {
        return progressLiveDataPoint;
    }

    public void setProgressLiveData(int state, String point)
    {
        progressLiveDataPoint.setValue(new ProgressLiveDataBean(point, state));
    }
}
