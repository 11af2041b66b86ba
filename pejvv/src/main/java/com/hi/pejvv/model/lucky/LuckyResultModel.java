package com.hi.pejvv.model.lucky;

/**
 * A lucky draw handed to the room: the scene and the server's answer as JSON text.
 */
public class LuckyResultModel {
    private String scenesType;
    private String js;

    public String getScenesType() {
        return scenesType;
    }

    public void setScenesType(String scenesType) {
        this.scenesType = scenesType;
    }

    public String getJs() {
        return js;
    }

    public void setJs(String js) {
        this.js = js;
    }
}
