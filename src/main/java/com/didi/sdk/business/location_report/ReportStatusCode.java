/*
 * Source-retained annotation holding the int codes 1 to 5. The compiler discards it, so it marks
 * int values only in source.
 */
package com.didi.sdk.business.location_report;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ReportStatusCode {
    int CODE_3 = 3;
    int CODE_2 = 2;
    int CODE_4 = 4;
    int CODE_1 = 1;
    int CODE_5 = 5;
}
