/*
 * Declares realmGet$/realmSet$ accessor pairs for the fields of an announcement record, with one
 * getter and one setter per field. The int and boolean fields can't hold null, while the String
 * and Date types do admit it.
 */
package io.realm;

import java.util.Date;

public interface com_lorlazo_app_realm_models_AnnouncementRealmProxyInterface {
    public int realmGet$senderId();
    public void realmSet$senderId(int value);
    public String realmGet$senderName();
    public void realmSet$senderName(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$permanentId();
    public void realmSet$permanentId(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public Date realmGet$dateCreated();
    public void realmSet$dateCreated(Date value);
    public String realmGet$body();
    public void realmSet$body(String value);
    public boolean realmGet$isRead();
    public void realmSet$isRead(boolean value);
}
