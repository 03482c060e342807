/*
 * Wraps R.layout.kqzj_pb_layout_sign_in, a ConstraintLayout root with three TextViews and one
 * ImageView held in final fields. inflate creates the tree, optionally adds it to a parent, and
 * calls bind. bind resolves the four children in a fixed order and builds the holder. If any child
 * is absent, bind throws a NullPointerException whose message carries the full resource name of
 * the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.videoplayer.ui.R;

public final class SignInLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView btnTv;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final ImageView logoIv;

    @NonNull
    public final TextView titleTv;

    /**
     * Stores the references without checks; only bind verifies that they exist under rootView.
     */
    public SignInLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnTv,
                               @NonNull TextView contentTv, @NonNull ImageView logoIv, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.btnTv = btnTv;
        this.contentTv = contentTv;
        this.logoIv = logoIv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false), so the root is neither attached nor given parent
     * layout params.
     */
    @NonNull
    public static SignInLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignInLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is false, so the inflater does not add the view itself; the branch below
        // adds it at most once.
        View root = inflater.inflate(R.layout.kqzj_pb_layout_sign_in, parent, false);
        // addView is called on parent directly, so attachToParent true with a null parent throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * For example, if btn_tv, content_tv and logo_iv are found but title_tv is not, id is
     * R.id.title_tv when the block is left, and that name appears in the message.
     */
    @NonNull
    public static SignInLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.btn_tv;
            TextView btnTv = ViewBindings.findChildViewById(rootView, id);
            if (btnTv == null) {
                break missingId;
            }

            id = R.id.content_tv;
            TextView contentTv = ViewBindings.findChildViewById(rootView, id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.logo_iv;
            ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
            if (logoIv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // The ConstraintLayout cast is done last, after all four lookups have succeeded.
            return new SignInLayoutBinding((ConstraintLayout) rootView, btnTv, contentTv, logoIv, titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
