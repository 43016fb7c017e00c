// Stand-in for Forge.
package net.minecraftforge.registries;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
  public static final Registry<Item> ITEMS = new Registry<>();
  public static final Registry<Block> BLOCKS = new Registry<>();
  public static final Registry<EntityType> ENTITY_TYPES = new Registry<>();

  /**
   * A plain mutable map, unlike Forge registries, which lock after registration.
   */
  public static class Registry<V> extends HashMap<ResourceLocation, V> {
    public ResourceLocation getKey(V value) { return entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findAny().orElse(null); }
  }
}
