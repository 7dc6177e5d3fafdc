package com.garrilix.common.bean.walk;

/**
 * A lottery row of the home feed (types 9 and 16): its title and image.
 */
public class HomeLotteryTask {

    private String title;

    private String img;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
