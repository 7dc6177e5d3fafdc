/*
 * Mutable bean whose public fields are also reached through getters and setters.
 */
package unnamed;

/**
 * 步步赚具体任务项bean
 */
public class WalkInfoBean {
    /**
     * Strings start empty and duration starts at 0, so a fresh bean returns no null until a setter
     * stores one.
     */
    public String title = "";
    public String content = "";
    public String time = "";
    public String icon = "";
    public long duration = 0L;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExtra(long extra) {
    }
}
