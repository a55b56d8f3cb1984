package org.bukkit.util;

/** Stand-in for Bukkit's EulerAngle: three angles in radians. */
public class EulerAngle {
    public final double x, y, z;
    public EulerAngle(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
}
