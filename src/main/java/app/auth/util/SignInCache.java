/*
 * Reads a cached sign-in account from the shared preferences file com.google.android.gms.signin
 * through one process-wide instance. getInstance creates that instance lazily under a static lock
 * and binds it to the application context. readString guards each preference read with a
 * per-instance lock. getSignInAccount does two lookups: the default-account entry gives an
 * identifier, which is joined into a second key whose stored value is parsed as JSON.
 */
package app.auth.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import bb.g_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class SignInCache {
    private static final Lock INSTANCE_LOCK = new ReentrantLock();
    private static SignInCache instance;
    private final Lock lock = new ReentrantLock();
    private final SharedPreferences preferences;

    public static SignInCache getInstance(Context context) {
        g_2.l(context);
        Lock lock = INSTANCE_LOCK;
        lock.lock();
        try {
            if (instance == null) {
                instance = new SignInCache(context.getApplicationContext());
            }
            SignInCache signInCache = instance;
            lock.unlock();
            return signInCache;
        } catch (Throwable th) {
            INSTANCE_LOCK.unlock();
            throw th;
        }
    }

    SignInCache(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    private static final String composeKey(String str, String str2) {
        // For example, identifier abc gives the key googleSignInAccount:abc.
        return str + ":" + str2;
    }

    protected final String readString(String str) {
        this.lock.lock();
        try {
            return this.preferences.getString(str, null);
        } finally {
            this.lock.unlock();
        }
    }

    public GoogleSignInAccount getSignInAccount() {
        String readString = readString("defaultGoogleSignInAccount");
        // A missing or empty default entry means no account, and the second lookup is skipped.
        if (TextUtils.isEmpty(readString)) {
            return null;
        }
        String readString2 = readString(composeKey("googleSignInAccount", readString));
        if (readString2 != null) {
            try {
                return GoogleSignInAccount.y1(readString2);
            } catch (JSONException unused) {
                return null;
            }
        }
        return null;
    }
}
