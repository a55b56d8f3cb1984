/*
 * Turns a tracked player's death by another player's hand into a short animation. onDeath checks
 * Main.Players_In_Game and passes killer and victim to floatingHead, which acts only for a player
 * killer: it spawns an invisible, gravity-free armor stand at the victim wearing the victim's
 * head, then a timer task every 3 ticks spins and raises it, calls spawnFirework once and finally
 * removes it. calamarFly instead spawns a named squid at the victim.
 */
package Me.TordaBex.FFA.SuperDeaths;

import Me.TordaBex.FFA.Main;

import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.entity.Squid;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

public class SuperDeaths implements Listener{

	private Main pl;
	public SuperDeaths(Main main) {
		pl = main;
	}
	
	// A player in game killed by another player leaves a floating soul.
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		if (Main.Players_In_Game.contains(e.getEntity().getUniqueId())) {
			// getKiller can return null, for example after a fall; the instanceof check in
			// floatingHead is false for null, so no soul appears.
			floatingHead(e, e.getEntity().getKiller(), e.getEntity());
		}
	}
	
	public void floatingHead(Event e, Entity killer, Entity victim){
		if (killer instanceof Player){
			ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3); //Normal player head :)
			SkullMeta meta = (SkullMeta) head.getItemMeta();
			meta.setOwner(victim.getName());
			
			head.setItemMeta(meta);
			Location location = victim.getLocation();
			final ArmorStand armor = (ArmorStand)location.getWorld().spawnEntity(location, EntityType.ARMOR_STAND);
			armor.setGravity(false);
			armor.setHelmet(head);
			armor.setVisible(false);
			armor.setSmall(false);
			armor.setCustomName("§c§l§n" + victim.getName() + " Soul");
			armor.setCustomNameVisible(true);
			armor.getWorld().playEffect(armor.getLocation().add(-1, 1.5, 0), Effect.LAVA_POP, 25);
			armor.getWorld().playEffect(armor.getLocation().add(-1, 1.5, -1), Effect.LAVA_POP, 25);
			armor.getWorld().playEffect(armor.getLocation().add(1, 1.5, 0), Effect.LAVA_POP, 25);
			armor.getWorld().playEffect(armor.getLocation().add(1, 1.5, 1), Effect.LAVA_POP, 25);
			
			new BukkitRunnable() {
				
				// Frames run for counter 0 to 24; on the 25th check the task stops, so the whole
				// animation lasts about 75 ticks.
				int counter = 0;
				int x = -360;
				
				@Override
				public void run() {
					// Only counter 23 passes this test, so exactly one firework is launched, two
					// frames before the stand vanishes.
					if (counter >= 23 && counter < 24){
						spawnFirework(armor);
					}
					// The closing effects read the stand's location after remove, so they play
					// where it last stood.
					if (counter >= 25){
						cancel();
						armor.remove();
						armor.getWorld().playEffect(armor.getLocation().add(0, 1.5, 0), Effect.LAVA_POP, 10);
						armor.getWorld().playSound(armor.getLocation(), Sound.FIREWORK_BLAST, 1, 1);
						armor.getWorld().playSound(armor.getLocation(), Sound.FIREWORK_TWINKLE2, 1, 1);
						return;
					}
					// x starts at -360 and grows by 20 per frame, so frame 0 is -360 degrees and
					// frame 24 reaches 120.
					armor.setHeadPose(new EulerAngle(0, Math.toRadians(x), 0));
					armor.getWorld().playEffect(armor.getLocation().add(0, 1.5, 0), Effect.HAPPY_VILLAGER, 1);
					armor.getWorld().playSound(armor.getLocation(), Sound.NOTE_PIANO, 1, counter * -1);
					Location armorLocation = armor.getLocation();
					// Each frame lifts the stand 0.1 blocks, so it rises about 2.5 blocks in
					// total.
					armorLocation.add(0, 0.1, 0);
					armorLocation.setPitch(x);
					armor.teleport(armorLocation);
					counter ++;
					x += 20;
				}
			}.runTaskTimer(pl, 0L, 3L);
		}
		
		
		
	}
	
	public void spawnFirework(ArmorStand armor){
		FireworkEffect effect = FireworkEffect.builder().trail(false).flicker(false).withColor(Color.RED).withFade(Color.ORANGE).
				with(FireworkEffect.Type.BALL).build();
		final Firework fw = (Firework)armor.getWorld().spawn(armor.getLocation().add(0, 1.5, 0), Firework.class);
		FireworkMeta meta = fw.getFireworkMeta();
		meta.addEffect(effect);
		// With power 0 and a detonate call 2 ticks later, the burst happens close to the floating
		// head.
		meta.setPower(0);
		fw.setFireworkMeta(meta);
		
		new BukkitRunnable(){
			
			@Override
			public void run(){
				fw.detonate();
				cancel();
			}
		}.runTaskLater(pl, 2);
		
	}
	
	public void calamarFly(Event e, Entity killer, Entity victim){
		if (killer instanceof Player){
			Squid calamar = (Squid) victim.getLocation().getWorld().spawnEntity(victim.getLocation(), EntityType.SQUID);
			calamar.setCustomName("§c§l§n" + victim.getName() + " Soul");
		}
	}

}
