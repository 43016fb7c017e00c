/*
 * Enforces the banned-item list on several player paths: pickup, container open and close,
 * crafting and right-click use. isBannedItem is also shared with the merchant mixin. Every handler
 * except crafting first calls shouldBypass. Banned stacks are cancelled, cleared or shrunk, and
 * the player gets a red chat message.
 */
package cn.renralia.banit.event;

import cn.renralia.banit.Config;

import java.util.concurrent.CompletableFuture;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "banit")
public class ItemHandler {

    @SubscribeEvent
    public static void onItemPickup(EntityItemPickupEvent event) {
        if (shouldBypass(event.getEntity())) {
            return;
        }
        ItemStack stack = event.getItem().m_32055_();
        // Cancellation only takes effect while the event is still being dispatched
        if (isBannedItem(stack)) {
            event.setCanceled(true);
            event.getItem().m_146870_();
            event.getEntity().m_213846_(Component.m_237113_("该物品已被禁止！").m_130940_(ChatFormatting.RED));
        }
    }

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        if (shouldBypass(event.getEntity())) {
            return;
        }
        if (event.getEntity() instanceof ServerPlayer player) {
            // runAsync with Runnable::run as its executor runs the scan on the calling thread
            // before runAsync returns, so the inventory changes happen within the event.
            CompletableFuture.runAsync(() -> {
                // Visits slot indices from 0 up to m_6643_ exclusive, replacing each banned stack
                // with ItemStack.f_41583_ and sending one message per banned slot, e.g. two banned
                // slots give two messages.
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack stack = player.m_150109_().m_8020_(i);
                    if (isBannedItem(stack)) {
                        player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                        player.m_213846_(Component.m_237113_("该物品已被禁止！").m_130940_(ChatFormatting.RED));
                    }
                }
            }, Runnable::run);
        }
    }

    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        if (shouldBypass(event.getEntity())) {
            return;
        }
        if (event.getEntity() instanceof ServerPlayer player) {
            // Same synchronous scan as onContainerOpen, so the inventory is checked again after
            // the container has been used.
            CompletableFuture.runAsync(() -> {
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack stack = player.m_150109_().m_8020_(i);
                    if (isBannedItem(stack)) {
                        player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                        player.m_213846_(Component.m_237113_("该物品已被禁止！").m_130940_(ChatFormatting.RED));
                    }
                }
            }, Runnable::run);
        }
    }

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        // Crafting has no OP bypass; only this level check gates it.
        if (event.getEntity().m_9236_().m_5776_()){
            return;
        }
        ItemStack result = event.getCrafting();
        if (isBannedItem(result)){
            event.setResult(null);
            // Shrinks the crafted stack to zero so the result is empty, as this event cannot be
            // cancelled.
            result.m_41764_(0);
            event.getEntity().m_213846_(Component.m_237113_("该物品已被禁止！").m_130940_(ChatFormatting.RED));
        }
    }

    @SubscribeEvent
    public static void onItemRightClick(PlayerInteractEvent.RightClickItem event) {
        if (shouldBypass(event.getEntity())) {
            return;
        }
        // The bypass is checked before the level check, so a bypassing player returns early on
        // either side.
        if (event.getLevel().m_5776_()){
            return;
        }
        ItemStack stack = event.getItemStack();
        if (isBannedItem(stack)){
            event.setCanceled(true);
            event.getEntity().m_150109_().m_36057_(stack);
            event.getEntity().m_213846_(Component.m_237113_("该物品已被禁止！").m_130940_(ChatFormatting.RED));
        }
    }

    /**
     * A stack for which m_41619_ is true never counts as banned. Otherwise the item's registry key
     * string is looked up in Config.bannedItems, e.g. a stack of minecraft:stone matches the
     * default list.
     */
    public static boolean isBannedItem(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        String itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();
        return Config.bannedItems.contains(itemId);
    }

    /**
     * Both conditions are needed: with allowOpBypass false nobody bypasses, and with it true only
     * players passing m_20310_(4) do.
     */
    private static boolean shouldBypass(Player player) {
        return Config.allowOpBypass && player.m_20310_(4);
    }
}
