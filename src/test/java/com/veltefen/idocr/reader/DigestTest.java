/*
 * Checks BaseDigest's SM3 hashing against fixed known answers, and checks that feeding the same
 * bytes to update() in two pieces gives the one-shot digest.
 */
package com.veltefen.idocr.reader;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class DigestTest {

    private static String sm3(String text) {
        // ASCII makes each character exactly one byte, which the fixed expected digests depend on.
        return BaseDigest.hashToHex(text.getBytes(StandardCharsets.US_ASCII));
    }

    @Test
    public void hashesTheStandardSm3Examples() {
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0", sm3("abc"));
        StringBuilder block = new StringBuilder();
        // Sixteen copies of "abcd" make 64 bytes, exactly one SM3 block.
        for (int i = 0; i < 16; i++) {
            block.append("abcd");
        }
        // Exactly one full block: the padding spills into a second one.
        assertEquals("debe9ff92275b8a138604889c18e5a4d6fdb70e5387e5765293dcba39c0c5732", sm3(block.toString()));
    }

    @Test
    public void hashesMessagesLongerThanOneBlockInPieces() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 50; i++) {
            text.append("abc");
        }
        // 50 copies of "abc" give 150 bytes. The split at 70 falls 6 bytes into the second 64-byte
        // block, so update must carry a partial block from one call into the next.
        byte[] data = text.toString().getBytes(StandardCharsets.US_ASCII);
        BaseDigest inPieces = new BaseDigest();
        inPieces.update(data, 0, 70);
        inPieces.update(data, 70, data.length - 70);
        // hashToHex and HexUtil.toHex must use the same letter case for the two to compare equal.
        assertEquals(BaseDigest.hashToHex(data), HexUtil.toHex(inPieces.digest()));
    }
}
