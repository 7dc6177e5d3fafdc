/*
 * Abstract hooks for a page's create, pause, resume, stop and destroy events; subclasses must
 * implement all five.
 */
package unnamed;

/**
 * 页面生命周期回调监听
 */
public abstract class LifecycleCallbacks {

    public abstract void onCreate();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract void onStop();
}
