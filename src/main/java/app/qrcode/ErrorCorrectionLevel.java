/*
 * Four error correction levels, each carrying a fixed two-bit code returned by getBits.
 */
package app.qrcode;

public enum ErrorCorrectionLevel {
    L(0x01), M(0x00), Q(0x03), H(0x02);

    private final int bits;

    private ErrorCorrectionLevel(int bits) {
        this.bits = bits;
    }

    public int getBits() {
        return bits;
    }
}
