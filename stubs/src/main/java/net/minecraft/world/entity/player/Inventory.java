// Stand-in for the game.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.world.item.ItemStack;

public record Inventory(ItemStack[] items) {
  /**
   * Counts only the given stacks, unlike the game's fixed 41 slots.
   */
  public int m_6643_() { return items.length; }
  public ItemStack m_8020_(int slot) { return items[slot]; }
  public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
  public void m_36057_(ItemStack stack) { Collections.replaceAll(Arrays.asList(items), stack, ItemStack.f_41583_); }
}
