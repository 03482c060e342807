/*
 * Wraps the chat layout R.layout.kqzj_pb_fragment_pb_chat, whose LinearLayout root holds one
 * required RecyclerView. inflate creates the tree and passes it to bind. bind looks up the list by
 * R.id.rv_pb_fragment_chat and builds the holder, or throws a NullPointerException naming that ID
 * when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.videoplayer.ui.R;

public final class PbChatFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView chatRecycler;

    public PbChatFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView chatRecycler) {
        this.rootView = rootView;
        this.chatRecycler = chatRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PbChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches here and only uses parent for layout params. When attachToParent
     * is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static PbChatFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.kqzj_pb_fragment_pb_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PbChatFragmentBinding bind(@NonNull View rootView) {
        // The required child is looked up; if it is missing, it is reported by its resource name.
        int id;
        missingId: {
            id = R.id.rv_pb_fragment_chat;
            RecyclerView chatRecycler = ViewBindings.findChildViewById(rootView, id);
            if (chatRecycler == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout; any other type throws
            // ClassCastException here.
            return new PbChatFragmentBinding((LinearLayout) rootView, chatRecycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
