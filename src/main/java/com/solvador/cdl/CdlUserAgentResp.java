/*
 * A plain mutable holder for the config server's answer. Each field has a getter and a setter and
 * nothing is checked, so any field the answer leaves out stays null.
 */
package com.solvador.cdl;

import java.util.List;

/**
 * The config server's answer: the WebView user agent, the H5 address and the share entities.
 */
public class CdlUserAgentResp {
    private String useragent;
    private String h5url;
    /**
     * May arrive empty. The tests send {"shares":[]} and expect the intro page to open without a
     * share title, just as it does with no config at all.
     */
    private List<SharesEntity> shares;

    public String getUseragent() {
        return useragent;
    }

    public void setUseragent(String useragent) {
        this.useragent = useragent;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public List<SharesEntity> getShares() {
        return shares;
    }

    public void setShares(List<SharesEntity> shares) {
        this.shares = shares;
    }

    /**
     * One share entry (title, desc, imgurl and link), kept exactly as received with no validation.
     */
    public static class SharesEntity {
        private String title;
        private String desc;
        private String imgurl;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
