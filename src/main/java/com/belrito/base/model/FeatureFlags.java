package com.belrito.base.model;

import io.realm.Realm;

/**
 * Answers feature questions by finding an Integration row by name in the default Realm on every
 * call. Nothing is cached, so each answer reflects the stored data at that moment.
 */
public class FeatureFlags {

    private static Integration integration(String name) {
        return Realm.getDefaultInstance().where(Integration.class).equalTo("name", name).findFirst();
    }

    public static boolean isIntegrationActive(String name) {
        Integration integration = integration(name);
        // A missing integration counts as inactive.
        return integration != null && integration.isActive();
    }

    public static String getIntegrationConfig(String name, String key) {
        Integration integration = integration(name);
        return integration == null ? null : integration.getConfig().get(key);
    }

    public static String getIntegrationValue(String name, String key) {
        return getIntegrationConfig(name, key);
    }

    public static boolean isSizeChartProvider(String provider) {
        // provider must not be null; a missing integration or provider key gives a null config and
        // so false.
        return provider.equals(getIntegrationConfig("sizechart", "provider"));
    }

    public static boolean isZakekeEnabled() {
        return isIntegrationActive("zakeke");
    }

    public static boolean isEventTrackingEnabled() {
        return isIntegrationActive("eventTracking");
    }
}
