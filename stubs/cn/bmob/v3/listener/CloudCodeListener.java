package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for the Bmob client's cloud-function listener: gets the answer, or the failure.
 */
public abstract class CloudCodeListener {
    public abstract void done(Object object, BmobException e);
}
