/*
 * Declares realmGet$/realmSet$ accessor pairs for a daily break sign-off record. It covers the
 * record's identifiers, dates, its submitted and sync flags, and a complied flag plus reason text
 * for each of the rest and meal breaks.
 */
package io.realm;

import java.util.Date;

public interface com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * Integer and Boolean are boxed types here, unlike the primitives in the announcement
     * accessors, so they admit null and callers that unbox them must handle a missing value.
     */
    public Integer realmGet$serverId();
    public void realmSet$serverId(Integer value);
    public Integer realmGet$userId();
    public void realmSet$userId(Integer value);
    public Date realmGet$signOffDate();
    public void realmSet$signOffDate(Date value);
    public Date realmGet$dateSubmitted();
    public void realmSet$dateSubmitted(Date value);
    public Boolean realmGet$submitted();
    public void realmSet$submitted(Boolean value);
    public Boolean realmGet$needsSync();
    public void realmSet$needsSync(Boolean value);
    public String realmGet$dateString();
    public void realmSet$dateString(String value);
    public Boolean realmGet$compliedWithRestBreak();
    public void realmSet$compliedWithRestBreak(Boolean value);
    public String realmGet$restBreakReason();
    public void realmSet$restBreakReason(String value);
    public Boolean realmGet$compliedWithMealBreak();
    public void realmSet$compliedWithMealBreak(Boolean value);
    public String realmGet$mealBreakReason();
    public void realmSet$mealBreakReason(String value);
}
