/*
 * Declares the get/set pairs for a GeofenceModel: a String id, an int jobServerId and a boolean
 * geofenceRegistered, the last two never null.
 */
package io.realm;

public interface com_lorlazo_app_realm_models_GeofenceModelRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$jobServerId();
    public void realmSet$jobServerId(int value);
    public boolean realmGet$geofenceRegistered();
    public void realmSet$geofenceRegistered(boolean value);
}
