package app.model;

/**
 * Kind of device the player UI lays itself out for.
 */
public enum DeviceType {
    HANDSET, TABLET, TV, UNKNOWN
}
