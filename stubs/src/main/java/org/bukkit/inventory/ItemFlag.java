package org.bukkit.inventory;

/** Stand-in for Bukkit's ItemFlag. */
public enum ItemFlag { HIDE_ENCHANTS, HIDE_ATTRIBUTES }
