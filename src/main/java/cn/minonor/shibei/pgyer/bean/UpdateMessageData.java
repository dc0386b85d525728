/*
 * Plain string fields describing an available release: links, build, notes and version.
 */
package cn.minonor.shibei.pgyer.bean;

public class UpdateMessageData {

    public String appUrl;
    public String downloadURL;
    public String lastBuild;
    public String releaseNote;
    public String versionCode;
    public String versionName;
}
