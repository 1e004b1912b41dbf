// Stand-in for the app-indexing protobuf-lite CodedOutputStream (obfuscated; play-services-appindexing is not
// served): writes tags, varints and fixed-width values into a byte array; a is the field writer wrapped round it.
package com.google.android.gms.internal.icing;

import java.io.ByteArrayOutputStream;

public class j_2 {
    public Object a;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    /** Writes a tag. */
    public void b(int fieldNumber, int wireType) {
        i((fieldNumber << 3) | wireType);
    }

    /** Writes a fixed32 field. */
    public void c(int fieldNumber, int value) {
        b(fieldNumber, 5);
        for (int n = 0; n < 4; n++) out.write((value >>> (8 * n)) & 0xFF);
    }

    /** Writes a uint64 field. */
    public void d(int fieldNumber, long value) {
        b(fieldNumber, 0);
        k(value);
    }

    /** Writes a fixed64 field. */
    public void e(int fieldNumber, long value) {
        b(fieldNumber, 1);
        for (int n = 0; n < 8; n++) out.write((int) (value >>> (8 * n)) & 0xFF);
    }

    /** Writes a bytes field. */
    public void g(int fieldNumber, i_2 bytes) {
        b(fieldNumber, 2);
        byte[] data = bytes.toByteArray();
        i(data.length);
        out.write(data, 0, data.length);
    }

    /** Writes one byte. */
    public void h(byte value) {
        out.write(value);
    }

    /** Writes an unsigned 32-bit varint. */
    public void i(int value) {
        k(value & 0xFFFFFFFFL);
    }

    /** Writes a 64-bit varint. */
    public void k(long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
