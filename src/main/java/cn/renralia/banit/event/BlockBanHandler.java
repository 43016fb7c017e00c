/*
 * On each entity block placement, looks up the placed block's registry ID string and cancels the
 * placement when that ID is in Config.bannedBlocks. A placing player is also told in red chat
 * text.
 */
package cn.renralia.banit.event;

import cn.renralia.banit.Config;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "banit", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BlockBanHandler {

    private static String getBlockId(Block block) {
        ResourceLocation registryName = ForgeRegistries.BLOCKS.getKey(block);
        // A block with no registry key maps to "unknown", which matches only if that literal
        // string is listed.
        return registryName != null ? registryName.toString() : "unknown";
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        String blockId = getBlockId(event.getPlacedBlock().m_60734_());
        if (Config.bannedBlocks.contains(blockId)) {
            event.setCanceled(true);
            // Only players get the message; placements by other entities are cancelled silently.
            if (event.getEntity() instanceof Player player) {
                player.m_213846_(Component.m_237113_("该方块已被禁止！").m_130940_(ChatFormatting.RED));
            }
        }
    }
}
