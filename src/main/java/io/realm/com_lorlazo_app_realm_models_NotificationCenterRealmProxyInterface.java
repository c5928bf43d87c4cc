/*
 * Declares the read/write contract for a stored notification record as realmGet$/realmSet$ pairs,
 * with a String id beside int user, time card and server ids.
 */
package io.realm;

import java.util.Date;

public interface com_lorlazo_app_realm_models_NotificationCenterRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$userId();
    public void realmSet$userId(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public Date realmGet$dateCreated();
    public void realmSet$dateCreated(Date value);
    public int realmGet$timeCardId();
    public void realmSet$timeCardId(int value);
    public int realmGet$notificationServerId();
    public void realmSet$notificationServerId(int value);
    /**
     * A primitive boolean, so an entry always reads as either read or unread.
     */
    public boolean realmGet$isRead();
    public void realmSet$isRead(boolean value);
}
