package com.hi.pejvv.model.room;

/**
 * A prize: the toy, its title and picture, and when it was won. A prize another player won
 * is this alone.
 */
public class PHisBabyModel {
    private String toyId;
    private String title;
    private String pic;
    private String timeString;

    public String getToyId() {
        return toyId;
    }

    public void setToyId(String toyId) {
        this.toyId = toyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }
}
