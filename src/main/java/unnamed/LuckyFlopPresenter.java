/*
 * Mediates between a flop view and LuckyFlopModel. Clicks and data requests read the current user
 * id and ask the model, which answers through onData or onError. A flop result is shown and then
 * followed by a fresh info request, so the displayed info is refreshed after each flop; info data
 * is only shown. Lifecycle calls are forwarded to the view, and onDestroy also releases the model.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.garrilix.common.bean.walk.LuckyFlopData;
import com.garrilix.common.bean.walk.LuckyFlopInfoData;
import com.garrilix.walk.plays.view.LuckyFlopView;

public class LuckyFlopPresenter {
    private LuckyFlopView view ;
    private final LuckyFlopModel helper ;
    private Activity activity ;

    public LuckyFlopPresenter(Activity activity,LuckyFlopCallback callback) {
        this.activity = activity ;
        this.view = new LuckyFlopView(activity,this ,callback);
        this.helper = new LuckyFlopModel(this);
    }

    /**
     * The clicked view argument is not used; only a missing activity stops the request.
     */
    public void onClick(View view) {
        if (activity == null){
            return;
        }
        String userId = UidManager.getInstance().loadUid();
        helper.requestFlop(userId);

    }

    public void onStart(){
        if(view != null){
            view.onStart();
        }
    }

    public void setFlopInfo(LuckyFlopInfoData flopInfo) {
        if (view ==null){
            return;
        }
        view.setFlopInfo(flopInfo);
    }

    public void onDestroy(){
        if (view !=null){
            view.onDestroy();
        }

        if (null != helper){
            helper.release();
        }
    }

    /**
     * The type code is ignored. What happens depends only on the runtime class of data, and data
     * of any other class is dropped.
     */
    public void onData(Object data, int type) {
        if(view == null){
            return;
        }
        if(data instanceof LuckyFlopData){
            view.showFlopResult((LuckyFlopData) data);
            requestData();
        }else  if(data instanceof LuckyFlopInfoData){
            view.showFlopInfo((LuckyFlopInfoData) data);
        }
    }

    public void onError(String message, int type) {
        if(view == null){
            return;
        }
        view.showError(message);
    }
    public void onPause() {
        if(view != null){
            view.onPause();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Unlike getView and the other lifecycle forwards, this call has no null check.
        view.onSaveInstanceState(outState);
    }
    public View getView() {
        return view!=null?view.getView():null;
    }

    public void onDetach(){

    }

    public void requestData(){
        if (activity == null){
            return;
        }
        String userId = UidManager.getInstance().loadUid();
        helper.requestData(userId);
    }

    public void onResume(){
        if (view !=null){
            view.onResume();
        }
    }

}
