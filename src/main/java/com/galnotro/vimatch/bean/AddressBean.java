/*
 * Plain data holder pairing a province and a city, each with an id and a display name.
 */
package com.galnotro.vimatch.bean;

public class AddressBean {
    /**
     * Ids are strings, so they are matched as text, not as numbers; any field may be null if
     * absent.
     */
    private String provinceId;
    private String province;
    private String cityId;
    private String city;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
