package com.hi.pejvv.model;

import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * A room type of the home payload.
 */
public class RoomOrderTypeModel {
    private String typeName;

    /**
     * The types under the data object's "roomTypeList"; null when it is absent or does not read.
     */
    public static List<RoomOrderTypeModel> getRoomOrderTypeModelList(JSONObject mainJSONObject) {
        try {
            return FaseJsonUtils.toJsonList(mainJSONObject.toString(), "roomTypeList", RoomOrderTypeModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
