package com.garrilix.wifi.bean;

/**
 * A charge-gold exchange request: type 1 when there is gold to exchange, 3 when there is none.
 */
public class FlowExchangeBean {
    private int type;
    private double flow;

    public void setType(int type) {
        this.type = type;
    }

    public void setFlow(double flow) {
        this.flow = flow;
    }

    public int getType() {
        return type;
    }

    public double getFlow() {
        return flow;
    }
}
