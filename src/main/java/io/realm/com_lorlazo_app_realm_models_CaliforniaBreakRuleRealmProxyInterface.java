/*
 * Declares realmGet$/realmSet$ accessor pairs for a break rule record that holds a rest-break rule
 * id and a meal-break rule id, along with its own string id, a server id, and created and updated
 * dates.
 */
package io.realm;

import java.util.Date;

public interface com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Integer realmGet$serverId();
    public void realmSet$serverId(Integer value);
    public Integer realmGet$restBreakRuleId();
    public void realmSet$restBreakRuleId(Integer value);
    public Integer realmGet$mealBreakRuleId();
    public void realmSet$mealBreakRuleId(Integer value);
    public Date realmGet$dateUpdated();
    public void realmSet$dateUpdated(Date value);
    public Date realmGet$dateCreated();
    public void realmSet$dateCreated(Date value);
}
