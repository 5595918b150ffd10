/*
 * Holds a filter configuration in public fields and returns itself from every setter so settings
 * chain. The constructor is private, so code outside the class gets instances only through
 * createDefault, which applies reset first.
 */
package com.didi.sdk.business.api.broadorder.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FilterConfigImpl implements FilterConfig {
    /**
     * The initializer of 3 for priority is replaced by 2 whenever reset runs, including inside
     * createDefault; rangeStart, rangeEnd and count stay null until set.
     */
    public Integer priority = 3, rangeStart, rangeEnd, count;
    /**
     * Kept as a primitive, so getFlags boxes it and never returns null, unlike the other getters.
     */
    public int     flags = 0;

    private FilterConfigImpl() {
        super();
    }

    public static FilterConfig createDefault() {
        return new /* mutable instance */FilterConfigImpl().reset();
    }

    /**
     * Resets the given config in place and returns that same object; a null argument throws
     * NullPointerException.
     */
    public static FilterConfig resetConfig(FilterConfig config) {
        return config.reset();
    }

    @Override
    public Integer getPriority() {
        return priority;
    }

    @Override
    public FilterConfig setPriority(int _priority) {
        this.priority = _priority;
        return this;
    }

    @Override
    public Integer getRangeStart() {
        return rangeStart;
    }

    @Override
    public FilterConfig setRangeStart(int _rangeStart) {
        this.rangeStart = _rangeStart;
        return this;
    }

    @Override
    public Integer getRangeEnd() {
        return rangeEnd;
    }

    @Override
    public FilterConfig setRangeEnd(int _rangeEnd) {
        this.rangeEnd = _rangeEnd;
        return this;
    }

    @Override
    public Integer getCount() {
        return count;
    }

    @Override
    public FilterConfig setCount(int _count) {
        this.count = _count;
        return this;
    }

    @Override
    public Integer getFlags() {
        return flags;
    }

    @Override
    public FilterConfig setFlags(int _flags) {
        this.flags = _flags;
        return this;
    }

    @Override
    public FilterConfig reset() {
        this.priority = 2;
        this.rangeStart = this.rangeEnd = this.count = null;
        this.flags = 0;
        return this;
    }
    /**
     * Source-retained annotation that only groups the constants 0 to 9; it declares no elements
     * and is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterOption {
        int KIND_ZERO  = 0;
        int KIND_ONE   = 1;
        int KIND_TWO   = 2;
        int KIND_THREE = 3;
        int KIND_FOUR  = 4;
        int KIND_FIVE  = 5;
        int KIND_SIX   = 6;
        int KIND_SEVEN = 7;
        int KIND_EIGHT = 8;
        int KIND_NINE  = 9;
    }
}
