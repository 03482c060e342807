package updatebean;

import com.google.gson.annotations.SerializedName;

/**
 * The latest release as the version endpoint describes it.
 */
public class UpdateInfo {
    @SerializedName("version_code")
    public long versionCode;
    @SerializedName("version_name")
    public String versionName;
    @SerializedName("download_url")
    public String downloadUrl;
    public String content;
    @SerializedName("is_force")
    public int isForce;
}
