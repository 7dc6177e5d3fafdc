/*
 * Bridges QdRequest to a LuckyRedController. parseSync and parseAsync start two different request
 * kinds with the given text and this object as receiver. Non-null results go to the controller's
 * onDataLoaded with state 1, and errors become a message shown through the controller. release
 * cancels all pending requests.
 */
package unnamed;

public class JsonResultCallback implements QdRequest.ResultCallback<Object>{

    private LuckyRedController callback;
    private QdRequest parser;

    public JsonResultCallback(LuckyRedController callback){
        this.callback = callback;
        parser = new QdRequest();
    }

    public void parseAsync(String text){
        if(parser == null){
            return;
        }
        parser.requestByKeySix(text,this);
    }

    @Override
    public void onError(boolean flag, int i, String msg) {
        if(callback != null){
            callback.showMessage(msg, 1);
        }
    }

    public void release() {
        if(parser != null){
            parser.cancelAll();
        }
    }

    @Override
    public void onSuccess(Object parseObject, int i, String msg) {
        // A null result is dropped, so the controller hears nothing for a request that finished
        // without data.
        if(parseObject != null){
            if(callback != null){callback.onDataLoaded(parseObject, 1); }
        }
    }
    public void parseSync(String text){
        if(parser == null){
            return;
        }
        parser.requestByKeySeven(text,this);
    }
}
