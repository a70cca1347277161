/* Stand-in for Google sign-in (Google Play services auth, not served here): the account the user would pick is set
 * beforehand with setSignedInAccount (by the example app or a test); signIn() answers at once with it, or with null
 * (= the user cancelled) when none is set. */
package com.elvano.stub.google;

public final class GoogleSignInStandIn {

    /** The signed-in Google account. */
    public static final class Account {
        private final String id;
        private final String idToken;
        private final String displayName;

        Account(String id, String idToken, String displayName) {
            this.id = id;
            this.idToken = idToken;
            this.displayName = displayName;
        }

        public String getId() {
            return id;
        }

        public String getIdToken() {
            return idToken;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    /**
     * Sign-in state lives only in these static fields and is lost when the process ends, while
     * Google's own sign-in remembers the last signed-in account across app restarts.
     */
    private static Account sAccount;
    private static boolean sSignedIn;

    private GoogleSignInStandIn() {
    }

    /** Sets the account the next sign-in hands back. */
    public static synchronized void setSignedInAccount(String id, String idToken, String displayName) {
        sAccount = new Account(id, idToken, displayName);
    }

    /** Forgets the account, so sign-in is cancelled. */
    public static synchronized void clearSignedInAccount() {
        sAccount = null;
        sSignedIn = false;
    }

    /** Signs in: the account set before, or null (= cancelled). */
    public static synchronized Account signIn() {
        // Google's own sign-in reports a cancel as a failed result with an error status, not as a
        // null account.
        sSignedIn = sAccount != null;
        return sAccount;
    }

    /** Signs out; the account set before is kept for the next sign-in. */
    public static synchronized void signOut() {
        sSignedIn = false;
    }

    /** Whether signIn succeeded and signOut was not called since. */
    public static synchronized boolean isSignedIn() {
        return sSignedIn;
    }
}
