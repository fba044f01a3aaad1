// Stand-in for pdfium-android's PdfiumCore (com.github.mhiew:pdfium-android), whose renderer is an Android native
// library that can't load on the JVM. It has the calls android-pdf-viewer makes: a document's page count and page
// sizes are read from the file by Apache PDFBox; pages are drawn blank, and no page has links, bookmarks or metadata
// (so the viewer's calls on a link, and mapRectToDevice for one, are never made).
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessRead;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PdfiumCore {
    private final int dpi;

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        // read and closed as a plain file: ParcelFileDescriptor's own close path can't run on the JVM
        try (InputStream in = new FileInputStream(fd.getFileDescriptor())) {
            return open(new RandomAccessReadBuffer(in), password);
        }
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        return open(new RandomAccessReadBuffer(data), password);
    }

    /** Reads each page's size in pixels at the screen's density, as pdfium gives it (its crop box, turned by its rotation). */
    private PdfDocument open(RandomAccessRead file, String password) throws IOException {
        List<Size> sizes = new ArrayList<>();
        try (PDDocument document = Loader.loadPDF(file, password == null ? "" : password)) {
            for (PDPage page : document.getPages()) {
                PDRectangle box = page.getCropBox();
                boolean turned = page.getRotation() % 180 != 0;
                float width = turned ? box.getHeight() : box.getWidth();
                float height = turned ? box.getWidth() : box.getHeight();
                sizes.add(new Size((int) (width * dpi / 72), (int) (height * dpi / 72)));
            }
        }
        return new PdfDocument(sizes);
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageSizes.size();
    }

    public Size getPageSize(PdfDocument doc, int index) {
        return doc.pageSizes.get(index);
    }

    public long openPage(PdfDocument doc, int index) {
        // Returns the index itself, where pdfium-android gives a native page handle; nothing here
        // reads it.
        return index;
    }

    /**
     * Draws nothing, unlike pdfium-android, which renders the page area into the bitmap.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int index, int startX, int startY, int width,
            int height, boolean annotations) {
        // pages stay blank
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int index) {
        return new ArrayList<>();
    }

    public void closeDocument(PdfDocument doc) {
        // the file was closed once read
    }
}
