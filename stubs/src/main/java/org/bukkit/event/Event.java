package org.bukkit.event;

/** Stand-in for Bukkit's Event: any class of it, custom ones too, can be called. */
public abstract class Event {
}
