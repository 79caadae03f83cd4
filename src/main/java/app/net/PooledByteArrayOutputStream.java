/*
 * Keeps the growth of ByteArrayOutputStream but routes it through the pool. Each write calls
 * ensureCapacity first, which swaps in a larger pooled array, copies the bytes written so far and
 * returns the old array. close() gives buf back and clears it, so no write may follow close.
 */
package app.net;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Byte stream whose backing arrays are taken from Volley's ByteArrayPool and given back to it.
 */
public final class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    public final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool byteArrayPool, int size) {
        this.pool = byteArrayPool;
        // Requests at least 256 bytes, so a size of 10 still asks the pool for 256.
        this.buf = byteArrayPool.getBuf(Math.max(size, 256));
    }

    public final void ensureCapacity(int length) {
        if (this.count + length <= this.buf.length) {
            return;
        }
        // Asks for twice the needed total; with count 200 and a 100-byte write into 256 bytes, 300
        // does not fit and 600 is requested.
        byte[] newBuf = this.pool.getBuf((this.count + length) * 2);
        System.arraycopy(this.buf, 0, newBuf, 0, this.count);
        this.pool.returnBuf(this.buf);
        this.buf = newBuf;
    }

    @Override
    public final void close() throws IOException {
        this.pool.returnBuf(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public final void finalize() {
        this.pool.returnBuf(this.buf);
    }

    @Override
    public final synchronized void write(int value) {
        ensureCapacity(1);
        super.write(value);
    }

    @Override
    public final synchronized void write(byte[] buffer, int offset, int length) {
        ensureCapacity(length);
        super.write(buffer, offset, length);
    }
}
