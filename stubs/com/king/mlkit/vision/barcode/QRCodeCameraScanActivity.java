/*
 * Stand-in for jenly's MLKit QR scan screen (com.king.mlkit.vision.barcode.QRCodeCameraScanActivity,
 * from com.github.jenly1314.MLKit, served only by JitPack): shows the subclass's layout and sets up
 * a stand-in CameraScan for QR codes. The camera preview is a device this JVM does not have.
 */
package com.king.mlkit.vision.barcode;

import android.app.Activity;
import android.os.Bundle;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.king.mlkit.vision.camera.CameraScan;

import java.util.List;

public abstract class QRCodeCameraScanActivity extends Activity
        implements CameraScan.OnScanResultCallback<List<Barcode>> {

    private CameraScan<List<Barcode>> cameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initCameraScan();
        cameraScan.startCamera();
    }

    public abstract int getLayoutId();

    public void initCameraScan() {
        cameraScan = new CameraScan<>();
        cameraScan.setOnScanResultCallback(this);
    }

    public CameraScan<List<Barcode>> getCameraScan() {
        return cameraScan;
    }

    @Override
    protected void onDestroy() {
        if (cameraScan != null) {
            cameraScan.release();
        }
        super.onDestroy();
    }
}
