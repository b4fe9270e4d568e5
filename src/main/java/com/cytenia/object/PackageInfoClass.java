/*
 * Data holder for one package entry: four private strings (id, name, icon, package name) with
 * getter and setter pairs, plus a header string and status flag that are public.
 */
package com.cytenia.object;

public class PackageInfoClass {


private String AppId;
    private String Appname;
    private String AppsIcon;
      private String AppsPackagename;
    /**
     * header and status are public, so code can change them directly as well as through their
     * accessors.
     */
    public String header;
    /**
     * Defaults to false until setStatus is called.
     */
    public boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }


    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getAppId() {
        return AppId;
    }

    /**
     * The parameter name differs from the field in case, so no this qualifier is needed.
     */
    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getAppname() {
        return Appname;
    }

    public void setAppname(String appname) {
        Appname = appname;
    }

    public String getAppsIcon() {
        return AppsIcon;
    }

    public void setAppsIcon(String appsIcon) {
        AppsIcon = appsIcon;
    }

    public String getAppsPackagename() {
        return AppsPackagename;
    }

    public void setAppsPackagename(String appsPackagename) {
        AppsPackagename = appsPackagename;
    }

 }
