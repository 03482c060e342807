/*
 * Window for composing a question from text, capped at 300 characters, and a grid of images. The
 * inner ImgAdapter holds the displayed paths and also tracks which of them came from the picker
 * and which were set remotely. setUploaded switches between editable and read-only layouts and
 * re-anchors the grid. Tapping a thumbnail publishes its path on the DisplayImgPreview router
 * subject. Callers read the text and both path lists back through the getters.
 */
package com.baijiayun.groupclassui.window.multiupload;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.common.cropperv2.BJCommonImageCropHelper;
import com.baijiahulian.common.cropperv2.ThemeConfig;
import com.baijiahulian.common.cropperv2.model.PhotoInfo;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.bumptech.glide.Glide;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.chat.LengthFilter;

import java.util.ArrayList;
import java.util.List;

public class MultiUploadWindow extends InteractiveBaseWindow implements IMultiUploadListener {

    private ImgAdapter imgAdapter;
    /**
     * Read by the adapter: when true, the add tile is dropped and delete buttons are hidden.
     */
    private boolean isUploaded = false;
    /**
     * Serves as both the maximum number of images and the grid's column count.
     */
    private int imgCountLimit = 5;
    private static final int LENGTH_LIMIT = 300;//最大字数限制

    public MultiUploadWindow(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        RecyclerView recyclerView = $.id(R.id.recycler_view).view();
        imgAdapter = new ImgAdapter();
        // The column count is fixed here from the limit at construction, so setImgCountLimit
        // afterwards does not change it.
        recyclerView.setLayoutManager(new GridLayoutManager(context, imgCountLimit));
        recyclerView.setAdapter(imgAdapter);
        // 6dp gaps with includeEdge false, so there is no margin outside the first and last
        // columns or above the first row.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(imgCountLimit, UtilsKt.getDp(6), false));


        EditText editText = $.id(R.id.et_question).view();
        // The filter stops input beyond LENGTH_LIMIT and uses a tip string that contains the
        // limit.
        LengthFilter lengthFilter = new LengthFilter(context, LENGTH_LIMIT);
        lengthFilter.setTip(context.getString(R.string.bjysc_enter_limit_less, LENGTH_LIMIT));
        editText.setFilters(new InputFilter[]{lengthFilter});
    }

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.bjysc_window_upload_multi, null);
    }

    @Override
    public void setImgCountLimit(int imgCountLimit) {
        // Only the adapter's item count and the picker's remaining-slot count read this later, not
        // the layout manager.
        this.imgCountLimit = imgCountLimit;
    }

    @Override
    public void refresh() {
        // Makes the grid visible again, since setRemoteImgPaths can hide it, then rebinds every
        // item.
        $.id(R.id.recycler_view).visible();
        imgAdapter.notifyDataSetChanged();
    }

    @Override
    public void setContent(String content) {
        // Both the editable field and the read-only label get the same text, and setUploaded picks
        // which one is shown.
        $.id(R.id.et_question).text(content);
        $.id(R.id.tv_question).text(content);
    }

    @Override
    public void setRemoteImgPaths(List<String> imgPaths) {
        if (null == imgPaths || imgPaths.isEmpty()) {
            // The grid is hidden only when there are no local picks either; this check runs before
            // setRemoteData, which then clears the local picks as well.
            if (null == getLocalImgPaths() || getLocalImgPaths().isEmpty()) {
                $.id(R.id.recycler_view).gone();
            }
            imgAdapter.setRemoteData(new ArrayList<>());
        } else {
            // The adapter keeps this list object itself, so deleting a remote image later also
            // removes it from the caller's list.
            imgAdapter.setRemoteData(imgPaths);
        }
    }

    @Override
    public void setUploaded(boolean isUploaded) {
        // Delegates with isShowEditContent false, which gives the read-only label layout.
        setUploaded(isUploaded, false);
    }

    @Override
    public void setUploaded(boolean isUploaded, boolean isShowEditContent) {
        // Nothing is notified here; the count and delete-button visibility change only when the
        // adapter next rebinds, for example through refresh().
        this.isUploaded = isUploaded;
        if (isUploaded) {
            if (isShowEditContent) {
                // Uploaded but showing the edit field: the field is shown disabled and the grid is
                // pinned to the parent's bottom.
                $.id(R.id.et_question).visible().enable(false);
                $.id(R.id.tv_question).gone();
                ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) $.id(R.id.recycler_view).view()
                        .getLayoutParams();
                lp1.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                lp1.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            } else {
                $.id(R.id.et_question).gone();
                $.id(R.id.tv_question).visible();
                ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) $.id(R.id.recycler_view).view()
                        .getLayoutParams();
                // Read-only label mode: the bottom anchor is cleared so that the grid sits
                // directly below tv_question.
                lp2.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                lp2.topToBottom = R.id.tv_question;
            }
        } else {
            // Editable mode: the field is enabled and the grid is anchored to the parent's bottom,
            // as in the uploaded-with-edit case.
            $.id(R.id.et_question).visible().enable(true);
            $.id(R.id.tv_question).gone();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) $.id(R.id.recycler_view).view()
                    .getLayoutParams();
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        }
    }

    @Override
    public String getContent() {
        // Always reads the edit field, even when it is hidden, so in label mode this returns what
        // setContent or the user last put there.
        EditText editText = $.id(R.id.et_question).view();
        return editText.getText().toString();
    }

    @Override
    public List<String> getLocalImgPaths() {
        // Returns the adapter's list itself, so it reflects later picks and deletions.
        return imgAdapter.getLocalImgPaths();
    }

    @Override
    public List<String> getRemoteImgPaths() {
        return imgAdapter.getRemoteImgPaths();
    }


    public void setTitle(String title) {
        $.id(R.id.tv_title).text(title);
    }

    public void showTitle(boolean show) {
        $.id(R.id.title_container).visibility(show ? View.VISIBLE : View.GONE);
    }

    public void showTitleIcon(boolean visible) {
        $.id(R.id.tv_title_new).visibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows remote paths first, then picked local ones, followed by an add tile while under the
     * limit. localImgPaths and remoteImgPaths record where each displayed path came from.
     */
    public class ImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final static int VIEW_TYPE_IMG = 1;
        private final static int VIEW_TYPE_ADD = 2;
        /**
         * Paths in display order; positions below its size are image cells.
         */
        private final List<String> imgPaths = new ArrayList<>();
        private final List<String> localImgPaths = new ArrayList<>();
        private List<String> remoteImgPaths = new ArrayList<>();

        @Override
        public int getItemCount() {
            // Example with a limit of 5: no images gives 1 (only the add tile), 3 images give 4,
            // and 5 images give 5 with no add tile.
            if (isUploaded) {
                return imgPaths.size();
            } else {
                if (imgPaths.isEmpty()) {
                    return 1;
                } else {
                    if (imgPaths.size() < imgCountLimit) {
                        return imgPaths.size() + 1;
                    } else {
                        return imgCountLimit;
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ImgViewHolder) {
                ImgViewHolder imgViewHolder = (ImgViewHolder) holder;
                String path = imgPaths.get(position);
                Glide.with(context).load(path).into(imgViewHolder.ivSrc);
                // INVISIBLE keeps the button's space so thumbnails don't shift between modes.
                imgViewHolder.ivDelete.setVisibility(isUploaded ? View.INVISIBLE : View.VISIBLE);
                imgViewHolder.ivDelete.setOnClickListener(v -> {
                    // Removal is by value from all three lists, so with duplicate paths only the
                    // first match in each list goes.
                    imgPaths.remove(path);
                    localImgPaths.remove(path);
                    remoteImgPaths.remove(path);
                    notifyDataSetChanged();
                });
                // PreviewImgWindow publishes an empty string on this same subject when it is
                // closed.
                imgViewHolder.ivSrc.setOnClickListener(v ->
                        iRouter.getSubjectByKey(EventKey.DisplayImgPreview).onNext(path));
            } else {
                AddViewHolder addViewHolder = (AddViewHolder) holder;
                addViewHolder.ivAdd.setOnClickListener(v -> {
                    ThemeConfig.Builder builder = new ThemeConfig.Builder();
                    builder.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                            .setMainElementsColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color));
                    ThemeConfig themeConfig = builder.build();
                    // Remaining slots are the limit minus the current count; for example, a limit
                    // of 5 with 2 images lets the picker return 3.
                    BJCommonImageCropHelper.openImageMulti(context,
                            imgCountLimit - imgPaths.size(), themeConfig,
                            new BJCommonImageCropHelper.OnHandlerResultCallback() {
                                @Override
                                public void onHandlerSuccess(List<PhotoInfo> resultList) {
                                    for (PhotoInfo photoInfo : resultList) {
                                        // Picked photos are added to the display and local lists
                                        // only, never to the remote list.
                                        localImgPaths.add(photoInfo.getPhotoPath());
                                        imgPaths.add(photoInfo.getPhotoPath());
                                    }
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onHandlerFailure(String errorMsg) {
                                    // A picker failure leaves the lists unchanged and only shows
                                    // its message.
                                    showToastMessage(errorMsg);
                                }
                            });

                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The type comes from getItemViewType, so image cells and the add tile each get their
            // own layout.
            if (viewType == VIEW_TYPE_IMG) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bjysc_item_img_upload, parent, false);
                /*为上传图片的item设置相同的圆角*/
                DisplayUtils.setRoundCorner(view, context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius));
                return new ImgViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bjysc_item_img_add, parent, false);
                /*为上传图片的item设置相同的圆角*/
                DisplayUtils.setRoundCorner(view, context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius));
                return new AddViewHolder(view);
            }
        }

        public void setRemoteData(List<String> remoteImgPaths) {
            // Replaces everything: local picks are discarded and the passed list becomes the
            // remote list by reference.
            this.imgPaths.clear();
            this.localImgPaths.clear();
            this.remoteImgPaths = remoteImgPaths;
            this.imgPaths.addAll(remoteImgPaths);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Any position at or past the image count is the add tile, which is why getItemCount
            // adds at most one extra.
            if (position < imgPaths.size()) {
                return VIEW_TYPE_IMG;
            } else {
                return VIEW_TYPE_ADD;
            }
        }

        public List<String> getLocalImgPaths() {
            // The live list is returned, not a copy.
            return localImgPaths;
        }

        public List<String> getRemoteImgPaths() {
            return remoteImgPaths;
        }
    }

    /**
     * Caches the delete button and thumbnail so binding does not look them up again.
     */
    public static class ImgViewHolder extends RecyclerView.ViewHolder {
        ImageView ivDelete, ivSrc;

        public ImgViewHolder(@NonNull View itemView) {
            super(itemView);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            ivSrc = itemView.findViewById(R.id.iv);
        }
    }

    public static class AddViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAdd;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAdd = itemView.findViewById(R.id.iv_add);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
