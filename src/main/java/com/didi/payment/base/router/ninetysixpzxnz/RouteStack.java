/*
 * Process-wide static stack of route handlers. push ignores a handler already present by equals,
 * pop removes the top handler and calls its release, and peek and iterator return null rather than
 * fail when the stack is empty. clear empties the stack without calling release on any handler.
 */
package com.didi.payment.base.router.ninetysixpzxnz;

import java.util.Iterator;
import java.util.Stack;

public class RouteStack {
    private static Stack<RouteHandler> stack = new Stack<>();

    public static void push(RouteHandler handler) {
        if (!stack.contains(handler)) {
            stack.push(handler);
        }
    }

    public static void pop(boolean isTop) {
        if (!stack.empty()) {
            RouteHandler h = stack.pop();
            h.release();
        }
    }

    public static RouteHandler peek() {
        if (!stack.empty()) {
            return stack.peek();
        }
        return null;
    }

    /**
     * Iterates from bottom (first pushed) to top, following the order of the underlying Vector.
     */
    public static Iterator<RouteHandler> iterator() {
        if (!stack.empty()) {
            return stack.iterator();
        }
        return null;
    }

    public static boolean isEmpty() {
        return stack.empty();
    }

    public static int size() {
        return stack.size();
    }

    public static void clear() {
        if (!stack.empty()) {
            stack.clear();
        }

    }
}
