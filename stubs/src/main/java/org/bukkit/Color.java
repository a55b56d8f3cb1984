package org.bukkit;

/** Stand-in for Bukkit's Color: the named colours that the plug-ins use. */
public enum Color { RED, ORANGE }
