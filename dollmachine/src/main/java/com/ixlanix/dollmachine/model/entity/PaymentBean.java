package com.ixlanix.dollmachine.model.entity;

/**
 * A payment order; status "paid" once the pay service confirmed it.
 */
public class PaymentBean {
    private int id;
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
