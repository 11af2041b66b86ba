package com.hi.pejvv.volley.bean;

/**
 * type 0 asks for the box state, 1 opens the box.
 */
public class BoxParame extends BaseParame {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
