/*
 * Account data holder for username, password, token and uin on top of the BaseModel response
 * fields; getBindUser derives a masked display name from username.
 */
package com.dorratra.sdk.model;

import android.text.TextUtils;

import com.dorratra.sdk.common.Utils;

import java.io.Serializable;

/**
 * 这里是sdk自身登录的用户信息
 */
public class DraroRexUserModel extends BaseModel implements Serializable {
    private String bindUser;
    private String login_type;
    private String username;
    private String password;
    private String token;
    /**
     * Plain int, 0 until setUin is called.
     */
    private int uin;

    /**
     * Returns "" when username is null or empty, or when Utils.REGULAR_MAIL rejects it; only a
     * username it accepts is passed through Utils.hideEmailInfo and returned.
     */
    public String getBindUser() {
        String returnName = "";
        if (TextUtils.isEmpty(username)) {
            return returnName;
        }
        if (Utils.REGULAR_MAIL(username)) {
            returnName = Utils.hideEmailInfo(username);
        }
        return returnName;
    }

    public String getLogin_type() {
        return "ap";
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public int getUin() {
        return uin;
    }

    public String getUsername() {
        return username;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUin(int uin) {
        this.uin = uin;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
