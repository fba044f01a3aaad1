// Stand-in for pdfium-android's SizeF (com.shockwave.pdfium.util, see PdfiumCore): a page size scaled by the viewer.
package com.shockwave.pdfium.util;

public class SizeF {
    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
