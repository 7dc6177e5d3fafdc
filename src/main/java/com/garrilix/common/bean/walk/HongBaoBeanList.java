package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The red-packet group: its members' text messages and the red packets they sent.
 */
public class HongBaoBeanList {
    private List<HongBaoMessage1Bean> msg_list;
    private List<HongBaoBean> hongbao_list;

    public List<HongBaoMessage1Bean> getMsg_list() {
        return msg_list;
    }

    public List<HongBaoBean> getHongbao_list() {
        return hongbao_list;
    }
}
