/*
 * Holds the fields of one address request, all Strings: receiver, mobile, province, city,
 * district, detail and idCardNo. Each getter returns exactly what its setter stored, with no check
 * or trimming. BaseParame adds the timeStamp, and AddressEditParame extends this class to reuse
 * every field here.
 */
package com.hi.pejvv.volley.bean;

public class AddAddressParame extends BaseParame {
    private String receiver;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String detail;
    /**
     * Like every field above, this stays null unless its setter is called, since no constructor or
     * default fills it.
     */
    private String idCardNo;

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }
}
