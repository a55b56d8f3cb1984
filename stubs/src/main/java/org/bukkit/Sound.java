package org.bukkit;

/** Stand-in for Bukkit's Sound (1.8 names): the sounds that the plug-ins play; they print nothing. */
public enum Sound { FIREWORK_BLAST, FIREWORK_TWINKLE2, NOTE_PIANO }
