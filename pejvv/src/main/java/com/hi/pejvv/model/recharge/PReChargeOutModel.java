/*
 * Wraps the data of a recharge page: the PReChargeModel options, a list of PBannerModel entries
 * held as board, and a tempDiscount string. It only carries values, and either list is null until
 * set.
 */
package com.hi.pejvv.model.recharge;

import com.hi.pejvv.model.home.PBannerModel;

import java.util.List;

public class PReChargeOutModel {
    private List<PReChargeModel> list;
    private List<PBannerModel> board;
    private String tempDiscount;

    public String getTempDiscount() {
        return tempDiscount;
    }

    public void setTempDiscount(String tempDiscount) {
        this.tempDiscount = tempDiscount;
    }

    public List<PReChargeModel> getList() {
        return list;
    }

    public void setList(List<PReChargeModel> list) {
        this.list = list;
    }

    public List<PBannerModel> getBoard() {
        return board;
    }

    public void setBoard(List<PBannerModel> board) {
        this.board = board;
    }

    @Override
    public String toString() {
        return "PReChargeOutModel{" +
                "list=" + list +
                ", board=" + board +
                '}';
    }
}
