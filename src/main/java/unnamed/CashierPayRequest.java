/*
 * Payment request whose cashier parameters come from createParams("cashier", "main") and which
 * does not require signing.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierPayRequest extends PayRequest {

    @Override
    public JSONObject buildCashierParams() throws JSONException {
        return createParams("cashier","main");
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
