/*
 * Told of a click on a flow exchange item, with its bean.
 */
package com.garrilix.wifi.listener;

import com.garrilix.wifi.bean.FlowExchangeBean;

public interface ChargeListener {
    void onChargeClick(FlowExchangeBean bean);
}
