// Stand-in for the game.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Entity {
  private final EntityType type;
  private final Level level;
  public boolean removed;

  public Entity(EntityType type, Level level) { this.type = type; this.level = level; }
  public EntityType m_6095_() { return type; }
  public Level m_9236_() { return level; }
  public void m_146870_() { removed = true; }
}
