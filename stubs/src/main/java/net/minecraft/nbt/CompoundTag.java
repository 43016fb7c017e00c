// Stand-in for the game.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, Object> {
  public void m_128365_(String key, Object value) { put(key, value); }
}
