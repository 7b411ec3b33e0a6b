// Stand-in for Fabric (crash reporting is a service, not rebuilt).
package io.fabric.sdk.android;

public abstract class Kit {
}
