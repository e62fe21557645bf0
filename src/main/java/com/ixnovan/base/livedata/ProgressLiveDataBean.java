package com.ixnovan.base.livedata;

/**
 * Progress of one request, told apart by point: state 1 started, 2 ended.
 */
public class ProgressLiveDataBean
{
    private String point;
    private int state;

    public ProgressLiveDataBean(String point, int state)
    {
        this.point = point;
        this.state = state;
    }

    public String getPoint()
    {
        return point;
    }

    public int getState()
    {
        return state;
    }
}
