// Stand-in for lzy ImagePicker's ImageItem (com.lzy.imagepicker, not served here): one picked image,
// as a local file path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Only path is kept; the library's ImageItem also has name, size, width, height, mimeType and
 * addTime.
 */
public class ImageItem implements Serializable {
    public String path;
}
