package cn.bmob.v3.exception;

/**
 * Stand-in for the Bmob client's exception: a failed cloud-function call.
 */
public class BmobException extends Exception {
    public BmobException(Throwable cause) {
        super(cause);
    }
}
