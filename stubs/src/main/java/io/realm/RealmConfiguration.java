// Stand-in for Realm's RealmConfiguration. Each configuration object names its own in-memory store,
// which lives as long as the process; the key, version and migration are kept as given (nothing is
// stored on disk to encrypt or migrate).
package io.realm;

public class RealmConfiguration {

    private final byte[] encryptionKey;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        encryptionKey = builder.encryptionKey;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public byte[] getEncryptionKey() {
        return encryptionKey;
    }

    public static class Builder {

        private byte[] encryptionKey;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != 64) {
                throw new IllegalArgumentException("The encryption key must be 64 bytes long");
            }
            encryptionKey = key.clone();
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
