/*
 * Wraps a native image handle and converts it into a BufferedImage on first request, caching the
 * result; a handle of zero marks the native resource as already released.
 */
package SolnoTor.AssureID.SDK.TransactionDocument;

import java.awt.image.BufferedImage;

class Bitmap {

    private int _handle;
    private BufferedImage _image;

    public Bitmap(int handle) {
        _handle = handle;
    }

    @Override
    protected void finalize() throws Throwable {
        dispose();
        super.finalize();
    }

    static native void free(int handle);

    static native BufferedImage getImage(int handle);

    public void dispose() {
        if (_handle != 0) {
            // Resetting to zero after freeing stops finalize from freeing the same handle again.
            free(_handle);
            _handle = 0;
        }
    }

    public BufferedImage getImage() {
        // The native handle is released once the image has been loaded and cached
        if (_image == null) {
            _image = getImage(_handle);
            free(_handle);
            _handle = 0;
        }
        return _image;
    }
}
