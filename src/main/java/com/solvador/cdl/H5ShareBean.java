/*
 * A plain mutable holder for the share request the page sends as JSON, with keys linkurl, title,
 * content, imgurl and type. Nothing is checked, so a key left out stays null.
 */
package com.solvador.cdl;

/**
 * What the page asks AndroidCall.socialShare to share; type names the one channel ("qq" or "weibo").
 */
public class H5ShareBean {
    private String linkurl;
    private String title;
    private String content;
    private String imgurl;
    /**
     * When this reaches ShareThirdMarketGroup.bindClickListener as shareType, null or empty shows
     * both channels. Any other value hides each entry it doesn't name, so an unknown type such as
     * "wechat" hides both.
     */
    private String type;

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
