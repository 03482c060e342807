package persistence;

import io.realm.RealmObject;

/**
 * Base of the download models that the store keeps.
 */
public abstract class BaseModel extends RealmObject {
}
