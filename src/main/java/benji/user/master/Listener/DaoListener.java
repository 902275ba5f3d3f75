/*
 * Two-outcome callback: onSuccess receives a result object and onFail a message string.
 */
package benji.user.master.Listener;

/**
 * 描述：数据库事件监听
 */
public interface DaoListener {
    public void onSuccess(Object message);
    public void onFail(String message);
}
