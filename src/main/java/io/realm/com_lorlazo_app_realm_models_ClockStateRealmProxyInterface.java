/*
 * Declares the get/set pairs through which Realm code reaches ClockState's clockedIn and
 * lastTimeSheetRealmId fields.
 */
package io.realm;

public interface com_lorlazo_app_realm_models_ClockStateRealmProxyInterface {
    public Boolean realmGet$clockedIn();
    public void realmSet$clockedIn(Boolean value);
    public String realmGet$lastTimeSheetRealmId();
    public void realmSet$lastTimeSheetRealmId(String value);
}
