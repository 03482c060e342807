package downloader;

import io.realm.Realm;

/**
 * The store the download models live in.
 */
public class RealmHelper {
    public static Realm getInstance() {
        return Realm.getDefaultInstance();
    }
}
