/*
 * Declares the get/set pairs for a FileAttachment's ten fields: String identifiers, names, types,
 * comments and a path, two Integer ids, and two Date timestamps.
 */
package io.realm;

import java.util.Date;

public interface com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * fileId and entityId are boxed Integer, so they can be null, unlike a primitive int; getters
     * may therefore return null.
     */
    public Integer realmGet$fileId();
    public void realmSet$fileId(Integer value);
    public String realmGet$entityType();
    public void realmSet$entityType(String value);
    public Integer realmGet$entityId();
    public void realmSet$entityId(Integer value);
    public String realmGet$fileName();
    public void realmSet$fileName(String value);
    public String realmGet$fileType();
    public void realmSet$fileType(String value);
    public String realmGet$comments();
    public void realmSet$comments(String value);
    public Date realmGet$dateCreated();
    public void realmSet$dateCreated(Date value);
    public Date realmGet$dateUpdated();
    public void realmSet$dateUpdated(Date value);
    public String realmGet$filePath();
    public void realmSet$filePath(String value);
}
