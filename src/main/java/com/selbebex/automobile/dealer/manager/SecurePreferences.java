/*
 * Every key and value goes through the same reversible transform, with encode used on write and
 * lookup and decode on read. Readers call getString or its typed wrappers, which convert stored
 * text. Writers take an Editor from edit(), chain put or remove calls, and finish with commit; the
 * queued changes are not stored before that.
 */
package com.selbebex.automobile.dealer.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Private preferences whose keys and values are stored obfuscated: each is XORed with a key
 * stream derived from the package name and then Base64 encoded. The encoding is fixed, so a key
 * always maps to the same stored name. All values are kept as strings and converted on read.
 */
public class SecurePreferences {

    private static final String PREFERENCES_NAME = "secure_preferences";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final SharedPreferences preferences;
    private final byte[] secret;

    public SecurePreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // SHA-256 gives a 32-byte digest, so xor never divides by zero. A different package name
        // gives different stored names and values.
        secret = digest(context.getPackageName());
    }

    public Editor edit() {
        return new Editor(preferences.edit());
    }

    public int getInt(String key, int defValue) {
        String value = getString(key, null);
        // putInt stores decimal text. A stored value that is not an int throws
        // NumberFormatException instead of returning defValue.
        return value == null ? defValue : Integer.parseInt(value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = getString(key, null);
        // parseBoolean never throws: any text other than "true", in any case, reads as false.
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public String getString(String key, String defValue) {
        // The lookup must use encode(key), because putString stores under the encoded name, never
        // the raw key.
        String stored = preferences.getString(encode(key), null);
        return stored == null ? defValue : decode(stored);
    }

    private String encode(String text) {
        return Base64.encodeToString(xor(text.getBytes(UTF_8)), Base64.NO_WRAP);
    }

    private String decode(String stored) {
        return new String(xor(Base64.decode(stored, Base64.NO_WRAP)), UTF_8);
    }

    private byte[] xor(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The digest repeats every 32 bytes, so index 32 reuses secret[0]. XORing twice
            // restores the input, which lets decode reuse this method.
            out[i] = (byte) (data[i] ^ secret[i % secret.length]);
        }
        return out;
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides SHA-256.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Collects changes; commit() writes them synchronously.
     */
    public class Editor {

        private final SharedPreferences.Editor editor;

        private Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putInt(String key, int value) {
            return putString(key, String.valueOf(value));
        }

        public Editor putBoolean(String key, boolean value) {
            return putString(key, String.valueOf(value));
        }

        public Editor putString(String key, String value) {
            // Storing null removes the entry, so a later getString returns defValue.
            if (value == null) {
                return remove(key);
            }
            editor.putString(encode(key), encode(value));
            return this;
        }

        public Editor remove(String key) {
            editor.remove(encode(key));
            return this;
        }

        public boolean commit() {
            // Returns true only if the changes were written to storage.
            return editor.commit();
        }
    }
}
