/*
 * Hashes a byte stream into a 32-byte digest by buffering input into 64-byte blocks, passing each
 * full block through DigestCore.digestPair to update a running state, and padding the leftover
 * bytes at the end. Callers feed data with update and then call digest or writeDigest once.
 * blockCount carries the number of compressed blocks into the length field of the padding.
 */
package com.veltefen.idocr.reader;

public class BaseDigest {
    /**
     * Count of pending bytes in buffer, from 0 to 64.
     */
    public int bufferLength;
    public byte[] buffer = new byte[64];
    /**
     * Cloned so that each instance updates its own chaining state.
     */
    public byte[] state = (byte[])DigestCore.initialState.clone();
    public int blockCount = 0;

    public int writeDigest(byte[] buffer, int offset) {
        byte[] dig = this.digest();
        System.arraycopy(dig, 0, buffer, 0, dig.length);
        return 32;
    }

    public final void processBuffer() {
        byte[] blockBuffer = new byte[64];
        for (int i = 0; i < this.buffer.length; i += 64) {
            System.arraycopy(this.buffer, i, blockBuffer, 0, 64);
            this.compressBlock(blockBuffer);
        }
        this.bufferLength = 0;
    }

    /**
     * Example: with 10 bytes pending and length 100, 54 bytes fill the block, it is compressed,
     * and the last 46 bytes are kept. The while loop leaves a final full block buffered, which is
     * compressed only by a later update or by digest.
     */
    public void update(byte[] data, int offset, int length) {
        int curLength = offset;
        int bufferLengthLeft = 64 - this.bufferLength;
        if (bufferLengthLeft < length) {
            System.arraycopy(data, curLength, this.buffer, this.bufferLength, bufferLengthLeft);
            curLength += bufferLengthLeft;
            length -= bufferLengthLeft;
            this.processBuffer();
            while (length > 64) {
                System.arraycopy(data, curLength, this.buffer, 0, 64);
                length -= 64;
                curLength += 64;
                this.processBuffer();
            }
        }
        System.arraycopy(data, curLength, this.buffer, this.bufferLength, length);
        this.bufferLength += length;
    }

    public final void compressBlock(byte[] block) {
        byte[] compressed = DigestCore.digestPair(this.state, block);
        System.arraycopy(compressed, 0, this.state, 0, this.state.length);
        ++this.blockCount;
    }

    public final byte[] digest() {
        byte[] block = new byte[64];
        byte[] remaining = new byte[this.bufferLength];
        System.arraycopy(this.buffer, 0, remaining, 0, this.bufferLength);
        byte[] padded = DigestCore.padMessage(remaining, this.blockCount);
        for (int i = 0; i < padded.length; i += 64) {
            System.arraycopy(padded, i, block, 0, 64);
            this.compressBlock(block);
        }
        // Returns the state array itself, not a copy.
        return this.state;
    }

    public static String hashToHex(byte[] data) {
        byte[] hash = new byte[32];
        BaseDigest digest = new BaseDigest();
        digest.update(data, 0, data.length);
        digest.writeDigest(hash, 0);
        return HexUtil.toHex(hash);
    }
}
