// Stand-in for the game.
package net.minecraft.world.item;

public class ItemStack {
  public static final ItemStack f_41583_ = new ItemStack(null, 0);
  private final Item item;
  public int count;

  public ItemStack(Item item, int count) { this.item = item; this.count = count; }
  /**
   * A null item counts as empty here; the game uses air instead.
   */
  public boolean m_41619_() { return item == null || count <= 0; }
  public Item m_41720_() { return item; }
  public void m_41764_(int count) { this.count = count; }
}
