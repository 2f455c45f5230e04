/*
 * Encodes bytes to Base64 as they are written: write packs up to three bytes into a 24-bit buffer,
 * and flushBlock turns that buffer into four alphabet characters, padding with '=' when fewer than
 * three bytes are held. A full block flushes itself, while a trailing partial block is emitted
 * only when the caller calls flushBlock or close.
 */
package com.getui.gtc.util;

import java.io.IOException;
import java.io.OutputStream;

public final class Base64OutputStream extends OutputStream {
    private OutputStream out = null;
    private int buffer = 0;
    private int bufferCount = 0;
    private int lineCount = 0;
    private int lineLength = 0;

    public Base64OutputStream(OutputStream out) {
        this.out = out;
        lineLength = 0;
    }

    protected final void flushBlock() throws IOException {
        if (this.bufferCount > 0) {
            int lineLength = this.lineLength;
            // lineLength is only ever set to 0, so this line break is never taken.
            if (lineLength > 0 && this.lineCount == lineLength) {
                this.out.write("\r\n".getBytes());
                this.lineCount = 0;
            }
            // Each shift pair isolates one 6-bit group: shifting left 8 drops the unused top byte,
            // and the unsigned shift right 26 keeps the next six bits, here bits 23 to 18. For
            // "Ma" the buffer is 0x4D6100, which gives indexes 19, 22 and 4, so "TWE" plus one
            // '='.
            char charAt = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(this.buffer << 8 >>> 26);
            char charAt2 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(this.buffer << 14 >>> 26);
            char charAt3 = this.bufferCount < 2 ? '=' : "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(this.buffer << 20 >>> 26);
            char charAt4 = this.bufferCount >= 3 ? "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(this.buffer << 26 >>> 26) : '=';
            this.out.write(charAt);
            this.out.write(charAt2);
            this.out.write(charAt3);
            this.out.write(charAt4);
            this.lineCount += 4;
            this.bufferCount = 0;
            this.buffer = 0;
        }
    }

    @Override
    public final void close() throws IOException {
        flushBlock();
        this.out.close();
    }

    @Override
    public final void write(int i) throws IOException {
        int i2 = this.bufferCount;
        // The first byte lands in bits 23 to 16, the second in 15 to 8 and the third in 7 to 0,
        // and masking with 255 drops the sign of negative values.
        this.buffer = ((i & 255) << (16 - (i2 * 8))) | this.buffer;
        this.bufferCount = i2 + 1;
        if (this.bufferCount == 3) {
            flushBlock();
        }
    }
}
