package com.sillent.radiomoldova.model;

/**
 * The app's configuration: whether its content comes from the remote API, where that API is, and
 * how often it is fetched again.
 */
public class ConfigureModel {

    private boolean remote;
    private String apiUrl;
    private String appId;
    private String baseUrl;
    private int refreshHours;

    public boolean isRemote() {
        return remote;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getRefreshHours() {
        return refreshHours;
    }
}
