package com.hi.pejvv.model.update;

/**
 * The newest versions: mayVersion may be installed, mustVersion must be; isAppStore 1 sends the
 * player to the store instead of downloadSrc.
 */
public class PUpdateModel {
    private String mayVersion;
    private String mustVersion;
    private String downloadSrc;
    private int isAppStore;

    public String getMayVersion() {
        return mayVersion;
    }

    public void setMayVersion(String mayVersion) {
        this.mayVersion = mayVersion;
    }

    public String getMustVersion() {
        return mustVersion;
    }

    public void setMustVersion(String mustVersion) {
        this.mustVersion = mustVersion;
    }

    public String getDownloadSrc() {
        return downloadSrc;
    }

    public void setDownloadSrc(String downloadSrc) {
        this.downloadSrc = downloadSrc;
    }

    public int getIsAppStore() {
        return isAppStore;
    }

    public void setIsAppStore(int isAppStore) {
        this.isAppStore = isAppStore;
    }
}
