package com.fenvevo.base.common.environment;

/** Stand-in for the SDK's environment handler: the backend on this machine, at port "fenvevo.backend.port". */
public class EnvironmentHandler {
    public String getApiUrl() {
        return "http://localhost:" + Integer.getInteger("fenvevo.backend.port", 8580) + "/";
    }

    public String getHardwareUrl() {
        return getApiUrl() + "hardware/";
    }
}
