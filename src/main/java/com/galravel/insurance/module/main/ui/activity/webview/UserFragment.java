package com.galravel.insurance.module.main.ui.activity.webview;

import com.previewlibrary.BasePhotoFragment;

/**
 * H5 图片预览（previewImgs）的单页，使用 GPreview 默认的图片展示
 */
public class UserFragment extends BasePhotoFragment {
}
