// Stand-in for Firebase Crashlytics' FirebaseCrashlytics: one instance that keeps the collection
// switch it is given; nothing is collected or sent.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {

  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  private boolean mCollectionEnabled;

  private FirebaseCrashlytics() {
  }

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void setCrashlyticsCollectionEnabled(boolean enabled) {
    mCollectionEnabled = enabled;
  }
}
