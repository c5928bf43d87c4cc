/*
 * Declares the read/write contract for a stored time break as realmGet$/realmSet$ pairs: a local
 * id and timesheet links, start and end times in two forms, and a duration. None of the values is
 * derived from another here.
 */
package io.realm;

import java.util.Date;

public interface com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Date realmGet$dateCreated();
    public void realmSet$dateCreated(Date value);
    public Date realmGet$dateUpdated();
    public void realmSet$dateUpdated(Date value);
    public String realmGet$timesheetLocalId();
    public void realmSet$timesheetLocalId(String value);
    /**
     * Start and end each appear twice, as start/end and startLocal/endLocal; all four are
     * independent nullable Dates.
     */
    public Date realmGet$start();
    public void realmSet$start(Date value);
    public Date realmGet$startLocal();
    public void realmSet$startLocal(Date value);
    public Date realmGet$endLocal();
    public void realmSet$endLocal(Date value);
    public Date realmGet$end();
    public void realmSet$end(Date value);
    /**
     * The server ids and the rule id are boxed Integers and may be null, so check before unboxing.
     */
    public Integer realmGet$timesheetServerId();
    public void realmSet$timesheetServerId(Integer value);
    public Integer realmGet$serverId();
    public void realmSet$serverId(Integer value);
    public boolean realmGet$shouldSync();
    public void realmSet$shouldSync(boolean value);
    /**
     * Duration is a nullable Long and is not computed from the start and end fields by this
     * interface; for example, a break from 10:00 to 10:15 would need 900 stored explicitly.
     */
    public Long realmGet$durationInSeconds();
    public void realmSet$durationInSeconds(Long value);
    public Integer realmGet$timeBreakRuleId();
    public void realmSet$timeBreakRuleId(Integer value);
}
