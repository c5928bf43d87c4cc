/*
 * Declares the read/write contract for stored signature settings: a String id, two dates and four
 * primitive booleans, each exposed as a realmGet$/realmSet$ pair.
 */
package io.realm;

import java.util.Date;

public interface com_lorlazo_app_realm_models_SignatureSettingsRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Date realmGet$dateCreated();
    public void realmSet$dateCreated(Date value);
    public Date realmGet$dateUpdated();
    public void realmSet$dateUpdated(Date value);
    /**
     * The four switches are primitives and each always reads as true or false; they are
     * independent of one another.
     */
    public boolean realmGet$employeeSignatures();
    public void realmSet$employeeSignatures(boolean value);
    public boolean realmGet$managerSignatures();
    public void realmSet$managerSignatures(boolean value);
    public boolean realmGet$breakSignatures();
    public void realmSet$breakSignatures(boolean value);
    public boolean realmGet$clientSignatures();
    public void realmSet$clientSignatures(boolean value);
}
