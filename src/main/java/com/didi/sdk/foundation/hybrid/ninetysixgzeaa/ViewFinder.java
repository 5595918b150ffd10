/*
 * Walks the view hierarchy under a fixed root view, either to find a view by exact class or to
 * print the hierarchy as a tree with box-drawing connectors. Both walks are depth-first and use an
 * explicit stack. Because children are pushed in order, later children are popped before earlier
 * ones. Printing wraps each view in a ViewNode that records its parent, depth, sibling count and
 * position, and the connectors are drawn from those values.
 */
package com.didi.sdk.foundation.hybrid.ninetysixgzeaa;

import android.view.View;
import android.view.ViewGroup;

import java.util.Stack;

public class ViewFinder {
    private final View rootView;

    public ViewFinder(View view) {
        // A null root is rejected here so both walks can dereference it without checks.
        if (view == null) {
            throw new IllegalArgumentException("view is null");
        } else {
            this.rootView = view;
        }
    }

    // Returns the first view in the hierarchy whose class is exactly viewClass
    public <T extends View> T findViewByClass(Class<T> viewClass) {
        if (viewClass == null) {
            return null;
        } else {
            Stack stack = new Stack();
            stack.push(this.rootView);
            while (!stack.isEmpty()) {
                View view = (View)stack.pop();
                // The match uses equals on the class, so a subclass of viewClass does not match.
                if (view.getClass().equals(viewClass)) {
                    return (T) view;
                }

                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup)view;
                    int count = viewGroup.getChildCount();
                    for(int i = 0; i < count; ++i) {
                        stack.push(viewGroup.getChildAt(i));
                    }
                }
            }

            return null;
        }
    }

    // Prints the view hierarchy as a tree to standard output
    public void printViewTree() {
        Stack stack = new Stack();
        // The root gets depth 0 so it prints as a bare class name with no connector.
        stack.push(new ViewFinder.ViewNode((ViewFinder.ViewNode)null, this.rootView, 0, 0, 0));

        while(!stack.isEmpty()) {
            ViewFinder.ViewNode node = (ViewFinder.ViewNode)stack.pop();
            node.printNode();
            ViewFinder.ViewNode[] children = node.getChildren();
            int count = children.length;
            for(int i = 0; i < count; ++i) {
                ViewFinder.ViewNode child = children[i];
                stack.push(child);
            }
        }

    }

    private static final class ViewNode {
        public final ViewFinder.ViewNode parent;
        public final View view;
        public final int depth;
        public final int siblingCount;
        public final int index;

        public ViewNode(ViewFinder.ViewNode parent, View view, int depth, int childCount, int index) {
            this.parent = parent;
            this.view = view;
            this.depth = depth;
            this.siblingCount = childCount;
            this.index = index;
        }

        public ViewFinder.ViewNode[] getChildren() {
            if (!(this.view instanceof ViewGroup)) {
                return new ViewFinder.ViewNode[0];
            } else {
                int childCount = ((ViewGroup)this.view).getChildCount();
                if (childCount <= 0) {
                    return new ViewFinder.ViewNode[0];
                } else {
                    ViewFinder.ViewNode[] arr = new ViewFinder.ViewNode[childCount];
                    // Children are stored in child order, but index counts from the last child:
                    // the last child gets index 0 and child 0 gets index childCount-1. Since
                    // printViewTree pushes the array in order, the last child is printed first and
                    // index equals print position. With three children, child 2 prints with ├ and
                    // child 0 prints with └.
                    int i = childCount - 1;
                    int index = 0;
                    while(i >= 0) {
                        arr[i] = new ViewFinder.ViewNode(this, ((ViewGroup)this.view).getChildAt(i), this.depth + 1, childCount, index);
                        --i;
                        ++index;
                    }
                    return arr;
                }
            }
        }

        public StringBuilder buildIndent() {
            StringBuilder sb;
            if (this.depth > 1) {
                sb = this.parent.buildIndent();
                // For each ancestor level above the first, a vertical bar continues the line when
                // that ancestor still has siblings to print. Otherwise a blank keeps the columns
                // aligned.
                sb.append(this.parent.index + 1 >= this.parent.siblingCount ? " " : "\u2502");
                sb.append("   ");
            } else {
                sb = new StringBuilder();
            }

            return sb;
        }

        public void printNode() {
            if (this.depth <= 0) {
                System.out.println(this.view.getClass().getSimpleName());
            } else {
                StringBuilder sb = this.depth > 1 ? this.buildIndent() : new StringBuilder();
                // The final sibling in print order gets └ and any earlier one gets ├. For example,
                // a depth-2 node that is not last, under a parent that is not last, prints as "│
                // ├── TextView".
                sb.append(this.index + 1 >= this.siblingCount ? "\u2514" : "\u251C");
                sb.append("\u2500\u2500 ");
                sb.append(this.view.getClass().getSimpleName());
                System.out.println(sb);
            }

        }
    }
}
