// Stand-in for the game.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
  private final int permissionLevel;
  private final Inventory inventory;
  public final List<Component> messages = new Vector<>();

  public Player(Level level, int permissionLevel, ItemStack... items) { super(null, level); this.permissionLevel = permissionLevel; inventory = new Inventory(items); }
  public Inventory m_150109_() { return inventory; }
  public boolean m_20310_(int level) { return permissionLevel >= level; }
  /**
   * Records the message in a list, unlike the game, which sends it to the client.
   */
  public void m_213846_(Component message) { messages.add(message); }
}
