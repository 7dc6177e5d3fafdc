/*
 * Payment configuration that always reports non-debug mode and builds its parameters through
 * BasePayment.buildParams with the cashier and main values.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierPayment extends BasePayment {
    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public JSONObject getParams() throws JSONException {
        return BasePayment.buildParams("cashier","main");
    }
}
