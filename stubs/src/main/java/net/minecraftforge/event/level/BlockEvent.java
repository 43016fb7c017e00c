// Stand-in for Forge.
package net.minecraftforge.event.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
  public static class EntityPlaceEvent extends BlockEvent {
    private final Entity entity;
    private final BlockState placedBlock;

    /**
     * Takes no level or position, unlike Forge's event, which is built from a block snapshot.
     */
    public EntityPlaceEvent(Entity entity, BlockState placedBlock) { this.entity = entity; this.placedBlock = placedBlock; }
    public Entity getEntity() { return entity; }
    public BlockState getPlacedBlock() { return placedBlock; }
  }
}
