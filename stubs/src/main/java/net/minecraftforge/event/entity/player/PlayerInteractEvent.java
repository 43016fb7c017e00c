// Stand-in for Forge.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PlayerInteractEvent extends PlayerEvent {
  public PlayerInteractEvent(Player player) { super(player); }
  public Level getLevel() { return getEntity().m_9236_(); }

  public static class RightClickItem extends PlayerInteractEvent {
    private final ItemStack stack;

    /**
     * Holds whatever stack is passed in; Forge reads the stack from the player's hand.
     */
    public RightClickItem(Player player, ItemStack stack) { super(player); this.stack = stack; }
    public ItemStack getItemStack() { return stack; }
  }
}
