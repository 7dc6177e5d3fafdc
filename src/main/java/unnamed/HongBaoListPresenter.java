/*
 * Connects a list view with its loader. The constructor builds both, lifecycle calls pass through
 * to the view, and request calls go to the loader. The loader reports back through the
 * ResultCallback methods, which hand the results to the view.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.bean.walk.HongBaoBeanList;

public class HongBaoListPresenter implements ResultCallback {
    private com.garrilix.walk.plays.view.HongBaoListView view;
    private HongBaoListLoader timer ;

    public HongBaoListPresenter(FragmentActivity activity, HongBaoCallback callback) {
        this.view = new com.garrilix.walk.plays.view.HongBaoListView(activity, this,callback);
        timer = new HongBaoListLoader(this);
    }

    @Override
    public void onFail(String message, int type) {
        if(view!=null){
            view.showError(type,message);
        }
    }

    @Override
    public void onSuccess(Object data, int type) {
        if(data==null){
            return;
        }
        // Non-null data is assumed to be a HongBaoBeanList; data of any other type throws
        // ClassCastException here.
        view.showData((HongBaoBeanList) data,type);
    }

    public void onCreate(Bundle savedInstanceState) {
        if(view!=null){
            view.onCreate(savedInstanceState);
        }
    }

    /**
     * Unlike the other methods, this one has no null check; view is set in the constructor.
     */
    public View getView() {
        return view.getView();
    }

    public void onDestroy() {
        if(view!=null){
            view.onDestroy();
        }
    }

    public void onRequest(String message) {
        if(view!=null){
            view.onRequest(message);
        }
    }

    public void onPause() {
        if(view!=null){
            view.onPause();
        }
    }

    public void requestType(int viewTypeNum){
        if(timer!=null){
            timer.requestType(viewTypeNum);
        }
    }
    public void stopTimer(){
        if(timer!=null){
            timer.requestPage(102);
        }
    }
}
