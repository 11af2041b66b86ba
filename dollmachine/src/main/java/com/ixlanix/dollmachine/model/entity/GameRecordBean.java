package com.ixlanix.dollmachine.model.entity;

import java.io.Serializable;

/**
 * One game: the answer to a start (with assign_info), a catch record (with user), or a row of the
 * user's game records. operate_result: 1 caught, 2 missed, -1 not played.
 */
public class GameRecordBean implements Serializable {
    private int id;
    private int operate_result;
    private AssignBean assign_info;
    private SocketPlayer user;
    private String created_at;
    private String ware_name;
    private String ware_image;

    public int getId() {
        return id;
    }

    public int getOperate_result() {
        return operate_result;
    }

    public AssignBean getAssign_info() {
        return assign_info;
    }

    public SocketPlayer getUser() {
        return user;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getWare_name() {
        return ware_name;
    }

    public String getWare_image() {
        return ware_image;
    }
}
