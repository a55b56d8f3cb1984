/*
 * Bukkit rejects powers outside 0 to 127; this stub stores any.
 */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

/** Stand-in for Bukkit's FireworkMeta: effects and power. */
public class FireworkMeta extends ItemMeta {
    public List<FireworkEffect> effects = new ArrayList<>();
    public int power = 1;

    public void addEffect(FireworkEffect effect) { effects.add(effect); }
    public void setPower(int power) { this.power = power; }

    public FireworkMeta clone() {
        FireworkMeta copy = (FireworkMeta) super.clone();
        copy.effects = new ArrayList<>(effects);
        return copy;
    }
}
