/*
 * Shows the chosen feedback image file paths in a RecyclerView, followed by an optional footer
 * cell that opens a multi-image picker. getItemCount counts the paths and adds one when a footer
 * view was set through addFooterView, and bindImage treats the last position as that footer. An
 * image cell loads its file with Glide, and its delete button removes the path from the shared
 * list and rebinds every row. The footer starts the picker for whatever is left of 3 slots, from
 * the context cast to an Activity, with request code 111. onAttachedToRecyclerView keeps the
 * RecyclerView so updateSpanSize can give every grid position one span.
 */
package com.bradeno.transfarmobileoa.module.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bumptech.glide.Glide;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.common.other.CustomBoxingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 反馈图片列表适配器
 */
public class FeedbackImageAdapter extends RecyclerView.Adapter {
    private static final int imageType = 1000;
    private static final int footerType = 1002;
    /**
     * Holds the caller's own list reference, not a copy, because the constructor and setImagePaths
     * assign it directly, so deletes made here also change the caller's list.
     */
    private List<String> imagePaths = new ArrayList<>();
    private Context context;
    private View footerView;
    private RecyclerView recyclerView;

    public FeedbackImageAdapter(List<String> paths, Context context) {
        this.imagePaths = paths;
        this.context = context;
    }

    /**
     * Only swaps the reference and does not notify, so the caller has to refresh the adapter
     * afterwards.
     */
    public void setImagePaths(List<String> paths) {
        this.imagePaths = paths;
    }

    public ImageViewHolder createImageHolder(ViewGroup parent, int viewType) {
        if (viewType == footerType) return new ImageViewHolder(footerView);
        return new ImageViewHolder(inflateItem(R.layout.item_feedback_img));
    }

    private View inflateItem(int layout) {
        // With a null parent the root view's layout_* attributes from the XML are not applied.
        return LayoutInflater.from(context).inflate(layout, null);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            if (this.recyclerView == null || this.recyclerView != recyclerView) {
                this.recyclerView = recyclerView;
            }
            updateSpanSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindImage(final ImageViewHolder holder, final int position) {
        final ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.img);
        final TextView delView = (TextView) holder.itemView.findViewById(R.id.img_del);
        if (!isFooterPosition(position)) {
            delView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(null);
            // The delete listener captures the bind-time position; notifyDataSetChanged rebinds
            // every row, so the positions captured in the remaining rows stay correct after a
            // removal.
            Glide.with(context).load(new File(imagePaths.get(position))).dontAnimate().into(imageView);
            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imagePaths.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            // the last position acts as the "add picture" button, hidden once 3 images are chosen
            if (imagePaths.size() >= 3) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
            imageView.setImageResource(R.drawable.icon_addpic);
            delView.setVisibility(View.GONE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty cache directory shows a storage-unavailable toast and never opens
                    // the picker.
                    if (TextUtils.isEmpty(BoxingFileHelper.getCacheDir(context))) {
                        Toast.makeText(context.getApplicationContext(), "存储不可用", Toast.LENGTH_SHORT).show();
                    } else {
                        // Limits the picker to the free slots, so with 1 image already chosen,
                        // withMaxCount receives 3 - 1 = 2.
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                                .withMaxCount(3 - imagePaths.size()).needCamera(R.drawable.icon_boxing_camera_white))
                                .withIntent(context, CustomBoxingActivity.class)
                                .start((Activity) context, 111);
                    }
                }
            });

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero images. With 2 paths and a footer the count is 3, and
        // position 2 is the footer.
        int count = 0;
        if (imagePaths != null) {
            count = this.imagePaths.size();
        }
        if (footerView != null) {
            count++;
        }
        return count;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageViewHolder(View itemView) {
            super(itemView);
        }

    }


    public void addFooterView(View footer) {
        // Only one footer is allowed, and a second call throws before anything changes.
        if (hasFooter()) throw new IllegalStateException("footerView has already exists!");
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));
        this.footerView = footer;
        // The footer is stored before the insert notification, so getItemCount() - 1 already
        // points at the footer's index.
        updateSpanSize();
        notifyItemInserted(getItemCount() - 1);
    }

    private void updateSpanSize() {
        if (recyclerView == null) return;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.getSpanSizeLookup();
            // Every position, the footer included, takes one span, so the footer sits in a single
            // grid cell like an image.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
        }
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    /**
     * False for every position when no footer is set, so all rows then bind as images.
     */
    private boolean isFooterPosition(int position) {
        return hasFooter() && position == getItemCount() - 1;
    }
}
