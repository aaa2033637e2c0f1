package com.fenvevo.base.common.config.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/** Stand-in for the SDK's device information, read from this device. */
public class DeviceInformation {
    private static final String INSTALLATION_ID = UUID.randomUUID().toString();
    private final Context mContext;

    public DeviceInformation(Context context) {
        mContext = context;
    }

    public String getDeviceId() {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : INSTALLATION_ID;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getDeviceName() {
        return "Android";
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getBundleIdentifier() {
        return mContext.getPackageName();
    }

    public int getAppVersionCode() {
        return (int) packageInfo().getLongVersionCode();
    }

    public String getAppVersionName() {
        return packageInfo().versionName;
    }

    private PackageInfo packageInfo() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
