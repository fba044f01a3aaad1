// Stand-in for GPreview's view.BasePhotoFragment (com.previewlibrary, not served here): one page of
// the preview, showing its IThumbViewInfo's image through Glide. Apps subclass it and pass the class
// to GPreviewBuilder.setUserFragment.
package com.previewlibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public class BasePhotoFragment extends Fragment {
    static final String KEY_ITEM = "key_item";
    static final String KEY_SINGLE_FLING = "isSingleFling";

    public IThumbViewInfo getBeanViewInfo() {
        return getArguments() == null ? null : (IThumbViewInfo) getArguments().getParcelable(KEY_ITEM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain ImageView, so this page has no pinch zoom and loads its image straight through
        // Glide, unlike GPreview's zoomable page.
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getArguments() != null && getArguments().getBoolean(KEY_SINGLE_FLING)) {
            imageView.setOnClickListener(v -> requireActivity().finish());
        }
        return imageView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IThumbViewInfo info = getBeanViewInfo();
        if (info != null) {
            Glide.with(this).load(info.getUrl()).into((ImageView) view);
        }
    }
}
