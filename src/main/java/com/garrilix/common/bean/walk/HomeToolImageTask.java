package com.garrilix.common.bean.walk;

/**
 * A tool image row of the home feed (type 19): its image.
 */
public class HomeToolImageTask {

    private String img;

    public String getImg() {
        return img;
    }
}
