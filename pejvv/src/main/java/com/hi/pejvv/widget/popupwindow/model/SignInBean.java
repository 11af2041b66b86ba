/*
 * Plain data for one sign-in day's award, with getters and setters and no logic of its own.
 */
package com.hi.pejvv.widget.popupwindow.model;

/**
 * One day's sign-in award: awardType 1 gives availablePoints diamonds, 2 and 3 raise the box by
 * boxMultiplying ("20%").
 */
public class SignInBean {
    private int awardType;
    /**
     * The points are a boxed Double, so this can be null when the data leaves them out, and
     * unboxing a null throws.
     */
    private Double availablePoints;
    private String boxMultiplying;

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public Double getAvailablePoints() {
        return availablePoints;
    }

    public void setAvailablePoints(Double availablePoints) {
        this.availablePoints = availablePoints;
    }

    public String getBoxMultiplying() {
        return boxMultiplying;
    }

    public void setBoxMultiplying(String boxMultiplying) {
        this.boxMultiplying = boxMultiplying;
    }
}
