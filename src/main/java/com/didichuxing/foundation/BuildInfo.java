/*
 * Build-time constants naming the package, the build variant, the version name, and the source
 * revision.
 */
package com.didichuxing.foundation;

public interface BuildInfo {

    String packageName = "com.didichuxing.foundation";
    String variant = "loader";
    String versionName = "1.6.1";
    String gitRevision = "863f7dd1f074259f0f1a3e31b7dde2e9be19e611";

}
