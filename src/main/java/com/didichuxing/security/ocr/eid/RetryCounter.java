/*
 * Static failure-dialog count shared process-wide; isAtLeast(n) is true once n+1 increments have
 * happened.
 */
package com.didichuxing.security.ocr.eid;

public class RetryCounter {
    private static int count; // 从0开始数起

    public static boolean isAtLeast(int num) {
        return count >= num + 1; // 总次数需多1
    }

    public static void increment() {
        count = count + 1;
    }
}
