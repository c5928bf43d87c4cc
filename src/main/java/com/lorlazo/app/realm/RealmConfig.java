package com.lorlazo.app.realm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

import io.realm.RealmConfiguration;

/**
 * Builds the encrypted configuration the app's default Realm is opened with.
 */
public class RealmConfig {

    // Kept in its own preferences file, so clearing the user's data leaves the key in place
    private static final String SHARED_PREFS_NAME = "com.lorlazo.RealmConfig";
    private static final String KEY_ENCRYPTION_KEY = "RealmEncryptionKey";
    private static final int ENCRYPTION_KEY_LENGTH = 64;

    public static RealmConfiguration encryptRealmConfig(Context context) {
        return new RealmConfiguration.Builder()
                .encryptionKey(getEncryptionKey(context))
                .schemaVersion(LorlazoMigration.CURRENT_MIGRATION)
                .migration(new LorlazoMigration())
                .build();
    }

    /**
     * Returns the key, generating it with SecureRandom and storing it Base64-encoded on first use.
     */
    private static byte[] getEncryptionKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        String encodedKey = preferences.getString(KEY_ENCRYPTION_KEY, null);
        if (encodedKey == null) {
            byte[] key = new byte[ENCRYPTION_KEY_LENGTH];
            new SecureRandom().nextBytes(key);
            encodedKey = Base64.encodeToString(key, Base64.NO_WRAP);
            // commit, not apply: the key must be on disk before anything is written with it
            preferences.edit().putString(KEY_ENCRYPTION_KEY, encodedKey).commit();
        }
        return Base64.decode(encodedKey, Base64.NO_WRAP);
    }
}
