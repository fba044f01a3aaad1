// Stand-in for pdfium-android's PdfDocument (com.shockwave.pdfium, see PdfiumCore): an opened document's page sizes.
package com.shockwave.pdfium;

import com.shockwave.pdfium.util.Size;

import java.util.List;

public class PdfDocument {
    final List<Size> pageSizes;

    PdfDocument(List<Size> pageSizes) {
        this.pageSizes = pageSizes;
    }

    public static class Meta {
    }

    public static class Bookmark {
    }

    public static class Link {
    }
}
