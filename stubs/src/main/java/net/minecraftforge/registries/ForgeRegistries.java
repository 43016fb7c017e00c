// Stand-in for Forge: the game registers its content with put(id, value).
package net.minecraftforge.registries;

import java.util.HashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
  public static final Registry<Item> ITEMS = new Registry<>();
  public static final Registry<Block> BLOCKS = new Registry<>();
  public static final Registry<EntityType> ENTITY_TYPES = new Registry<>();

  public static class Registry<V> extends HashMap<ResourceLocation, V> {
    public ResourceLocation getKey(V value) {
      for (var entry : entrySet()) {
        if (entry.getValue() == value) return entry.getKey();
      }
      return null;
    }
  }
}
