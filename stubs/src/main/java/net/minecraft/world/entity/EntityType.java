// Stand-in for the game.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType {
  public static ResourceLocation m_20613_(EntityType type) { return ForgeRegistries.ENTITY_TYPES.getKey(type); }
}
