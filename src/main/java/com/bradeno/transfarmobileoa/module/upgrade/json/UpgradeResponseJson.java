/*
 * Holds the version check reply as received: a string code and, when an update exists, a DataBean
 * with version, force flag, download address and description, all as unparsed strings.
 */
package com.bradeno.transfarmobileoa.module.upgrade.json;

/**
 * The version check's reply: code "500" when there is no update, else the newest version.
 */
public class UpgradeResponseJson {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Nothing here checks the code, so a reader must use getCode() to decide whether getData() is
     * worth reading.
     */
    public static class DataBean {
        private String version;
        private String isforceupdate;
        private String downloadurl;
        private String description;

        public String getVersion() {
            return version;
        }

        public String getIsforceupdate() {
            return isforceupdate;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getDescription() {
            return description;
        }
    }
}
