/*
 * Robolectric shadow for Settings.Secure that answers isLocationProviderEnabled from the
 * application's LocationManager. A test that enables or disables a provider on that manager's
 * shadow therefore changes what this setting reports.
 */
package com.sylavel.CICO;

import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * On SDK 35, Settings.Secure.isLocationProviderEnabled asks the system's location service, which
 * Robolectric has no answer for; here the device's LocationManager (its shadow) answers.
 */
@Implements(Settings.Secure.class)
public class ShadowLocationSettings extends ShadowSettings.ShadowSecure {

    @Implementation
    protected static boolean isLocationProviderEnabled(ContentResolver resolver, String provider) {
        // The resolver argument is not used; the application's manager answers whatever Context
        // the caller had.
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(provider);
    }
}
