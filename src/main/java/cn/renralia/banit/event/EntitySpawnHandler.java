/*
 * Cancels an entity joining a level when its type's registry ID string is in
 * Config.bannedEntities, e.g. "minecraft:creeper" with the default list.
 */
package cn.renralia.banit.event;

import cn.renralia.banit.Config;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "banit", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EntitySpawnHandler {
    
    @SubscribeEvent
    public static void onEntitySpawn(EntityJoinLevelEvent event) {
        // When m_5776_ is true for the level, the join is let through unchecked.
        if (event.getLevel().m_5776_()) {
            return;
        }

        Entity entity = event.getEntity();
        ResourceLocation entityId = EntityType.m_20613_(entity.m_6095_());

        if (Config.bannedEntities.contains(entityId.toString())) {
            event.setCanceled(true);
        }
    }
}
