/*
 * String pieces for composing asset and raw-resource URI paths.
 */
package app.image2;

public interface UriPrefixes {
    String SEPARATOR = "/";
    String ASSET_PREFIX = "file:///android_asset/";
    String RESOURCE_PREFIX = "android.resource://";
    String RAW_PATH = "/raw/";
}
