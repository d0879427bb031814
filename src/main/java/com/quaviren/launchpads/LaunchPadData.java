/*
 * Immutable launch settings stored for one pad.
 */
package com.quaviren.launchpads;

public record LaunchPadData(double verticalPower, double horizontalPower, String soundName, String particleName) {}
