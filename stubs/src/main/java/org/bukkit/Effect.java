package org.bukkit;

/** Stand-in for Bukkit's Effect: the effects that the plug-ins play; they print nothing. */
public enum Effect { LAVA_POP, HAPPY_VILLAGER }
