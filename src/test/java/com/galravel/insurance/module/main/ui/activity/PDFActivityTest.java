/*
 * Tests PDFActivity under Robolectric against a loopback JDK HttpServer that is started before
 * each test and stopped after it. The server answers /docs/plan.pdf with the bytes of the bundled
 * userprivacy.pdf asset, /docs/page.pdf with an HTML body, and every other path with 404, so one
 * handler covers the good, wrong-type and missing downloads. Each test builds the activity from an
 * intent whose extras name the file and its title. It then polls with AppDriver.waitFor until the
 * asynchronous load or download settles. assertShown checks the viewer's page count and that the
 * error dialog text is absent.
 */
package com.galravel.insurance.module.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.galravel.insurance.R;
import com.galravel.insurance.start.AppDriver;
import com.galravel.stubserver.StubServer;
import com.github.barteksc.pdfviewer.PDFView;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** PDFActivity opens the bundled agreement, downloads a remote PDF, and refuses bad or missing files. */
@RunWith(RobolectricTestRunner.class)
public class PDFActivityTest {
    /**
     * Recreated for each test by startServer; url() reads its bound port, so the server must be
     * started before any url call.
     */
    private HttpServer server;
    /**
     * Bytes of the bundled userprivacy.pdf asset, served as the good remote PDF and also used to
     * check the saved file's size.
     */
    private byte[] pdf;

    @Before
    public void startServer() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("userprivacy.pdf")) {
            pdf = in.readAllBytes();
        }
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // a web page served at a .pdf address is not a PDF
            byte[] body = path.equals("/docs/plan.pdf") ? pdf : path.equals("/docs/page.pdf")
                    ? "<html><body>not a PDF</body></html>".getBytes("UTF-8") : null;
            // A content length of -1 sends the headers with no body, which is what the 404 branch
            // needs; a 200 declares the exact body length.
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // Closing the exchange ends the response on both branches, including the 404 path,
            // where no body stream was opened.
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Builds a remote-file intent with the address in ppt_content_str and the title in ppt_title,
     * the same extras that the web bridge's openPDFDoc is checked to send.
     */
    private static Intent remote(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class)
                .putExtra("ppt_content_str", url).putExtra("ppt_title", "计划书");
    }

    @Test
    public void localAgreementOpensAndKeepsItsPage() {
        // Checks the fixture first: the asset must begin with the %PDF header, otherwise the
        // page-count checks below would not be testing a real PDF.
        assertTrue(new String(pdf, 0, 5).startsWith("%PDF"));
        // With isLocal set, url names the bundled asset instead of an address, so this case uses
        // no server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class)
                .putExtra("url", "userprivacy.pdf").putExtra("isLocal", true).putExtra("ppt_title", "用户协议");
        ActivityController<PDFActivity> controller = Robolectric.buildActivity(PDFActivity.class, intent).setup();
        PDFActivity activity = controller.get();
        // The title shown is the ppt_title extra with .pdf appended.
        assertEquals("用户协议.pdf", ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.titleLayout).getVisibility());
        assertShown(activity, 2); // userprivacy.pdf has 2 pages

        // The page reported through onPageChanged (index 1 of 2) is the value the saved state
        // keeps under KEY_PAGENUM.
        activity.onPageChanged(1, 2);
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        assertEquals(1, state.getInt(PDFActivity.KEY_PAGENUM));
    }

    @Test
    public void remotePdfIsDownloadedShownAndSharedToWechat() throws Exception {
        PDFActivity activity = Robolectric.buildActivity(PDFActivity.class, remote(url("/docs/plan.pdf"))).setup().get();
        TextView title = activity.findViewById(R.id.titleTextView);
        // The title stays empty until the download completes, so a non-empty title is used as the
        // signal that it is done, with a 5000 ms limit.
        assertTrue(new AppDriver().waitFor(() -> title.getText().length() > 0, 5000));
        assertEquals("计划书.pdf", title.getText().toString());
        // The download is saved under external storage as fwd/ plus the last path segment of the
        // address; a length equal to the asset's shows that the whole body arrived.
        File saved = new File(Environment.getExternalStorageDirectory(), "fwd/plan.pdf");
        assertEquals(pdf.length, saved.length());

        // 分享：文件请求交给微信（宿主应用），携带标题与文件
        activity.findViewById(R.id.shareTextView).performClick();
        // The share click starts an activity in the WeChat package; rebuilding SendMessageToWX.Req
        // from its extras reads back the title and the file the app sent.
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(wechat.getExtras());
        assertEquals("计划书.pdf", req.message.title);
        // The file is handed over as a content URI under the app's FileProvider authority, not as
        // a plain path.
        assertTrue(((WXFileObject) req.message.mediaObject).filePath.startsWith("content://com.galravel.insurance.fileprovider/"));
    }

    @Test
    public void contractFromTheBackendOpensAndANonPdfEndsInTheErrorDialog() {
        // startBackend runs the StubServer backend; the finally block stops it even if the
        // contract check fails, before the second half switches to the local server.
        AppDriver driver = new AppDriver().startBackend();
        try {
            // the signed demo agent's contract, where the stand-in's sign result points (elecContractUrl): 1 page
            String contract = driver.backendUrl + "/h5/contract/1001.pdf";
            assertShown(driver.open(remote(contract), PDFActivity.class), 1);
        } finally {
            StubServer.stop();
        }
        // /docs/page.pdf returns HTML with a 200, so the download succeeds but the file cannot be
        // opened, and the error dialog text must appear.
        PDFActivity page = Robolectric.buildActivity(PDFActivity.class, remote(url("/docs/page.pdf"))).setup().get();
        assertTrue(new AppDriver().waitFor(() -> AppDriver.visibleText(page).contains("PDF文件打开失败！"), 5000));
    }

    /** The viewer has loaded the document with its page count, and no error dialog came up. */
    private static void assertShown(PDFActivity activity, int pages) {
        // Polls the PDFView's page count, which reaches the expected number only once the document
        // has loaded.
        PDFView view = activity.findViewById(R.id.pdfViewer);
        assertTrue(new AppDriver().waitFor(() -> view.getPageCount() == pages, 5000));
        // The text is matched without the trailing ！, so the check covers the failure message in
        // any of its forms.
        assertFalse(AppDriver.visibleText(activity).contains("PDF文件打开失败"));
    }

    @Test
    public void noFileOrFailedDownloadCloses() throws Exception {
        // An empty address fails during setup itself: the activity is already finishing and has
        // shown its toast, so no wait is needed.
        PDFActivity noType = Robolectric.buildActivity(PDFActivity.class, remote("")).setup().get();
        assertTrue(noType.isFinishing());
        assertEquals("文件错误！", AppDriver.latestToast());

        // A 404 from the server ends the download in an error; finishing comes later, so it is
        // polled before the toast is read.
        PDFActivity missing = Robolectric.buildActivity(PDFActivity.class, remote(url("/docs/gone.pdf"))).setup().get();
        assertTrue(new AppDriver().waitFor(missing::isFinishing, 5000));
        assertEquals("下载出错！", AppDriver.latestToast());
    }
}
