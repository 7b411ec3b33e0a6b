// Stand-in for Crashlytics (crash reporting is a service, not rebuilt).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
