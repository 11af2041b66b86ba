package com.hi.pejvv.widget.pickerview.bean;

/**
 * A province as the picker shows it.
 */
public class JsonBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
