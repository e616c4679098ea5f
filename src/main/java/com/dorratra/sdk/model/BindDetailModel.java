/*
 * Mutable holder for one binding's login_type, openid, name, email and extend strings, with no
 * logic beyond getters and setters.
 */
package com.dorratra.sdk.model;

public class BindDetailModel {

    /**
     * Each field starts as an empty string, so getters return "" rather than null until a setter
     * runs; the setters store whatever they are given, null included.
     */
    private String login_type = "";
    private String openid = "";
    private String name = "";
    private String email = "";
    private String extend = "";

    public String getEmail() {
        return email;
    }

    public String getExtend() {
        return extend;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getName() {
        return name;
    }

    public String getOpenid() {
        return openid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
