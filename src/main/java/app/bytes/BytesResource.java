package app.bytes;

import l3.i_2;

import q2.u_2;

/**
 * A resource wrapping a byte array.
 */
public class BytesResource implements u_2<byte[]> {
    private final byte[] data;

    public BytesResource(byte[] data) {
        // The array passes through i_2.d before it is stored, and that result is what get() and
        // getSize() use.
        this.data = i_2.d(data);
    }

    @Override
    public Class<byte[]> b() {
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
    public void a() {
        // Nothing to do.
    }
}
