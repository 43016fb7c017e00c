// Stand-in for Forge.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class EntityJoinLevelEvent extends Event {
  private final Entity entity;

  public EntityJoinLevelEvent(Entity entity) { this.entity = entity; }
  public Entity getEntity() { return entity; }
  public Level getLevel() { return entity.m_9236_(); }
}
