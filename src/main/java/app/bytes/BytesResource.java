package app.bytes;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

/**
 * A resource wrapping a byte array.
 */
public class BytesResource implements Resource<byte[]> {
    private final byte[] data;

    public BytesResource(byte[] data) {
        // The array passes through Preconditions.checkNotNull before it is stored, and that result is what get() and
        // getSize() use.
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        // Returns the stored array itself, so a caller's writes show up in later calls.
        return data;
    }

    @Override
    public int getSize() {
        return data.length;
    }

    @Override
    public void recycle() {
        // Nothing to do.
    }
}
