// Stand-in for Realm's RealmObjectSchema: one class of a migration's schema. The in-memory store
// keeps no stored schema or rows, so the changes below have nothing to act on.
package io.realm;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        return this;
    }

    // There are no stored rows to hand to the function
    public RealmObjectSchema transform(Function function) {
        return this;
    }
}
