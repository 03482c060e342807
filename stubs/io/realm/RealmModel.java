package io.realm;

/**
 * Stand-in for Realm Java (io.realm, realm-android-library): its object store is native code
 * (librealm-jni) that does not load on this machine. Marker of the classes the store keeps.
 */
public interface RealmModel {
}
