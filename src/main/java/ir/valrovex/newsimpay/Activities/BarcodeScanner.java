package ir.valrovex.newsimpay.Activities;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.TrafficFinesFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.UrbanBillsFragment;
import ir.valrovex.newsimpay.R;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Scans a barcode with the camera. Each preview frame is decoded; the first decoded text is
 * written into the scanResult of the screen that opened the scanner (the visible fragment of Main:
 * UrbanBillsFragment or TrafficFinesFragment), which reads it in onResume, and the scanner closes.
 */
public class BarcodeScanner extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    private Camera camera;
    private SurfaceView cameraPreview;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner);
        cameraPreview = (SurfaceView) findViewById(R.id.cameraPreview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        // No camera (none present, or in use elsewhere): nothing can be scanned.
        if (camera == null) {
            finish();
            return;
        }
        camera.setDisplayOrientation(90);
        cameraPreview.getHolder().addCallback(this);
        if (cameraPreview.getHolder().getSurface() != null && cameraPreview.getHolder().getSurface().isValid()) {
            startPreview(cameraPreview.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraPreview.getHolder().removeCallback(this);
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null)
            return;
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            deliverResult(text);
            finish();
        }
    }

    /**
     * Decodes one preview frame (NV21 / YUV, the luminance plane first). Returns the barcode text,
     * or null when the frame holds no readable barcode.
     */
    public static String decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(bitmap, HINTS);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * Hands the text to the screen that opened the scanner, which is still Main's visible
     * fragment. Both screens start the scanner without extras.
     */
    public static void deliverResult(String text) {
        Fragment opener = Helper.getVisibleFragment();
        if (opener instanceof UrbanBillsFragment)
            UrbanBillsFragment.scanResult = text;
        else
            TrafficFinesFragment.scanResult = text;
    }
}
