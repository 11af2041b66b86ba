/*
 * Holds one saved delivery address: the receiver and mobile number, the province, city and
 * district, a detail line, an ID card number, and a default flag. It is a plain bean with no
 * logic, so every String stays null and id stays 0 until set.
 */
package com.hi.pejvv.model.address;

public class PMyAddressModel {
    private int id;
    private String receiver;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String addressDetail;
    private String idCardNo;
    private boolean isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    /**
     * The getter is named isIsDefault because it puts the boolean "is" prefix before the field
     * name as it stands; JavaBeans introspection reads it as the property isDefault, and renaming
     * it would change that property name.
     */
    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
