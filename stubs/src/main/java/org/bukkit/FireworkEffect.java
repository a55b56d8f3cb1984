package org.bukkit;

/** Stand-in for Bukkit's FireworkEffect and its builder. */
public class FireworkEffect {
    public enum Type { BALL }

    public final Type type;
    public final Color color, fade;

    private FireworkEffect(Builder b) { type = b.type; color = b.color; fade = b.fade; }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private Type type = Type.BALL;
        private Color color, fade;
        /**
         * Trail and flicker are dropped in this stub, unlike Bukkit, whose built effect reports
         * both.
         */
        public Builder trail(boolean trail) { return this; }
        public Builder flicker(boolean flicker) { return this; }
        public Builder withColor(Color c) { color = c; return this; }
        public Builder withFade(Color c) { fade = c; return this; }
        public Builder with(Type t) { type = t; return this; }
        public FireworkEffect build() { return new FireworkEffect(this); }
    }

    public String toString() { return type + " " + color + "/" + fade; }
}
