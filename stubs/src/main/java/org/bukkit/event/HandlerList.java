package org.bukkit.event;

/** Stand-in for Bukkit's HandlerList: the stand-in keeps its handlers in the plug-in manager. */
public class HandlerList {
}
