/*
 * Declares the read/write contract for a stored job record as realmGet$/realmSet$ pairs, grouping
 * identity, contact details, geofence settings and a postal address on one object. Each getter and
 * its setter share a type, and no method constrains another.
 */
package io.realm;

import java.util.Date;

public interface com_lorlazo_app_realm_models_JobRealmProxyInterface {
    /**
     * The two int identifiers, id and jobId, are declared separately, and nothing here ties one to
     * the other, so code that matches jobs must pick the right one.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public Date realmGet$dateCreated();
    public void realmSet$dateCreated(Date value);
    public Date realmGet$dateUpdated();
    public void realmSet$dateUpdated(Date value);
    public String realmGet$jobCode();
    public void realmSet$jobCode(String value);
    public String realmGet$jobDescription();
    public void realmSet$jobDescription(String value);
    /**
     * The boolean flags are primitives, so a job read through this interface is always either true
     * or false for each, with no unset state.
     */
    public boolean realmGet$deleted();
    public void realmSet$deleted(boolean value);
    public boolean realmGet$lockedForEditing();
    public void realmSet$lockedForEditing(boolean value);
    public int realmGet$jobId();
    public void realmSet$jobId(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$contactName();
    public void realmSet$contactName(String value);
    public String realmGet$contactPhone();
    public void realmSet$contactPhone(String value);
    public String realmGet$contactMobile();
    public void realmSet$contactMobile(String value);
    public String realmGet$contactEmail();
    public void realmSet$contactEmail(String value);
    /**
     * The geofence group mixes types: the coordinates are double, the radius is long, and the two
     * actions below are int, so callers must convert when comparing a distance against the radius.
     */
    public boolean realmGet$requireGeofence();
    public void realmSet$requireGeofence(boolean value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public long realmGet$radius();
    public void realmSet$radius(long value);
    public boolean realmGet$hasGeofenceAction();
    public void realmSet$hasGeofenceAction(boolean value);
    /**
     * These int values have no meaning fixed by this interface; any mapping from a number to a
     * behaviour lives in the code that reads them.
     */
    public int realmGet$onArrival();
    public void realmSet$onArrival(int value);
    public int realmGet$onDeparture();
    public void realmSet$onDeparture(int value);
    public boolean realmGet$trackMileage();
    public void realmSet$trackMileage(boolean value);
    /**
     * The address parts are separate Strings, each of which may be null on its own, so building a
     * full address must handle gaps.
     */
    public String realmGet$street();
    public void realmSet$street(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$zipCode();
    public void realmSet$zipCode(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public boolean realmGet$shouldSync();
    public void realmSet$shouldSync(boolean value);
}
