/*
 * Shows a full-screen privacy tip for camera or album access, with the icon, title and body picked
 * by the type string. The type can be set before or after the views exist: updateContent skips any
 * view that is still null, and onCreate or onStart run it again once the views are found. dismiss
 * clears the type and the views, so a dialog that is shown again needs setType to fill in its
 * content.
 */
package app.privacy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.reactnative.ivpusic.imagepicker.R;

import androidx.annotation.NonNull;

public class PrivacyTipDialog extends Dialog {

    public static final String KEY_PRIVACY_TYPE = "privacy_type";

    public String type = "";
    public static final String PRIVACY_CAMERA = "privacy_camera";
    public static final String PRIVACY_ALBUM = "privacy_album";

    public PrivacyTipDialog(@NonNull Context context) {
        super(context, R.style.PublicPrivacyTipDialog);
        this.context = context;
    }

    public void setType(final String type) {
        this.type = type;
        updateContent();
    }

    public final void updateContent() {
        // A null or empty type, as after dismiss, leaves the views untouched.
        if (type == null || type.length() == 0) {
            return;
        }
        // Any non-empty type other than PRIVACY_CAMERA, not only PRIVACY_ALBUM, shows the album
        // icon and texts.
        if (this.type.equals(PRIVACY_CAMERA)) {
            setIconImage(iconView, true);
            // The third argument replaces the delimiter string inside the title and body
            // resources.
            setTitleText(titleView, true, "示例应用");
            setContentText(contentView, true, "示例应用");
        } else {
            setIconImage(iconView, false);
            setTitleText(titleView, false, "示例应用");
            setContentText(contentView, false, "示例应用");
        }
    }


    public ImageView iconView;
    public TextView titleView;
    public TextView contentView;
    /**
     * Set in the constructor and used to load string resources; the text setters do nothing while
     * it is null.
     */
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.public_dialog_privacy_tip);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        iconView = this.findViewById(R.id.iv_privacy_icon);
        titleView = this.findViewById(R.id.tv_privacy_title);
        contentView = this.findViewById(R.id.tv_privacy_content);
        updateContent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate runs only once per dialog, so after dismiss has nulled the views, the next show
        // finds them again here.
        if (iconView == null) {
            iconView = this.findViewById(R.id.iv_privacy_icon);
            titleView = this.findViewById(R.id.tv_privacy_title);
            contentView = this.findViewById(R.id.tv_privacy_content);
            updateContent();
        }
    }

    public final void setIconImage(ImageView iconView, boolean isCamera) {
        if (iconView != null) {
            iconView.setImageResource(isCamera ? R.drawable.icon_privacy_tip_camera : R.drawable.icon_privacy_tip_album);
        }
    }

    public final void setTitleText(TextView tv_title, boolean isCamera, String appName) {
        if (tv_title == null || context == null) {
            return;
        } else {
            try {
                String appNameDelimiter = context.getString(R.string.public_privacy_dialog_app_name_delimiter);
                int replaceTextResId = isCamera ? R.string.public_privacy_dialog_camera_title : R.string.public_privacy_dialog_album_title;
                // Every occurrence of the delimiter string in the chosen resource is replaced by
                // the app name.
                tv_title.setText(context.getString(replaceTextResId).replace(appNameDelimiter, appName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void setContentText(TextView tv_content, boolean isCamera, String appName) {
        if (tv_content == null || context == null) {
            return;
        } else {
            try {
                String appNameDelimiter = context.getString(R.string.public_privacy_dialog_app_name_delimiter);
                int replaceTextResId = isCamera ? R.string.public_privacy_dialog_camera_content : R.string.public_privacy_dialog_album_content;
                tv_content.setText(context.getString(replaceTextResId).replace(appNameDelimiter, appName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Once type and views are cleared, a later show re-finds the views in onStart, but
        // updateContent does nothing until setType is called again.
        type = null;
        iconView = null;
        titleView = null;
        contentView = null;
    }

}
