// Stand-in for GPreview's enitity.IThumbViewInfo (com.previewlibrary, not served here), kept in the
// package the app imports: one image to preview, handed to the preview screen in an Intent.
package com.previewlibrary;

import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();
}
