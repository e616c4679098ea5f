/*
 * Serializable login configuration that turns its per-method beans into ordered login method
 * names. getList collects the built-in pwd, guest and code entries plus gp, fc and ln entries from
 * loginconfig, keeps those whose login is exactly 0, and for third-party entries also requires a
 * non-empty id from SdkManager's config or the Facebook manifest meta-data, then sorts them by
 * sort. thirdLoginTypeArray applies the same third-party filter but keeps list order. getPwd,
 * getGuest, getCode and getMail create a default bean when the field is null. Both list builders
 * need SdkManager.getInstance() to supply an activity and a config.
 */
package com.dorratra.sdk.model;

import android.text.TextUtils;

import com.dorratra.sdk.common.Utils;
import com.dorratra.sdk.manager.SdkManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DraroRexConfigModel implements Serializable {
    private int appId;

    /**
     * 密码登录
     */
    private PwdBean pwd;
    /**
     * 是否有邮箱登录
     */
    private MailBean mail;
    /**
     * 是否有手机短信登录
     */
    private SmsBean sms;
    /**
     * 游客登录
     */
    private GuestBean guest;
    /**
     * 一键注册登录
     */
    private FreeBean free;
    /**
     * The default CodeBean that replaces null is made in getCode, not here, so the field itself
     * can still be null.
     */
    private CodeBean code;
    /**
     * 是否带引荐码
     */
    private int citation;
    /**
     * 是否需要实名认证
     */
    private int realname;
    /**
     * 协议配置
     */
    private int agreement;
    /**
     * 渠道登录的配置
     */
    private List<LoginconfigBean> loginconfig = new ArrayList<>();

    public int getAgreement() {
        return agreement;
    }

    public int getAppId() {
        return appId;
    }

    public int getCitation() {
        return citation;
    }

    /**
     * The new default bean is stored in the field, so later calls and getList see the same
     * instance; its login of -1 keeps "code" out of getList until setLogin(0) is called on it.
     */
    public CodeBean getCode() {
        if (code == null) {
            code = new CodeBean();
        }
        return code;
    }

    /**
     * Unlike getCode, getGuest, getPwd and getMail, this returns null when free was never set.
     */
    public FreeBean getFree() {
        return free;
    }

    /**
     * Lazily creates and keeps a default GuestBean, as getCode does.
     */
    public GuestBean getGuest() {
        if (this.guest == null) {
            guest = new GuestBean();
        }

        return guest;
    }

    /**
     * 收集常规登录方式及其排序值，也就是app上面直接显示的
     */
    private void normalLoginType(List<TempLoginConfig> tempLoginConfigList) {
        // Only a login value of exactly 0 enables a method; the default -1 and any other value
        // leave it out. The password entry is listed as "ap" with the pwd bean's sort.
        if (this.getPwd().getLogin() == 0) {
            TempLoginConfig normalLoginConfig = new TempLoginConfig();
            normalLoginConfig.setName("ap");
            normalLoginConfig.setSort(this.getPwd().getSort());
            tempLoginConfigList.add(normalLoginConfig);
        }

        // Guest entry, listed as "yk".
        if (this.getGuest().getLogin() == 0) {
            TempLoginConfig normalLoginConfig = new TempLoginConfig();
            normalLoginConfig.setName("yk");
            normalLoginConfig.setSort(this.getGuest().getSort());
            tempLoginConfigList.add(normalLoginConfig);
        }

        // Code entry, listed as "code"; the mail, sms and free beans are not read by this method.
        if (this.getCode().getLogin() == 0) {
            TempLoginConfig normalLoginConfig = new TempLoginConfig();
            normalLoginConfig.setName("code");
            normalLoginConfig.setSort(this.getCode().getSort());
            tempLoginConfigList.add(normalLoginConfig);
        }
    }

    /**
     * 收集三方登录方式及其排序值
     */
    private void thirdLoginType(List<TempLoginConfig> tempLoginConfigList) {
        // The Facebook app id is read from the activity's manifest meta-data once, before the
        // loop, and only its emptiness matters; gp and ln instead check ids from SdkManager's
        // config.
        String fcAppId = Utils.getMetaData(SdkManager.getInstance().getActivity(),
                "com.facebook.sdk.ApplicationId");
        // Every loginconfig entry is tested against all three names, so getName() must not return
        // null; two enabled entries with the same name both get added, and that name then appears
        // twice in getList.
        for (int i = 0; i < this.getLoginconfig().size(); i++) {

            // A gp entry is accepted only when login is 0 and getGoogleClientId() is non-empty.
            if (this.getLoginconfig().get(i).getName().equals("gp") &&
                    this.getLoginconfig().get(i).getLogin() == 0 &&
                    !TextUtils.isEmpty(SdkManager.getInstance().getConfig().getGoogleClientId())) {
                TempLoginConfig tempLoginConfig = new TempLoginConfig();
                tempLoginConfig.setName("gp");
                tempLoginConfig.setSort(this.getLoginconfig().get(i).getSort());
                tempLoginConfigList.add(tempLoginConfig);
            }

            // An fc entry needs login 0 and the manifest app id read above.
            if (this.getLoginconfig().get(i).getName().equals("fc") &&
                    this.getLoginconfig().get(i).getLogin() == 0 &&
                    !TextUtils.isEmpty(fcAppId)) {
                TempLoginConfig tempLoginConfig = new TempLoginConfig();
                tempLoginConfig.setName("fc");
                tempLoginConfig.setSort(this.getLoginconfig().get(i).getSort());
                tempLoginConfigList.add(tempLoginConfig);
            }

            // An ln entry needs login 0 and a non-empty getLineChannelId() in the config.
            if (this.getLoginconfig().get(i).getName().equals("ln") &&
                    this.getLoginconfig().get(i).getLogin() == 0 &&
                    !TextUtils.isEmpty(SdkManager.getInstance().getConfig().getLineChannelId())) {
                TempLoginConfig tempLoginConfig = new TempLoginConfig();
                tempLoginConfig.setName("ln");
                tempLoginConfig.setSort(this.getLoginconfig().get(i).getSort());
                tempLoginConfigList.add(tempLoginConfig);
            }

        }
    }

    /**
     * Example: pwd login 0 sort 3, guest login 0 sort 1, code never set, and one gp entry with
     * login 0 and sort 2 while a Google client id is configured are collected as ap, yk, gp, then
     * sorted to [yk, gp, ap].
     */
    public List<String> getList() {
        List<TempLoginConfig> list = new ArrayList<>();
        // 常规登录
        normalLoginType(list);

        // 三方登录
        thirdLoginType(list);

        // 排序
        Collections.sort(list, new Comparator<TempLoginConfig>() {
            @Override
            public int compare(TempLoginConfig o1, TempLoginConfig o2) {
                // Integer.compare gives ascending order without the overflow that subtracting two
                // extreme ints could cause. Collections.sort is stable, so equal sort values keep
                // collection order: ap, yk, code, then loginconfig entries in list order.
                return Integer.compare(o1.getSort(), o2.getSort());
            }
        });

        // 返回的结果
        List<String> resultList = new ArrayList<>();
        // Only names leave this method; sort values are dropped after ordering.
        for (int i = 0; i < list.size(); i++) {
            resultList.add(list.get(i).getName());
        }
        return resultList;
    }

    /**
     * When the field is null a fresh empty list is returned without being stored, so changes to
     * that list are lost; otherwise the live field list is returned and callers can modify it.
     */
    public List<LoginconfigBean> getLoginconfig() {
        if (loginconfig == null) {
            return new ArrayList<>();
        }
        return loginconfig;
    }

    /**
     * Lazily creates and keeps a default MailBean.
     */
    public MailBean getMail() {
        if (this.mail == null) {
            mail = new MailBean();
        }
        return mail;
    }

    /**
     * Lazily creates and keeps a default PwdBean, which normalLoginType reads first.
     */
    public PwdBean getPwd() {
        if (this.pwd == null) {
            pwd = new PwdBean();
        }
        return pwd;
    }

    public int getRealname() {
        return realname;
    }

    /**
     * Returns null when sms was never set; no default bean is created here.
     */
    public SmsBean getSms() {
        return sms;
    }

    public void setAgreement(int agreement) {
        this.agreement = agreement;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setCitation(int citation) {
        this.citation = citation;
    }

    public void setCode(CodeBean code) {
        this.code = code;
    }

    public void setFree(FreeBean free) {
        this.free = free;
    }

    public void setGuest(GuestBean guest) {
        this.guest = guest;
    }

    public void setLoginconfig(List<LoginconfigBean> loginconfig) {
        this.loginconfig = loginconfig;
    }

    public void setMail(MailBean mail) {
        this.mail = mail;
    }

    public void setPwd(PwdBean pwd) {
        this.pwd = pwd;
    }

    public void setRealname(int realname) {
        this.realname = realname;
    }

    public void setSms(SmsBean sms) {
        this.sms = sms;
    }


    //region 判断三方登录的方式
    public List<String> thirdLoginTypeArray() {
        // Same three filters as thirdLoginType, but results follow loginconfig order with no
        // sorting, and the else-if chain lets each entry add at most one name.
        List<String> list = new ArrayList<>();
        // Looked up before the empty check, so SdkManager must supply an activity even when
        // loginconfig is empty.
        String fcAppId = Utils.getMetaData(SdkManager.getInstance().getActivity(),
                "com.facebook.sdk.ApplicationId");

        // With no entries the result is an empty list.
        if (getLoginconfig() == null || getLoginconfig().isEmpty()) {
            return list;
        }

        for (int i = 0; i < getLoginconfig().size(); i++) {
            if (getLoginconfig().get(i).getName().equals("gp") &&
                    getLoginconfig().get(i).getLogin() == 0 &&
                    !TextUtils.isEmpty(SdkManager.getInstance().getConfig().getGoogleClientId())) {
                list.add("gp");
            } else if (getLoginconfig().get(i).getName().equals("fc") &&
                    getLoginconfig().get(i).getLogin() == 0 && !TextUtils.isEmpty(fcAppId)) {
                list.add("fc");

            } else if (getLoginconfig().get(i).getName().equals("ln") &&
                    getLoginconfig().get(i).getLogin() == 0
                    && !TextUtils.isEmpty(SdkManager.getInstance().getConfig().getLineChannelId())) {
                list.add("ln");
            }
        }
        return list;
    }
    //endregion

    public static class PwdBean implements Serializable {
        private int id;
        private String name;
        /**
         * reg and login start at -1 and sort at 0 in this and every sibling bean; getList lists a
         * bean only after its login has been set to 0.
         */
        private int reg = -1;
        private int login = -1;
        /**
         * sort orders entries ascending in getList; an unset sort is 0, which places the entry
         * ahead of any positive value.
         */
        private int sort;

        public int getId() {
            return id;
        }

        public int getLogin() {
            return login;
        }

        public String getName() {
            return name;
        }

        public int getReg() {
            return reg;
        }

        public int getSort() {
            return sort;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogin(int login) {
            this.login = login;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReg(int reg) {
            this.reg = reg;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Same fields and defaults as PwdBean.
     */
    public static class MailBean implements Serializable {
        private int id;
        private String name;
        private int reg = -1;
        private int login = -1;
        private int sort;

        public int getId() {
            return id;
        }

        public int getLogin() {
            return login;
        }

        public String getName() {
            return name;
        }

        public int getReg() {
            return reg;
        }

        public int getSort() {
            return sort;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogin(int login) {
            this.login = login;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReg(int reg) {
            this.reg = reg;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Same fields and defaults as PwdBean.
     */
    public static class SmsBean implements Serializable {
        private int id;
        private String name;
        private int reg = -1;
        private int login = -1;
        private int sort;

        public int getId() {
            return id;
        }

        public int getLogin() {
            return login;
        }

        public String getName() {
            return name;
        }

        public int getReg() {
            return reg;
        }

        public int getSort() {
            return sort;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogin(int login) {
            this.login = login;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReg(int reg) {
            this.reg = reg;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Same fields and defaults as PwdBean; normalLoginType reads it as the "yk" entry.
     */
    public static class GuestBean implements Serializable {
        private int id;
        private String name;
        private int reg = -1;
        private int login = -1;
        private int sort;

        public int getId() {
            return id;
        }

        public int getLogin() {
            return login;
        }

        public String getName() {
            return name;
        }

        public int getReg() {
            return reg;
        }

        public int getSort() {
            return sort;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogin(int login) {
            this.login = login;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReg(int reg) {
            this.reg = reg;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Same fields and defaults as PwdBean.
     */
    public static class FreeBean implements Serializable {
        private int id;
        private String name;
        private int reg = -1;
        private int login = -1;
        private int sort;

        public int getId() {
            return id;
        }

        public int getLogin() {
            return login;
        }

        public String getName() {
            return name;
        }

        public int getReg() {
            return reg;
        }

        public int getSort() {
            return sort;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogin(int login) {
            this.login = login;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReg(int reg) {
            this.reg = reg;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Same fields and defaults as PwdBean; normalLoginType reads it as the "code" entry.
     */
    public static class CodeBean implements Serializable {
        private int id;
        private String name;
        private int reg = -1;
        private int login = -1;
        private int sort;

        public int getId() {
            return id;
        }

        public int getLogin() {
            return login;
        }

        public String getName() {
            return name;
        }

        public int getReg() {
            return reg;
        }

        public int getSort() {
            return sort;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogin(int login) {
            this.login = login;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReg(int reg) {
            this.reg = reg;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * One channel entry in loginconfig; its name selects gp, fc or ln in the list builders, and
     * any other name is skipped.
     */
    public static class LoginconfigBean implements Serializable {
        private int id;
        private String name;
        private int reg = -1;
        private int login = -1;
        private int sort;

        public int getId() {
            return id;
        }

        public int getLogin() {
            return login;
        }

        public String getName() {
            return name;
        }

        public int getReg() {
            return reg;
        }

        public int getSort() {
            return sort;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogin(int login) {
            this.login = login;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReg(int reg) {
            this.reg = reg;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Pairs a login name with its sort value so getList can order them. It is an inner class, so
     * each instance needs an enclosing DraroRexConfigModel.
     */
    public class TempLoginConfig {
        public String name;
        public int sort;

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }


}
