/*
 * Supplies the compression step, padding and word conversions behind BaseDigest. digestPair turns
 * the 32-byte state and a 64-byte block into words. compress expands the block with expand, runs
 * 64 rounds over eight working words, and XORs them with the incoming state before the words go
 * back to bytes. Word and byte conversion goes through ByteUtil with the byte order reversed, and
 * rotations are done on four-byte arrays rather than with shift operators.
 */
package com.veltefen.idocr.reader;

public class DigestCore {
    /**
     * Starting chaining value, eight words stored as 32 bytes; each BaseDigest clones it.
     */
    public static final byte[] initialState = new byte[]{115, -128, 22, 111, 73, 20, -78, -71, 23, 36, 66, -41, -38, -118, 6, 0, -87, 111, 48, -68, 22, 49, 56, -86, -29, -115, -18, 77, -80, -5, 14, 78};
    public static int[] tConstants = new int[64];

    static {
        // Rounds 0 to 15 use one constant and rounds 16 to 63 another; compress rotates each
        // constant by its round index.
        for (int i = 0; i < 16; ++i) {
            tConstants[i] = 2043430169;
        }
        for (int i = 16; i < 64; ++i) {
            tConstants[i] = 2055708042;
        }
    }

    public static byte[] digestPair(byte[] pair1, byte[] pair2) {
        int[] pair1Words = DigestCore.toWords(pair1);
        int[] pair2Words = DigestCore.toWords(pair2);
        int[] compressedWords = DigestCore.compress(pair1Words, pair2Words);
        byte[] compressedBytes = DigestCore.toBytes(compressedWords);
        return compressedBytes;
    }

    /**
     * Expects a length that is a multiple of four; a trailing partial group makes arraycopy throw.
     */
    public static int[] toWords(byte[] bytes) {
        int[] words = new int[bytes.length / 4];
        byte[] pair = new byte[4];
        for (int i = 0; i < bytes.length; i += 4) {
            System.arraycopy(bytes, i, pair, 0, 4);
            int expanded = DigestCore.bytesToInt(pair);
            words[i / 4] = expanded;
        }
        return words;
    }

    public static byte[] toBytes(int[] words) {
        byte[] bytes = new byte[words.length * 4];
        for (int i = 0; i < words.length; ++i) {
            byte[] wordB = DigestCore.intToBytes(words[i]);
            System.arraycopy(wordB, 0, bytes, i * 4, 4);
        }
        return bytes;
    }

    /**
     * Pads the unprocessed tail bytes so the result fills whole 64-byte blocks: a marker byte with
     * its top bit set, then zeros, then an eight-byte bit length of the whole message that also
     * counts count earlier blocks of 512 bits. For 3 bytes, messageLength is 25 and zeroLength is
     * 423, then 424 bits, giving 53 pad bytes and 3+53+8 = 64. For 56 bytes, 449 exceeds 448, so
     * 960-449+1 = 512 bits gives 64 pad bytes and 128 bytes in all.
     */
    public static byte[] padMessage(byte[] bytes, int count) {
        int messageLength = (bytes.length * 8 + 1) % 512;
        int zeroLength = 448 - messageLength;
        if (zeroLength < 0) {
            zeroLength = 960 - messageLength;
        }
        zeroLength += 1;
        byte[] zeroBytes = new byte[zeroLength /= 8];
        zeroBytes[0] = -128;
        long totalLength = (long)(bytes.length * 8 + 512 * count);
        byte[] bufferBytes = new byte[bytes.length + (zeroBytes.length + 8)];
        System.arraycopy(bytes, 0, bufferBytes, 0, bytes.length);
        int cur = 0 + bytes.length;
        System.arraycopy(zeroBytes, 0, bufferBytes, cur, zeroBytes.length);
        byte[] lengthBytes = DigestCore.reverseBytes(ByteUtil.longToBytes(totalLength));
        System.arraycopy(lengthBytes, 0, bufferBytes, cur += zeroBytes.length, lengthBytes.length);
        return bufferBytes;
    }

    /**
     * words is the current eight-word state and wordsB the sixteen words of the block.
     */
    public static int[] compress(int[] words, int[] wordsB) {
        int e = words[4];
        int g = words[6];
        int a = words[0];
        int c = words[2];
        int b = words[1];
        int d = words[3];
        int h = words[7];
        int f = words[5];
        int[][] wArray = DigestCore.expand(wordsB);
        int[] w1Array = wArray[0];
        int[] w2Array = wArray[1];
        for (int j = 0; j < 64; ++j) {
            // Round index j also sets how far the round constant is rotated; rotateLeft reduces it
            // modulo 32.
            int ss1 = DigestCore.rotateLeft(DigestCore.rotateLeft(a, 12) + e + DigestCore.rotateLeft(tConstants[j], j), 7);
            int ss2 = ss1 ^ DigestCore.rotateLeft(a, 12);
            // Rounds 0 to 15 use XOR-only boolean functions and later rounds use the majority and
            // choose functions. tt1 takes the XORed expanded word and tt2 the plain one.
            int tt1 = DigestCore.roundBoolean(a, b, c, j) + d + ss2 + w2Array[j];
            int tt2 = DigestCore.roundBooleanAlt(e, f, g, j) + h + ss1 + w1Array[j];
            d = c;
            c = DigestCore.rotateLeft(b, 9);
            b = a;
            a = tt1;
            h = g;
            g = DigestCore.rotateLeft(f, 19);
            f = e;
            e = DigestCore.permuteP1(tt2);
        }
        // The final XOR with the input state chains this block onto the previous ones.
        int[] finalState = new int[]{a ^ words[0], b ^ words[1], c ^ words[2], d ^ words[3], e ^ words[4], f ^ words[5], g ^ words[6], h ^ words[7]};
        return finalState;
    }

    /**
     * Builds 68 words from the 16 block words, each new one mixing five earlier words. It then
     * builds 64 more as w[i] ^ w[i+4], which reads up to index 67.
     */
    public static int[][] expand(int[] words) {
        int[] w = new int[68];
        int[] wPrime = new int[64];
        for (int i = 0; i < words.length; ++i) {
            w[i] = words[i];
        }
        for (int i = 16; i < 68; ++i) {
            w[i] = DigestCore.permuteP0(w[i - 16] ^ w[i - 9] ^ DigestCore.rotateLeft(w[i - 3], 15)) ^ DigestCore.rotateLeft(w[i - 13], 7) ^ w[i - 6];
        }
        for (int i = 0; i < wPrime.length; ++i) {
            wPrime[i] = w[i] ^ w[i + 4];
        }
        int[][] wArray = new int[][]{w, wPrime};
        return wArray;
    }

    /**
     * Splits the shift into whole bytes and leftover bits: for 12, one byte rotation and then a
     * 4-bit shift. The shift is taken modulo 32, so 35 acts as 3.
     */
    public static int rotateLeft(int n, int shift) {
        byte[] nBytes = DigestCore.intToBytes(n);
        int octals = (shift %= 32) / 8;
        int leftOver = shift % 8;
        if (octals > 0) {
            nBytes = DigestCore.rotateBytes(nBytes, octals);
        }
        if (leftOver > 0) {
            nBytes = DigestCore.shiftLeftBytes(nBytes, leftOver);
        }
        return DigestCore.bytesToInt(nBytes);
    }

    public static int roundBoolean(int a, int b, int c, int j) {
        if (j >= 0 && j <= 15) {
            return DigestCore.parity(a, b, c);
        }
        return DigestCore.majority(a, b, c);
    }

    public static int roundBooleanAlt(int a, int b, int c, int j) {
        if (j >= 0 && j <= 15) {
            return DigestCore.xorThree(a, b, c);
        }
        return DigestCore.choose(a, b, c);
    }

    public static int permuteP1(int x) {
        int rotated1 = DigestCore.rotateLeft(x, 9);
        int rotated2 = DigestCore.rotateLeft(x, 17);
        return x ^ rotated1 ^ rotated2;
    }

    public static int permuteP0(int x) {
        int rotated1 = DigestCore.rotateLeft(x, 15);
        int rotated2 = DigestCore.rotateLeft(x, 23);
        return x ^ rotated1 ^ rotated2;
    }

    /**
     * Each output byte is its own byte shifted left plus the top bits of the next byte, wrapping
     * from the last byte to the first. Callers pass shifts from 1 to 7.
     */
    public static byte[] shiftLeftBytes(byte[] bytes, int shift) {
        byte[] shiftBuffer = new byte[bytes.length];
        for (int i = 0; i < shiftBuffer.length; ++i) {
            byte buffer = (byte)((bytes[i] & 255) << shift);
            byte buffer2 = (byte)((bytes[(i + 1) % bytes.length] & 255) >> 8 - shift);
            shiftBuffer[i] = (byte)(buffer | buffer2);
        }
        return shiftBuffer;
    }

    /**
     * Moves byte i+shift to position i and wraps the first shift bytes to the end; shift must be
     * between 0 and the array length.
     */
    public static byte[] rotateBytes(byte[] bytes, int shift) {
        byte[] shiftBuffer = new byte[bytes.length];
        System.arraycopy(bytes, shift, shiftBuffer, 0, bytes.length - shift);
        System.arraycopy(bytes, 0, shiftBuffer, bytes.length - shift, shift);
        return shiftBuffer;
    }

    public static byte[] reverseBytes(byte[] left) {
        byte[] reversed = new byte[left.length];
        for (int i = 0; i < reversed.length; ++i) {
            reversed[i] = left[left.length - i - 1];
        }
        return reversed;
    }

    public static byte[] intToBytes(int i) {
        byte[] bytes = ByteUtil.toBytes(i);
        return DigestCore.reverseBytes(bytes);
    }

    public static int bytesToInt(byte[] bytes) {
        byte[] reversed = DigestCore.reverseBytes(bytes);
        return ByteUtil.toInt(reversed);
    }

    public static int xorThree(int x, int y, int z) {
        return x ^ y ^ z;
    }

    public static int majority(int x, int y, int z) {
        return x & z | x & y | y & z;
    }

    public static int parity(int x, int y, int z) {
        return x ^ y ^ z;
    }

    public static int choose(int x, int y, int z) {
        return ~x & z | y & x;
    }
}
