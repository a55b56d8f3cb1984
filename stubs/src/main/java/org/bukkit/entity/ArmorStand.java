package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

/** Stand-in for Bukkit's ArmorStand. */
public class ArmorStand extends LivingEntity {
    public ItemStack helmet;

    public ArmorStand(Server server, Location at) { super(server, EntityType.ARMOR_STAND, "Armor Stand", at.clone()); }

    /**
     * Ignored in this stub, as are visibility, size and head pose; Bukkit applies each to the
     * stand.
     */
    public void setGravity(boolean gravity) { }
    public void setHelmet(ItemStack item) { helmet = item; }
    public void setVisible(boolean visible) { }
    public void setSmall(boolean small) { }
    public void setHeadPose(EulerAngle pose) { }
}
