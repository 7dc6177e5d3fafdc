package com.garrilix.common.bean.walk;

/**
 * A task of the home feed's header: its type ("zfblxj" for the Alipay cash red packet), id, name, the seconds
 * left of its countdown and how many are left today.
 */
public class MainHeaderTaskBean {

    private String type;

    private String task_id;

    private int remain_num;

    private String name;

    private int times;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getTask_id() {
        return task_id;
    }

    public int getRemain_num() {
        return remain_num;
    }
}
