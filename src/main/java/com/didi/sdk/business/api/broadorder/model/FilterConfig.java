/*
 * Mutable filter configuration whose setters return the config for chaining, plus named int codes
 * and option values.
 */
package com.didi.sdk.business.api.broadorder.model;

public interface FilterConfig {
     int CODE_PRIMARY   = 1001;
     int CODE_SECONDARY = 1002;
     int CODE_TERTIARY  = 1003;
     int CODE_QUATERNARY= 1004;

     /**
      * OPTION_FIRST and OPTION_FIRST_ALT share 1, and OPTION_SECOND and OPTION_THIRD_ALT share 2,
      * so the members of each pair cannot be told apart by value.
      */
     int OPTION_FIRST   = 1;
     int OPTION_ZERO    = 0;
     int OPTION_FIRST_ALT = 1;
     int OPTION_SECOND  = 2;
     int OPTION_THIRD_ALT = 2;
     int OPTION_FOURTH = 3;
     int OPTION_FIFTH      = 4;
     int OPTION_SIXTH      = 5;
     int OPTION_SEVENTH    = 6;

    Integer getPriority();
    FilterConfig setPriority(int priority);

    Integer getRangeStart();
    FilterConfig setRangeStart(int rangeStart);

    Integer getRangeEnd();
    FilterConfig setRangeEnd(int rangeEnd);

    Integer getCount();
    FilterConfig setCount(int count);

    Integer getFlags();
    FilterConfig setFlags(int flags);

    FilterConfig reset();
}
