/*
 * Declares the read/write contract for a stored break type as realmGet$/realmSet$ pairs, mixing
 * nullable boxed settings with primitive boolean flags.
 */
package io.realm;

import java.util.Date;

public interface com_lorlazo_app_realm_models_TimeBreakTypeRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Integer realmGet$serverId();
    public void realmSet$serverId(Integer value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Date realmGet$dateCreated();
    public void realmSet$dateCreated(Date value);
    public Date realmGet$dateUpdated();
    public void realmSet$dateUpdated(Date value);
    /**
     * Paid and active are boxed Booleans, so each has three states: true, false and null.
     */
    public Boolean realmGet$paid();
    public void realmSet$paid(Boolean value);
    public Boolean realmGet$active();
    public void realmSet$active(Boolean value);
    /**
     * Length is a nullable Integer in seconds by its name, while the flags below are primitive
     * booleans that always hold a value.
     */
    public Integer realmGet$lengthInSeconds();
    public void realmSet$lengthInSeconds(Integer value);
    public boolean realmGet$noSetLength();
    public void realmSet$noSetLength(boolean value);
    public boolean realmGet$notifyUserBeforeBreakEnds();
    public void realmSet$notifyUserBeforeBreakEnds(boolean value);
    public boolean realmGet$endBreakWhenBreakEnds();
    public void realmSet$endBreakWhenBreakEnds(boolean value);
    public boolean realmGet$cannotEndEarly();
    public void realmSet$cannotEndEarly(boolean value);
}
