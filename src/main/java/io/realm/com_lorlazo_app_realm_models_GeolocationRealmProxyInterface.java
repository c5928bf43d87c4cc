/*
 * Declares the read/write contract for a stored geolocation record, with each field exposed as a
 * realmGet$ reader and a matching realmSet$ writer of the same type.
 */
package io.realm;

import java.util.Date;

public interface com_lorlazo_app_realm_models_GeolocationRealmProxyInterface {
    /**
     * The int and boolean accessors are primitives, so they always yield a value and cannot report
     * null, while the String and Date accessors return references that admit null.
     */
    public int realmGet$userId();
    public void realmSet$userId(int value);
    public int realmGet$timesheetServerId();
    public void realmSet$timesheetServerId(int value);
    public String realmGet$timeSheetClientUniqueId();
    public void realmSet$timeSheetClientUniqueId(String value);
    public String realmGet$geolocationId();
    public void realmSet$geolocationId(String value);
    /**
     * The five double values carry no unit or range here, so nothing at this level rejects
     * out-of-range coordinates or negative speeds.
     */
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public double realmGet$altitude();
    public void realmSet$altitude(double value);
    public double realmGet$speed();
    public void realmSet$speed(double value);
    public double realmGet$accuracy();
    public void realmSet$accuracy(double value);
    public Date realmGet$dateCreated();
    public void realmSet$dateCreated(Date value);
    public Date realmGet$dateUpdated();
    public void realmSet$dateUpdated(Date value);
    public Date realmGet$localTime();
    public void realmSet$localTime(Date value);
    public String realmGet$deviceId();
    public void realmSet$deviceId(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * Setting this boolean changes nothing else by itself; every accessor pair here is
     * independent.
     */
    public boolean realmGet$shouldSync();
    public void realmSet$shouldSync(boolean value);
}
