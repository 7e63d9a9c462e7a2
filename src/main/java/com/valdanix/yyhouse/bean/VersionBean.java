/*
 * Carries three strings and has no logic.
 */
package com.valdanix.yyhouse.bean;

/**
 * The app's newest version, where to download it and what it brings.
 */
public class VersionBean {
    /**
     * A string, so telling which version is newer needs the caller's own comparison, not equals
     * alone.
     */
    private String version;
    private String url;
    private String description;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
